/*
 * Drives a running client through ModRun with simulated Alt, Q and mouse input to check item
 * locks. ItemLocks swaps in its own player, controller and container screens. A lock click marks a
 * player slot so that clicks and drops on it do nothing and send no packet, locks survive a
 * restart through locks.dat, and each container screen numbers the player's slots differently.
 * Checks on what was drawn read FontRenderer.DRAWN, which each frame fills with the texts it drew.
 */
package com.peltedex.enhancewynn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import com.peltedex.enhancewynn.logic.itemlocks.GuiChestLocks;
import com.peltedex.enhancewynn.logic.itemlocks.GuiHorseLocks;
import com.peltedex.enhancewynn.logic.itemlocks.GuiInventoryLocks;
import com.peltedex.enhancewynn.logic.overrides.EntityPlayerWE;
import com.peltedex.enhancewynn.logic.overrides.PlayerControllerWE;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.inventory.GuiChest;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.gui.inventory.GuiInventory;
import net.minecraft.client.gui.inventory.GuiScreenHorseInventory;
import net.minecraft.entity.passive.EntityDonkey;
import net.minecraft.entity.passive.EntityHorse;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.inventory.InventoryBasic;
import net.minecraft.inventory.Slot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.nbt.NBTTagString;
import net.minecraft.network.Packet;
import net.minecraft.network.play.client.CPacketPlayerDigging;

/** Jobs 12 and 13: item locks and the lock-aware screens, driven by real LWJGL keys and mouse. */
public class ItemLocksTest {

	/**
	 * LWJGL key code of the left Alt key, held for lock clicks and for the compare view.
	 */
	private static final int ALT = 56;
	/**
	 * Only Test Boots is listed, so the compare test expects a percentage for that name alone.
	 */
	private static final String ITEMS = "{\"items\":[{\"name\":\"Test Boots\",\"tier\":\"Rare\",\"type\":\"Boots\","
			+ "\"level\":10,\"identified\":false,\"speed\":10}]}";

	private ModRun run;
	private InventoryPlayer inv;

	/** Starts behind the gate with a fresh item list (nothing fetched) and lets ItemLocks swap in its parts. */
	private void start(Map<String, byte[]> files) throws Exception {
		// put replaces any items.txt the caller passed, so every run uses ITEMS.
		files.put("items.txt", ITEMS.getBytes("UTF-8"));
		run = new ModRun(true, files);
		run.ticks(2);
		// Read after the ticks, so inv belongs to the player present then.
		inv = run.mc.field_71439_g.field_71071_by;
	}

	private void open(GuiScreen screen) throws Exception {
		run.mc.func_147108_a(screen);
		// One tick lets the screen swap happen, so field_71462_r may then hold a lock-aware
		// subclass instead of the screen passed in.
		run.ticks(1);
	}

	private int[] slotCentre(int slotId) throws Exception {
		GuiContainer gui = (GuiContainer) run.mc.field_71462_r;
		Slot slot = gui.field_147002_h.func_75139_a(slotId);
		// Slot coordinates are relative to the screen offsets held in two GuiContainer fields;
		// adding them plus 8, half a 16-pixel slot, aims at the slot's middle.
		return new int[] { field(gui, "field_147003_i") + slot.field_75223_e + 8, field(gui, "field_147009_r") + slot.field_75221_f + 8 };
	}

	private static int field(GuiContainer gui, String name) throws Exception {
		// Looked up on GuiContainer itself, because getDeclaredField on a subclass screen does not
		// find fields declared in its superclass.
		Field f = GuiContainer.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.getInt(gui);
	}

	private void clickSlot(int slotId) throws Exception {
		int[] at = slotCentre(slotId);
		run.click(at[0], at[1], 0);
	}

	private void lockClick(int... slotIds) throws Exception {
		// Alt stays held over all the clicks, so each listed slot toggles its lock.
		run.key("Alt_L", ALT, true);
		for (int slotId : slotIds)
			clickSlot(slotId);
		run.key("Alt_L", ALT, false);
	}

	private int sent() {
		// Counts every packet the server has received, so an unchanged count shows a blocked
		// action sent nothing.
		return run.server().sentPackets.size();
	}

	private static ItemStack emeralds(int count) {
		return new ItemStack(Items.field_151166_bC, count);
	}

	private static boolean drawn(String text) {
		// Held while walking the list so it is not changed during the loop.
		synchronized (FontRenderer.DRAWN) {
			for (FontRenderer.DrawnText d : FontRenderer.DRAWN)
				if (d.text.contains(text))
					return true;
		}
		return false;
	}

