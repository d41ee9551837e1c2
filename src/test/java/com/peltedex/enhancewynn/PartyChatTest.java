/*
 * Drives the mod end to end through ModRun and checks party frames, invites, party chat, mentions,
 * the friends list, folded repeats, the party menu and its saved settings. Each test starts a run
 * behind the gate, then feeds it tab-list rows via tabList, chat lines via ModRun.chat, pressed
 * key bindings and real X input, and ticks the game. Results are read from the text recorded in
 * FontRenderer.DRAWN, from the chat window's lines, from the commands the client sent and from the
 * GuiParty the proxy holds, read by reflection. Because the mod caches the party, tests poll with
 * until rather than tick once, and clear DRAWN through frame before checking that something is
 * gone. PartySettings values outlive a run: a test sets them before starting one, and they are
 * still set when the next run starts.
 */
package com.peltedex.enhancewynn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.lwjgl.input.Keyboard;

import com.mojang.authlib.GameProfile;
import com.peltedex.enhancewynn.input.KeyBindings;
import com.peltedex.enhancewynn.logic.gui.GuiParty;
import com.peltedex.enhancewynn.logic.gui.GuiPartyChatbox;
import com.peltedex.enhancewynn.logic.gui.GuiPartyMenu;
import com.peltedex.enhancewynn.logic.gui.PartySettings;

import net.minecraft.client.entity.EntityOtherPlayerMP;
import net.minecraft.client.gui.ChatLine;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.network.NetworkPlayerInfo;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.text.TextComponentString;

/** Jobs 3 to 9 of jobs.md section 6: party frames, invites, party chat, mentions, friends, repeats, party menu and settings. */
public class PartyChatTest {

	/** The menu window's left edge in GUI units (427 wide, window 200). */
	private static final int MENU_X = 113;

