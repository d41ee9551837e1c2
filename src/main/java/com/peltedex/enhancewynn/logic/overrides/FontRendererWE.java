package com.peltedex.enhancewynn.logic.overrides;

import java.util.regex.Pattern;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.util.ResourceLocation;

/**
 * The game's font renderer (ClientProxy puts it in the game's place) with backlit text: text
 * between "§q<c>" and "§q#", the markers GuiParty puts around a mention, is drawn over a filled
 * background in colour code c. The markers are neither drawn nor counted in the width. Its colour
 * lookups also tint EntityPlayerWE's powder vignette.
 */
public class FontRendererWE extends FontRenderer {

	private static final Pattern MARKER = Pattern.compile("\u00a7q.?");

	private static FontRendererWE instance;

	/**
	 * RGB of the colour codes 0-9 and a-f, in that order.
	 */
	private static final int[] COLOR_CODES = new int[] {
		0x000000, 0x0000AA, 0x00AA00, 0x00AAAA,
		0xAA0000, 0xAA00AA, 0xFFAA00, 0xAAAAAA,
		0x555555, 0x5555FF, 0x55FF55, 0x55FFFF,
		0xFF5555, 0xFF55FF, 0xFFFF55, 0xFFFFFF
	};

	public FontRendererWE(GameSettings settings, ResourceLocation location, TextureManager textures, boolean unicode) {
		super(settings, location, textures, unicode);
		instance = this;
	}

	/**
	 * The one that ClientProxy made the game's font renderer.
	 */
	public static FontRendererWE getInstance() {
		return instance;
	}

	/**
	 * @param code A colour code character, 0-9 or a-f (either case).
	 * @return r, g and b from 0 to 1. Any other character gives white, like 'f'.
	 */
	public float[] getColorCodeRgb(char code) {
		int index = "0123456789abcdef".indexOf(Character.toLowerCase(code));
		int rgb = index < 0 ? 0xFFFFFF : COLOR_CODES[index];
		return new float[] {
			((rgb >> 16) & 0xFF) / 255f,
			((rgb >> 8) & 0xFF) / 255f,
			(rgb & 0xFF) / 255f
		};
	}

	/**
	 * Draws the text piece by piece between the markers; each piece keeps the formatting in force
	 * before it, and a piece after "§q<c>" gets its background first, with the text's alpha.
	 */
	@Override
	public int func_175065_a(String text, float x, float y, int color, boolean dropShadow) {
		if (text == null || !text.contains("\u00a7q"))
			return super.func_175065_a(text, x, y, color, dropShadow);
		String[] parts = text.split("\u00a7q", -1);
		String before = "";
		int end = (int) x;
		for (int i = 0; i < parts.length; i++) {
			char code = i > 0 && !parts[i].isEmpty() ? parts[i].charAt(0) : '#';
			String part = i > 0 && !parts[i].isEmpty() ? parts[i].substring(1) : parts[i];
			if (part.isEmpty())
				continue;
			part = FontRenderer.func_78282_e(before) + part;
			int width = super.func_78256_a(part);
			if (code != '#') {
				float[] rgb = getColorCodeRgb(code);
				int alpha = (color & 0xFC000000) == 0 ? 0xFF000000 : color & 0xFF000000;
				Gui.func_73734_a((int) x - 1, (int) y - 1, (int) x + width, (int) y + field_78288_b - 1,
						alpha | (int) (rgb[0] * 255) << 16 | (int) (rgb[1] * 255) << 8 | (int) (rgb[2] * 255));
				GlStateManager.func_179147_l();
			}
			end = super.func_175065_a(part, x, y, color, dropShadow);
			x += width;
			before += part;
		}
		return end;
	}

	@Override
	public int func_78256_a(String text) {
		return super.func_78256_a(text == null ? null : MARKER.matcher(text).replaceAll(""));
	}

}
