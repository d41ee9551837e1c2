// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.inventory;

import net.minecraft.item.ItemStack;
import net.minecraft.util.text.ITextComponent;

/** Numbered item slots; an empty slot holds ItemStack.EMPTY. */
public interface IInventory {

	int func_70302_i_();

	ItemStack func_70301_a(int index);

	/** Takes up to count items out of slot index; returns them (EMPTY if none). */
	ItemStack decrStackSize(int index, int count);

	void setInventorySlotContents(int index, ItemStack stack);

	/** The largest stack a slot takes. */
	int func_70297_j_();

	/** The inventory's title. */
	ITextComponent func_145748_c_();
}
