// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.client.resources.IResourceManagerReloadListener;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.TextFormatting;

/**
 * Measures text at a fixed 6 pixels per character (a § and the character after it count 0) and, instead
 * of drawing, records every string drawn (text, x, y, colour, shadow) in {@link #DRAWN}, which a run reads.
 */
public class FontRenderer implements IResourceManagerReloadListener {

	/** Width of every character except §. */
	public static final int CHAR_WIDTH = 6;

	/** One drawn string. */
	public static class DrawnText {
		public final String text;
		public final float x;
		public final float y;
		public final int color;
		public final boolean shadow;

		public DrawnText(String text, float x, float y, int color, boolean shadow) {
			this.text = text;
			this.x = x;
			this.y = y;
			this.color = color;
			this.shadow = shadow;
		}

		@Override
		public String toString() {
			return String.format("\"%s\" at (%s, %s) colour %08x%s", text, fmt(x), fmt(y), color, shadow ? " shadow" : "");
		}

		private static String fmt(float f) {
			return f == (int) f ? Integer.toString((int) f) : Float.toString(f);
		}
	}

	/** Everything drawn by any FontRenderer, oldest first. Clear it between frames as needed. */
	public static final List<DrawnText> DRAWN = Collections.synchronizedList(new ArrayList<DrawnText>());

	/** The same list as {@link #DRAWN}, reachable from an instance. */
	public final List<DrawnText> drawn = DRAWN;

	/** Line height. */
	public int field_78288_b = 9;

	/** RGB of the sixteen colour codes 0 to f. */
	private static final int[] COLORS = new int[16];

	static {
		for (int i = 0; i < 16; i++) {
			int dark = (i >> 3 & 1) * 85;
			int r = (i >> 2 & 1) * 170 + dark;
			int g = (i >> 1 & 1) * 170 + dark;
			int b = (i & 1) * 170 + dark;
			if (i == 6)
				r += 85;
			COLORS[i] = (r & 255) << 16 | (g & 255) << 8 | b & 255;
		}
	}

	/** The game builds its own from the ASCII font texture, then registers it for resource reloads. */
	public FontRenderer(GameSettings settings, ResourceLocation location, TextureManager textures, boolean unicode) {
	}

	/** Resources were (re)loaded: the game reads the font's glyph widths here; these widths are fixed. */
	@Override
	public void func_110549_a(IResourceManager resourceManager) {
	}

	/** Records the text; returns the x after it. */
	public int func_175065_a(String text, float x, float y, int color, boolean dropShadow) {
		if (text == null)
			return 0;
		DRAWN.add(new DrawnText(text, x, y, color, dropShadow));
		return (int) x + func_78256_a(text) + (dropShadow ? 1 : 0);
	}

	/** Draws with a shadow. */
	public int func_175063_a(String text, float x, float y, int color) {
		return func_175065_a(text, x, y, color, true);
	}

	/** Draws without a shadow. */
	public int func_78276_b(String text, int x, int y, int color) {
		return func_175065_a(text, x, y, color, false);
	}

	/** Width of the text: 6 per character, 0 for each § and the character after it. */
	public int func_78256_a(String text) {
		if (text == null)
			return 0;
		int w = 0;
		for (int i = 0; i < text.length(); i++) {
			if (text.charAt(i) == '\u00a7') {
				i++;
				continue;
			}
			w += CHAR_WIDTH;
		}
		return w;
	}

	/** Width of one character: 0 for §, 6 otherwise. */
	public int func_78263_a(char c) {
		return c == '\u00a7' ? 0 : CHAR_WIDTH;
	}

	/** RGB of a colour code character (0-9, a-f); white for anything else. */
	public int func_175064_b(char code) {
		int i = "0123456789abcdef".indexOf(Character.toLowerCase(code));
		return i >= 0 ? COLORS[i] : 0xFFFFFF;
	}

	/** The longest start of the text that fits the width. */
	public String func_78269_a(String text, int width) {
		return func_78262_a(text, width, false);
	}

	/** The longest start (or, if reverse, end) of the text that fits the width; § codes go with it. */
	public String func_78262_a(String text, int width, boolean reverse) {
		int n = text.length();
		int w = 0;
		int i = reverse ? n - 1 : 0;
		int step = reverse ? -1 : 1;
		int kept = 0;
		while (i >= 0 && i < n) {
			char c = text.charAt(i);
			boolean code = false;
			if (!reverse && c == '\u00a7' && i + 1 < n) {
				i += 2;
				kept += 2;
				continue;
			}
			if (reverse && i > 0 && text.charAt(i - 1) == '\u00a7') {
				i -= 2;
				kept += 2;
				continue;
			}
			if (c == '\u00a7')
				code = true;
			int cw = code ? 0 : CHAR_WIDTH;
			if (w + cw > width)
				break;
			w += cw;
			kept++;
			i += step;
		}
		return reverse ? text.substring(n - kept) : text.substring(0, kept);
	}

	/**
	 * The § codes in force at the end of the text: the last colour code and the style codes after it
	 * ("§r" clears them).
	 */
	public static String func_78282_e(String text) {
		StringBuilder sb = new StringBuilder();
		if (text == null)
			return "";
		for (int i = 0; i < text.length() - 1; i++) {
			if (text.charAt(i) != '\u00a7')
				continue;
			char c = Character.toLowerCase(text.charAt(i + 1));
			TextFormatting f = TextFormatting.fromCode(c);
			if (f == null)
				continue;
			if (f.isColor() || f == TextFormatting.RESET)
				sb.setLength(0);
			if (f != TextFormatting.RESET)
				sb.append('\u00a7').append(c);
			i++;
		}
		return sb.toString();
	}

	/** Index to break the text at so the first part fits the width: after the last space that fits, or mid-word. */
	int breakAt(String text, int width) {
		String fit = func_78269_a(text, width);
		if (fit.length() >= text.length())
			return text.length();
		int space = fit.lastIndexOf(' ');
		if (space > 0)
			return space;
		return Math.max(1, fit.length());
	}
}
