/*
 * Replaces the game's player controller with one that takes over the original's state and then
 * filters window clicks and adjusts item-use results. At construction, every declared field of
 * PlayerControllerMP is copied from the original by reflection. Clicks in player, chest or horse
 * containers then pass through item-lock checks. In lock mode a click toggles a lock instead of
 * clicking, and locked slots and swap clicks are dropped. Some titled chest menus get the packet
 * without the click being applied locally. A one-shot fakeWindow flag sends the next click to
 * window 0.
 */
package com.peltedex.enhancewynn.logic;

import com.peltedex.enhancewynn.logic.gui.GuiParty;
import com.peltedex.enhancewynn.logic.itemlocks.ItemLocks;

import java.lang.reflect.Field;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.inventory.GuiChest;
import net.minecraft.client.multiplayer.PlayerControllerMP;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.ClickType;
import net.minecraft.inventory.ContainerChest;
import net.minecraft.inventory.ContainerHorseInventory;
import net.minecraft.inventory.ContainerPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.network.play.client.CPacketClickWindow;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;

public class PlayerControllerWE extends PlayerControllerMP {

    /**
     * Read from orig by getHandler; every click packet built in this class goes out through it.
     */
    private NetHandlerPlayClient connection;
    private PlayerControllerMP orig;

    /**
     * Shared lock state, read on every click and toggled in lock mode.
     */
    private final ItemLocks locks;

