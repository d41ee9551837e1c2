// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.client.renderer;

import net.minecraft.client.gui.FontRenderer;

/** Draws the world. Only the name plates are kept: their text goes through the font renderer. */
public class EntityRenderer {

	/**
	 * Draws a name plate centred over a point: a see-through pass that shows through blocks and,
	 * unless sneaking, the full-colour pass.
	 */
	public static void func_189692_a(FontRenderer fontRenderer, String str, float x, float y, float z, int verticalShift, float viewerYaw, float viewerPitch, boolean isThirdPersonFrontal, boolean isSneaking) {
		GlStateManager.func_179094_E();
		GlStateManager.func_179109_b(x, y, z);
		GlStateManager.func_179114_b(-viewerYaw, 0.0F, 1.0F, 0.0F);
		GlStateManager.func_179114_b((float) (isThirdPersonFrontal ? -1 : 1) * viewerPitch, 1.0F, 0.0F, 0.0F);
		GlStateManager.func_179152_a(-0.025F, -0.025F, 0.025F);
		int left = -fontRenderer.func_78256_a(str) / 2;
		fontRenderer.func_78276_b(str, left, verticalShift, 0x20FFFFFF);
		if (!isSneaking)
			fontRenderer.func_78276_b(str, left, verticalShift, -1);
		GlStateManager.func_179121_F();
	}
}
