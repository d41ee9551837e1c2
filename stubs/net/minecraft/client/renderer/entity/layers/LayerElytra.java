// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.client.renderer.entity.layers;

import net.minecraft.client.renderer.entity.RenderLivingBase;
import net.minecraft.entity.EntityLivingBase;

public class LayerElytra implements LayerRenderer<EntityLivingBase> {

	private final RenderLivingBase<?> renderer;

	public LayerElytra(RenderLivingBase<?> renderer) {
		this.renderer = renderer;
	}
}
