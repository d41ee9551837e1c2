package com.peltedex.enhancewynn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.lwjgl.input.Keyboard;

import com.peltedex.enhancewynn.logic.gui.itemguide.GuiItemGuide;
import com.peltedex.enhancewynn.logic.gui.itemguide.SearchBtn;
import com.peltedex.enhancewynn.logic.items.ItemFormatter;
import com.peltedex.enhancewynn.logic.world.ItemDisplayer;
import com.peltedex.enhancewynn.util.ItemDB;
import com.peltedex.enhancewynn.util.enums.EPowderSymbol;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import standin.ItemServer;

/** Item list (jobs.md 6.10), item guide (6.11) and item labels (6.14). */
public class ItemsTest {

	private static final File SERVED = new File("src/test/resources/itemserver");
	private static ItemServer server;

	@BeforeClass
	public static void startItemServer() throws Exception {
		server = new ItemServer(SERVED, ItemServer.PORT);
	}

	@AfterClass
	public static void stopItemServer() {
		server.stop();
	}

	@Test
	public void missingItemListIsFetchedFromTheItemServer() throws Exception {
		ModRun run = new ModRun(true);

		assertArrayEquals(Files.readAllBytes(new File(SERVED, "WynncraftEnhanced/itemsNew.txt").toPath()),
				Files.readAllBytes(new File(run.modFolder(), "items.txt").toPath()));
		assertEquals(62, ItemDB.getLevelByName("Stormcaller"));
		assertEquals("Necklace", ItemDB.getItemTypeByName("Jade Necklace"));
		// An item without a type is left out; the sort can't place it.
		assertFalse(ItemDB.hasItemByName("Broken Thing"));
	}

