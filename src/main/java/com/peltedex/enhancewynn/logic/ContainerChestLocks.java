/*
 * Chest container that refuses clicks on locked slots. func_184996_a asks locks.isLocked with the
 * container slot id. For a locked slot it tells the lock controller to block the packet and
 * returns the currently held stack without running the superclass click. Slot id -999 skips the
 * check entirely. getOffset reports the chest inventory's func_70302_i_ value through IInvOffset.
 */
package com.peltedex.enhancewynn.logic;

import com.peltedex.enhancewynn.logic.itemlocks.ItemLocks;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.ClickType;
import net.minecraft.inventory.ContainerChest;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

public class ContainerChestLocks extends ContainerChest implements IInvOffset {

	private ItemLocks locks;
	private final int invOffset;
	
	public ContainerChestLocks(IInventory playerInventory, IInventory chestInventory, EntityPlayer player, ItemLocks locks) {
		super(playerInventory, chestInventory, player);
		this.invOffset = chestInventory.func_70302_i_();
		this.locks = locks;
	}
	
	@Override
	public ItemStack func_184996_a(int slotId, int dragType, ClickType clickTypeIn, EntityPlayer player) {
		if (slotId == -999)
			return super.func_184996_a(slotId, dragType, clickTypeIn, player);
		
		InventoryPlayer inventoryplayer = player.field_71071_by;
		if (locks.isLocked(slotId)) {
			ItemStack stack = inventoryplayer.func_70445_o();
			locks.getController().blockPacket();
			return stack;
		}
		
		return super.func_184996_a(slotId, dragType, clickTypeIn, player);
	}

	@Override
	public int getOffset() {
		return invOffset;
	}
	
}
