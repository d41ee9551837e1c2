/*
 * Drives the mod through ModRun ticks, clicks and key presses and checks what was recorded in
 * FontRenderer.DRAWN: the outdated-version overlay, quest tracking from a written book in hotbar
 * slot 7, page turning, experience numbers and gains, and the resource pack download banner. Book
 * tests build the book's NBT pages from JSON text, open it with the quest book key, click Track on
 * a chosen page, then read the black lines drawn on the held book. DRAWN keeps growing across
 * frames, so tests clear it right before the tick whose output they assert.
 */
package com.peltedex.enhancewynn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import com.peltedex.enhancewynn.input.KeyBindings;
import com.peltedex.enhancewynn.logic.gui.GuiQuestbook;
import com.peltedex.enhancewynn.util.ModSettings;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.FontRenderer.DrawnText;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.nbt.NBTTagString;
import net.minecraft.network.play.client.CPacketAnimation;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.common.MinecraftForge;

public class QuestXpTest {

	/**
	 * Page JSON with plain text and no bold title; trackPage's default puts it at index 0.
	 */
	private static final String INTRO = "{\"text\":\"Your quests are listed on the next pages.\"}";
	/**
	 * A bold black title ending in a newline, then a non-bold description in an extra component;
	 * the description is the line the held book is expected to draw.
	 */
	private static final String CURE = "{\"text\":\"Cure\\n\",\"color\":\"black\",\"bold\":true,"
			+ "\"extra\":[{\"text\":\"Talk to the healer in Ragni\",\"color\":\"black\",\"bold\":false}]}";
	/**
	 * A bold title with no description, so tracking it leaves no lines on the held book.
	 */
	private static final String TITLE_ONLY = "{\"text\":\"Grand Youth\",\"color\":\"black\",\"bold\":true}";

	@Test
	public void outdatedOverlayWhenOperateTurnsFalse() throws Exception {
		ModRun run = new ModRun(true);
		run.ticks(2);
		assertTrue(EnhancedWynn.operate());
		assertFalse(texts().contains("§lOUTDATED MODPACK"));

		// Zeroing this player field is enough for TwitchDetect.validVersion to report false two
		// ticks later, which turns the outdated overlay on.
		run.mc.field_71439_g.field_71068_ca = 0;
		run.ticks(2);
		assertFalse(TwitchDetect.validVersion());
		assertTrue(texts().contains("§lOUTDATED MODPACK"));
		assertTrue(texts().contains("Please update"));
	}

	@Test
	public void trackedQuestPageDrawnOnHeldBook() throws Exception {
		ModRun run = new ModRun(true);
		holdSlot7BeforeBook(run);
		trackPage(run, 1);
		assertTrue(bookLines().toString(), bookLines().contains("§r§0Talk to the healer§r"));
		// The tracked page is drawn by the mod, which cancels this event, so Minecraft.renderFrame
		// skips the item renderer.
		RenderHandEvent hand = new RenderHandEvent(0F);
		MinecraftForge.EVENT_BUS.post(hand);
		assertTrue(hand.isCanceled());
	}

	@Test
	public void emptyAndTitleOnlyPagesInTheBook() throws Exception {
		ModRun run = new ModRun(true);
		holdSlot7BeforeBook(run);
		// an empty page comes before the tracked quest's; the last page is a title alone
		trackPage(run, 2, INTRO, "", CURE, TITLE_ONLY);
		assertTrue(bookLines().toString(), bookLines().contains("§r§0Talk to the healer§r"));
		// Three next-page clicks land on TITLE_ONLY at index 3, replacing the tracking with a page
		// that has no description lines.
		trackPage(run, 3, INTRO, "", CURE, TITLE_ONLY);
		assertTrue(bookLines().toString(), bookLines().isEmpty());
	}

	@Test
	public void hotbarUseGoesThroughWhileNotOperating() throws Exception {
		// With false the mod is not operating, so the right-click on the book is not cancelled and
		// the successful use sends the swing packet.
		ModRun run = new ModRun(false);
		run.mc.field_71439_g.field_71071_by.setInventorySlotContents(7, new ItemStack(new Item("written_book", "Written Book", 1)));
		run.mc.field_71439_g.field_71071_by.field_70461_c = 7;
		run.click(100, 100, 1);
		assertTrue(run.server().sentPackets.get(0) instanceof CPacketAnimation);
	}

