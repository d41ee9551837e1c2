// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraftforge.event.entity.player;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

/**
 * Posted when the player uses the held item (right click), with or without a block. The subtypes
 * are cancelable: a cancelled interaction does nothing.
 */
public abstract class PlayerInteractEvent extends PlayerEvent {

	private final ItemStack itemStack;

	public PlayerInteractEvent(EntityPlayer player, ItemStack itemStack) {
		super(player);
		this.itemStack = itemStack;
	}

	/** The stack in the hand used (ItemStack.EMPTY when empty). */
	public ItemStack getItemStack() {
		return itemStack;
	}

	/** Right click with an item, not at a block. */
	public static class RightClickItem extends PlayerInteractEvent {
		public RightClickItem(EntityPlayer player, ItemStack itemStack) {
			super(player, itemStack);
		}

		@Override
		public boolean isCancelable() {
			return true;
		}
	}

	/** Right click at a block. */
	public static class RightClickBlock extends PlayerInteractEvent {
		public RightClickBlock(EntityPlayer player, ItemStack itemStack) {
			super(player, itemStack);
		}

		@Override
		public boolean isCancelable() {
			return true;
		}
	}
}
