/*
 * Extends the player inventory and adds nothing beyond a constructor that hands the player up.
 */
package com.peltedex.enhancewynn.logic;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;

public class InventoryPlayerLocks extends InventoryPlayer {
    public InventoryPlayerLocks(EntityPlayer playerIn) {
        super(playerIn);
    }
}
