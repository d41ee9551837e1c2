// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.client.renderer.entity.layers;

import net.minecraft.entity.EntityLivingBase;

/** A layer drawn over a living entity's model (armour, held item, cape ...); nothing is drawn here. */
public interface LayerRenderer<E extends EntityLivingBase> {
}
