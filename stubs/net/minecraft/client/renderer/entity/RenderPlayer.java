// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.client.model.ModelPlayer;
import net.minecraft.client.renderer.entity.layers.LayerArrow;
import net.minecraft.client.renderer.entity.layers.LayerBipedArmor;
import net.minecraft.client.renderer.entity.layers.LayerCape;
import net.minecraft.client.renderer.entity.layers.LayerCustomHead;
import net.minecraft.client.renderer.entity.layers.LayerDeadmau5Head;
import net.minecraft.client.renderer.entity.layers.LayerElytra;
import net.minecraft.client.renderer.entity.layers.LayerEntityOnShoulder;
import net.minecraft.client.renderer.entity.layers.LayerHeldItem;

/**
 * Draws players with a ModelPlayer (slim arms or not) and the armour, held item, arrow, ears,
 * cape, head, elytra and shoulder layers. Declared field [0] is the small-arms flag (jobs.md
 * section 7).
 */
public class RenderPlayer extends RenderLivingBase<AbstractClientPlayer> {

	private final boolean smallArms;

	public RenderPlayer(RenderManager renderManager) {
		this(renderManager, false);
	}

	public RenderPlayer(RenderManager renderManager, boolean useSmallArms) {
		super(renderManager, new ModelPlayer(0.0F, useSmallArms), 0.5F);
		this.smallArms = useSmallArms;
		func_177094_a(new LayerBipedArmor(this));
		func_177094_a(new LayerHeldItem(this));
		func_177094_a(new LayerArrow(this));
		func_177094_a(new LayerDeadmau5Head(this));
		func_177094_a(new LayerCape(this));
		func_177094_a(new LayerCustomHead(func_177087_b().field_78116_c));
		func_177094_a(new LayerElytra(this));
		func_177094_a(new LayerEntityOnShoulder(renderManager));
	}

	/** Gives the model the player's sneaking, then draws as any living entity. */
	@Override
	public void doRender(AbstractClientPlayer entity, double x, double y, double z, float entityYaw, float partialTicks) {
		func_177087_b().field_78117_n = entity.func_70093_af();
		super.doRender(entity, x, y, z, entityYaw, partialTicks);
	}

	@Override
	public ModelPlayer func_177087_b() {
		return (ModelPlayer) super.func_177087_b();
	}
}
