/*
 * Keeps a set of locked player-inventory slots and enforces it on the client by drawing lock icons
 * over the hotbar, swapping in lock-aware inventory, chest and horse screens, and cancelling
 * tosses from a locked slot. Every slot number is mapped into one key space in which slot - offset
 * gives main-inventory keys 0 to 26 and hotbar keys 27 to 35. Keys 33 to 35 count as permanently
 * locked. A client-tick update watches the mod's on/off switch: switching on schedules a load once
 * the inventory has items, the set is saved every 30 seconds while on, and switching off saves and
 * clears it. The same update installs wrapping controller and player objects that are handed this
 * instance, and the set is stored as a count followed by one short per key.
 */
package com.peltedex.enhancewynn.logic.itemlocks;

import com.peltedex.enhancewynn.EnhancedWynn;
import com.peltedex.enhancewynn.input.KeyBindings;
import com.peltedex.enhancewynn.logic.gui.GuiParty;
import com.peltedex.enhancewynn.logic.overrides.EntityPlayerWE;
import com.peltedex.enhancewynn.logic.overrides.PlayerControllerWE;
import com.peltedex.enhancewynn.util.interfaces.IDropLocker;
import com.peltedex.enhancewynn.util.interfaces.IModSave;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.gui.inventory.GuiChest;
import net.minecraft.client.gui.inventory.GuiInventory;
import net.minecraft.client.gui.inventory.GuiScreenHorseInventory;
import net.minecraft.client.multiplayer.PlayerControllerMP;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.passive.AbstractHorse;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.inventory.ContainerChest;
import net.minecraft.inventory.ContainerHorseInventory;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.util.MovementInputFromOptions;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.event.entity.item.ItemTossEvent;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import org.lwjgl.input.Keyboard;

/**
 * Extends Gui for the textured-rectangle draw call used by the hotbar overlay.
 */
public class ItemLocks extends Gui implements IDropLocker, IModSave {

    private Minecraft mc;

    /**
     * Assigned only when update wraps the game's controller; null until then.
     */
    private PlayerControllerWE controller;

    public ItemLocks(Minecraft mc) {
        this.mc = mc;
        // Reads any saved locks at construction; update loads again once the mod switches on and
        // the inventory has items.
        this.load();
    }

    public PlayerControllerWE getController() {
        return this.controller;
    }

    @SubscribeEvent
    public void onRenderOverlay(RenderGameOverlayEvent.Post event) {
        // Draws only after the experience bar or the jump bar, both of which sit over the hotbar,
        // and only while the mod is operating.
        if (event.isCancelable() ||
            (event.getType() != RenderGameOverlayEvent.ElementType.EXPERIENCE && event.getType() != RenderGameOverlayEvent.ElementType.JUMPBAR)) {
            return;
        }
        if (!EnhancedWynn.operate()) {
            return;
        }

        mc.field_71424_I.func_76320_a("itemlocks");

        ScaledResolution res = new ScaledResolution(mc);
        int width    = res.func_78326_a();
        int height   = res.func_78328_b();
        // Hotbar origin is 78 left of centre and 22 above the bottom, with slots 20 apart; at half
        // scale each coordinate is divided by 0.5, e.g. width 356 gives x=100, and slot 2 at 140
        // is drawn at 280.
        int x        = (width / 2 - 78);
        int y        = height - 22;
        this.mc.field_71446_o.func_110577_a(GuiParty.PARTY_TEXTURE);

        float scale = 0.5F;

        // The GL state set here is undone in reverse order after the loop, so later overlay
        // rendering is unaffected.
        GlStateManager.func_179124_c(1f, 1f, 1f);
        GlStateManager.func_179094_E();
        GlStateManager.func_179152_a(scale, scale, 1F);
        GlStateManager.func_179097_i();
        GlStateManager.func_179147_l();
        GlStateManager.func_179141_d();
        // draw a lock icon over each locked hotbar slot
        for (int i = 0; i < 9; ++i)
        {
            // Hotbar index i becomes key i+27, which state 1 uses as given; renderLock rejects
            // keys 33 to 35, so only user-made locks get an icon.
            if (isLocked(i + 27, 1) && renderLock(i + 27, 1)) {
                func_73729_b((int) ((x + i * 20) / scale), (int) (y / scale), 103, 104, 14, 18);
            }
        }
        GlStateManager.func_179118_c();
        GlStateManager.func_179084_k();
        GlStateManager.func_179126_j();
        GlStateManager.func_179121_F();

        mc.field_71424_I.func_76319_b();
    }

