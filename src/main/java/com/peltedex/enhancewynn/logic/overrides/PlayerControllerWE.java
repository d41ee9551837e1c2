/*
 * Replaces the client's player controller with a copy that can refuse, redirect or re-report
 * player actions. The constructor fetches the network handler from the existing controller by
 * reflection and copies every declared PlayerControllerMP field across, so the new instance
 * carries on from that controller's state. Window clicks go through func_187098_a, which checks a
 * one-shot redirect flag, then the shared ItemLocks, and only then applies the click locally and
 * sends a CPacketClickWindow. Chest screens read their inventory title through lowInv. The two
 * item-use overrides let the normal interaction run and then only change the reported result.
 */
package com.peltedex.enhancewynn.logic.overrides;

import com.peltedex.enhancewynn.logic.gui.GuiParty;
import com.peltedex.enhancewynn.logic.itemlocks.GuiChestLocks;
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
     * Handler taken from the original controller; every click packet built in this class is sent
     * through it.
     */
    private NetHandlerPlayClient connection;
    private PlayerControllerMP orig;
    /**
     * Shared lock state consulted on each click: whether lock mode is on and which slot ids are
     * locked.
     */
    private final ItemLocks locks;

    // Reads the network handler (second declared field of PlayerControllerMP) from the original controller
    private static NetHandlerPlayClient getHandler(PlayerControllerMP orig) {

        // Resolves the field against PlayerControllerMP itself, not orig's runtime class. A
        // reflection failure is printed and yields null, which the constructor then passes on to
        // super.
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

    public PlayerControllerWE (Minecraft mcIn, PlayerControllerMP orig, ItemLocks locks) {
        super(mcIn, getHandler(orig));
        this.locks = locks;
        this.connection = getHandler(orig);
        this.orig = orig;

        // The loop copies orig's values over whatever the super constructor set; if one set
        // throws, the remaining fields keep the super constructor's values.
        Class<?> superClass = this.getClass().getSuperclass();

        // Copy every field of the original controller into this one
        Field[] fields = superClass.getDeclaredFields();
        Field field = null;
        try {
            for (int i = 0; i < fields.length; i++) {
                field = fields[i];
                field.setAccessible(true);
                field.set(this, field.get(orig));
            }

        } catch (IllegalArgumentException e1) {
            e1.printStackTrace();
        } catch (IllegalAccessException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * One-shot flag: while above zero, the next click is routed through player.field_71069_bz with
     * window id 0, and the flag is then reset to 0.
     */
    private int fakeWindow = 0;

    public void fakeWindow() {
        this.fakeWindow = 1;
    }

    /**
     * Handles slot click. Overridden cause of ItemLocks
     */
    public ItemStack func_187098_a(int windowId, int slotId, int mouseButton, ClickType type, EntityPlayer player) {
        Minecraft mc = Minecraft.func_71410_x();

        // The redirected click ignores the windowId argument and sends window id 0, with a
        // transaction id from player.field_71069_bz, not from player.field_71070_bA.
        if (fakeWindow > 0) {
            ItemStack stack = player.field_71071_by.func_70445_o();
            short transactionId = player.field_71069_bz.func_75136_a(player.field_71071_by);
            stack = player.field_71069_bz.func_184996_a(slotId, mouseButton, type, player);
            connection.func_147297_a(new CPacketClickWindow(0, slotId, mouseButton, type, stack, transactionId));
            fakeWindow = 0;
            return stack;
        }

        // Taken before the click is applied, because the packet must carry this id.
        short transactionId = player.field_71070_bA.func_75136_a(player.field_71071_by);
        ItemStack itemstack = player.field_71071_by.func_70445_o();

        // In lock mode, clicks in these three container types never move items and never send a
        // packet. A click on a non-empty slot toggles its lock, and the cursor stack comes back
        // unchanged.
        if (locks.lockmode() && (player.field_71070_bA instanceof ContainerPlayer ||
                player.field_71070_bA instanceof ContainerChest ||
                player.field_71070_bA instanceof ContainerHorseInventory)) {
            boolean skipLock = false;

            // Negative ids, such as -999 for a click outside the window, skip the slot lookup.
            if (slotId >= 0) {
                Slot slot = player.field_71070_bA.func_75139_a(slotId);

                if (player.field_71070_bA instanceof ContainerChest) {
                    // Example: with a 27-slot chest inventory, any slot whose field_75222_d is 0
                    // through 26 is left untoggled.
                    if (slot.field_75222_d >= 0 && slot.field_75222_d < ((ContainerChest) player.field_71070_bA).func_85151_d().func_70302_i_()) {
                        skipLock = true;
                    }
                }

                if (!skipLock && slot.func_75216_d()) {
                    locks.toggleLocked(slotId);
                }

            }

            return itemstack;
        } else if (locks.isLocked(slotId) && (player.field_71070_bA instanceof ContainerPlayer ||
                                                player.field_71070_bA instanceof ContainerChest ||
                                                player.field_71070_bA instanceof ContainerHorseInventory)) {
            // A locked slot swallows the click: no local change and no packet.
            return itemstack;
        }

        // SWAP clicks in player or chest containers end here unsent; in horse containers a SWAP
        // still goes through.
        if (!(player.field_71070_bA instanceof ContainerPlayer) && !(player.field_71070_bA instanceof ContainerChest) || type != ClickType.SWAP) {

            // The title has its colour codes removed by GuiParty.removeCol and is trimmed before
            // the name checks.
            if (player.field_71070_bA instanceof ContainerChest && mc.field_71462_r instanceof GuiChestLocks) {
                String name = GuiParty.removeCol(lowInv().func_145748_c_().func_150254_d()).trim();

                // A pickup outside the window (-999) in a screen titled "...'s Bank" is dropped,
                // so the held stack is neither thrown nor sent.
                if (name.endsWith("'s Bank") && slotId == -999 && type == ClickType.PICKUP) {
                    return itemstack;
                }

                // Only titles starting "Loot Chest" or ending "Bank" or "sell?" change the local
                // container; other chests send the packet with the current cursor stack and leave
                // the client container as it was. This branch never clears a lock.
                if (name.startsWith("Loot Chest") || name.endsWith("Bank") || name.endsWith("sell?"))
                    itemstack = player.field_71070_bA.func_184996_a(slotId, mouseButton, type, player);

                connection.func_147297_a(new CPacketClickWindow(windowId, slotId, mouseButton, type, itemstack, transactionId));
                return itemstack;
            }

            // On the normal path, any lock on the clicked slot is cleared before the click is
            // applied.
            locks.unlock(slotId);

            itemstack = player.field_71070_bA.func_184996_a(slotId, mouseButton, type, player);

            connection.func_147297_a(new CPacketClickWindow(windowId, slotId, mouseButton, type, itemstack, transactionId));
            return itemstack;
        } else
            return itemstack;
    }

    /**
     * Reads the third declared field of GuiChest from the open screen; returns null when that
     * screen is not a GuiChest or the read fails.
     */
    public IInventory lowInv() {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71462_r instanceof GuiChest) {
            GuiChest chest = (GuiChest) mc.field_71462_r;

            Field field = GuiChest.class.getDeclaredFields()[2];
            field.setAccessible(true);

            try {
                return (IInventory) field.get(chest);
            } catch (IllegalArgumentException e1) {

                e1.printStackTrace();
            } catch (IllegalAccessException e1) {

                e1.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Reports PASS instead of SUCCESS when the main-hand item is in hotbar slot 6, 7 or 8
     */
    @Override
    public EnumActionResult func_187099_a(EntityPlayerSP player, WorldClient worldIn, BlockPos pos, EnumFacing facing, Vec3d vec, EnumHand hand) {
        // Super runs first, so the interaction happens and is sent as usual; only the value handed
        // back changes.
        EnumActionResult result = super.func_187099_a(player, worldIn, pos, facing, vec, hand);

        ItemStack stack = player.func_184586_b(hand);
        // Comparison is by reference, so only the very ItemStack object held in slot 6, 7 or 8
        // matches; an equal copy does not, and the off hand never does.
        if (hand == EnumHand.MAIN_HAND && (stack == player.field_71071_by.func_70301_a(6) ||
                                           stack == player.field_71071_by.func_70301_a(7) ||
                                           stack == player.field_71071_by.func_70301_a(8)) &&
                                           result == EnumActionResult.SUCCESS) {
            return EnumActionResult.PASS;
        }

        return result;
    }

    /**
     * Reports PASS instead of SUCCESS when the main-hand item is in hotbar slot 6, 7 or 8
     */
    @Override
    public EnumActionResult func_187101_a(EntityPlayer player, World worldIn, EnumHand hand) {
        EnumActionResult result = super.func_187101_a(player, worldIn, hand);

        ItemStack stack = player.func_184586_b(hand);
        if (hand == EnumHand.MAIN_HAND && (stack == player.field_71071_by.func_70301_a(6) ||
                stack == player.field_71071_by.func_70301_a(7) ||
                stack == player.field_71071_by.func_70301_a(8)) &&
                result == EnumActionResult.SUCCESS) {
            return EnumActionResult.PASS;
        }

        return result;
    }

    private boolean sendPackets = true;

    public void blockPacket() {
        sendPackets = false;
    }

}