	@Test
	public void lockKeyClickLocksSlotAndBlocksClickAndDrop() throws Exception {
		start(new HashMap<String, byte[]>());
		assertTrue(run.mc.field_71439_g instanceof EntityPlayerWE);
		assertTrue(run.mc.field_71442_b instanceof PlayerControllerWE);
		inv.setInventorySlotContents(9, emeralds(5));
		inv.setInventorySlotContents(0, emeralds(3));
		inv.setInventorySlotContents(1, emeralds(4));
		open(new GuiInventory(run.mc.field_71439_g));
		assertTrue(run.mc.field_71462_r instanceof GuiInventoryLocks);

		// In GuiInventory slot 9 is inventory 9 and slot 36 is hotbar 0, so the stacks clicked and
		// dropped below are both locked.
		lockClick(9, 36);
		int before = sent();
		clickSlot(9);
		assertEquals(5, inv.func_70301_a(9).func_190916_E());
		assertTrue(inv.func_70445_o().func_190926_b());
		assertEquals(before, sent());

		// With the screen closed, Q drops from the selected hotbar slot, 0 by default.
		open(null);
		run.key("q", 16, true);
		run.key("q", 16, false);
		run.ticks(1);
		assertEquals(3, inv.func_70301_a(0).func_190916_E());
		assertEquals(before, sent());

		// Unlocked hotbar slot 1 shows the block applies only to locked slots: one item leaves, 4
		// becomes 3, and the last packet is a digging packet.
		inv.field_70461_c = 1;
		run.key("q", 16, true);
		run.key("q", 16, false);
		run.ticks(1);
		assertEquals(3, inv.func_70301_a(1).func_190916_E());
		assertTrue(run.server().sentPackets.get(sent() - 1) instanceof CPacketPlayerDigging);
	}

	@Test
	public void locksAreSavedToLocksDatAndLoadedAtStart() throws Exception {
		start(new HashMap<String, byte[]>());
		inv.setInventorySlotContents(9, emeralds(5));
		Thread.sleep(600);
		run.ticks(1);
		open(new GuiInventory(run.mc.field_71439_g));
		lockClick(9);
		run.mc.field_71439_g.field_71068_ca = 0;
		run.ticks(1);
		// Read right after one more tick, so the save has happened by then.
		byte[] saved = Files.readAllBytes(new File(run.modFolder(), "locks.dat").toPath());
		// Compared byte for byte with the encoding of this single lock.
		assertArrayEquals(new byte[] { 0, 0, 0, 1, 0, 0 }, saved);

		Map<String, byte[]> files = new HashMap<String, byte[]>();
		files.put("locks.dat", saved);
		// A fresh start given only the saved file must restore the lock, so the click below leaves
		// all 5 emeralds.
		start(files);
		inv.setInventorySlotContents(9, emeralds(5));
		open(new GuiInventory(run.mc.field_71439_g));
		clickSlot(9);
		assertEquals(5, inv.func_70301_a(9).func_190916_E());
	}

	@Test
	public void lockIndexFollowsEachContainerAndUnlockAndFixedHotbarSlots() throws Exception {
		start(new HashMap<String, byte[]>());
		inv.setInventorySlotContents(9, emeralds(5));
		inv.setInventorySlotContents(10, emeralds(6));
		inv.setInventorySlotContents(6, emeralds(7));
		open(new GuiInventory(run.mc.field_71439_g));
		lockClick(9);

		// chest: the chest's 27 slots come first, so inventory 9 is slot 27; chest slots never lock
		InventoryBasic chest = new InventoryBasic("Loot Chest", true, 27);
		chest.setInventorySlotContents(0, emeralds(2));
		open(new GuiChest(inv, chest));
		assertTrue(run.mc.field_71462_r instanceof GuiChestLocks);
		clickSlot(27);
		assertEquals(5, inv.func_70301_a(9).func_190916_E());
		lockClick(0);
		clickSlot(0);
		assertEquals(2, inv.func_70445_o().func_190916_E());
		// Puts the 2 emeralds back so the cursor is empty for the horse checks.
		clickSlot(0);

		// horse: two horse slots first, so inventory 10 is slot 3
		open(new GuiScreenHorseInventory(inv, new InventoryBasic("Horse", true, 2), new EntityHorse(run.mc.field_71441_e)));
		assertTrue(run.mc.field_71462_r instanceof GuiHorseLocks);
		lockClick(3);
		clickSlot(3);
		assertEquals(6, inv.func_70301_a(10).func_190916_E());
		assertTrue(inv.func_70445_o().func_190926_b());
		// a donkey's screen holds the general horse type and is swapped as well; with a chest its
		// 17 slots come first, so inventory 9 is slot 17
		open(new GuiScreenHorseInventory(inv, new InventoryBasic("Donkey", true, 17), new EntityDonkey(run.mc.field_71441_e)));
		assertTrue(run.mc.field_71462_r instanceof GuiHorseLocks);
		clickSlot(17);
		assertEquals(5, inv.func_70301_a(9).func_190916_E());
		assertTrue(inv.func_70445_o().func_190926_b());

		// hotbar 7 (inventory 6, slot 42 here) is locked without a lock click
		open(new GuiInventory(run.mc.field_71439_g));
		clickSlot(42);
		assertEquals(7, inv.func_70301_a(6).func_190916_E());

		// a second lock click unlocks
		lockClick(9);
		// Unlocked, the click lifts all 5 emeralds onto the cursor.
		clickSlot(9);
		assertEquals(5, inv.func_70445_o().func_190916_E());
	}

