// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.inventory;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.ItemStack;

/**
 * The player's own window. Slots: 0 crafting result, 1-4 crafting grid, 5-8 armour (head first,
 * inventory 39 down to 36), 9-35 main inventory (9-35), 36-44 hotbar (0-8), 45 off hand (40).
 */
public class ContainerPlayer extends Container {

	private final InventoryBasic craftMatrix = new InventoryBasic("Crafting", false, 4);
	private final InventoryBasic craftResult = new InventoryBasic("Result", false, 1);
	private final boolean isLocalWorld;
	private final EntityPlayer player;

	public ContainerPlayer(InventoryPlayer playerInventory, boolean localWorld, EntityPlayer playerIn) {
		this.isLocalWorld = localWorld;
		this.player = playerIn;
		this.addSlotToContainer(new Slot(craftResult, 0, 154, 28));
		for (int i = 0; i < 2; ++i)
			for (int j = 0; j < 2; ++j)
				this.addSlotToContainer(new Slot(craftMatrix, j + i * 2, 98 + j * 18, 18 + i * 18));
		for (int k = 0; k < 4; ++k)
			this.addSlotToContainer(new Slot(playerInventory, 36 + (3 - k), 8, 8 + k * 18));
		for (int l = 0; l < 3; ++l)
			for (int j1 = 0; j1 < 9; ++j1)
				this.addSlotToContainer(new Slot(playerInventory, j1 + (l + 1) * 9, 8 + j1 * 18, 84 + l * 18));
		for (int i1 = 0; i1 < 9; ++i1)
			this.addSlotToContainer(new Slot(playerInventory, i1, 8 + i1 * 18, 142));
		this.addSlotToContainer(new Slot(playerInventory, 40, 77, 62));
	}

	/** Shift-click: between main inventory (9-35) and hotbar (36-44); others into main/hotbar. */
	@Override
	public ItemStack transferStackInSlot(EntityPlayer playerIn, int index) {
		Slot slot = field_75151_b.get(index);
		if (!slot.func_75216_d())
			return ItemStack.EMPTY;
		ItemStack stack = slot.func_75211_c();
		ItemStack before = stack.func_77946_l();
		boolean moved;
		if (index >= 9 && index < 36)
			moved = mergeItemStack(stack, 36, 45, false);
		else if (index >= 36 && index < 45)
			moved = mergeItemStack(stack, 9, 36, false);
		else
			moved = mergeItemStack(stack, 9, 45, false);
		if (stack.func_190926_b())
			slot.putStack(ItemStack.EMPTY);
		return moved ? before : ItemStack.EMPTY;
	}
}
