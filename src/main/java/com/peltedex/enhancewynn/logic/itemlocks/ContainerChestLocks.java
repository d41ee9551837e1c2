/*
 * Chest container that refuses clicks on slots that ItemLocks reports as locked. For such a slot
 * it calls blockPacket on the lock controller and returns the player inventory's func_70445_o
 * stack, so the superclass handler never runs. It also keeps an offset for IInvOffset taken from
 * the chest inventory's func_70302_i_ value.
 */
package com.peltedex.enhancewynn.logic.itemlocks;

import com.peltedex.enhancewynn.util.interfaces.IInvOffset;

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
        // The offset depends on the chest, so each chest size gives its own value, while the
        // player container uses a constant.
        invOffset = chestInventory.func_70302_i_();
        this.locks = locks;
    }

    @Override
    public ItemStack func_184996_a(int slotId, int dragType, ClickType clickTypeIn, EntityPlayer player) {
        // The -999 id goes straight to the superclass, because it is never looked up in the locks.
        if (slotId == -999) return super.func_184996_a(slotId, dragType, clickTypeIn, player);
        InventoryPlayer inventoryplayer = player.field_71071_by;
        // The lock lookup uses the raw slotId of this container, so ItemLocks must index slots in
        // the same order as this container's slot list.
        if (locks.isLocked(slotId)) {
            ItemStack stack = inventoryplayer.func_70445_o();
            locks.getController().blockPacket();
            return stack;
        } else {
            return super.func_184996_a(slotId, dragType, clickTypeIn, player);
        }
    }

    @Override
    public int getOffset() {
        return invOffset;
    }
}
