// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.client.renderer.entity.layers;

import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.player.EntityPlayer;

/** A parrot sitting on a player's shoulder. */
public class LayerEntityOnShoulder implements LayerRenderer<EntityPlayer> {

	private final RenderManager renderManager;

	public LayerEntityOnShoulder(RenderManager renderManager) {
		this.renderManager = renderManager;
	}
}
