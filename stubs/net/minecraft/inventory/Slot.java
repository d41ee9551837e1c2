// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.inventory;

import net.minecraft.item.ItemStack;

/**
 * One slot of a window: an inventory and its index there, the window's slot number
 * (field_75222_d, set when added) and its place on screen.
 */
public class Slot {

	private final int slotIndex;
	public final IInventory inventory;
	public int field_75222_d;
	public int field_75223_e;
	public int field_75221_f;

	public Slot(IInventory inventoryIn, int index, int xPosition, int yPosition) {
		this.inventory = inventoryIn;
		this.slotIndex = index;
		this.field_75223_e = xPosition;
		this.field_75221_f = yPosition;
	}

	public ItemStack func_75211_c() {
		return inventory.func_70301_a(slotIndex);
	}

	public boolean func_75216_d() {
		return !func_75211_c().func_190926_b();
	}

	public void putStack(ItemStack stack) {
		inventory.setInventorySlotContents(slotIndex, stack);
	}

	public ItemStack decrStackSize(int amount) {
		return inventory.decrStackSize(slotIndex, amount);
	}

	/** Forge: the index in the inventory. */
	public int getSlotIndex() {
		return slotIndex;
	}
}
