/*
 * Player-inventory container with the same lock rule as the chest version. A click on a locked
 * slot calls blockPacket on the lock controller and returns func_70445_o of the player inventory,
 * without reaching the superclass. Its IInvOffset value is a fixed 9.
 */
package com.peltedex.enhancewynn.logic.itemlocks;

import com.peltedex.enhancewynn.util.interfaces.IInvOffset;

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

        // Constant here, unlike the chest container, which derives its offset from the chest
        // inventory's size.
        invOffset = 9;
    }

    @Override
    public ItemStack func_184996_a(int slotId, int dragType, ClickType clickTypeIn, EntityPlayer player) {
        // -999 is the click outside the window; it names no slot and is passed on.
        if (slotId == -999) return super.func_184996_a(slotId, dragType, clickTypeIn, player);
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