	@Test
	public void pageWithoutQuestPrefixClearsTrackingAndHotbarUseIsCancelled() throws Exception {
		ModRun run = new ModRun(true);
		trackPage(run, 1);
		assertFalse(bookLines().isEmpty());
		// Zero clicks leaves INTRO selected when Track is clicked, and INTRO has no quest prefix.
		trackPage(run, 0);
		assertTrue(bookLines().toString(), bookLines().isEmpty());

		EntityPlayer player = run.mc.field_71439_g;
		player.field_71071_by.field_70461_c = 7;
		// While operating, the right-click on slot 7 is cancelled and no packet goes out; the
		// stick in slot 0 still swings.
		run.click(100, 100, 1);
		assertTrue(run.server().sentPackets.isEmpty());
		player.field_71071_by.setInventorySlotContents(0, new ItemStack(new Item("stick", "Stick", 64)));
		player.field_71071_by.field_70461_c = 0;
		run.click(100, 100, 1);
		assertTrue(run.server().sentPackets.get(0) instanceof CPacketAnimation);
	}

	@Test
	public void holdingAnArrowTurnsPagesAfterASecond() throws Exception {
		ModRun run = new ModRun(true);
		NBTTagList pages = new NBTTagList();
		for (int i = 0; i < 6; i++)
			pages.func_74742_a(new NBTTagString(INTRO));
		NBTTagCompound tag = new NBTTagCompound();
		tag.func_74782_a("pages", pages);
		ItemStack book = new ItemStack(new Item("written_book", "Written Book", 1));
		book.func_77982_d(tag);
		run.mc.field_71439_g.field_71071_by.setInventorySlotContents(7, book);
		KeyBinding.pressKey(KeyBindings.questbook.func_151463_i());
		run.ticks(1);
		// The next-page arrow sits 125 px into the 192 px book, which is centred on the screen
		// width.
		run.mouseTo((run.mc.field_71462_r.field_146294_l - 192) / 2 + 125, 160);
		run.mouseButton(0, true);
		// 40 ticks with 40 ms sleeps keep the button down for about 1.6 s of real time, past the
		// one-second delay, and must carry the book to page 6.
		for (int i = 0; i < 40; i++) {
			run.ticks(1);
			Thread.sleep(40);
		}
		run.mouseButton(0, false);
		FontRenderer.DRAWN.clear();
		run.ticks(1);
		assertTrue(texts().toString(), texts().contains("Page 6 of 6"));
	}

	@Test
	public void xpNumbersAndGain() throws Exception {
		ModRun run = new ModRun(true);
		run.mc.field_71439_g.field_71106_cc = 0.5F;
		run.ticks(1);
		assertTrue(texts().toString(), texts().contains("\u2726§r 50"));
		assertTrue(texts().contains("100"));

		run.mc.field_71439_g.field_71106_cc = 0.75F;
		FontRenderer.DRAWN.clear();
		run.ticks(1);
		assertTrue(texts().toString(), texts().contains("+26 XP"));
		assertTrue(texts().contains("\u2726§r 75"));
	}

	@Test
	public void levelUpCountsEveryLevelCrossed() throws Exception {
		ModRun run = new ModRun(true);
		run.mc.field_71439_g.field_71106_cc = 0.5F;
		run.ticks(1);
		// rest of level 1 (50 of 100), all of level 2 (160), a quarter of level 3 (85 of 340), plus one
		run.mc.field_71439_g.field_71068_ca = 3;
		run.mc.field_71439_g.field_71106_cc = 0.25F;
		FontRenderer.DRAWN.clear();
		run.ticks(1);
		// 50 + 160 + 85 + 1 = 296.
		assertTrue(texts().toString(), texts().contains("+296 XP"));
		assertTrue(texts().contains("\u2726§r 85"));
		assertTrue(texts().contains("340"));
	}

