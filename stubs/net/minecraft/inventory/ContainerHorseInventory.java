// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.inventory;

import net.minecraft.entity.passive.AbstractHorse;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

/**
 * A horse window. Slots: 0 saddle and 1 armour (horse inventory 0 and 1), then the horse's other
 * slots if it has more, then the player's main inventory (27) and hotbar (9).
 */
public class ContainerHorseInventory extends Container {

	private final IInventory horseInventory;
	private final AbstractHorse horse;

	public ContainerHorseInventory(IInventory playerInventory, IInventory horseInventoryIn, AbstractHorse horseIn, EntityPlayer player) {
		this.horseInventory = horseInventoryIn;
		this.horse = horseIn;
		int size = horseInventoryIn.func_70302_i_();
		if (size > 0)
			this.addSlotToContainer(new Slot(horseInventoryIn, 0, 8, 18));
		if (size > 1)
			this.addSlotToContainer(new Slot(horseInventoryIn, 1, 8, 36));
		for (int k = 2; k < size; ++k)
			this.addSlotToContainer(new Slot(horseInventoryIn, k, 80 + ((k - 2) % 5) * 18, 18 + ((k - 2) / 5) * 18));
		for (int l = 0; l < 3; ++l)
			for (int j1 = 0; j1 < 9; ++j1)
				this.addSlotToContainer(new Slot(playerInventory, j1 + l * 9 + 9, 8 + j1 * 18, 84 + l * 18));
		for (int i1 = 0; i1 < 9; ++i1)
			this.addSlotToContainer(new Slot(playerInventory, i1, 8 + i1 * 18, 142));
	}

	@Override
	public ItemStack transferStackInSlot(EntityPlayer playerIn, int index) {
		return transferBetween(index, horseInventory.func_70302_i_());
	}
}
