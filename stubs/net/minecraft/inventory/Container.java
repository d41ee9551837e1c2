// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.ItemStack;

/**
 * A window's slots, numbered in the order they are added. A click (func_184996_a) moves stacks
 * between the slots and the stack held on the cursor (InventoryPlayer.func_70445_o).
 */
public abstract class Container {

	public List<Slot> field_75151_b = new ArrayList<Slot>();
	public int windowId;
	private short transactionID;

	protected Slot addSlotToContainer(Slot slotIn) {
		slotIn.field_75222_d = this.field_75151_b.size();
		this.field_75151_b.add(slotIn);
		return slotIn;
	}

	public Slot func_75139_a(int slotId) {
		return this.field_75151_b.get(slotId);
	}

	/** The next click's transaction number. */
	public short func_75136_a(InventoryPlayer invPlayer) {
		++this.transactionID;
		return this.transactionID;
	}

	/** Shift-click: moves the slot's stack to the window's other part. Default: nothing moves. */
	public ItemStack transferStackInSlot(EntityPlayer playerIn, int index) {
		return ItemStack.EMPTY;
	}

	/**
	 * A click on slotId (-999: outside the window). PICKUP takes, puts, merges or swaps with the
	 * cursor stack (button 1: half / one); QUICK_MOVE shift-clicks; SWAP exchanges with hotbar slot
	 * dragType; THROW drops one (dragType 1: all). Returns a copy of the slot's stack before the click.
	 */
	public ItemStack func_184996_a(int slotId, int dragType, ClickType clickTypeIn, EntityPlayer player) {
		InventoryPlayer inv = player.field_71071_by;
		ItemStack result = ItemStack.EMPTY;

		if (clickTypeIn == ClickType.PICKUP) {
			ItemStack held = inv.func_70445_o();
			if (slotId == -999) {
				if (!held.func_190926_b()) {
					if (dragType == 0) {
						player.dropItem(held, true);
						inv.setHeldStack(ItemStack.EMPTY);
					} else {
						player.dropItem(held.splitStack(1), true);
						if (held.func_190926_b())
							inv.setHeldStack(ItemStack.EMPTY);
					}
				}
				return ItemStack.EMPTY;
			}
			if (slotId < 0 || slotId >= field_75151_b.size())
				return ItemStack.EMPTY;
			Slot slot = field_75151_b.get(slotId);
			ItemStack inSlot = slot.func_75211_c();
			result = inSlot.func_77946_l();
			if (inSlot.func_190926_b()) {
				if (!held.func_190926_b()) {
					int n = dragType == 0 ? held.func_190916_E() : 1;
					n = Math.min(n, Math.min(held.func_77976_d(), slot.inventory.func_70297_j_()));
					slot.putStack(held.splitStack(n));
					if (held.func_190926_b())
						inv.setHeldStack(ItemStack.EMPTY);
				}
			} else if (held.func_190926_b()) {
				int n = dragType == 0 ? inSlot.func_190916_E() : (inSlot.func_190916_E() + 1) / 2;
				inv.setHeldStack(slot.decrStackSize(n));
				if (slot.func_75211_c().func_190926_b())
					slot.putStack(ItemStack.EMPTY);
			} else if (canMerge(held, inSlot)) {
				int n = dragType == 0 ? held.func_190916_E() : 1;
				n = Math.min(n, inSlot.func_77976_d() - inSlot.func_190916_E());
				if (n > 0) {
					held.shrink(n);
					inSlot.grow(n);
					if (held.func_190926_b())
						inv.setHeldStack(ItemStack.EMPTY);
				}
			} else {
				slot.putStack(held);
				inv.setHeldStack(inSlot);
			}
		} else if (clickTypeIn == ClickType.QUICK_MOVE) {
			if (slotId < 0 || slotId >= field_75151_b.size())
				return ItemStack.EMPTY;
			result = field_75151_b.get(slotId).func_75211_c().func_77946_l();
			transferStackInSlot(player, slotId);
		} else if (clickTypeIn == ClickType.SWAP) {
			if (slotId < 0 || slotId >= field_75151_b.size() || dragType < 0 || dragType >= 9)
				return ItemStack.EMPTY;
			Slot slot = field_75151_b.get(slotId);
			ItemStack inSlot = slot.func_75211_c();
			ItemStack hotbar = inv.func_70301_a(dragType);
			result = inSlot.func_77946_l();
			slot.putStack(hotbar);
			inv.setInventorySlotContents(dragType, inSlot);
		} else if (clickTypeIn == ClickType.THROW) {
			if (slotId < 0 || slotId >= field_75151_b.size() || !inv.func_70445_o().func_190926_b())
				return ItemStack.EMPTY;
			Slot slot = field_75151_b.get(slotId);
			if (slot.func_75216_d()) {
				result = slot.func_75211_c().func_77946_l();
				ItemStack thrown = slot.decrStackSize(dragType == 0 ? 1 : slot.func_75211_c().func_190916_E());
				player.dropItem(thrown, true);
			}
		}
		return result;
	}

	private static boolean canMerge(ItemStack a, ItemStack b) {
		if (a.func_77973_b() != b.func_77973_b() || a.func_77952_i() != b.func_77952_i())
			return false;
		if (a.func_77978_p() == null || b.func_77978_p() == null)
			return a.func_77978_p() == b.func_77978_p();
		return a.func_77978_p().toString().equals(b.func_77978_p().toString());
	}

	/** Moves stack into slots [startIndex, endIndex): first onto equal stacks, then into empty slots. */
	protected boolean mergeItemStack(ItemStack stack, int startIndex, int endIndex, boolean reverseDirection) {
		boolean moved = false;
		for (int pass = 0; pass < 2 && !stack.func_190926_b(); pass++) {
			for (int k = 0; k < endIndex - startIndex && !stack.func_190926_b(); k++) {
				int i = reverseDirection ? endIndex - 1 - k : startIndex + k;
				Slot slot = field_75151_b.get(i);
				ItemStack there = slot.func_75211_c();
				if (pass == 0 && !there.func_190926_b() && canMerge(stack, there)) {
					int n = Math.min(stack.func_190916_E(), there.func_77976_d() - there.func_190916_E());
					if (n > 0) {
						stack.shrink(n);
						there.grow(n);
						moved = true;
					}
				} else if (pass == 1 && there.func_190926_b()) {
					slot.putStack(stack.splitStack(stack.func_190916_E()));
					moved = true;
				}
			}
		}
		return moved;
	}

	/** Shift-click between two parts of the window: [0, split) and [split, size). */
	protected ItemStack transferBetween(int index, int split) {
		Slot slot = field_75151_b.get(index);
		if (!slot.func_75216_d())
			return ItemStack.EMPTY;
		ItemStack stack = slot.func_75211_c();
		ItemStack before = stack.func_77946_l();
		boolean moved = index < split ? mergeItemStack(stack, split, field_75151_b.size(), true) : mergeItemStack(stack, 0, split, false);
		if (stack.func_190926_b())
			slot.putStack(ItemStack.EMPTY);
		return moved ? before : ItemStack.EMPTY;
	}
}
