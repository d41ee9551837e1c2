/*
 * Subclass of InventoryPlayer whose only member is a constructor that passes the player to the
 * base inventory.
 */
package com.peltedex.enhancewynn.logic.itemlocks;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;

public class InventoryPlayerLocks extends InventoryPlayer {

    public InventoryPlayerLocks(EntityPlayer playerIn) {
        super(playerIn);
    }

}
