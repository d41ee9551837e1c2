// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.client.model;

import net.minecraft.entity.Entity;

/** A player: the person's parts, a wear layer over arms, legs and body, and a cape. */
public class ModelPlayer extends ModelBiped {

	/** left arm wear */
	public ModelRenderer field_178734_a;
	/** right arm wear */
	public ModelRenderer field_178732_b;
	/** left leg wear */
	public ModelRenderer field_178733_c;
	/** right leg wear */
	public ModelRenderer field_178731_d;
	/** body wear */
	public ModelRenderer field_178730_v;
	private final ModelRenderer cape;

	public ModelPlayer(float modelSize, boolean smallArms) {
		super(modelSize);
		int armWidth = smallArms ? 3 : 4;
		float wear = modelSize + 0.25F;
		field_178723_h = part(40, 16, -armWidth + 1.0F, -2.0F, -2.0F, armWidth, 12, 4, modelSize, -5.0F, 2.0F, 0.0F);
		field_178724_i = part(32, 48, -1.0F, -2.0F, -2.0F, armWidth, 12, 4, modelSize, 5.0F, 2.0F, 0.0F);
		field_178722_k = part(16, 48, -2.0F, 0.0F, -2.0F, 4, 12, 4, modelSize, 1.9F, 12.0F, 0.0F);
		field_178734_a = part(48, 48, -1.0F, -2.0F, -2.0F, armWidth, 12, 4, wear, 5.0F, 2.0F, 0.0F);
		field_178732_b = part(40, 32, -armWidth + 1.0F, -2.0F, -2.0F, armWidth, 12, 4, wear, -5.0F, 2.0F, 0.0F);
		field_178733_c = part(0, 48, -2.0F, 0.0F, -2.0F, 4, 12, 4, wear, 1.9F, 12.0F, 0.0F);
		field_178731_d = part(0, 32, -2.0F, 0.0F, -2.0F, 4, 12, 4, wear, -1.9F, 12.0F, 0.0F);
		field_178730_v = part(16, 32, -4.0F, 0.0F, -2.0F, 8, 12, 4, wear, 0.0F, 0.0F, 0.0F);
		cape = part(0, 0, -5.0F, 0.0F, -1.0F, 10, 16, 1, modelSize, 0.0F, 0.0F, 0.0F);
		cape.func_78787_b(64, 32);
	}

	@Override
	public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
		super.func_78088_a(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale);
		field_178733_c.func_78785_a(scale);
		field_178731_d.func_78785_a(scale);
		field_178734_a.func_78785_a(scale);
		field_178732_b.func_78785_a(scale);
		field_178730_v.func_78785_a(scale);
	}

	/** Draws the cape. */
	public void func_178728_c(float scale) {
		cape.func_78785_a(scale);
	}

	@Override
	public void func_178719_a(boolean visible) {
		super.func_178719_a(visible);
		field_178734_a.field_78806_j = visible;
		field_178732_b.field_78806_j = visible;
		field_178733_c.field_78806_j = visible;
		field_178731_d.field_78806_j = visible;
		field_178730_v.field_78806_j = visible;
		cape.field_78806_j = visible;
	}
}
