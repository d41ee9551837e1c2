/*
 * Builds every client part once in init and hands each to the Forge event bus in registerEvents,
 * which reads the fields init sets, so init has to run first. The font renderer is replaced before
 * anything else is created, then one ChatFilter is made and given only to GuiParty, GuiParty gets
 * its PartyChat, and MobDisplayer is handed that same GuiParty. postInit runs later still,
 * touching the resource pack repository and starting StatsManager.
 */
package com.peltedex.enhancewynn.proxy;

import com.peltedex.enhancewynn.Reference;
import com.peltedex.enhancewynn.input.KeyBindings;
import com.peltedex.enhancewynn.logic.ChatFilter;
import com.peltedex.enhancewynn.logic.PartyChat;
import com.peltedex.enhancewynn.logic.QuestTracker;
import com.peltedex.enhancewynn.logic.gui.GuiExp;
import com.peltedex.enhancewynn.logic.gui.GuiParty;
import com.peltedex.enhancewynn.logic.gui.StatsManager;
import com.peltedex.enhancewynn.logic.itemlocks.ItemLocks;
import com.peltedex.enhancewynn.logic.overrides.FontRendererWE;
import com.peltedex.enhancewynn.logic.world.ItemDisplayer;
import com.peltedex.enhancewynn.logic.world.MobDisplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.IReloadableResourceManager;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;

/**
 * Creates the client parts in init, the mod's font renderer in the game's place first, and
 * registers them on the Forge event bus in registerEvents.
 */
public class ClientProxy implements CommonProxy {

	/**
	 * Set only in init and still null before it runs.
	 */
	private GuiParty party;
	private QuestTracker questTracker;
	private GuiExp exp;
	private MobDisplayer mobDisplayer;
	private ItemDisplayer itemDisplayer;
	private ItemLocks itemLocks;

	@Override
	public void registerEvents() {
		MinecraftForge.EVENT_BUS.register(party);
		// The party menu is reached through GuiParty, so it only exists once party has been built.
		MinecraftForge.EVENT_BUS.register(party.getPartyMenu());
		MinecraftForge.EVENT_BUS.register(questTracker);
		MinecraftForge.EVENT_BUS.register(exp);
		MinecraftForge.EVENT_BUS.register(mobDisplayer);
		MinecraftForge.EVENT_BUS.register(itemDisplayer);
		MinecraftForge.EVENT_BUS.register(itemLocks);
	}

	@Override
	public void init() {
		Minecraft mc = Minecraft.func_71410_x();
		// Replaced before the parts below are built, so whatever they fetch from this field is
		// FontRendererWE.
		mc.field_71466_p = new FontRendererWE(mc.field_71474_y, new ResourceLocation("textures/font/ascii.png"), mc.field_71446_o, false);
		((IReloadableResourceManager) mc.func_110442_L()).func_110542_a(mc.field_71466_p);
		KeyBindings.init();
		ChatFilter filter = new ChatFilter(mc);
		party = new GuiParty(mc, filter);
		party.setChat(new PartyChat(mc));
		questTracker = new QuestTracker(mc);
		exp = new GuiExp(mc);
		mobDisplayer = new MobDisplayer(mc, party);
		itemDisplayer = new ItemDisplayer(mc);
		itemLocks = new ItemLocks(mc);
	}

	@Override
	public void preInit() {

	}

	@Override
	public void postInit() {
		// The returned repository is not kept; the call is made for its effect.
		Reference.getResourcePackRepository();
		StatsManager.init();
	}

}
