// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.entity.player;

import com.mojang.authlib.GameProfile;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.ContainerPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.scoreboard.ScorePlayerTeam;
import net.minecraft.util.EnumHand;
import net.minecraft.util.FoodStats;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

/**
 * A player: profile, inventory and its window, the open window, food, experience, skin parts.
 */
public abstract class EntityPlayer extends EntityLivingBase {

	public InventoryPlayer field_71071_by;
	/** The player's own inventory window. */
	public Container field_71069_bz;
	/** The window open now (the inventory window when none is). */
	public Container field_71070_bA;
	protected FoodStats field_71100_bB = new FoodStats();
	/** Experience level. */
	public int field_71068_ca;
	/** Total experience points. */
	public int experienceTotal;
	/** Progress through the current level, 0..1 (the XP bar). */
	public float field_71106_cc;
	private GameProfile gameProfile;
	/** Shown skin parts, one bit per EnumPlayerModelParts ordinal; all on. */
	private int modelParts = 0x7F;
	private boolean sleeping;

	public EntityPlayer(World worldIn, GameProfile gameProfileIn) {
		super(worldIn);
		this.gameProfile = gameProfileIn;
		this.entityUniqueID = gameProfileIn.getId() != null ? gameProfileIn.getId()
				: UUID.nameUUIDFromBytes(("OfflinePlayer:" + gameProfileIn.getName()).getBytes(StandardCharsets.UTF_8));
		this.field_71071_by = new InventoryPlayer(this);
		this.field_71069_bz = new ContainerPlayer(this.field_71071_by, true, this);
		this.field_71070_bA = this.field_71069_bz;
		this.field_70131_O = 1.8F;
	}

	public GameProfile func_146103_bH() {
		return gameProfile;
	}

	/** The profile name. */
	@Override
	public String func_70005_c_() {
		return gameProfile.getName();
	}

	/** Forge: the name as a plain string, as PlayerEvent.NameFormat handlers format it. */
	public String getDisplayNameString() {
		PlayerEvent.NameFormat event = new PlayerEvent.NameFormat(this, func_70005_c_());
		MinecraftForge.EVENT_BUS.post(event);
		return event.getDisplayname();
	}

	/** The display name (getDisplayNameString) between the team's prefix and suffix. */
	@Override
	public ITextComponent func_145748_c_() {
		ScorePlayerTeam team = func_96124_cp();
		String name = getDisplayNameString();
		if (team != null)
			name = team.func_96668_e() + name + team.getName();
		return new TextComponentString(name);
	}

	@Override
	protected String teamMemberName() {
		return func_70005_c_();
	}

	public boolean func_175148_a(EnumPlayerModelParts part) {
		return (modelParts & (1 << part.ordinal())) != 0;
	}

	/** Main hand: the selected hotbar stack; off hand: inventory 40. */
	@Override
	public ItemStack func_184586_b(EnumHand hand) {
		if (hand == EnumHand.MAIN_HAND)
			return field_71071_by.getCurrentItem();
		return field_71071_by.offHandInventory.get(0);
	}

	@Override
	public float func_70047_e() {
		return 1.62F;
	}

	@Override
	public boolean func_70608_bn() {
		return sleeping;
	}

	/** Readies the player for (re)spawning in the world; nothing to do here. */
	public void func_70065_x() {
	}

	/** Drops one of the selected hotbar stack (all of it with dropAll); null when there is none. */
	public EntityItem func_71040_bB(boolean dropAll) {
		ItemStack held = field_71071_by.getCurrentItem();
		if (held.func_190926_b())
			return null;
		ItemStack dropped = field_71071_by.decrStackSize(field_71071_by.field_70461_c, dropAll ? held.func_190916_E() : 1);
		return dropItem(dropped, false);
	}

	/** Throws a stack out in front of the player; null for an empty stack. */
	public EntityItem dropItem(ItemStack droppedItem, boolean traceItem) {
		if (droppedItem.func_190926_b())
			return null;
		return new EntityItem(field_70170_p, field_70165_t, field_70163_u + func_70047_e() - 0.3D, field_70161_v, droppedItem);
	}
}
