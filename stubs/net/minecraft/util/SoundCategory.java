// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.util;

/** The volume groups sounds play in. */
public enum SoundCategory {
	MASTER("master"),
	MUSIC("music"),
	RECORDS("record"),
	WEATHER("weather"),
	BLOCKS("block"),
	HOSTILE("hostile"),
	NEUTRAL("neutral"),
	PLAYERS("player"),
	AMBIENT("ambient"),
	VOICE("voice");

	private final String name;

	SoundCategory(String name) {
		this.name = name;
	}

	/** The category with this name ("master", ...); null for an unknown name. */
	public static SoundCategory func_187950_a(String name) {
		for (SoundCategory c : values())
			if (c.name.equals(name))
				return c;
		return null;
	}
}
