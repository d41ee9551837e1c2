/*
 * Builds worlds through ModRun with armor stands named like mob labels and remote players added to
 * the world and the server's tab list, ticks, then checks what was drawn or changed. Level labels
 * must be redrawn once by the mod, while stands whose names don't fit pass through untouched.
 * Party members and friends, read from a tab list laid out by party() and from a friends chat
 * reply, must glow, with teams for leader and friend. Remote players must be swapped for
 * EntityOtherPlayerWE with names, capes and extra label lines, and the player renderer and model
 * installed once.
 */
package com.peltedex.enhancewynn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.Test;

import com.mojang.authlib.GameProfile;
import com.peltedex.enhancewynn.logic.gui.PartySettings;
import com.peltedex.enhancewynn.logic.overrides.EntityOtherPlayerWE;
import com.peltedex.enhancewynn.logic.overrides.ModelPlayerWE;
import com.peltedex.enhancewynn.logic.overrides.RenderPlayerWE;

import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.client.entity.EntityOtherPlayerMP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.model.ModelPlayer;
import net.minecraft.client.network.NetworkPlayerInfo;
import net.minecraft.client.renderer.entity.RenderPlayer;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityArmorStand;
import net.minecraft.entity.passive.EntityHorse;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.scoreboard.ScorePlayerTeam;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;

/** Mob labels, party glow and special players (jobs.md section 6, items 15 to 17). */
public class WorldDisplayTest {

