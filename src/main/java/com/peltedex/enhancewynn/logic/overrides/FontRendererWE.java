package com.peltedex.enhancewynn.logic.overrides;

/**
 * The mod's own colour lookups for the game's § colour codes. EntityPlayerWE tints the powder
 * vignette with them.
 */
public class FontRendererWE {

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

	private FontRendererWE() {
	}

	public static FontRendererWE getInstance() {
		if (instance == null)
			instance = new FontRendererWE();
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

}
