// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.client.renderer;

public class RenderHelper {

	/** Turns the standard item lighting off (nothing is lit here). */
	public static void func_74518_a() {
	}

	/** Turns the standard item lighting on (nothing is lit here). */
	public static void func_74519_b() {
	}
}
