// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.client.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A part of a model: boxes, a rotation point, angles and an offset. Drawing does nothing here.
 * The mod reads declared fields [2] and [3], the texture offsets new boxes use.
 */
public class ModelRenderer {

	private float textureWidth = 64.0F;
	private float textureHeight = 32.0F;
	private int textureOffsetX;
	private int textureOffsetY;
	/** rotation point */
	public float field_78800_c;
	public float field_78797_d;
	public float field_78798_e;
	/** angles about x, y and z, in radians */
	public float field_78795_f;
	public float field_78796_g;
	public float field_78808_h;
	/** shown */
	public boolean field_78806_j = true;
	/** boxes */
	public List<ModelBox> field_78804_l = new ArrayList<ModelBox>();
	/** offset */
	public float field_82906_o;
	public float field_82908_p;
	public float field_82907_q;

	public ModelRenderer(ModelBase model, int textureOffsetX, int textureOffsetY) {
		this.textureOffsetX = textureOffsetX;
		this.textureOffsetY = textureOffsetY;
	}

	/** Sets the texture size. */
	public ModelRenderer func_78787_b(int width, int height) {
		this.textureWidth = (float) width;
		this.textureHeight = (float) height;
		return this;
	}

	/** Adds a box from (x, y, z) of size dx, dy, dz, grown by delta. */
	public void func_78790_a(float x, float y, float z, int dx, int dy, int dz, float delta) {
		field_78804_l.add(new ModelBox(this, textureOffsetX, textureOffsetY, x, y, z, dx, dy, dz, delta));
	}

	/** Sets the rotation point. */
	public void func_78793_a(float x, float y, float z) {
		this.field_78800_c = x;
		this.field_78797_d = y;
		this.field_78798_e = z;
	}

	/** Draws the part; nothing is drawn here. */
	public void func_78785_a(float scale) {
	}
}
