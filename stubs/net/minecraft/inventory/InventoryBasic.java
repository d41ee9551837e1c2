// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.inventory;

import java.util.Arrays;
import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentString;

/** A titled row of slots (a chest's contents). Declared field [2] is the item list. */
public class InventoryBasic implements IInventory {

	private String inventoryTitle;
	private final int slotsCount;
	private final List<ItemStack> inventoryContents;
	private boolean hasCustomName;

	public InventoryBasic(String title, boolean customName, int slotCount) {
		this.inventoryTitle = title;
		this.hasCustomName = customName;
		this.slotsCount = slotCount;
		ItemStack[] stacks = new ItemStack[slotCount];
		Arrays.fill(stacks, ItemStack.EMPTY);
		this.inventoryContents = Arrays.asList(stacks);
	}

	@Override
	public int func_70302_i_() {
		return slotsCount;
	}

	@Override
	public ItemStack func_70301_a(int index) {
		return index >= 0 && index < slotsCount ? inventoryContents.get(index) : ItemStack.EMPTY;
	}

	@Override
	public ItemStack decrStackSize(int index, int count) {
		ItemStack stack = func_70301_a(index);
		if (stack.func_190926_b() || count <= 0)
			return ItemStack.EMPTY;
		ItemStack taken = stack.splitStack(count);
		if (stack.func_190926_b())
			inventoryContents.set(index, ItemStack.EMPTY);
		return taken;
	}

	@Override
	public void setInventorySlotContents(int index, ItemStack stack) {
		if (index >= 0 && index < slotsCount)
			inventoryContents.set(index, stack == null ? ItemStack.EMPTY : stack);
	}

	@Override
	public int func_70297_j_() {
		return 64;
	}

	/** The title (e.g. "Loot Chest", "Steve's Bank"). */
	public String func_70005_c_() {
		return inventoryTitle;
	}

	@Override
	public ITextComponent func_145748_c_() {
		return new TextComponentString(inventoryTitle);
	}
}
