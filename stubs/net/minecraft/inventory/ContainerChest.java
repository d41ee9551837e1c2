// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.inventory;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

/**
 * A chest window. Slots: the chest's slots first (0 to size-1), then the player's main inventory
 * (27 slots, inventory 9-35), then the hotbar (9 slots, inventory 0-8).
 */
public class ContainerChest extends Container {

	private final IInventory lowerChestInventory;
	private final int numRows;

	public ContainerChest(IInventory playerInventory, IInventory chestInventory, EntityPlayer player) {
		this.lowerChestInventory = chestInventory;
		this.numRows = chestInventory.func_70302_i_() / 9;
		int i = (this.numRows - 4) * 18;
		for (int k = 0; k < chestInventory.func_70302_i_(); ++k)
			this.addSlotToContainer(new Slot(chestInventory, k, 8 + (k % 9) * 18, 18 + (k / 9) * 18));
		for (int l = 0; l < 3; ++l)
			for (int j1 = 0; j1 < 9; ++j1)
				this.addSlotToContainer(new Slot(playerInventory, j1 + l * 9 + 9, 8 + j1 * 18, 103 + l * 18 + i));
		for (int i1 = 0; i1 < 9; ++i1)
			this.addSlotToContainer(new Slot(playerInventory, i1, 8 + i1 * 18, 161 + i));
	}

	@Override
	public ItemStack transferStackInSlot(EntityPlayer playerIn, int index) {
		return transferBetween(index, lowerChestInventory.func_70302_i_());
	}

	/** The chest's own inventory. */
	public IInventory func_85151_d() {
		return lowerChestInventory;
	}
}
