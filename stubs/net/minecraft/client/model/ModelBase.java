// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.client.model;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;

public abstract class ModelBase {

	/** how far the arm swing has gone, 0 to 1 */
	public float field_78095_p;
	/** sitting on another entity */
	public boolean field_78093_q;
	/** drawn as a child (small) */
	public boolean field_78091_s;

	/** Draws the model for an entity. */
	public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
	}

	/** Poses the model. */
	public void func_78087_a(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scaleFactor, Entity entity) {
	}

	/** Poses the model from a living entity's state before drawing. */
	public void func_78086_a(EntityLivingBase entity, float limbSwing, float limbSwingAmount, float partialTickTime) {
	}

	/** Takes over another model's attributes. */
	public void func_178686_a(ModelBase model) {
		this.field_78095_p = model.field_78095_p;
		this.field_78093_q = model.field_78093_q;
		this.field_78091_s = model.field_78091_s;
	}
}
