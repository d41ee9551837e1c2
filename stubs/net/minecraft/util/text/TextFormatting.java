// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.util.text;

import java.util.regex.Pattern;

/** The § formatting codes: sixteen colours, the styles k to o, and r (reset). */
public enum TextFormatting {
	BLACK('0', true),
	DARK_BLUE('1', true),
	DARK_GREEN('2', true),
	DARK_AQUA('3', true),
	DARK_RED('4', true),
	DARK_PURPLE('5', true),
	GOLD('6', true),
	GRAY('7', true),
	DARK_GRAY('8', true),
	BLUE('9', true),
	GREEN('a', true),
	AQUA('b', true),
	RED('c', true),
	LIGHT_PURPLE('d', true),
	YELLOW('e', true),
	WHITE('f', true),
	OBFUSCATED('k', false),
	BOLD('l', false),
	STRIKETHROUGH('m', false),
	UNDERLINE('n', false),
	ITALIC('o', false),
	RESET('r', false);

	/** Any § followed by one character (the stand-in's FontRenderer also gives every such pair no width). */
	private static final Pattern CODE = Pattern.compile("\u00a7.", Pattern.DOTALL);

	private final char code;
	private final boolean color;

	TextFormatting(char code, boolean color) {
		this.code = code;
		this.color = color;
	}

	/** True for the sixteen colours. */
	public boolean isColor() {
		return color;
	}

	/** True for the styles k to o (not colours, not reset). */
	public boolean func_96301_b() {
		return !color && this != RESET;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}

	/** The text with every § code removed; null stays null. */
	public static String func_110646_a(String text) {
		return text == null ? null : CODE.matcher(text).replaceAll("");
	}

	/** The value with this name (any case, e.g. "GOLD" or "dark_green"), or null. */
	public static TextFormatting func_96300_b(String name) {
		if (name == null)
			return null;
		for (TextFormatting f : values())
			if (f.name().equalsIgnoreCase(name))
				return f;
		return null;
	}

	/** The value for a code character (any case), or null. */
	public static TextFormatting fromCode(char c) {
		c = Character.toLowerCase(c);
		for (TextFormatting f : values())
			if (f.code == c)
				return f;
		return null;
	}
}
