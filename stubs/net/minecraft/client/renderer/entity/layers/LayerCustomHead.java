// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.client.renderer.entity.layers;

import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.EntityLivingBase;

/** A skull or block worn on the head. */
public class LayerCustomHead implements LayerRenderer<EntityLivingBase> {

	private final ModelRenderer head;

	public LayerCustomHead(ModelRenderer head) {
		this.head = head;
	}
}
