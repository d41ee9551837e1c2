// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.entity.player;

import java.util.Arrays;
import java.util.List;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentString;

/**
 * The player's items. Index: 0-8 hotbar, 9-35 the rest of the main inventory, 36-39 armour (36
 * feet, 37 legs, 38 chest, 39 head), 40 off hand. Also the stack held on the cursor.
 */
public class InventoryPlayer implements IInventory {

	public final List<ItemStack> field_70462_a = emptyList(36);
	public final List<ItemStack> field_70460_b = emptyList(4);
	public final List<ItemStack> offHandInventory = emptyList(1);
	/** The selected hotbar slot, 0-8. */
	public int field_70461_c;
	public EntityPlayer player;
	private ItemStack itemStack = ItemStack.EMPTY;

	public InventoryPlayer(EntityPlayer playerIn) {
		this.player = playerIn;
	}

	private static List<ItemStack> emptyList(int size) {
		ItemStack[] stacks = new ItemStack[size];
		Arrays.fill(stacks, ItemStack.EMPTY);
		return Arrays.asList(stacks);
	}

	private List<ItemStack> listFor(int index) {
		if (index < 36)
			return field_70462_a;
		if (index < 40)
			return field_70460_b;
		return offHandInventory;
	}

	private int offsetFor(int index) {
		return index < 36 ? index : (index < 40 ? index - 36 : index - 40);
	}

	/** The selected hotbar stack. */
	public ItemStack getCurrentItem() {
		return field_70461_c >= 0 && field_70461_c < 9 ? field_70462_a.get(field_70461_c) : ItemStack.EMPTY;
	}

	/** The stack held on the cursor. */
	public ItemStack func_70445_o() {
		return itemStack;
	}

	public void setHeldStack(ItemStack stack) {
		this.itemStack = stack == null ? ItemStack.EMPTY : stack;
	}

	@Override
	public int func_70302_i_() {
		return 41;
	}

	@Override
	public ItemStack func_70301_a(int index) {
		if (index < 0 || index >= 41)
			return ItemStack.EMPTY;
		return listFor(index).get(offsetFor(index));
	}

	@Override
	public ItemStack decrStackSize(int index, int count) {
		ItemStack stack = func_70301_a(index);
		if (stack.func_190926_b() || count <= 0)
			return ItemStack.EMPTY;
		ItemStack taken = stack.splitStack(count);
		if (stack.func_190926_b())
			setInventorySlotContents(index, ItemStack.EMPTY);
		return taken;
	}

	@Override
	public void setInventorySlotContents(int index, ItemStack stack) {
		if (index < 0 || index >= 41)
			return;
		listFor(index).set(offsetFor(index), stack == null ? ItemStack.EMPTY : stack);
	}

	@Override
	public int func_70297_j_() {
		return 64;
	}

	@Override
	public ITextComponent func_145748_c_() {
		return new TextComponentString("Inventory");
	}
}