	/** A remote player near the local one, in the world and in the tab list. */
	private static void addPlayer(ModRun run, String name, double x) {
		// The UUID comes from the name, so one name always gives the same id for the world entity
		// and its tab-list entry.
		GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)), name);
		EntityOtherPlayerMP player = new EntityOtherPlayerMP(run.mc.field_71441_e, profile);
		player.setPosition(x, 0, 2);
		run.mc.field_71441_e.func_73027_a(player.func_145782_y(), player);
		// Keyed by the profile id, the same id the entity carries.
		run.server().playerInfoMap.put(profile.getId(), new NetworkPlayerInfo(profile));
	}

	/** Wynncraft's tab list: 40 filler entries, the party header, the members (leader first), a blank. */
	private static void party(ModRun run, String... members) {
		List<String> texts = new ArrayList<String>();
		// The 40 fillers put the party header at index 40.
		for (int i = 0; i < 40; i++)
			texts.add("");
		texts.add("\u00a7e  \u00a7lParty");
		for (String member : members)
			texts.add("\u00a7b" + member);
		texts.add("");
		for (int i = 0; i < texts.size(); i++) {
			// Profile names !000, !001 and onwards follow each entry's position; the random UUID
			// gives every entry its own map key.
			GameProfile profile = new GameProfile(UUID.randomUUID(), String.format("!%03d", i));
			NetworkPlayerInfo info = new NetworkPlayerInfo(profile);
			info.setDisplayName(new TextComponentString(texts.get(i)));
			run.server().playerInfoMap.put(profile.getId(), info);
		}
	}

	private static EntityArmorStand stand(ModRun run, String name) {
		EntityArmorStand stand = new EntityArmorStand(run.mc.field_71441_e);
		stand.func_96094_a(name);
		stand.func_174805_g(true);
		// All stands share (3, 0, 3); tests tell them apart by label text only.
		stand.setPosition(3, 0, 3);
		run.mc.field_71441_e.func_72838_d(stand);
		return stand;
	}

	private static List<FontRenderer.DrawnText> drawn(String text) {
		List<FontRenderer.DrawnText> found = new ArrayList<FontRenderer.DrawnText>();
		synchronized (FontRenderer.DRAWN) {
			for (FontRenderer.DrawnText d : FontRenderer.DRAWN)
				if (TextFormatting.func_110646_a(d.text).contains(text))
					found.add(d);
		}
		return found;
	}

	private static EntityPlayer player(ModRun run, String name) {
		return run.mc.field_71441_e.getPlayerEntityByName(name);
	}

	/**
	 * A first start (no settings, so glow is on): a leader, a plain member and a friend, up to the
	 * first glow passes after the party list and friends reply are in.
	 */
	private static ModRun glowingParty() throws Exception {
		// The map is static, so clearing it by reflection stops settings from an earlier test in
		// the same JVM from carrying over.
		Field settings = PartySettings.class.getDeclaredField("map");
		settings.setAccessible(true);
		((Map<?, ?>) settings.get(null)).clear();
		ModRun run = new ModRun(true);
		party(run, "LeaderGuy", "TestPlayer", "MemberGuy");
		addPlayer(run, "LeaderGuy", 2);
		addPlayer(run, "MemberGuy", 3);
		addPlayer(run, "FriendGuy", -2);
		run.ticks(1);
		// The first tick asks for the friends list; the reply names FriendGuy and Nobody, who is
		// not in the world.
		assertTrue(run.server().sentChatMessages.contains("/friends list"));
		run.chat("TestPlayer' friends: FriendGuy, Nobody");
		Thread.sleep(300); // the party list is read on a background thread
		// the mob displayer works on every 20th tick event (both phases count): its first pass swaps
		// the players in, the second makes them glow
		run.ticks(19);
		return run;
	}

	@Test
	public void levelLabelIsRedrawnAndTheStandCancelled() throws Exception {
		ModRun run = new ModRun(true);
		stand(run, "\u00a7aWolf\u00a76 [Lv. 12]");
		stand(run, "\u00a7aToad\u00a76 [Lv. 12"); // no closing bracket: the level is unknown
		run.ticks(1);

		List<FontRenderer.DrawnText> labels = drawn("Wolf");
		// The mod draws the label once, raised and in the see-through pass; the stand's own
		// render (whose label would add two more draws, one opaque) is cancelled.
		assertEquals(1, labels.size());
		assertEquals("\u00a7aWolf\u00a76 [Lv. 12]\u00a7r", labels.get(0).text);
		assertEquals(0x20FFFFFF, labels.get(0).color);
		// Toad lacks the closing bracket yet is still drawn only once.
		assertEquals(1, drawn("Toad").size());
	}

	@Test
	public void labelsThatDoNotMatchPassUntouched() throws Exception {
		ModRun run = new ModRun(true);
		// Each name differs from the Wolf label, for example by a trailing suffix, a red name, no
		// level, a bracketed prefix or the level first.
		String[] names = { "\u00a7aBoar\u00a76 [Lv. 12]\u00a7c - Boss", "\u00a7cBear\u00a76 [Lv. 12]",
				"\u00a7aRat\u00a76 [Lv. 1]", "\u00a7aSuspicious Crate\u00a76 [Lv. 20]", "\u00a7aTrader",
				"\u00a7a[Elite] Mole\u00a76 [Lv. 1]", "\u00a76[Lv. 5] Crab" };
		for (String name : names)
			stand(run, name);
		run.ticks(1);

		for (String name : names) {
			List<FontRenderer.DrawnText> labels = drawn(TextFormatting.func_110646_a(name));
			// Two draws, the second with colour -1, come from the stand's own render, which was
			// not cancelled.
			assertEquals(name, 2, labels.size());
			assertEquals(name, -1, labels.get(1).color);
		}
	}

	@Test
	public void partyLeaderAndFriendGlowInTheirTeams() throws Exception {
		ModRun run = glowingParty();

		// Teams are looked up by player name; the plain member has none yet still glows, and the
		// local player does not glow.
		ScorePlayerTeam leader = run.mc.field_71441_e.func_96441_U().func_96509_i("LeaderGuy");
		assertEquals("glowleader", leader.func_96661_b());
		assertEquals(TextFormatting.GOLD, leader.getColor());
		ScorePlayerTeam friend = run.mc.field_71441_e.func_96441_U().func_96509_i("FriendGuy");
		assertEquals("glowfriend", friend.func_96661_b());
		assertEquals(TextFormatting.DARK_GREEN, friend.getColor());
		assertNull(run.mc.field_71441_e.func_96441_U().func_96509_i("MemberGuy"));
		for (String name : new String[] { "LeaderGuy", "MemberGuy", "FriendGuy" })
			assertTrue(name, player(run, name).func_184202_aL());
		assertFalse(run.mc.field_71439_g.func_184202_aL());
	}

	@Test
	public void leaderGlowOffMakesThePlainColourAndGlowOffClearsGlow() throws Exception {
		ModRun run = glowingParty();

		PartySettings.set(PartySettings.SETTING_GLOWLEADER, false);
		// Ten ticks add 20 tick events, one more pass, which drops the leader's team while the
		// leader keeps glowing.
		run.ticks(10);
		assertNull(run.mc.field_71441_e.func_96441_U().func_96509_i("LeaderGuy"));
		assertTrue(player(run, "LeaderGuy").func_184202_aL());

		PartySettings.set(PartySettings.SETTING_GLOW, false);
		// Another 20 events bring the next pass, which clears glow from every player.
		run.ticks(10);
		for (String name : new String[] { "LeaderGuy", "MemberGuy", "FriendGuy" })
			assertFalse(name, player(run, name).func_184202_aL());
	}

	@Test
	public void listedPlayersAreFormattedCapedLabelledAndRemotePlayersSwapped() throws Exception {
		ModRun run = new ModRun(true);
		addPlayer(run, "FriendPlayer", 2);
		addPlayer(run, "DevPlayer", -2);
		addPlayer(run, "PlayerOne", 4);
		addPlayer(run, "Aster", -4); // a model variant, drawn through the same renderer
		// 40 ticks are 80 tick events, four passes, enough to swap and label the players.
		run.ticks(40);

		for (Entity entity : run.mc.field_71441_e.field_72996_f)
			assertTrue(entity.toString(), !(entity instanceof EntityOtherPlayerMP) || entity instanceof EntityOtherPlayerWE);
		assertEquals("\u00a7bFriendPlayer\u00a7r", player(run, "FriendPlayer").func_145748_c_().func_150254_d());
		ResourceLocation cape = ((AbstractClientPlayer) player(run, "DevPlayer")).func_110303_q();
		// DevPlayer's cape is looked up by name under the kirwynenh namespace and must exist as a
		// class-path resource.
		assertEquals(new ResourceLocation("kirwynenh:textures/capes/DevPlayer.png"), cape);
		assertNotNull(cape.getPath(), WorldDisplayTest.class.getResource("/assets/kirwynenh/" + cape.getPath()));
		boolean secondLine = false;
		for (FontRenderer.DrawnText d : drawn("[Modpack Developer]"))
			secondLine |= d.text.equals("\u00a7l[Modpack Developer]") && d.color == 0xF18200;
		assertTrue(secondLine);
		assertFalse(drawn("PlayerOne").isEmpty());
	}

	@Test
	public void swingRidingAndSneakReachTheVariantModel() throws Exception {
		ModRun run = new ModRun(true);
		addPlayer(run, "Someone", 4);
		addPlayer(run, "Aster", -4); // drawn by the main model's JUMLA child
		player(run, "Someone").swingProgress = 0.5F;
		EntityPlayer aster = player(run, "Aster");
		aster.swingProgress = 0.5F;
		aster.ridingEntity = new EntityHorse(run.mc.field_71441_e);
		aster.setSneaking(true);
		run.ticks(2);

		// Aster's renderer returns the main model: its right arm holds Someone's swing, while
		// Aster's pose is set on the jumla child, a private field read by reflection.
		ModelPlayer model = ((RenderPlayer) run.mc.func_175598_ae().getRenderer(aster)).func_177087_b();
		assertEquals(-1.2F, model.field_178723_h.field_78795_f, 1e-4F); // Someone's right arm swings
		Field child = ModelPlayerWE.class.getDeclaredField("jumla");
		child.setAccessible(true);
		ModelPlayer jumla = (ModelPlayer) child.get(model);
		assertEquals(0.2F, jumla.field_78115_e.field_78796_g, 1e-4F); // the swing turns the body
		assertEquals(0.5F, jumla.field_78115_e.field_78795_f, 0F); // sneaking
		assertEquals(-1.4F, jumla.field_178721_j.field_78795_f, 0F); // riding
	}

	@Test
	public void playerRendererAndModelAreInstalledOnce() throws Exception {
		ModRun run = new ModRun(true);
		run.ticks(1);
		Entity self = run.mc.field_71439_g;
		RenderPlayer renderer = (RenderPlayer) run.mc.func_175598_ae().getRenderer(self);
		assertTrue(renderer instanceof RenderPlayerWE);
		assertTrue(renderer.func_177087_b() instanceof ModelPlayerWE);
		// Five more ticks must leave the same renderer and model instances, so nothing is
		// installed again on later ticks.
		run.ticks(5);
		assertSame(renderer, run.mc.func_175598_ae().getRenderer(self));
		assertSame(renderer.func_177087_b(), ((RenderPlayer) run.mc.func_175598_ae().getRenderer(self)).func_177087_b());
	}
}
