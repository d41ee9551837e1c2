/*
 * Player inventory container with the same locked-slot guard as ContainerChestLocks. Slot id -999
 * goes straight to super. For any slot that locks.isLocked reports, func_184996_a blocks the
 * packet through the lock controller and returns the held stack instead of clicking. getOffset is
 * a fixed 9 here rather than being read from an inventory.
 */
package com.peltedex.enhancewynn.logic;

import com.peltedex.enhancewynn.logic.itemlocks.ItemLocks;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.ClickType;
import net.minecraft.inventory.ContainerPlayer;
import net.minecraft.item.ItemStack;

public class ContainerPlayerLocks extends ContainerPlayer implements IInvOffset {

	private ItemLocks locks;
	private final int invOffset;
	
	public ContainerPlayerLocks(InventoryPlayer playerInventory, boolean localWorld, EntityPlayer player, ItemLocks locks) {
		super(playerInventory, localWorld, player);
		this.locks = locks;
		this.invOffset = 9;
	}

	@Override
	public ItemStack func_184996_a(int slotId, int dragType, ClickType clickTypeIn, EntityPlayer player) {
		if (slotId == -999)
			return super.func_184996_a(slotId, dragType, clickTypeIn, player);
		
		if (locks.isLocked(slotId)) {
			locks.getController().blockPacket();
			return player.field_71071_by.func_70445_o();
		}
		
		return super.func_184996_a(slotId, dragType, clickTypeIn, player);
	}

	@Override
	public int getOffset() {
		return invOffset;
	}
	
}