	@Test
	public void chestScreenIsSwappedAndDrawsEmeraldTotalsAndBankTotal() throws Exception {
		start(new HashMap<String, byte[]>());
		inv.setInventorySlotContents(9, new ItemStack(Item.func_150898_a(Blocks.field_150475_bE), 2));
		inv.setInventorySlotContents(10, emeralds(10));
		open(new GuiChest(inv, new InventoryBasic("Loot Chest", true, 27)));
		assertTrue(run.mc.field_71462_r instanceof GuiChestLocks);
		// Matched by substring against every text drawn so far.
		assertTrue(drawn("138\u00b2"));

		InventoryBasic bank = new InventoryBasic("Steve's Bank", true, 27);
		bank.setInventorySlotContents(0, new ItemStack(Items.field_151062_by, 1));
		bank.setInventorySlotContents(1, emeralds(3));
		// Cleared so draws from the first chest screen cannot satisfy the bank checks.
		FontRenderer.DRAWN.clear();
		open(new GuiChest(inv, bank));
		run.ticks(1);
		assertTrue(drawn("4099\u00b2"));
		// The bank screen draws its own total and still the inventory total.
		assertTrue(drawn("138\u00b2"));
	}

	private static ItemStack gear(String name, String statLine) {
		ItemStack stack = new ItemStack(Items.field_151021_T, 1);
		NBTTagList lore = new NBTTagList();
		// Lore rows are a level line, a blank, the given stat line and a blank, stored under
		// display/Lore where item tooltips read them.
		for (String line : new String[] { "§7Lv. Min: 10", "", statLine, "" })
			lore.func_74742_a(new NBTTagString(line));
		NBTTagCompound display = new NBTTagCompound();
		display.func_74782_a("Lore", lore);
		NBTTagCompound tag = new NBTTagCompound();
		tag.func_74782_a("display", display);
		stack.func_77982_d(tag);
		return stack.func_151001_c(name);
	}

	@Test
	public void advancedCompareAddsRollPercentagesForKnownItemsOnly() throws Exception {
		start(new HashMap<String, byte[]>());
		inv.setInventorySlotContents(9, gear("§dTest Boots", "§a+8%§7 Walk Speed"));
		inv.setInventorySlotContents(10, gear("§dOther Boots", "§a+8%§7 Walk Speed"));
		open(new GuiChest(inv, new InventoryBasic("Loot Chest", true, 27)));

		// Alt held while hovering asks for the compare view; DRAWN is cleared just before the
		// frame so only that frame's tooltip counts.
		run.key("Alt_L", ALT, true);
		int[] at = slotCentre(27);
		run.mouseTo(at[0], at[1]);
		FontRenderer.DRAWN.clear();
		run.ticks(1);
		assertTrue(drawn("Walk Speed §6(50%)"));

		at = slotCentre(28);
		run.mouseTo(at[0], at[1]);
		FontRenderer.DRAWN.clear();
		run.ticks(1);
		// Released only after the frame, so Other Boots is hovered with Alt held and still gets no
		// percentage, being absent from the item list.
		run.key("Alt_L", ALT, false);
		assertTrue(drawn("Other Boots"));
		assertFalse(drawn("%)"));
	}
}