	@Test
	public void bannerWhileResourcePackDownloads() throws Exception {
		final CountDownLatch release = new CountDownLatch(1);
		// Port 0 lets the system choose a free loopback port, read back below to build the pack
		// address.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/pack.zip", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) {
				try {
					// Holding the response until the latch opens, for at most 10 s, keeps the
					// download in progress while the first tick draws the banner.
					release.await(10, TimeUnit.SECONDS);
					exchange.sendResponseHeaders(200, 4);
					OutputStream out = exchange.getResponseBody();
					out.write("pack".getBytes("UTF-8"));
					out.close();
				} catch (Exception e) {
					exchange.close();
				}
			}
		});
		server.start();
		try {
			ModRun run = new ModRun(false);
			run.server().handleResourcePack("http://127.0.0.1:" + server.getAddress().getPort() + "/pack.zip", "");
			run.ticks(1);
			assertTrue(texts().contains("§cDownloading Resource Pack"));

			release.countDown();
			// Polls for at most 200 × 20 ms = 4 s while rpstate is still loading, then rpstate
			// must read off.
			for (int i = 0; i < 200 && "loading".equals(ModSettings.getLow("rpstate")); i++)
				Thread.sleep(20);
			FontRenderer.DRAWN.clear();
			run.ticks(1);
			assertEquals("off", ModSettings.getLow("rpstate"));
			assertFalse(texts().contains("§cDownloading Resource Pack"));
		} finally {
			// Stopped in finally so the server is released even when an assertion fails.
			server.stop(0);
		}
	}

	/**
	 * Frames read the held, still empty slot 7 before the server hands the book over; the pages
	 * read then are kept for 1.5 s.
	 */
	private static void holdSlot7BeforeBook(ModRun run) throws Exception {
		run.mc.field_71439_g.field_71071_by.field_70461_c = 7;
		run.ticks(3);
		// 1600 ms outlasts the 1.5 s that the empty-slot read is kept, so a later frame reads the
		// real book.
		Thread.sleep(1600);
	}

	private static void trackPage(ModRun run, int nextPages) throws Exception {
		// Default pages are INTRO at index 0 and CURE at index 1, so nextPages 1 tracks CURE and 0
		// tracks INTRO.
		trackPage(run, nextPages, INTRO, CURE);
	}

	/**
	 * Puts the quest book (with the given pages) in hotbar index 7, opens it with the quest book key,
	 * turns nextPages pages, clicks Track, closes it and holds the book in first person for a frame.
	 */
	private static void trackPage(ModRun run, int nextPages, String... texts) throws Exception {
		NBTTagList pages = new NBTTagList();
		for (String text : texts)
			pages.func_74742_a(new NBTTagString(text));
		NBTTagCompound tag = new NBTTagCompound();
		tag.func_74782_a("pages", pages);
		ItemStack book = new ItemStack(new Item("written_book", "Written Book", 1));
		book.func_77982_d(tag);
		run.mc.field_71439_g.field_71071_by.setInventorySlotContents(7, book);
		// One tick lets the new book be seen before the key opens the quest book screen.
		run.ticks(1);

		KeyBinding.pressKey(KeyBindings.questbook.func_151463_i());
		run.ticks(1);
		assertTrue(run.mc.field_71462_r instanceof GuiQuestbook);
		int left = (run.mc.field_71462_r.field_146294_l - 192) / 2;
		for (int i = 0; i < nextPages; i++)
			run.click(left + 125, 160, 0);
		// Track sits 8 px left of the screen centre, at the same height as the next-page arrow.
		run.click(run.mc.field_71462_r.field_146294_l / 2 - 8, 160, 0);
		// A press and a release of Escape, then one tick, close the screen; the screen field must
		// then be null.
		run.key("Escape", 1, true);
		run.key("Escape", 1, false);
		run.ticks(1);
		assertEquals(null, run.mc.field_71462_r);

		run.mc.field_71439_g.field_71071_by.field_70461_c = 7;
		// Cleared just before the frame that holds slot 7, so bookLines sees only that frame's
		// lines.
		FontRenderer.DRAWN.clear();
		run.ticks(1);
	}

	private static List<String> texts() {
		List<String> list = new ArrayList<String>();
		// Copies the strings while holding the list's monitor, giving callers a snapshot they can
		// search several times.
		synchronized (FontRenderer.DRAWN) {
			for (DrawnText drawn : FontRenderer.DRAWN)
				list.add(drawn.text);
		}
		return list;
	}

	/** Lines drawn on the held book: black, from the page's left edge. */
	private static List<String> bookLines() {
		List<String> list = new ArrayList<String>();
		synchronized (FontRenderer.DRAWN) {
			for (DrawnText drawn : FontRenderer.DRAWN)
				if (drawn.x == 0F && drawn.color == 0)
					list.add(drawn.text);
		}
		return list;
	}
}
