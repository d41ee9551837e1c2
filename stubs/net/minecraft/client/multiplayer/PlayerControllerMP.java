// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.ClickType;
import net.minecraft.item.ItemStack;
import net.minecraft.network.play.client.CPacketClickWindow;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.GameType;
import net.minecraft.world.World;

/**
 * Carries out the player's actions and tells the server. Declared field [1] is the connection;
 * no static fields (a replacement copies all declared fields).
 */
public class PlayerControllerMP {

	private Minecraft mc;
	private NetHandlerPlayClient connection;
	private GameType currentGameType = GameType.SURVIVAL;

	public PlayerControllerMP(Minecraft mcIn, NetHandlerPlayClient netHandler) {
		this.mc = mcIn;
		this.connection = netHandler;
	}

	/** A click in a window: applied to the open window, then sent to the server. */
	public ItemStack func_187098_a(int windowId, int slotId, int mouseButton, ClickType type, EntityPlayer player) {
		short transactionId = player.field_71070_bA.func_75136_a(player.field_71071_by);
		ItemStack itemstack = player.field_71070_bA.func_184996_a(slotId, mouseButton, type, player);
		this.connection.func_147297_a(new CPacketClickWindow(windowId, slotId, mouseButton, type, itemstack, transactionId));
		return itemstack;
	}

	/** Right click on a block: SUCCESS when something is held, else PASS. */
	public EnumActionResult func_187099_a(EntityPlayerSP player, WorldClient worldIn, BlockPos pos, EnumFacing direction, Vec3d vec, EnumHand hand) {
		return player.func_184586_b(hand).func_190926_b() ? EnumActionResult.PASS : EnumActionResult.SUCCESS;
	}

	/** Older form with the held stack given. */
	public EnumActionResult func_187099_a(EntityPlayerSP player, WorldClient worldIn, ItemStack stack, BlockPos pos, EnumFacing direction, Vec3d vec, EnumHand hand) {
		return stack == null || stack.func_190926_b() ? EnumActionResult.PASS : EnumActionResult.SUCCESS;
	}

	/** Right click in the air: SUCCESS when something is held, else PASS. */
	public EnumActionResult func_187101_a(EntityPlayer player, World worldIn, EnumHand hand) {
		return player.func_184586_b(hand).func_190926_b() ? EnumActionResult.PASS : EnumActionResult.SUCCESS;
	}

	/** Older form with the held stack given. */
	public EnumActionResult func_187101_a(EntityPlayer player, World worldIn, ItemStack stack, EnumHand hand) {
		return stack == null || stack.func_190926_b() ? EnumActionResult.PASS : EnumActionResult.SUCCESS;
	}

	/** True in spectator mode (no hand is drawn then). */
	public boolean func_78747_a() {
		return currentGameType == GameType.SPECTATOR;
	}

	public void setGameType(GameType type) {
		this.currentGameType = type;
	}

	/** Readies a new local player; nothing to do here. */
	public void func_78745_b(EntityPlayer player) {
	}

	/** Gives a new local player the game mode's abilities; nothing to do here. */
	public void func_78748_a(EntityPlayer player) {
	}
}
