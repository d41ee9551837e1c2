package com.peltedex.enhancewynn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.peltedex.enhancewynn.logic.overrides.EntityPlayerWE;
import com.peltedex.enhancewynn.util.enums.EPowderSymbol;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.util.text.ChatType;
import net.minecraft.util.text.TextComponentString;

/** Job 20: the server's action-bar line reaches EntityPlayerWE and is rebuilt as the status line. */
public class StatusLineTest {

	private static final String MANA = "    §r§b" + EPowderSymbol.MANA.getSymbol() + " §r§b20/20";

	private static void actionBar(ModRun run, String line) throws Exception {
		run.server().handleChat(ChatType.GAME_INFO, new TextComponentString(line));
		run.ticks(1);
	}

	private static String statusLine(ModRun run) {
		return run.mc.field_71456_v.overlayMessage;
	}

	@Test
	public void actionBarLineIsParsedIntoRebuiltStatusLine() throws Exception {
		ModRun run = new ModRun(true);
		run.ticks(2);
		assertTrue(run.mc.field_71439_g instanceof EntityPlayerWE);
		actionBar(run, "§c❤ 500/600    §7[Not sprinting]    §b✺ 20/20");
		run.mc.field_71439_g.field_70165_t = 12.5;
		run.mc.field_71439_g.field_70161_v = -3.2;
		FontRenderer.DRAWN.clear();
		run.ticks(1);
		String expected = "§r§c❤ 500/600    §r§712 §rS §r§7-3" + MANA;
		assertEquals(expected, statusLine(run));
		boolean drawn = false;
		for (FontRenderer.DrawnText d : FontRenderer.DRAWN)
			drawn |= d.text.equals(expected);
		assertTrue(drawn);
	}

	@Test
	public void sprintPowderSpecialOtherLinesAndClosedGate() throws Exception {
		ModRun run = new ModRun(true);
		run.ticks(2);
		EntityPlayerWE player = (EntityPlayerWE) run.mc.field_71439_g;

		actionBar(run, "§c❤ 480/600 §7[§a|||§7] Sprint    §b✺ 20/20");
		assertEquals("§r§c❤ 480/600    §7[§a|||§7]" + MANA, statusLine(run));

		// a full powder bar starts the special (the vignette's colour); the middle shows coordinates
		actionBar(run, "§c❤ 480/600    §f" + EPowderSymbol.AIR.getSymbol() + " 100%    §b✺ 20/20");
		assertEquals(EPowderSymbol.AIR, player.getPowderSpecial());
		assertEquals("§r§c❤ 480/600    §r§70 §rS §r§70" + MANA, statusLine(run));

		// a line the parser does not know is shown as it is
		actionBar(run, "§aR§7-§aL§7-§a? §7Spell");
		assertEquals("§aR§7-§aL§7-§a? §7Spell", statusLine(run));

		// without the mod operating the game shows the line itself
		player.field_71068_ca = 0;
		actionBar(run, "§c❤ 100/600    §b✺ 20/20");
		assertEquals("§c❤ 100/600    §b✺ 20/20", statusLine(run));
	}
}
