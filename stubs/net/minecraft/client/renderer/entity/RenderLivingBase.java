// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.common.MinecraftForge;

/**
 * Draws a living entity with a model and layers. Drawing posts RenderLivingEvent.Pre (cancelled:
 * nothing more happens), gives the model the entity's swing and riding, poses and draws it, draws
 * the name label between RenderLivingEvent.Specials.Pre and Post, then posts RenderLivingEvent.Post.
 * The mod reads declared fields [2] (the main model) and [4] (the layer list), jobs.md section 7.
 */
public abstract class RenderLivingBase<T extends EntityLivingBase> extends Render<T> {

	private final float shadowSize;
	private int drawCount;
	protected ModelBase field_77045_g;
	private float shadowOpaque = 1.0F;
	protected List<LayerRenderer<T>> field_177097_h = new ArrayList<LayerRenderer<T>>();

	public RenderLivingBase(RenderManager renderManager, ModelBase model, float shadowSize) {
		super(renderManager);
		this.field_77045_g = model;
		this.shadowSize = shadowSize;
	}

	/** Adds a layer. */
	@SuppressWarnings("unchecked")
	public <V extends EntityLivingBase, U extends LayerRenderer<V>> boolean func_177094_a(U layer) {
		return field_177097_h.add((LayerRenderer<T>) layer);
	}

	/** The main model. */
	public ModelBase func_177087_b() {
		return field_77045_g;
	}

	@Override
	public void doRender(T entity, double x, double y, double z, float entityYaw, float partialTicks) {
		if (MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Pre<T>(entity, this, x, y, z)))
			return;
		drawCount++;
		field_77045_g.field_78095_p = entity.getSwingProgress(partialTicks);
		field_77045_g.field_78093_q = entity.isRiding();
		field_77045_g.func_78086_a(entity, 0.0F, 0.0F, partialTicks);
		field_77045_g.func_78087_a(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0625F, entity);
		field_77045_g.func_78088_a(entity, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0625F);
		if (!MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Specials.Pre<T>(entity, this, x, y, z))) {
			func_177067_a(entity, x, y, z);
			MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Specials.Post<T>(entity, this, x, y, z));
		}
		MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Post<T>(entity, this, x, y, z));
	}

	/**
	 * Draws the entity's name label: for players and entities whose custom name is always shown,
	 * but not for the viewer's own entity.
	 */
	public void func_177067_a(T entity, double x, double y, double z) {
		if (entity == renderManager.field_78734_h)
			return;
		if (entity instanceof EntityPlayer || (entity.func_145818_k_() && entity.getAlwaysRenderNameTag()))
			func_147906_a(entity, entity.func_145748_c_().func_150254_d(), x, y, z, 64);
	}
}
