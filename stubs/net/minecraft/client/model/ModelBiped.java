// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.client.model;

import net.minecraft.entity.Entity;
import net.minecraft.util.EnumHandSide;

/** A person: head, headwear, body, two arms and two legs. */
public class ModelBiped extends ModelBase {

	/** head */
	public ModelRenderer field_78116_c;
	/** headwear */
	public ModelRenderer field_178720_f;
	/** body */
	public ModelRenderer field_78115_e;
	/** right arm */
	public ModelRenderer field_178723_h;
	/** left arm */
	public ModelRenderer field_178724_i;
	/** right leg */
	public ModelRenderer field_178721_j;
	/** left leg */
	public ModelRenderer field_178722_k;
	/** what the left and the right hand hold */
	public ModelBiped.ArmPose field_187075_l = ModelBiped.ArmPose.EMPTY;
	public ModelBiped.ArmPose field_187076_m = ModelBiped.ArmPose.EMPTY;
	/** sneaking */
	public boolean field_78117_n;

	public static enum ArmPose {
		EMPTY, ITEM, BLOCK, BOW_AND_ARROW
	}

	public ModelBiped(float modelSize) {
		field_78116_c = part(0, 0, -4.0F, -8.0F, -4.0F, 8, 8, 8, modelSize, 0.0F, 0.0F, 0.0F);
		field_178720_f = part(32, 0, -4.0F, -8.0F, -4.0F, 8, 8, 8, modelSize + 0.5F, 0.0F, 0.0F, 0.0F);
		field_78115_e = part(16, 16, -4.0F, 0.0F, -2.0F, 8, 12, 4, modelSize, 0.0F, 0.0F, 0.0F);
		field_178723_h = part(40, 16, -3.0F, -2.0F, -2.0F, 4, 12, 4, modelSize, -5.0F, 2.0F, 0.0F);
		field_178724_i = part(40, 16, -1.0F, -2.0F, -2.0F, 4, 12, 4, modelSize, 5.0F, 2.0F, 0.0F);
		field_178721_j = part(0, 16, -2.0F, 0.0F, -2.0F, 4, 12, 4, modelSize, -1.9F, 12.0F, 0.0F);
		field_178722_k = part(0, 16, -2.0F, 0.0F, -2.0F, 4, 12, 4, modelSize, 1.9F, 12.0F, 0.0F);
	}

	/** A part with one box and a rotation point. */
	ModelRenderer part(int u, int v, float x, float y, float z, int dx, int dy, int dz, float delta, float px, float py, float pz) {
		ModelRenderer part = new ModelRenderer(this, u, v);
		part.func_78790_a(x, y, z, dx, dy, dz, delta);
		part.func_78793_a(px, py, pz);
		return part;
	}

	@Override
	public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
		func_78087_a(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entity);
		field_78116_c.func_78785_a(scale);
		field_78115_e.func_78785_a(scale);
		field_178723_h.func_78785_a(scale);
		field_178724_i.func_78785_a(scale);
		field_178721_j.func_78785_a(scale);
		field_178722_k.func_78785_a(scale);
		field_178720_f.func_78785_a(scale);
	}

	/**
	 * Turns the head to where the entity looks; the body bends forward while sneaking, the legs
	 * reach forward while riding, and a swing turns the body and swings the main hand's arm
	 * (func_187074_a of func_187072_a); else the parts stand straight.
	 */
	@Override
	public void func_78087_a(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scaleFactor, Entity entity) {
		field_78116_c.field_78796_g = netHeadYaw * 0.017453292F;
		field_78116_c.field_78795_f = headPitch * 0.017453292F;
		field_178720_f.field_78796_g = field_78116_c.field_78796_g;
		field_178720_f.field_78795_f = field_78116_c.field_78795_f;
		field_78115_e.field_78795_f = field_78117_n ? 0.5F : 0.0F;
		field_78115_e.field_78796_g = 0.0F;
		field_178723_h.field_78795_f = field_178724_i.field_78795_f = 0.0F;
		field_178721_j.field_78795_f = field_178722_k.field_78795_f = field_78093_q ? -1.4F : 0.0F;
		if (field_78095_p > 0.0F) {
			float swing = (float) Math.sin(field_78095_p * Math.PI);
			field_78115_e.field_78796_g = swing * 0.2F;
			func_187074_a(func_187072_a(entity)).field_78795_f -= swing * 1.2F;
		}
	}

	/** Takes over another model's attributes, and a person's hands and sneaking. */
	@Override
	public void func_178686_a(ModelBase model) {
		super.func_178686_a(model);
		if (model instanceof ModelBiped) {
			ModelBiped biped = (ModelBiped) model;
			this.field_187075_l = biped.field_187075_l;
			this.field_187076_m = biped.field_187076_m;
			this.field_78117_n = biped.field_78117_n;
		}
	}

	/** Shows or hides every part. */
	public void func_178719_a(boolean visible) {
		field_78116_c.field_78806_j = visible;
		field_178720_f.field_78806_j = visible;
		field_78115_e.field_78806_j = visible;
		field_178723_h.field_78806_j = visible;
		field_178724_i.field_78806_j = visible;
		field_178721_j.field_78806_j = visible;
		field_178722_k.field_78806_j = visible;
	}

	/** The entity's main hand. */
	protected EnumHandSide func_187072_a(Entity entity) {
		return EnumHandSide.RIGHT;
	}

	/** The arm on a side. */
	protected ModelRenderer func_187074_a(EnumHandSide side) {
		return side == EnumHandSide.LEFT ? field_178724_i : field_178723_h;
	}
}
