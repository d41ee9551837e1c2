// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.client.renderer;

public class OpenGlHelper {

	/** The light map texture unit (GL_TEXTURE1). */
	public static int field_77476_b = 33985;

	/** Sets the light map coordinates of a texture unit; nothing is drawn here. */
	public static void func_77475_a(int target, float x, float y) {
	}
}
