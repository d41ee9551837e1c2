// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.util;

/** Which characters may be typed into chat and text fields. */
public class ChatAllowedCharacters {

	/** False for §, control characters and DEL; true otherwise. */
	public static boolean func_71566_a(char c) {
		return c != '\u00a7' && c >= ' ' && c != 127;
	}

	/** The text with every character that may not be typed removed. */
	public static String filterAllowedCharacters(String text) {
		StringBuilder sb = new StringBuilder();
		for (char c : text.toCharArray())
			if (func_71566_a(c))
				sb.append(c);
		return sb.toString();
	}
}
