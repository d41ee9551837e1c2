// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.client.entity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.network.play.client.CPacketAnimation;
import net.minecraft.network.play.client.CPacketPlayerDigging;
import net.minecraft.stats.RecipeBook;
import net.minecraft.stats.StatisticsManager;
import net.minecraft.util.EnumHand;
import net.minecraft.util.MovementInput;
import net.minecraft.world.World;

/**
 * The local player. Chat lines it sends (func_71165_d) go to the connection's sentChatMessages;
 * status messages go to the action bar or the chat.
 */
public class EntityPlayerSP extends AbstractClientPlayer {

	public NetHandlerPlayClient field_71174_a;
	protected Minecraft field_71159_c;
	private StatisticsManager statWriter;
	private RecipeBook recipeBook;
	public MovementInput field_71158_b;
	public float field_71154_f;
	public float field_71155_g;
	public float field_71163_h;
	public float field_71164_i;

	public EntityPlayerSP(Minecraft mcIn, World worldIn, NetHandlerPlayClient netHandler, StatisticsManager statFile, RecipeBook recipeBookIn) {
		super(worldIn, netHandler.getGameProfile());
		this.field_71174_a = netHandler;
		this.field_71159_c = mcIn;
		this.statWriter = statFile;
		this.recipeBook = recipeBookIn;
	}

	/** Sends a chat line (or a /command) to the server. */
	public void func_71165_d(String message) {
		this.field_71174_a.sentChatMessages.add(message);
	}

	/** Swings the arm and tells the server. */
	@Override
	public void func_184609_a(EnumHand hand) {
		super.func_184609_a(hand);
		this.field_71174_a.func_147297_a(new CPacketAnimation(hand));
	}

	/** Drops the held item (the whole stack with dropAll) and tells the server. */
	@Override
	public EntityItem func_71040_bB(boolean dropAll) {
		EntityItem item = super.func_71040_bB(dropAll);
		if (item != null)
			this.field_71174_a.func_147297_a(new CPacketPlayerDigging(dropAll ? CPacketPlayerDigging.Action.DROP_ALL_ITEMS : CPacketPlayerDigging.Action.DROP_ITEM));
		return item;
	}

	public StatisticsManager func_146107_m() {
		return statWriter;
	}

	public RecipeBook func_192035_E() {
		return recipeBook;
	}
}