	/** Fills the tab list as Wynncraft does: filler rows, then from sorted row `at` the given rows; entries go in unsorted. */
	private static void tabList(ModRun run, int at, String... rows) {
		// Replaces every entry, so rows from an earlier call don't linger; with at 40 and four
		// rows the names run !00 to !44 plus Steve, 46 entries.
		Map<UUID, NetworkPlayerInfo> map = run.server().playerInfoMap;
		map.clear();
		List<String> names = new ArrayList<String>();
		// One name more than the filler and party rows, so an empty row follows the party; "!"
		// sorts ahead of letters, and the two-digit padding keeps the rows in order while there
		// are at most 100 of them.
		for (int i = 0; i < at + rows.length + 1; i++)
			names.add(String.format("!%02d", i));
		names.add("Steve"); // a real player, sorted after the fake rows
		// Walks backwards so the entries are put in the reverse of their sorted order.
		for (int i = names.size() - 1; i >= 0; i--) {
			String name = names.get(i);
			// The UUID is derived from the name, so the same name lands on the same key in every
			// call.
			NetworkPlayerInfo info = new NetworkPlayerInfo(new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name));
			// Worked through for at 40 and four rows: indices 40 to 43 get the rows, 0 to 39 get
			// grey filler, and 44 and Steve (row 5) get an empty name; with no rows at all,
			// nothing after the filler has text.
			int row = i - at;
			info.setDisplayName(new TextComponentString(row >= 0 && row < rows.length ? rows[row] : i < at ? "§7filler" : ""));
			map.put(info.func_178845_a().getId(), info);
		}
	}

	/**
	 * Adds the player to the client world under an id taken from the name's hash code; the health
	 * given is what the party frames read, so 10 gives the 0.5 the frames test expects.
	 */
	private static EntityOtherPlayerMP spawn(ModRun run, String name, float health) {
		EntityOtherPlayerMP player = new EntityOtherPlayerMP(run.mc.field_71441_e, new GameProfile(UUID.randomUUID(), name));
		player.setHealth(health);
		run.mc.field_71441_e.func_73027_a(name.hashCode(), player);
		return player;
	}

	private static GuiParty party() throws Exception {
		// getDeclaredField looks only at the proxy's own runtime class, so the field must be
		// declared there, not inherited.
		Field field = EnhancedWynn.proxy.getClass().getDeclaredField("party");
		field.setAccessible(true);
		return (GuiParty) field.get(EnhancedWynn.proxy);
	}

	/** Ticks and frames, a little apart, until the condition holds (the mod caches the party for 2.5 s of frame time). */
	private static void until(ModRun run, Callable<Boolean> condition) throws Exception {
		// At most 200 rounds of 30 ms plus a tick, over six seconds, which outlasts the 2.5 s
		// party cache; the condition is checked once more after the loop so the assert can report
		// the drawn text.
		for (int i = 0; i < 200 && !condition.call(); i++) {
			Thread.sleep(30);
			run.ticks(1);
		}
		assertTrue("waited in vain " + FontRenderer.DRAWN, condition.call());
	}

	private static boolean drawn(String text) {
		// Holds the list's lock while scanning; matching is exact, so a name drawn shortened must
		// be asked for shortened, as "TestPlaye" is.
		synchronized (FontRenderer.DRAWN) {
			for (FontRenderer.DrawnText d : FontRenderer.DRAWN)
				if (d.text.equals(text))
					return true;
		}
		return false;
	}

	private static FontRenderer.DrawnText drawnAt(String text) {
		// Returns the first entry with that exact text, or null if it wasn't drawn.
		synchronized (FontRenderer.DRAWN) {
			for (FontRenderer.DrawnText d : FontRenderer.DRAWN)
				if (d.text.equals(text))
					return d;
		}
		return null;
	}

	private static void frame(ModRun run) throws Exception {
		// Clearing first leaves only this tick's text, so a check that something is gone isn't
		// fooled by earlier frames.
		FontRenderer.DRAWN.clear();
		run.ticks(1);
	}

	private static List<String> chatLines(ModRun run) {
		List<String> lines = new ArrayList<String>();
		// Index 0 is the newest line, as the repeats test shows; each is the formatted text,
		// ending in the §r the chat adds.
		for (ChatLine line : run.mc.field_71456_v.func_146158_b().getChatLines())
			lines.add(line.func_151461_a().func_150254_d());
		return lines;
	}

	/** A key stroke on the keyboard (X key name, LWJGL code), then a tick. */
	private static void stroke(ModRun run, String xKey, int code) throws Exception {
		// Press and release each wait until LWJGL sees the state, so the tick after handles one
		// whole stroke.
		run.key(xKey, code, true);
		run.key(xKey, code, false);
		run.ticks(1);
	}

	/**
	 * Only suits characters whose X key name is the character itself and whose upper case is an
	 * LWJGL key name, such as letters.
	 */
	private static void type(ModRun run, String text) throws Exception {
		for (char c : text.toCharArray())
			stroke(run, "" + c, Keyboard.getKeyIndex(("" + c).toUpperCase()));
	}

	private static ModRun partyRun(String... members) throws Exception {
		// Puts the header at row 40, the first row a party is read from, and waits until the mod
		// has picked it up.
		ModRun run = new ModRun(true);
		tabList(run, 40, members);
		final GuiParty party = party();
		until(run, () -> party.hasParty());
		return run;
	}

	@Test
	public void partyFramesShowEachMemberWithHealth() throws Exception {
		// Set before the run so the frames can show up to four members.
		PartySettings.set(PartySettings.SETTING_MAXDISPLAY, 4);
		ModRun run = new ModRun(true);
		spawn(run, "Steve", 10f);
		tabList(run, 40, "§e  §lParty", "§eSteve", "§fTestPlayer", "§7Alex");
		final GuiParty party = party();
		until(run, () -> party.hasParty() && drawn("Alex"));
		Thread.sleep(1100); // health is read about once a second of frame time
		run.ticks(3);
		// The own name is drawn shortened to nine characters; rows stack 40 units apart, at y 13,
		// 53 and 93.
		FontRenderer.DrawnText leader = drawnAt("Steve"), self = drawnAt("TestPlaye"), grey = drawnAt("Alex");
		assertEquals(0xffac06, leader.color);
		assertEquals(42f, self.x, 0f);
		assertEquals(13f, self.y, 0f);
		assertEquals(53f, leader.y, 0f);
		assertEquals(93f, grey.y, 0f);
		assertEquals(0xaaaaaa, grey.color);
		assertTrue(party.isLeader("Steve"));
		assertFalse(party.isLeader());
		Field health = GuiParty.class.getDeclaredField("playersHealth");
		health.setAccessible(true);
		// Steve was spawned with health 10 and is stored as 0.5, out of the default maximum of 20;
		// Alex has no entity in the world, so no health.
		assertEquals(0.5f, ((Map<?, ?>) health.get(party)).get("Steve"));
		assertNull(((Map<?, ?>) health.get(party)).get("Alex"));

		// the manage page chooses who is shown: remove the first row (Steve)
		KeyBinding.pressKey(KeyBindings.partyMenu.func_151463_i());
		run.ticks(1);
		run.click(MENU_X + 15, 35, 0); // Manage (not leader: Manage, Leave)
		run.click(MENU_X + 15, 36, 0); // remove row 0
		// Escape pressed and released, then a tick, closes the menu before the frames are checked.
		run.key("Escape", Keyboard.KEY_ESCAPE, true);
		run.key("Escape", Keyboard.KEY_ESCAPE, false);
		run.ticks(1);
		frame(run);
		assertFalse(drawn("Steve"));
		assertTrue(drawn("Alex"));

		// the party leaves the tab list while frames draw: the frames go, nothing fails
		tabList(run, 40);
		// A fresh frame on each round, since the cached party only lapses after 2.5 s of frame
		// time.
		for (int i = 0; i < 200 && drawn("Alex"); i++) {
			Thread.sleep(20);
			frame(run);
		}
		assertFalse(drawn("Alex"));
	}

	@Test
	public void manageDropsShownMembersWhoLeave() throws Exception {
		PartySettings.set(PartySettings.SETTING_MAXDISPLAY, 4);
		// Four members with the maximum at 4, so Alex and Bob both show on the manage page.
		ModRun run = partyRun("§e  §lParty", "§eSteve", "§fTestPlayer", "§fAlex", "§fBob");
		KeyBinding.pressKey(KeyBindings.partyMenu.func_151463_i());
		run.ticks(1);
		run.click(MENU_X + 15, 35, 0); // Manage
		frame(run);
		assertTrue(drawn("Alex") && drawn("Bob"));

		// the last two shown members leave together: the page draws on, and both go at once
		tabList(run, 40, "§e  §lParty", "§eSteve", "§fTestPlayer");
		for (int i = 0; i < 200 && drawn("Alex"); i++) {
			Thread.sleep(20);
			frame(run);
		}
		assertFalse(drawn("Alex") || drawn("Bob"));
		assertTrue(drawn("Steve"));
	}

	@Test
	public void partyComesOnlyFromHeaderAtRowFortyOrLater() throws Exception {
		ModRun run = new ModRun(true);
		final GuiParty party = party();
		// The header sits at row 39, one too early, so no party is read.
		tabList(run, 39, "§e  §lParty", "§eSteve");
		// Longer than the 2.5 s cache, so a party would have been picked up by now if these rows
		// counted.
		Thread.sleep(3000);
		run.ticks(3);
		Thread.sleep(100);
		assertFalse(party.hasParty());
		// A header at row 40 followed by a grey "Make a party" row still gives no party.
		tabList(run, 40, "§e  §lParty", "§7Make a party");
		Thread.sleep(3000);
		run.ticks(3);
		Thread.sleep(100);
		assertFalse(party.hasParty());
		tabList(run, 40, "§e  §lParty", "§eSteve", "§fTestPlayer");
		until(run, () -> party.hasParty() && party.hasMember("TestPlayer") && party.partyMembers().length == 2);
	}

	@Test
	public void invitesShowAndAreAcceptedOrDropped() throws Exception {
		ModRun run = new ModRun(true);
		run.ticks(1);
		run.chat("You have been invited to join Steve's party");
		frame(run);
		assertTrue(drawn("Party invite by") && drawn("Steve"));
		// The accept binding is pressed directly; the frame after sends the join command and draws
		// the join notice.
		KeyBinding.pressKey(KeyBindings.partyAccept.func_151463_i());
		frame(run);
		assertTrue(run.server().sentChatMessages.contains("/party join Steve"));
		assertTrue(drawn("Joined Steve's"));

		run.chat("You have been invited to join Bob's party");
		KeyBinding.pressKey(KeyBindings.partyDeny.func_151463_i());
		frame(run);
		assertFalse(drawn("Party invite by"));

		// a second invite while one shows is ignored; the join page lists the shown one
		run.chat("You have been invited to join Alex's party");
		run.chat("You have been invited to join Carl's party");
		// The ignored invite still reaches the chat window, ending in the §r of the formatted
		// text.
		assertTrue(chatLines(run).contains("You have been invited to join Carl's party§r"));
		KeyBinding.pressKey(KeyBindings.partyMenu.func_151463_i());
		run.ticks(1);
		// The join page lists only Alex, the invite still shown; Bob was denied and Carl ignored.
		run.click(MENU_X + 15, 55, 0); // Join
		frame(run);
		assertTrue(drawn("Alex"));
		assertFalse(drawn("Carl") || drawn("Bob"));
		run.click(MENU_X + 15, 35, 0); // accept row 0
		assertTrue(run.server().sentChatMessages.contains("/party join Alex"));
	}

	@Test
	public void partyChatGoesToItsOwnWindowAndBox() throws Exception {
		ModRun run = partyRun("§e  §lParty", "§eSteve", "§fTestPlayer");
		// A bracketed name in "§e" marks party chat; the same line in "§a" is not party chat and
		// stays in the normal chat.
		run.chat("§7[§r§eSteve§r§7] §fhello all");
		run.chat("§7[§r§aSteve§r§7] §fnot party");
		frame(run);
		assertTrue(drawn("§6Steve: §rhello all§r"));
		List<String> lines = chatLines(run);
		assertFalse(lines.toString().contains("hello all"));
		assertTrue(lines.toString().contains("not party"));

		// the party chat key opens the box; Enter sends /p text
		KeyBinding.pressKey(KeyBindings.partyChat.func_151463_i());
		run.ticks(1);
		assertTrue(run.mc.field_71462_r instanceof GuiPartyChatbox);
		type(run, "hi");
		stroke(run, "Return", Keyboard.KEY_RETURN);
		// Enter sends and closes the box, leaving no screen open.
		assertNull(run.mc.field_71462_r);
		assertEquals("/p hi", last(run));

		// history (Up) and Tab completion from the tab list
		KeyBinding.pressKey(KeyBindings.partyChat.func_151463_i());
		run.ticks(1);
		// Up recalls "hi"; two BackSpaces erase it, and "st" with Tab completes to Steve from the
		// tab list.
		stroke(run, "Up", Keyboard.KEY_UP);
		frame(run);
		assertTrue(drawn("hi"));
		stroke(run, "BackSpace", Keyboard.KEY_BACK);
		stroke(run, "BackSpace", Keyboard.KEY_BACK);
		type(run, "st");
		stroke(run, "Tab", Keyboard.KEY_TAB);
		stroke(run, "Return", Keyboard.KEY_RETURN);
		assertEquals("/p Steve", last(run));

		// the wheel scrolls the open log towards older lines
		for (int i = 0; i < 25; i++)
			run.chat("§7[§r§eSteve§r§7] §fline" + i);
		// Twenty-five lines push line0 out of the open log's view until the wheel scrolls back.
		KeyBinding.pressKey(KeyBindings.partyChat.func_151463_i());
		run.ticks(1);
		frame(run);
		assertFalse(drawn("§6Steve: §rline0§r"));
		// Button 3 is wheel up, which click passes to xdotool as button 4.
		run.click(300, 150, 3); // wheel up
		frame(run);
		assertTrue(drawn("§6Steve: §rline0§r"));
	}

	private static String last(ModRun run) {
		// The most recent command sent; throws if nothing was sent.
		List<String> sent = run.server().sentChatMessages;
		return sent.get(sent.size() - 1);
	}

	@Test
	public void mentionsAreMarkedOverWrappedLinesWithSound() throws Exception {
		ModRun run = new ModRun(true);
		run.ticks(1);
		String tail = " and a long tail that wraps the line in the chat window for sure now";
		run.chat("§7[105/Wa] §fBob: §fhey @TestPlayer" + tail);
		// The body gets a §q6 marker before it and §q# at the end, and the mention turns §3 then
		// back to §f; one sound plays.
		assertEquals("§7[105/Wa] §fBob: §f§q6hey §3@TestPlayer§f" + tail + "§r§q#§r", chatLines(run).get(0));
		assertEquals(1, run.mc.func_147118_V().played.size());
		run.ticks(1);
		// The long tail wraps the message, and each wrapped piece must keep both markers.
		List<ChatLine> drawnLines = run.mc.field_71456_v.func_146158_b().getDrawnChatLines();
		assertTrue(drawnLines.size() >= 2);
		for (ChatLine line : drawnLines) {
			String text = line.func_151461_a().func_150254_d();
			assertTrue(text, text.contains("§q6") && text.contains("§q#"));
		}
		// the game's font renderer draws them over a gold background, without the markers
		FontRenderer.DRAWN.clear();
		// Both recorders cleared so the next tick's text and rectangles can be matched to each
		// other.
		Gui.RECTS.clear();
		run.ticks(1);
		FontRenderer.DrawnText mention = null;
		for (FontRenderer.DrawnText d : FontRenderer.DRAWN) {
			assertFalse(d.text, d.text.contains("§q"));
			mention = d.text.contains("hey §3@TestPlayer") ? d : mention;
		}
		boolean behind = false;
		for (Gui.DrawnRect rect : Gui.RECTS)
			behind |= (rect.color & 0xFFFFFF) == 0xFFAA00 && rect.left == mention.x - 1 && rect.top == mention.y - 1;
		assertTrue(Gui.RECTS.toString(), behind);

		// Private messages are marked too, with a second sound.
		run.chat("§d[Bob ➤ TestPlayer] §fhi @TestPlayer");
		assertTrue(chatLines(run).get(0).contains("§q6hi §3@TestPlayer§f"));
		assertEquals(2, run.mc.func_147118_V().played.size());
		run.chat("Bob: hi @TestPlayer"); // not a chat format: left as it is, no sound
		assertFalse(chatLines(run).get(0).contains("§q"));
		assertEquals(2, run.mc.func_147118_V().played.size());
	}

	@Test
	public void friendsListIsAskedOnceAndFillsTheFriendSet() throws Exception {
		ModRun run = new ModRun(true);
		run.ticks(1);
		// The first tick asks for the friends list.
		assertEquals("/friends list", last(run));
		// The reply fills the friend set and is kept out of the chat window.
		run.chat("TestPlayer' friends: Alice, Bob");
		GuiParty party = party();
		assertTrue(party.hasFriend("Alice") && party.hasFriend("Bob"));
		assertTrue(chatLines(run).isEmpty());
		// Only the first reply counts: a later one adds nothing, and no second request goes out
		// over more ticks.
		run.chat("TestPlayer' friends: Carl");
		assertFalse(party.hasFriend("Carl"));
		run.ticks(3);
		assertEquals(1, run.server().sentChatMessages.size());
	}

	@Test
	public void repeatsFoldIntoOneOfTheLastThreeLines() throws Exception {
		ModRun run = new ModRun(true);
		run.ticks(1);
		// Three equal lines fold into one with a count of 3.
		run.chat("hello");
		run.chat("hello");
		run.chat("hello");
		assertEquals("[hello§r§r §7[x3]§r]", chatLines(run).toString());
		run.chat("other");
		// hello is two lines back, within the last three, so it folds again, to 4.
		run.chat("hello");
		assertEquals("[other§r, hello§r§r §7[x4]§r]", chatLines(run).toString());
		run.chat("a");
		run.chat("b");
		run.chat("c");
		run.chat("hello"); // four lines back: a line of its own
		assertEquals("hello§r", chatLines(run).get(0));
		// hello x4, other, a, b, c and the new hello: six lines.
		assertEquals(6, chatLines(run).size());
	}

	@Test
	public void partyMenuPagesSendPartyCommands() throws Exception {
		ModRun run = new ModRun(true);
		spawn(run, "Steve", 20f);
		run.ticks(1);
		KeyBinding.pressKey(KeyBindings.partyMenu.func_151463_i());
		frame(run);
		assertTrue(run.mc.field_71462_r instanceof GuiPartyMenu);
		assertTrue(drawn("§lParty") && drawn("Create") && drawn("Join"));
		// Create, the first button when there is no party, sends /party create.
		run.click(MENU_X + 15, 35, 0);
		assertEquals("/party create", last(run));

		// TestPlayer's row is the "§e" one, so the player leads and the menu switches to the
		// leader's buttons.
		tabList(run, 40, "§e  §lParty", "§eTestPlayer", "§fSteve");
		final GuiParty party = party();
		until(run, () -> party.isLeader());
		frame(run);
		assertTrue(drawn("Invite") && drawn("Manage") && drawn("Kick") && drawn("Leave"));
		// Leave, the fourth leader button.
		run.click(MENU_X + 15, 95, 0);
		assertEquals("/party leave", last(run));

		run.click(MENU_X + 15, 35, 0); // Invite: nearby players, then the name box
		frame(run);
		assertTrue(drawn("§lInvite") && drawn("Steve"));
		// The first nearby-player row invites Steve.
		run.click(MENU_X + 15, 60, 0);
		assertEquals("/party invite Steve", last(run));
		run.click(MENU_X + 40, 35, 0);
		type(run, "alex");
		stroke(run, "Left", Keyboard.KEY_LEFT); // the cursor into the name: sending clears the box
		run.click(MENU_X + 150, 35, 0);
		assertEquals("/party invite alex", last(run));
		type(run, "bo");
		// Had the box kept "alex" with the cursor before the x, typing "bo" would give "alebox";
		// sending "bo" shows the box was emptied.
		run.click(MENU_X + 150, 35, 0);
		assertEquals("/party invite bo", last(run));

		run.click(MENU_X + 12, 15, 0); // back, then Kick: the members but oneself
		run.click(MENU_X + 15, 75, 0);
		frame(run);
		assertTrue(drawn("§lKick") && drawn("Steve") && !drawn("TestPlayer"));
		run.click(MENU_X + 15, 60, 0);
		assertEquals("/party kick Steve", last(run));

		// a search typed on the invite page stays there: Kick lists the members again
		spawn(run, "Dave", 20f);
		run.click(MENU_X + 12, 15, 0);
		run.click(MENU_X + 15, 35, 0);
		run.click(MENU_X + 40, 35, 0);
		type(run, "da");
		run.click(MENU_X + 12, 15, 0);
		run.click(MENU_X + 15, 75, 0);
		frame(run);
		// Steve still shows, so the "da" search typed on the invite page didn't filter the kick
		// list.
		assertTrue(drawn("§lKick") && drawn("Steve") && !drawn("Dave"));
	}

	@Test
	public void settingsAreSavedAndLoadedWhenOperatingBegins() throws Exception {
		ModRun run = new ModRun(true);
		run.ticks(1);
		KeyBinding.pressKey(KeyBindings.partyMenu.func_151463_i());
		run.ticks(1);
		run.click(MENU_X + 175, 215, 0); // settings page
		boolean auto = PartySettings.getBoolean(PartySettings.SETTING_AUTODISPLAY);
		int max = PartySettings.getInt(PartySettings.SETTING_MAXDISPLAY);
		run.click(MENU_X + 20, 50, 0); // auto display
		run.click(MENU_X + 60, 82, 0); // max display +2
		run.click(MENU_X + 20, 115, 0); // glow
		run.click(MENU_X + 20, 147, 0); // leader glow
		frame(run);
		// The shown maximum reflects the two added.
		assertTrue(drawn("§lSettings") && drawn("" + (max + 2)));

		// The settings file is already written; its data compound stores each flag as an int, 1
		// for on.
		NBTTagCompound data = CompressedStreamTools.func_74797_a(new File(run.modFolder(), "partysettings.dat")).func_74775_l("data");
		assertEquals(auto ? 0 : 1, data.func_74762_e("autodisplay"));
		assertEquals(max + 2, data.func_74762_e("maxdisplay"));
		boolean glow = data.func_74762_e("glow") == 1, leader = data.func_74762_e("glowleader") == 1;

		// other values in memory; a new start with that file loads it when operating begins
		Map<String, byte[]> files = new HashMap<String, byte[]>();
		files.put("partysettings.dat", Files.readAllBytes(new File(run.modFolder(), "partysettings.dat").toPath()));
		// Opposite values in memory, so the loaded ones can be told apart from them.
		PartySettings.set(PartySettings.SETTING_AUTODISPLAY | PartySettings.SETTING_GLOW | PartySettings.SETTING_GLOWLEADER, true);
		PartySettings.set(PartySettings.SETTING_MAXDISPLAY, 2);
		run = new ModRun(true, files);
		// Still the in-memory value after the start: the file is read only once the first tick
		// runs.
		assertTrue(PartySettings.getBoolean(PartySettings.SETTING_AUTODISPLAY));
		run.ticks(1);
		assertEquals(!auto, PartySettings.getBoolean(PartySettings.SETTING_AUTODISPLAY));
		assertEquals(max + 2, PartySettings.getInt(PartySettings.SETTING_MAXDISPLAY));
		assertEquals(glow, PartySettings.getBoolean(PartySettings.SETTING_GLOW));
		assertEquals(leader, PartySettings.getBoolean(PartySettings.SETTING_GLOWLEADER));
		assertFalse(glow && leader);
	}
}
