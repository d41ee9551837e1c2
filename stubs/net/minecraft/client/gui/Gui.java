// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Drawing helpers. Textures and lines draw nothing; filled rectangles are recorded in {@link #RECTS},
 * which a run reads; strings go to the FontRenderer, which records them.
 */
public class Gui {

	/** One filled rectangle drawn. */
	public static class DrawnRect {
		public final int left, top, right, bottom, color;

		public DrawnRect(int left, int top, int right, int bottom, int color) {
			this.left = left;
			this.top = top;
			this.right = right;
			this.bottom = bottom;
			this.color = color;
		}

		@Override
		public String toString() {
			return String.format("(%d, %d)-(%d, %d) colour %08x", left, top, right, bottom, color);
		}
	}

	/** Every filled rectangle drawn, oldest first. Clear it between frames as needed. */
	public static final List<DrawnRect> RECTS = Collections.synchronizedList(new ArrayList<DrawnRect>());

	/** Depth the textures are drawn at. */
	protected float field_73735_i;

	/** A horizontal line from x1 to x2 at y. */
	protected void func_73730_a(int x1, int x2, int y, int color) {
	}

	/** A vertical line at x from y1 to y2. */
	protected void func_73728_b(int x, int y1, int y2, int color) {
	}

	/** A filled rectangle (colour ARGB). */
	public static void func_73734_a(int left, int top, int right, int bottom, int color) {
		RECTS.add(new DrawnRect(left, top, right, bottom, color));
	}

	/** A rectangle with a vertical colour gradient. */
	protected void func_73733_a(int left, int top, int right, int bottom, int startColor, int endColor) {
	}

	/** Draws the text centred on x, with a shadow. */
	public void func_73732_a(FontRenderer font, String text, int x, int y, int color) {
		font.func_175063_a(text, (float) (x - font.func_78256_a(text) / 2), (float) y, color);
	}

	/** Draws the text at x, y, with a shadow. */
	public void func_73731_b(FontRenderer font, String text, int x, int y, int color) {
		font.func_175063_a(text, (float) x, (float) y, color);
	}

	/** Part of the bound texture at x, y. */
	public void func_73729_b(int x, int y, int textureX, int textureY, int width, int height) {
	}

	/** Part of a texture of the given size at x, y. */
	public static void func_146110_a(int x, int y, float u, float v, int width, int height, float textureWidth,
			float textureHeight) {
	}

	/** Part of a texture, scaled to width by height. */
	public static void func_152125_a(int x, int y, float u, float v, int uWidth, int vHeight, int width, int height,
			float tileWidth, float tileHeight) {
	}
}
