// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

/**
 * The screen size in GUI units: the window size divided by the largest whole factor that keeps it at
 * least 320 by 240 (854x480 gives factor 2, 427x240).
 */
public class ScaledResolution {

	private final int scaledWidth;
	private final int scaledHeight;

	public ScaledResolution(Minecraft mc) {
		int w = mc.field_71443_c;
		int h = mc.field_71440_d;
		int f = 1;
		while (w / (f + 1) >= 320 && h / (f + 1) >= 240)
			f++;
		scaledWidth = (int) Math.ceil((double) w / f);
		scaledHeight = (int) Math.ceil((double) h / f);
	}

	public int func_78326_a() {
		return scaledWidth;
	}

	public int func_78328_b() {
		return scaledHeight;
	}
}
