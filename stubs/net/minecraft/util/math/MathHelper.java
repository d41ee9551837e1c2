// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.util.math;

public class MathHelper {

	/** Clamps an int to [min, max]. */
	public static int func_76125_a(int num, int min, int max) {
		return num < min ? min : (num > max ? max : num);
	}

	/** Clamps a float to [min, max]. */
	public static float func_76131_a(float num, float min, float max) {
		return num < min ? min : (num > max ? max : num);
	}
}
