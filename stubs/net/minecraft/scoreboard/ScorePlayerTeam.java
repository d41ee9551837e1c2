// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.scoreboard;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.util.text.TextFormatting;

/** A scoreboard team: name, shown name, prefix and suffix for members' names, colour, members. */
public class ScorePlayerTeam {

	private final Scoreboard scoreboard;
	private final String name;
	private final Set<String> membershipSet = new LinkedHashSet<String>();
	private String displayName;
	private String prefix = "";
	private String suffix = "";
	private TextFormatting color = TextFormatting.RESET;

	public ScorePlayerTeam(Scoreboard scoreboardIn, String nameIn) {
		this.scoreboard = scoreboardIn;
		this.name = nameIn;
		this.displayName = nameIn;
	}

	/** The team's registered name. */
	public String func_96661_b() {
		return name;
	}

	/** The shown name: the registered name. */
	public String func_96669_c() {
		return displayName;
	}

	Set<String> members() {
		return membershipSet;
	}

	public String func_96668_e() {
		return prefix;
	}

	public void func_96666_b(String prefixIn) {
		this.prefix = prefixIn == null ? "" : prefixIn;
	}

	public String getName() {
		return suffix;
	}

	public void func_96662_c(String suffixIn) {
		this.suffix = suffixIn == null ? "" : suffixIn;
	}

	public void func_178774_a(TextFormatting colorIn) {
		this.color = colorIn;
	}

	/** The team colour (the glow colour of its members). */
	public TextFormatting getColor() {
		return color;
	}
}