    private boolean pickedUpInChest = false;

    @SubscribeEvent
    public void onItemPickup(EntityItemPickupEvent event) {
        if (event.getEntity() instanceof EntityPlayer) {
            if (mc.field_71462_r instanceof GuiChestLocks) {
                pickedUpInChest = true;
            }
        }
    }

    @SubscribeEvent
    public void onGuiOpen(GuiOpenEvent event) {
        GuiScreen gui = event.getGui();
        // Each branch excludes its own lock screen, so a screen this handler already substituted
        // passes through instead of being wrapped again.
        if (gui instanceof GuiInventory && !(gui instanceof GuiInventoryLocks)) {
            gui = new GuiInventoryLocks(mc.field_71439_g, this);
        } else if (gui instanceof GuiChest && !(gui instanceof GuiChestLocks)) {
            // the chest's own inventory is read reflectively from the third declared field
            Field field = gui.getClass().getDeclaredFields()[2];
            // The field index depends on GuiChest's declaration order; if the read fails, inv
            // stays null and the vanilla chest screen is kept.
            field.setAccessible(true);
            IInventory inv = null;
            try {
                inv = (IInventory) field.get(gui);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            if (inv != null) {
                gui = new GuiChestLocks(mc.field_71439_g.field_71071_by, inv, this);
            }
        } else if (gui instanceof GuiScreenHorseInventory && !(gui instanceof GuiHorseLocks)) {
            // Fields 1 and 2 are read as the two inventories and field 3 as the horse; the screen
            // is replaced only if all three were read.
            Field[] fields = gui.getClass().getDeclaredFields();
            fields[1].setAccessible(true);
            fields[2].setAccessible(true);
            fields[3].setAccessible(true);
            IInventory[] invs = new IInventory[2];
            AbstractHorse horse = null;
            try {
                invs[0]   = (IInventory) fields[1].get(gui);
                invs[1]   = (IInventory) fields[2].get(gui);
                horse        = (AbstractHorse) fields[3].get(gui);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            if (invs[0] != null && invs[1] != null && horse != null) {
                gui = new GuiHorseLocks(invs[0], invs[1], horse, this);
            }
        }

        // Set unconditionally, so when no branch applies the event keeps the screen it arrived
        // with.
        event.setGui(gui);
    }

    private long lastMilli = 0;
    /**
     * Milliseconds since the previous call; the first call only records the time and returns 0, so
     * timers don't jump by the whole clock value.
     */
    private int delta() {
        long currMilli = System.currentTimeMillis();
        if (lastMilli == 0) {
            lastMilli = currMilli;
            return 0;
        }
        int delta = (int) (currMilli - lastMilli);
        lastMilli = currMilli;
        return delta;
    }

    /**
     * Loading waits until the player and inventory exist and at least one slot is non-empty, so
     * locks aren't applied to an inventory that hasn't been filled yet.
     */
    private boolean shouldLoad() {
        EntityPlayerSP player = mc.field_71439_g;
        if (player == null) return false;
        if (player.field_71071_by == null) return false;

        int size = player.field_71071_by.func_70302_i_();
        for (int i = 0; i < size; i++) {
            ItemStack stack = player.field_71071_by.func_70301_a(i);
            if (!stack.func_190926_b()) return true;
        }

        return false;
    }

    /**
     * Tick bookkeeping in milliseconds; operate holds the on/off state from the previous tick so
     * update can detect the switch edges.
     */
    int msSinceSave = 0;
    int msUntilLoad = 0;
    boolean loadPending = false;
    boolean operate = false;
    boolean hasLoaded = false;

    @SubscribeEvent
    public void onClientUpdate(TickEvent.ClientTickEvent event) {
        mc.field_71424_I.func_76320_a("itemlocks");

        update();

        mc.field_71424_I.func_76319_b();
    }

    private void update() {
        int delta = delta();

        boolean operate = EnhancedWynn.operate();
        boolean turnedOn = (operate && !this.operate);
        boolean turnedOff = (!operate && this.operate);
        // Switching on arms a load 500 ms later; switching off saves and clears only if a load
        // happened, so a never-loaded empty set can't overwrite the file.
        if (turnedOn) {
            this.msUntilLoad = 500;
            this.loadPending = true;
        } else if (turnedOff && this.hasLoaded) {
            this.save();
            this.unlockTimer.clear();
            lockedSlots.clear();
        }
        this.operate = operate;

        if (operate) {
            if (this.loadPending) {
                this.msUntilLoad -= delta;
                if (this.msUntilLoad <= 0) {
                    if (shouldLoad()) {
                        this.msUntilLoad = 0;
                        this.loadPending = false;
                        this.load();
                        this.hasLoaded = true;
                    } else {
                        // Re-arms in 1500 ms steps until the value is positive, so even a long
                        // tick leaves a future retry, e.g. -2000 becomes -500 and then 1000.
                        while (this.msUntilLoad <= 0) {
                            this.msUntilLoad += 1500;
                        }
                    }
                }
            }

            if (this.hasLoaded) {
                this.msSinceSave += delta;
                if (this.msSinceSave >= 30 * 1000) {
                    // Subtracting instead of zeroing keeps the overshoot, so saves stay on a
                    // 30-second cadence.
                    this.msSinceSave -= 30 * 1000;
                    this.save();
                }
            }

            // Keys are copied to an array before the timers are rewritten; entries keep counting
            // below zero until something removes them.
            Set<Integer> set = unlockTimer.keySet();
            int size = set.size();
            Integer[] setArray = new Integer[size];
            set.toArray(setArray);
            for (int i = 0; i < size; i++) {
                int timerSlot = setArray[i];
                int remaining = unlockTimer.get(timerSlot);
                remaining -= delta;
                unlockTimer.put(timerSlot, remaining);
            }

            EntityPlayer player = mc.field_71439_g;

            if (player == null) return;

            // These checks run on every tick while on, so the wrappers are put back whenever the
            // game replaces the controller or player.
            EnhancedWynn.setDropLocker(this);

            PlayerControllerMP playerController = mc.field_71442_b;
            if (!(playerController instanceof PlayerControllerWE) && playerController != null) {
                playerController = this.controller = new PlayerControllerWE(mc, playerController, this);
                mc.field_71442_b = playerController;
            }

            // swap the client player for the wrapping player and respawn it in the world
            EntityPlayerSP thePlayer = mc.field_71439_g;
            EntityPlayerSP origThePlayer = thePlayer;
            // The replacement is built from the old player's world, connection and stats. It takes
            // the old entity's place in the world, gets fresh keyboard movement input, and becomes
            // the controller's player and the view entity.
            if (!(thePlayer instanceof EntityPlayerWE) && thePlayer != null) {
                thePlayer = new EntityPlayerWE(mc, thePlayer.field_70170_p, thePlayer.field_71174_a, thePlayer.func_146107_m(), thePlayer.func_192035_E(), thePlayer, this);
                mc.field_71439_g = thePlayer;
                mc.field_71442_b.func_78745_b(mc.field_71439_g);
                mc.field_71439_g.func_70065_x();
                mc.field_71441_e.func_72838_d(mc.field_71439_g);
                mc.field_71441_e.func_72900_e(origThePlayer);
                mc.field_71439_g.field_71158_b = new MovementInputFromOptions(mc.field_71474_y);
                mc.field_71442_b.func_78748_a(mc.field_71439_g);
                mc.func_175607_a(mc.field_71439_g);
            }
        } else {
            // While off, all pending load and save timing is reset so the next switch-on starts
            // fresh.
            this.loadPending = false;
            this.msUntilLoad = 0;
            this.hasLoaded = false;
            this.msSinceSave = 0;
        }
    }

    /**
     * Counts the container slots that come before the player's own in the open screen: 9 crafting
     * and armour slots for the inventory, the chest's size for a chest, and 0 otherwise, so raw
     * ids pass through unchanged.
     */
    public int getOffset() {
        if (mc.field_71462_r instanceof GuiInventory) {
            return 9;
        } else if (mc.field_71462_r instanceof GuiChest) {
            ContainerChest cont = (ContainerChest) mc.field_71439_g.field_71070_bA;
            return cont.func_85151_d().func_70302_i_();
        } else if (mc.field_71462_r instanceof GuiScreenHorseInventory) {
            // saddle and armour, then a carried chest's slots, then the player's 36
            return mc.field_71439_g.field_71070_bA.field_75151_b.size() - 36;
        }
        return 0;
    }

    /**
     * True only while the item-locker key is physically held, read straight from the keyboard
     * instead of through key events.
     */
    public boolean lockmode() {
        return Keyboard.isKeyDown(KeyBindings.itemLocker.func_151463_i());
    }

    /**
     * Rebuilds the lock-aware chest screen in place, sized to the scaled resolution, and assigns
     * it as the current screen directly, so no GuiOpenEvent fires.
     */
    public void newChest() {
        if (!(mc.field_71462_r instanceof GuiChest)) {
            return;
        }

        GuiChest gui = (GuiChest) mc.field_71462_r;
        Field field = gui.getClass().getDeclaredFields()[2];
        field.setAccessible(true);
        IInventory inv = null;
        try {
            inv = (IInventory) field.get(gui);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        if (inv != null) {
            GuiScreen screen = new GuiChestLocks(mc.field_71439_g.field_71071_by, inv, this);
            ScaledResolution res = new ScaledResolution(mc);
            int i = res.func_78326_a();
            int j = res.func_78328_b();
            screen.func_146280_a(mc, i, j);
            mc.field_71462_r = screen;
        }
    }

    private Set<Integer> lockedSlots = new HashSet<>();

    private int translateSlot(int slot) {
        return translateSlot(slot, 0);
    }

    /**
     * State 0 turns an open-container slot into a key by removing the offset; state 1 turns a
     * hotbar key into the player container's index (27 becomes 36); state 2 adds 27; any other
     * state returns the slot unchanged.
     */
    private int translateSlot(int slot, int state) {
        switch (state) {
            case 0:
                return slot - getOffset();
            case 1:
                return slot + 9;
            case 2:
                return slot + 27;
            default:
                return slot;
        }
    }

    /**
     * Slots that belong to an open chest are never locked; every other non-negative slot is
     * checked as an open-container slot in state 0, and negative ids report unlocked.
     */
    public boolean isLocked(int slot) {
        if (slot >= 0) {
            if (mc.field_71462_r instanceof GuiChestLocks) {
                ContainerChest cont = (ContainerChest) mc.field_71439_g.field_71070_bA;
                Slot s = cont.field_75151_b.get(slot);
                if (s.field_75222_d >= 0 && s.field_75222_d < cont.func_85151_d().func_70302_i_())
                    return false;
            } else if (mc.field_71462_r instanceof GuiHorseLocks) {
                ContainerHorseInventory cont = (ContainerHorseInventory) mc.field_71439_g.field_71070_bA;
                Slot s = cont.field_75151_b.get(slot);
                // The horse's own container slots come first and are never locked.
                if (s.field_75222_d >= 0 && s.field_75222_d < getOffset())
                    return false;
            }
            return isLocked(slot, 0);
        }

        return false;
    }

    /**
     * Locked means the key is in the set and its slot holds an item, so a lock on an emptied slot
     * lies dormant instead of being removed; keys 33 to 35 return true regardless.
     */
    public boolean isLocked(int slot, int translateState) {
        int theSlot = translateSlot(slot, translateState);
        int lockSlot = translateState == 1 ? slot : theSlot;
        // the last three hotbar slots are always locked
        if (lockSlot - 27 >= 6 && lockSlot - 27 <= 8) return true;

        ItemStack stack = null;
        // States 1 and 2 read the stack from the player's own container at the translated index,
        // while states 0 and 3 read the open container at the raw slot; out-of-range indices yield
        // no stack.
        if (!(translateState == 3) && (translateState & 3) > 0) {
            List<Slot> slots = mc.field_71439_g.field_71069_bz.field_75151_b;
            stack = (theSlot >= 0 && theSlot < slots.size()) ? slots.get(theSlot).func_75211_c() : null;
        } else {
            List<Slot> slots = mc.field_71439_g.field_71070_bA.field_75151_b;
            stack = (slot >= 0 && slot < slots.size()) ? slots.get(slot).func_75211_c() : null;
        }
        // A stack of this item is counted as no stack.
        if (stack != null && stack.func_77973_b() == Items.field_190931_a) {
            stack = null;
        }

        return lockedSlots.contains(lockSlot) && stack != null;
    }

    public boolean renderLock(int slot) {
        if (mc.field_71462_r instanceof GuiChestLocks) {
            ContainerChest cont = (ContainerChest) mc.field_71439_g.field_71070_bA;
            Slot s = cont.field_75151_b.get(slot);
            if (s.field_75222_d >= 0 && s.field_75222_d < cont.func_85151_d().func_70302_i_())
                return false;
        } else if (mc.field_71462_r instanceof GuiHorseLocks) {
            ContainerHorseInventory cont = (ContainerHorseInventory) mc.field_71439_g.field_71070_bA;
            Slot s = cont.field_75151_b.get(slot);
            if (s.field_75222_d >= 0 && s.field_75222_d < getOffset())
                return false;
        }
        return renderLock(slot, 0);
    }

    /**
     * False only for keys 33 to 35, whose lock is permanent and isn't drawn.
     */
    public boolean renderLock(int slot, int translateState) {
        int theSlot = translateSlot(slot, translateState);
        int lockSlot = translateState == 1 ? slot : theSlot;
        return lockSlot - 27 < 6 || lockSlot - 27 > 8;
    }

    /**
     * Toggles the key for an open-container slot; a permanent key is re-added instead of removed,
     * and a new lock is added only when that raw slot holds a non-empty stack.
     */
    public void toggleLocked(int slot) {
		
        if (slot < 0) return;

        int slotId = translateSlot(slot);
        if (slotId >= 27 + 6 && slotId <= 27 + 8) {
            lockedSlots.add(slotId);
            return;
        }

		if (lockedSlots.contains(slotId)) {
			lockedSlots.remove(slotId);
		} else {
			ItemStack stack = mc.field_71439_g.field_71070_bA.field_75151_b.get(slot).func_75211_c();
            if (stack.func_190926_b()) return;
			lockedSlots.add(slotId);
		}
    }

    /**
     * Removes the lock for an open-container slot, except for a permanent key, which is put back.
     */
    public void unlock(int slot) {
        if (slot < 0) return;

        int slotId = translateSlot(slot);
        if (slotId >= 27 + 6 && slotId <= 27 + 8) {
            lockedSlots.add(slotId);
            return;
        }

        if (lockedSlots.contains(slotId)) {
            lockedSlots.remove(slotId);
        }
    }

    /**
     * Per-key countdowns in milliseconds, decremented by update each tick; addUnlock starts one at
     * 4000 without restarting a running one, and checkUnlock drops both the timer and the lock
     * once it has reached zero.
     */
    private Map<Integer, Integer> unlockTimer = new HashMap<>();
    private void addUnlock(int slot) {
        Integer time = unlockTimer.get(slot);
        if (time != null) return;

        unlockTimer.put(slot, 4000);
    }

    private void checkUnlock(int slot) {
        Integer time = unlockTimer.get(slot);
        if (time == null) return;

        if (time > 0) return;

        unlockTimer.remove(slot);
        lockedSlots.remove(slot);
    }

    @SubscribeEvent
    public void onItemToss(ItemTossEvent event) {
        if (!EnhancedWynn.operate()) return;

        EntityPlayer player = event.getPlayer();
        EntityItem item = event.getEntityItem();
        if (player != null && item != null) {
            item.func_92059_d();
            if (player.equals(mc.field_71439_g)) {
                if (isLocked(mc.field_71439_g.field_71071_by.field_70461_c + 27, 1)) {
                    event.setCanceled(true);
                }
            }
        }
    }

    @Override
    public boolean shouldDrop() {
        // Unlike isLocked, this checks set membership only, so whether the selected slot holds an
        // item doesn't matter.
        return !lockedSlots.contains(mc.field_71439_g.field_71071_by.field_70461_c + 27);
    }

    @Override
    public void load() {
        // The file holds an int count followed by that many shorts, one per key.
        File file = new File(EnhancedWynn.modFolder, "/locks.dat");
        if (!file.exists()) return;
        try (DataInputStream stream = new DataInputStream(new FileInputStream(file))) {
            int length = stream.readInt();
            int[] ints = new int[length];
            int value = 0;
            for (int i = 0; i < length; i++) {
                value = stream.readShort();
                ints[i] = value;
            }

            // Every value is read before the set is cleared, so a truncated file throws before the
            // current locks are touched.
            lockedSlots.clear();
            unlockTimer.clear();
            for (int i = 0; i < length; i++) {
                value = ints[i];
                lockedSlots.add(new Integer(value));
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static int toInt(byte[] bytes, int offset, int len) {
        int ret = 0;
        int buf = (len < 4 ? len : 4);
        if (buf < 1) buf = 1;
        for (int i = 0; i < buf && (i + offset) < bytes.length; i++) {
            ret <<= 8;
            ret |= bytes[i] & 0xFF;
        }
        return ret;
    }

    private static byte[] bytes(int i) {
        // Bytes come out big-endian, ByteBuffer's default order.
        return ByteBuffer.allocate(4).putInt(i).array();
    }

    private static byte[] bytes(short i) {
        return ByteBuffer.allocate(2).putShort(i).array();
    }

    @Override
    public void save() {
        File file = new File(EnhancedWynn.modFolder, "/locks.dat");
        // Creates the mod folder when no file exists yet.
        if (!file.exists()) file.getParentFile().mkdirs();

        // keep the previous save as a backup
        if (file.exists()) {
            File moved = new File(EnhancedWynn.modFolder, "/locks_old.dat");
            if (moved.exists()) {
                // Any older backup is deleted first, so only one previous generation is kept.
                moved.delete();
            }
            file.renameTo(moved);

            file = new File(EnhancedWynn.modFolder, "/locks.dat");
            if (file.exists()) file.delete();
        }

        try {
            DataOutputStream stream = new DataOutputStream(new FileOutputStream(file));
            Integer[] boxed = new Integer[lockedSlots.size()];
            int[] ints = new int[boxed.length];
            lockedSlots.toArray(boxed);
            for (int i = 0; i < ints.length; i++) {
                ints[i] = boxed[i];
            }

            stream.writeInt(ints.length);
            for (int i = 0; i < ints.length; i++) {
                // Each key is written as a short, matching the readShort in load.
                stream.writeShort(ints[i]);
            }

            stream.flush();
            stream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