	@Test
	public void freshItemListIsUsedAsItIs() throws Exception {
		String list = "{\"items\": [{\"name\": \"Fresh Blade\", \"tier\": \"Rare\", \"type\": \"Dagger\", \"level\": 7}]}";
		ModRun run = new ModRun(true, Collections.singletonMap("items.txt", list.getBytes(StandardCharsets.UTF_8)));

		assertEquals("Rare", ItemDB.getTierByName("Fresh Blade"));
		assertFalse(ItemDB.hasItemByName("Stormcaller"));
		assertEquals(list, new String(Files.readAllBytes(new File(run.modFolder(), "items.txt").toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void guideFindsByNameAndTypeShowsTooltipsCopiesNamesAndCompares() throws Exception {
		ModRun run = openGuide();
		try {
			type(run, "storm");
			List<String> drawn = frame(run);
			assertTrue(drawn.contains("\u00a7eStormy Helmet"));
			assertFalse(drawn.contains("\u00a7bOak Wand"));

			clickGuide(run, typeButton(run, "Bow"));
			clickGuide(run, typeButton(run, "Wand"));
			type(run, "");
			drawn = frame(run);
			assertTrue(drawn.contains("\u00a7dStorm Bow"));
			assertTrue(drawn.contains("\u00a7bStormcaller"));
			assertFalse(drawn.contains("\u00a7eStormy Helmet"));

			// Results run bow before wand: the second cell is Stormcaller.
			run.mc.field_71439_g.field_71071_by.field_70462_a.set(0, new ItemStack(Items.field_151144_bL).func_151001_c("Oak Wand"));
			run.move(guideToGui(run, 66 + 82 + 30, true), guideToGui(run, 58 + 9, false));
			drawn = frame(run);
			assertTrue(drawn.contains("\u00a7bStormcaller\u00a7r"));
			assertTrue(drawn.contains("\u00a77Fast Attack Speed\u00a7r"));
			int bonusLines = 0;
			for (String line : drawn)
				if (line.startsWith("\u00a77Attack Speed: "))
					bonusLines++;
			assertEquals(1, bonusLines);
			assertFalse(drawn.contains("Oak Wand"));

			run.key("Control_L", Keyboard.KEY_LCONTROL, true);
			assertTrue(frame(run).contains("Oak Wand"));
			run.key("Control_L", Keyboard.KEY_LCONTROL, false);

			clickGuide(run, new int[] { 66 + 82 + 30, 58 + 9 });
			drawn = frame(run);
			assertTrue(drawn.contains("Stormcaller") || drawn.contains("Stormcaller_"));

			// A resize rebuilds the type buttons unselected: every type counts again.
			run.mc.resizeWindow(1000, 470);
			type(run, "");
			assertTrue(frame(run).contains("\u00a7bStormcaller"));
		} finally {
			run.mc.resizeWindow(854, 480);
		}
	}

	@Test
	public void guideFiltersByTierAndLevelAndKeepsThePageInRange() throws Exception {
		ModRun run = openGuide();
		try {
			type(run, "");
			List<String> drawn = frame(run);
			assertTrue(drawn.contains("[1") && drawn.contains("2]"));
			run.click(guideToGui(run, 150, true), guideToGui(run, 100, false), 4);
			assertTrue(frame(run).contains("[2"));
			// Holding the right arrow over no results keeps the page in range for the next search.
			type(run, "zzz");
			run.mouseTo(guideToGui(run, 319, true), guideToGui(run, 205, false));
			run.mouseButton(0, true);
			for (int i = 0; i < 30; i++) {
				run.ticks(1);
				Thread.sleep(40);
			}
			run.mouseButton(0, false);
			for (int i = 0; i < 3; i++)
				key(run, "BackSpace", Keyboard.KEY_BACK);
			type(run, "");
			drawn = frame(run);
			assertTrue(drawn.contains("[2") && drawn.contains("2]"));

			// 24 results fill one page: the page steps back to it.
			type(run, "band");
			drawn = frame(run);
			assertTrue(drawn.contains("[1") && drawn.contains("1]"));
			assertTrue(drawn.contains("\u00a7eBand No. 01"));
			for (int i = 0; i < 4; i++)
				key(run, "BackSpace", Keyboard.KEY_BACK);

			// Rarity list below its button (46, 80): rows of 56 / 6 from y 94; Set is row 2,
			// Legendary row 4.
			clickGuide(run, new int[] { 49, 83 });
			clickGuide(run, new int[] { 33, 94 + 23 });
			clickGuide(run, new int[] { 33, 94 + 42 });
			type(run, "");
			drawn = frame(run);
			assertTrue(drawn.contains("\u00a7bStormcaller"));
			assertTrue(drawn.contains("\u00a7aJade Necklace"));
			assertFalse(drawn.contains("\u00a7dStorm Bow"));

			// The max level's down button (46, 27): 100 to 60 in steps of 5.
			for (int i = 0; i < 8; i++)
				clickGuide(run, new int[] { 49, 30 });
			type(run, "");
			drawn = frame(run);
			assertTrue(drawn.contains("\u00a7760"));
			assertTrue(drawn.contains("\u00a7aJade Necklace"));
			assertFalse(drawn.contains("\u00a7bStormcaller"));
		} finally {
			run.mc.resizeWindow(854, 480);
		}
	}

	@Test
	public void clickOnTheRarityListsTopEdgeChoosesNoTier() throws Exception {
		ModRun run = openGuide();
		try {
			// The list below its button (46, 80) starts at y 90, its first row at 94.
			clickGuide(run, new int[] { 49, 83 });
			clickGuide(run, new int[] { 33, 91 });
			// With no tier chosen every tier keeps its colour.
			assertTrue(frame(run).contains("\u00a7eUnique"));
		} finally {
			run.mc.resizeWindow(854, 480);
		}
	}

	@Test
	public void formatsAfterABadLineAndAKeywordWithoutSuffixStillLabel() throws Exception {
		// A line without its closing quote, a count that is no number, a condition never closed,
		// a keyword with a colour prefix and no suffix.
		String wef = "\"{count}x {type}\n{count=one}\"{type}!count\"\n{count>1 \"x\"\n\"{count;a,} {type}\"\n";
		ModRun run = new ModRun(true, Collections.singletonMap("default.wef", wef.getBytes(StandardCharsets.UTF_8)));
		EntityItem emeralds = drop(run, new ItemStack(Items.field_151166_bC, 3));
		run.ticks(12);

		assertEquals("\u00a7a3 Emerald", emeralds.getCustomNameTag());
	}

	@Test
	public void droppedItemsGetLabelsFromTheFormatsAndTheReloadKeyTakesAChangedFile() throws Exception {
		ModRun run = new ModRun(true);
		EntityItem emeralds = drop(run, new ItemStack(Items.field_151166_bC, 3));
		EntityItem wand = drop(run, new ItemStack(Items.field_151144_bL).func_151001_c("\u00a7bStormcaller"));
		run.ticks(12);

		assertEquals("3 \u00a7aEmeralds", emeralds.getCustomNameTag());
		assertTrue(emeralds.getAlwaysRenderNameTag());
		assertEquals("\u00a7b\u00a7lLegendary Wand\u00a76 [Lv. 60-64]", wand.getCustomNameTag());

		File wef = new File(run.modFolder(), "default.wef");
		String formats = new String(Files.readAllBytes(wef.toPath()), StandardCharsets.UTF_8);
		Files.write(wef.toPath(), formats.replace("\"{count} {type}\"", "\"{count}x {type}\"").getBytes(StandardCharsets.UTF_8));
		KeyBinding.pressKey(Keyboard.KEY_O);
		run.ticks(12);
		assertEquals("3x \u00a7aEmeralds", emeralds.getCustomNameTag());

		// an item that has left the world lets go of its label
		run.mc.field_71441_e.func_72900_e(emeralds);
		run.ticks(12);
		Field labels = ItemDisplayer.class.getDeclaredField("namedSet");
		labels.setAccessible(true);
		assertFalse(((Map<?, ?>) labels.get(null)).containsKey(emeralds));
	}

	@Test
	public void labelRulesCountConditionPowderKeywordsAndUnknownTier() throws Exception {
		ModRun run = new ModRun(true);
		EntityItem emerald = drop(run, new ItemStack(Items.field_151166_bC, 1));
		EntityItem powder = drop(run, new ItemStack(Items.field_151144_bL).func_151001_c("THUNDER 3"));
		EntityItem relic = drop(run, new ItemStack(Items.field_151144_bL).func_151001_c("Faded Relic"));
		run.ticks(12);

		assertEquals("\u00a7aEmerald", emerald.getCustomNameTag());
		assertEquals("\u00a7e" + EPowderSymbol.THUNDER.getSymbol() + " \u00a7eThunder Powder III", powder.getCustomNameTag());
		// An unknown tier: the item is left out of the list and its drop gets no label.
		assertNull(ItemDB.getItemByName("Faded Relic"));
		assertFalse(relic.getAlwaysRenderNameTag());
		// The default file's STRENGTH symbol line, keyed as its neighbours are.
		String potion = ItemFormatter.format(new ItemStack(Items.field_151144_bL).func_151001_c("STRENGTH"),
				"typesymbol", "STRENGTH", "typename", "STRENGTH", "rem", "3", "max_rem", "3");
		assertTrue(potion, potion.startsWith("\u00a72" + EPowderSymbol.EARTH.getSymbol() + " \u00a72Strength Potion"));
	}

	private static EntityItem drop(ModRun run, ItemStack stack) {
		EntityItem item = new EntityItem(run.mc.field_71441_e, 0, 64, 0, stack);
		run.mc.field_71441_e.func_72838_d(item);
		return item;
	}

	/** Starts behind the gate, opens the guide with its key and makes the window big enough to hold it. */
	private static ModRun openGuide() throws Exception {
		ModRun run = new ModRun(true);
		run.ticks(1);
		KeyBinding.pressKey(Keyboard.KEY_I);
		run.ticks(1);
		assertTrue(run.mc.field_71462_r instanceof GuiItemGuide);
		// The guide is 328 x 214 units of 1.701 GUI units: a 1000 x 470 window (GUI scale 1) holds it.
		run.mc.resizeWindow(1000, 470);
		run.ticks(1);
		return run;
	}

	/** Types the text into the open screen, then Enter. */
	private static void type(ModRun run, String text) throws Exception {
		for (char c : text.toCharArray())
			key(run, "" + c, Keyboard.getKeyIndex(("" + c).toUpperCase()));
		key(run, "Return", Keyboard.KEY_RETURN);
	}

	private static void key(ModRun run, String xKey, int code) throws Exception {
		run.key(xKey, code, true);
		run.key(xKey, code, false);
		run.ticks(1);
	}

	/** The texts one frame draws. */
	private static List<String> frame(ModRun run) throws Exception {
		FontRenderer.DRAWN.clear();
		run.ticks(1);
		List<String> texts = new ArrayList<String>();
		synchronized (FontRenderer.DRAWN) {
			for (FontRenderer.DrawnText text : FontRenderer.DRAWN)
				texts.add(text.text);
		}
		return texts;
	}

	/** Centre of a type button, in guide units, where the last frame drew it. */
	private static int[] typeButton(ModRun run, String name) throws Exception {
		Field buttons = GuiItemGuide.class.getDeclaredField("searchButtons");
		buttons.setAccessible(true);
		for (SearchBtn button : (SearchBtn[]) buttons.get(run.mc.field_71462_r))
			if (button.getName().equals(name))
				return new int[] { button.btnX + 6, button.btnY + 6 };
		throw new AssertionError(name);
	}

	private static void clickGuide(ModRun run, int[] at) throws Exception {
		run.click(guideToGui(run, at[0], true), guideToGui(run, at[1], false), 0);
	}

	/**
	 * The guide's own mapping: its unit is 1.701 GUI units and it is centred, so a guide point is
	 * GUI (point + (screen / 1.701 - size) / 2) * 1.701, aimed at the middle of the unit.
	 */
	private static int guideToGui(ModRun run, int at, boolean x) {
		net.minecraft.client.gui.ScaledResolution res = new net.minecraft.client.gui.ScaledResolution(run.mc);
		int screen = (int) ((x ? res.func_78326_a() : res.func_78328_b()) / 1.701f);
		int offset = (screen - (x ? 328 : 214)) / 2;
		return (int) ((at + offset + 0.5f) * 1.701f) - 1;
	}

	@Test
	public void itemListReadsLowerCaseExponentsAndEmptyArraysAndObjects() throws Exception {
		String list = "{\"items\": [{\"name\": \"Tall Blade\", \"tier\": \"Rare\", \"type\": \"Dagger\", \"level\": 6.2e1, \"majorIds\": [], \"requirements\": {}}]}";
		new ModRun(true, Collections.singletonMap("items.txt", list.getBytes(StandardCharsets.UTF_8)));

		assertEquals(62, ItemDB.getLevelByName("Tall Blade"));
	}

	@Test
	public void emptyOrCutItemListLeavesTheListEmptyAndTheStartGoesOn() throws Exception {
		for (String list : new String[] { "", "{\"items\": [{\"name\": \"Storm" }) {
			new ModRun(true, Collections.singletonMap("items.txt", list.getBytes(StandardCharsets.UTF_8)));
			assertFalse(ItemDB.hasItemByName("Stormcaller"));
		}
	}

	@Test
	public void failedDownloadKeepsTheOldItemList() throws Exception {
		String list = "{\"items\": [{\"name\": \"Kept Blade\", \"tier\": \"Rare\", \"type\": \"Dagger\", \"level\": 7}]}";
		server.stop();
		try {
			ModRun run = new ModRun(true, Collections.singletonMap("items.txt", list.getBytes(StandardCharsets.UTF_8)), 7 * 60 * 60 * 1000);

			assertEquals("Rare", ItemDB.getTierByName("Kept Blade"));
			assertEquals(list, new String(Files.readAllBytes(new File(run.modFolder(), "items.txt").toPath()), StandardCharsets.UTF_8));
			// With no old file the list is left empty.
			new ModRun(true);
			assertFalse(ItemDB.hasItemByName("Kept Blade"));
		} finally {
			server = new ItemServer(SERVED, ItemServer.PORT);
		}
	}
}