    // Reads the network handler from the second declared field of PlayerControllerMP
    private static NetHandlerPlayClient getHandler(PlayerControllerMP orig) {
        // The field is chosen by its declaration position in PlayerControllerMP, so it depends on
        // that field order; on a reflection exception the trace is printed and null is returned.
        Class<?> superClass = PlayerControllerWE.class.getSuperclass();
        Field netField = superClass.getDeclaredFields()[1];
        netField.setAccessible(true);
        NetHandlerPlayClient netHandler = null;
        try {
            netHandler = (NetHandlerPlayClient) netField.get(orig);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return netHandler;
    }

    public PlayerControllerWE(Minecraft mcIn, PlayerControllerMP orig, ItemLocks locks) {
        // The super call has to come first, so the handler is fetched again afterwards to fill
        // connection.
        super(mcIn, getHandler(orig));
        this.locks = locks;
        connection = getHandler(orig);
        this.orig = orig;

        // Copy the state of the original controller into this one
        Class<?> superClass = this.getClass().getSuperclass();
        // Every declared field of PlayerControllerMP is overwritten with orig's value, including
        // the handler passed to super.
        Field[] fields = superClass.getDeclaredFields();

        Field field = null;
        // The try wraps the whole loop, so an exception on one field stops the copy and leaves the
        // later fields as super set them.
        try {
            for(int i = 0; i<fields.length; i++) {
                field = fields[i];
                field.setAccessible(true);
                field.set(this, field.get(orig));
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Set by fakeWindow() and cleared by the next click, so only that one click is redirected.
     */
    private int fakeWindow = 0;
    public void fakeWindow() {
        fakeWindow = 1;
    }

    /**
     * Checks run in order: fake-window redirect, lock mode, locked slot, blocked swap, titled
     * menus, then the normal path; every early return skips the local click, and all but the
     * titled-menu branch also skip the packet.
     */
    public ItemStack func_187098_a(int windowId, int slotId, int mouseButton, ClickType type, EntityPlayer player) {
        Minecraft mc = Minecraft.func_71410_x();

        // Next click goes to the player's own inventory container (window 0)
        if (fakeWindow > 0) {
            ItemStack stack = player.field_71071_by.func_70445_o();
            // The action number comes from field_71069_bz, the same container the click runs on
            // and the window 0 the packet names.
            short actionNumber = player.field_71069_bz.func_75136_a(player.field_71071_by);
            stack = player.field_71069_bz.func_184996_a(slotId, mouseButton, type, player);
            connection.func_147297_a(new CPacketClickWindow(0, slotId, mouseButton, type, stack, actionNumber));
            fakeWindow = 0;
            return stack;
        }

        // Taken before any check so the titled-menu branch can send it without running the click.
        short actionNumber = player.field_71070_bA.func_75136_a(player.field_71071_by);
        ItemStack itemstack = player.field_71071_by.func_70445_o();

        //Lock mode
        if (locks.lockmode() && (player.field_71070_bA instanceof ContainerPlayer || player.field_71070_bA instanceof ContainerChest || player.field_71070_bA instanceof ContainerHorseInventory)) {
            // In lock mode no click reaches the container or the server; only a slot id of 0 or
            // more toggles a lock, and negative ids just return.
            boolean skipLock = false;
            if (slotId >= 0) {
                Slot slot = player.field_71070_bA.func_75139_a(slotId);
                // Slots belonging to the chest itself cannot be locked
                if (player.field_71070_bA instanceof ContainerChest) {
                    // Example: if func_70302_i_ returns 27, a slot whose field_75222_d is 0 to 26
                    // is skipped, and slots reporting 27 or more can be locked.
                    if (slot.field_75222_d >= 0 && slot.field_75222_d < ((ContainerChest) player.field_71070_bA).func_85151_d().func_70302_i_())
                        skipLock = true;
                }
                if (!skipLock) {
                    // Locks are keyed by slotId, the container-wide number, not by the
                    // field_75222_d index checked above.
                    locks.toggleLocked(slotId);
                }
            }
            return itemstack;
        }
        //Do not allow interaction with locked items
        if (locks.isLocked(slotId) && (player.field_71070_bA instanceof ContainerPlayer || player.field_71070_bA instanceof ContainerChest || player.field_71070_bA instanceof ContainerHorseInventory))
            return itemstack;

        //Block swaps
        if ((player.field_71070_bA instanceof ContainerPlayer || player.field_71070_bA instanceof ContainerChest) && type == ClickType.SWAP)
            return itemstack;

        //Send dummy item to server
        if (player.field_71070_bA instanceof ContainerChest && mc.field_71462_r instanceof GuiChestLocks) {

            // Menus are recognised only by the end of their title, after GuiParty.removeCol and
            // trim.
            String name = GuiParty.removeCol(lowInv().func_145748_c_().func_150254_d()).trim();

            // A title ending in "'s Bank" drops a PICKUP click at slot -999 entirely.
            if (name.endsWith("'s Bank") && slotId == -999 && type == ClickType.PICKUP)
                return itemstack;

            // For these titles the packet carries the held stack from before the click, and the
            // container is left unchanged locally.
            if (name.endsWith("Identifier") || name.endsWith("Shop") || name.endsWith("Powders") || name.endsWith("Master") || name.endsWith("points remaining") || name.endsWith("Menu") || name.endsWith("GC left") || name.endsWith("Selection")) {
                connection.func_147297_a(new CPacketClickWindow(windowId, slotId, mouseButton, type, itemstack, actionNumber));
                return itemstack;
            }
        }

        // Normal path: the click is applied to the open container first, and the stack it returns
        // is what the packet carries.
        itemstack = player.field_71070_bA.func_184996_a(slotId, mouseButton, type, player);
        connection.func_147297_a(new CPacketClickWindow(windowId, slotId, mouseButton, type, itemstack, actionNumber));
        return itemstack;
    }

    /**
     * Reads the third declared field of GuiChest from the current screen by position; returns null
     * when the screen is not a GuiChest or reflection fails.
     */
    public IInventory lowInv() {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71462_r instanceof GuiChest) {
            GuiChest chest = (GuiChest) mc.field_71462_r;
            Field field = GuiChest.class.getDeclaredFields()[2];
            field.setAccessible(true);
            try {
                return (IInventory) field.get(chest);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                return null;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    // Successful main-hand uses of the items in hotbar slots 6 to 8 report PASS instead
    @Override
    public EnumActionResult func_187099_a(EntityPlayerSP player, WorldClient worldIn, ItemStack stack, BlockPos pos, EnumFacing facing, Vec3d vec, EnumHand hand) {
        // The superclass does the use; only the reported result changes, and stacks are compared
        // with ==, so only the exact objects in slots 6, 7 and 8 match.
        EnumActionResult result = super.func_187099_a(player, worldIn, stack, pos, facing, vec, hand);
        if (hand == EnumHand.MAIN_HAND && (stack == player.field_71071_by.func_70301_a(6) || stack == player.field_71071_by.func_70301_a(7) || stack == player.field_71071_by.func_70301_a(8)) && result == EnumActionResult.SUCCESS)
            return EnumActionResult.PASS;
        return result;
    }

    @Override
    public EnumActionResult func_187101_a(EntityPlayer player, World worldIn, ItemStack stack, EnumHand hand) {
        // Same rule as the override above, for the use that takes no block position.
        EnumActionResult result = super.func_187101_a(player, worldIn, stack, hand);
        if (hand == EnumHand.MAIN_HAND && (stack == player.field_71071_by.func_70301_a(6) || stack == player.field_71071_by.func_70301_a(7) || stack == player.field_71071_by.func_70301_a(8)) && result == EnumActionResult.SUCCESS)
            return EnumActionResult.PASS;
        return result;
    }

    private boolean sendPackets = true;
    public void blockPacket() {
        sendPackets = false;
    }

}
