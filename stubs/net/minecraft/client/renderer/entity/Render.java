// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.EntityRenderer;
import net.minecraft.entity.Entity;

/** Draws one kind of entity. Nothing is drawn here but name labels (through the font renderer). */
public abstract class Render<T extends Entity> {

	protected final RenderManager renderManager;

	protected Render(RenderManager renderManager) {
		this.renderManager = renderManager;
	}

	public RenderManager func_177068_d() {
		return renderManager;
	}

	/**
	 * Draws the entity at (x, y, z) relative to the camera (the game's entity pass calls it): here
	 * only its name label, when it has a custom name that is always shown (e.g. a named item).
	 */
	public void doRender(T entity, double x, double y, double z, float entityYaw, float partialTicks) {
		if (entity.func_145818_k_() && entity.getAlwaysRenderNameTag())
			func_147906_a(entity, entity.func_145748_c_().func_150254_d(), x, y, z, 64);
	}

	/**
	 * Draws a label over an entity at (x, y, z) relative to the camera when the viewer is within
	 * maxDistance; lower and see-through only while the entity sneaks.
	 */
	protected void func_147906_a(T entity, String str, double x, double y, double z, int maxDistance) {
		Entity viewer = renderManager.field_78734_h;
		double distanceSq = viewer == null ? 0.0D : entity.func_70068_e(viewer);
		if (distanceSq > (double) (maxDistance * maxDistance))
			return;
		boolean sneaking = entity.func_70093_af();
		float above = entity.field_70131_O + 0.5F - (sneaking ? 0.25F : 0.0F);
		boolean thirdPersonFrontal = renderManager.field_78733_k != null && renderManager.field_78733_k.field_74320_O == 2;
		EntityRenderer.func_189692_a(renderManager.func_78716_a(), str, (float) x, (float) y + above, (float) z, 0, renderManager.field_78735_i, renderManager.field_78732_j, thirdPersonFrontal, sneaking);
	}
}
