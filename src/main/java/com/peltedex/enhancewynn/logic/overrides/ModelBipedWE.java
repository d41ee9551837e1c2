/*
 * A ModelBiped that, when built with ModType NONE, owns two children built with JUMLA and SALTED
 * and hands posing and drawing to the child whose type name equals the player's profile name,
 * ignoring case. Before handing off, getModel copies six inherited state fields to both children,
 * and func_78088_a also copies the field_78806_j flag of seven renderers, so the child draws with
 * this instance's state. Children are built with a type other than NONE, so their own jumla and
 * salted are null and their getModel returns themselves, which ends the forwarding after one
 * level. A SALTED child rebuilds several renderers' boxes once in its constructor, and JUMLA and
 * SALTED overwrite some angles after the superclass posing. func_178719_a, func_178686_a and
 * func_78086_a go to both children before this instance's own call.
 */
package com.peltedex.enhancewynn.logic.overrides;

import com.peltedex.enhancewynn.Reference;
import com.mojang.authlib.GameProfile;

import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.model.ModelBox;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;

public class ModelBipedWE extends ModelBiped {

    /**
     * Kept so offsetBox can rebuild boxes with the same inflation that was passed to super.
     */
    private final float modelSize;
    /**
     * NONE makes this instance a dispatcher over two children; any other type makes it a leaf that
     * draws itself.
     */
    private final RenderPlayerWE.ModType type;

    /**
     * Both children are non-null only when type is NONE, and each is assigned once in the
     * constructor.
     */
    private final ModelBipedWE jumla;
    private final ModelBipedWE salted;

    // Picks the variant model for players whose name matches a mod type
    private final ModelBipedWE getModel(Entity entityIn) {
        if (type == RenderPlayerWE.ModType.NONE) {
            // Pushed to both children on every lookup, so whichever child is chosen matches this
            // model's current child, swing, riding, sneak and held-item state.
            jumla.field_78091_s = salted.field_78091_s = field_78091_s;
            jumla.field_78095_p = salted.field_78095_p = field_78095_p;
            jumla.field_78093_q = salted.field_78093_q = field_78093_q;
            jumla.field_78117_n = salted.field_78117_n = field_78117_n;
            jumla.field_187075_l = salted.field_187075_l = field_187075_l;
            jumla.field_187076_m = salted.field_187076_m = field_187076_m;
            // The cast throws ClassCastException for an entity that is not an
            // AbstractClientPlayer, and a null entity fails at the profile call, so callers must
            // pass a player.
            AbstractClientPlayer player = (AbstractClientPlayer)entityIn;
            GameProfile profile = player.func_146103_bH();
            // The JUMLA name is tested first, so a profile name equal to both type names selects
            // jumla.
            if (profile.getName().equalsIgnoreCase(jumla.type.getName())) {
                return jumla;
            } else if (profile.getName().equalsIgnoreCase(salted.type.getName())) {
                return salted;
            }
        }
        return this;
    }

    public ModelBipedWE(float modelSize, RenderPlayerWE.ModType type) {
        super(modelSize);
        this.type = type;
        this.modelSize = modelSize;

        // Each child runs this same constructor with its own type, takes the else branch and
        // creates no children of its own.
        if (type == RenderPlayerWE.ModType.NONE) {
            jumla = new ModelBipedWE(modelSize, RenderPlayerWE.ModType.JUMLA);
            salted = new ModelBipedWE(modelSize, RenderPlayerWE.ModType.SALTED);
        } else {
            salted = null;
            jumla = null;
        }

        // Only SALTED changes geometry here; JUMLA and NONE keep the superclass boxes and differ
        // only when posed.
        switch (type) {
            default:
                break;
            case SALTED:
                // field_78115_e is passed (0, 12, 0) through func_78793_a rather than going
                // through offsetRenderer, so its boxes are not rebuilt.
                field_78115_e.func_78793_a(0.0f, 12.0f, 0.0f);
                // Ten-argument form: 1.5 is added to each box's first-corner x, the rotation point
                // is left as is, and 0.625 is added to field_82907_q.
                offsetRenderer(field_178722_k, 1.5F, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.625f);
                offsetRenderer(field_178721_j, -1.5F, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.625f);
                // Seven-argument form: boxes move by -2 on x, 12 is added to the rotation point's
                // y, and field_82906_o to field_82907_q are unchanged.
                offsetRenderer(field_178724_i, -2.0F, 0.0f, 0.0f, 0.0f, 12.0f, 0.0f);
                offsetRenderer(field_178723_h, 2.0F, 0.0f, 0.0f, 0.0f, 12.0f, 0.0f);
                // Boxes keep their position but are still rebuilt; only 0.75 is added to
                // field_82908_p, the same for field_78116_c and field_178720_f.
                offsetRenderer(field_78116_c, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.75f, 0.0f);
                offsetRenderer(field_178720_f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.75f, 0.0f);

                break;
        }
    }

    @Override
    public void func_78088_a(Entity entityIn, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
        ModelBipedWE model = getModel(entityIn);
        // The flags are copied from this instance's renderers, so values set on this instance
        // still take effect when the child draws.
        if (model != this) {
            model.field_78115_e.field_78806_j = field_78115_e.field_78806_j;
            model.field_78116_c.field_78806_j = field_78116_c.field_78806_j;
            model.field_178720_f.field_78806_j = field_178720_f.field_78806_j;
            model.field_178724_i.field_78806_j = field_178724_i.field_78806_j;
            model.field_178722_k.field_78806_j = field_178722_k.field_78806_j;
            model.field_178723_h.field_78806_j = field_178723_h.field_78806_j;
            model.field_178721_j.field_78806_j = field_178721_j.field_78806_j;
            // The child's getModel returns the child itself, so this call ends in the child's
            // super.func_78088_a.
            model.func_78088_a(entityIn, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale);
            return;
        }
        super.func_78088_a(entityIn, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale);
    }

    @Override
    public void func_78087_a(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scaleFactor, Entity entityIn) {
        ModelBipedWE model = getModel(entityIn);
        if (model != this) {
            // Unlike drawing, posing forwards without copying field_78806_j flags.
            model.func_78087_a(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scaleFactor, entityIn);
            return;
        }
        super.func_78087_a(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scaleFactor, entityIn);

        // This runs after super, so these assignments replace the angles just computed; -90
        // degrees becomes about -1.5708 radians.
        switch (type) {
            default:
                break;
            case JUMLA:
                field_178723_h.field_78795_f = -(float)Math.toRadians(90.0f);
                field_178724_i.field_78795_f = -(float)Math.toRadians(90.0f);
                field_178724_i.field_78796_g = (float)Math.toRadians(10.0f);

                break;
            case SALTED:
                field_78115_e.field_78795_f = (float)Math.toRadians(90.0f);

                break;
        }
    }

    /**
     * Uses the same x, y, z both to shift the boxes and to shift the rotation point.
     */
    private void offsetRenderer(ModelRenderer mr, float x, float y, float z) {
        offsetRenderer(mr, x, y, z, x, y, z);
    }

    private void offsetRenderer(ModelRenderer mr, float x, float y, float z, float rx, float ry, float rz) {
        offsetRenderer(mr, x, y, z, rx, ry, rz, 0.0f, 0.0f, 0.0f);
    }

    /**
     * Boxes are replaced in place by index, so their order is kept; with an empty box list only
     * the point and field_82906_o to field_82907_q change. All changes add to current values, so a
     * second call would apply the shift twice.
     */
    private void offsetRenderer(ModelRenderer mr, float x, float y, float z, float rx, float ry, float rz, float dx, float dy, float dz) {
        for (int i = 0; i < mr.field_78804_l.size(); i++) {
            ModelBox box = mr.field_78804_l.get(i);
            ModelBox newBox = offsetBox(mr, box, x, y, z);
            mr.field_78804_l.set(i, newBox);
        }

        mr.field_78800_c += rx;
        mr.field_78797_d += ry;
        mr.field_78798_e += rz;

        mr.field_82906_o += dx;
        mr.field_82908_p += dy;
        mr.field_82907_q += dz;
    }

    private ModelBox offsetBox(ModelRenderer mr, ModelBox box, float x, float y, float z) {
        // Extents are truncated to whole units, e.g. 8.0 between corners gives 8. The rebuilt box
        // uses modelSize as its inflation, plus the 0.5 the headwear is built with.
        int dx = (int)(box.field_78248_d - box.field_78252_a);
        int dy = (int)(box.field_78249_e - box.field_78250_b);
        int dz = (int)(box.field_78246_f - box.field_78251_c);

        // Only the first corner moves; the size comes from the truncated extents, so a corner
        // stored at -2.0 shifted by 1.5 becomes -0.5 while the width stays the same.
        float xo = box.field_78252_a + x;
        float yo = box.field_78250_b + y;
        float zo = box.field_78251_c + z;

        // Texture offsets of the renderer, read by reflection
        int u = (int)Reference.getField(ModelRenderer.class, 2, mr);
        int v = (int)Reference.getField(ModelRenderer.class, 3, mr);

        return new ModelBox(mr, u, v, xo, yo, zo, dx, dy, dz, mr == field_178720_f ? modelSize + 0.5F : modelSize);
    }

    /**
     * Leaf instances skip the children, which are null for them, and go straight to super.
     */
    @Override
    public void func_178719_a(boolean visible) {
        if (type == RenderPlayerWE.ModType.NONE) {
            jumla.func_178719_a(visible);
            salted.func_178719_a(visible);
        }

        super.func_178719_a(visible);
    }

    /**
     * Children get the same model argument first, so all three instances receive it.
     */
    @Override
    public void func_178686_a(ModelBase model) {
        if (type == RenderPlayerWE.ModType.NONE) {
            jumla.func_178686_a(model);
            salted.func_178686_a(model);
        }

        super.func_178686_a(model);
    }

    /**
     * Both children receive this call whichever one will later be chosen, so both stay up to date.
     */
    @Override
    public void func_78086_a(EntityLivingBase entitylivingbaseIn, float limbSwing, float limbSwingAmount, float partialTickTime) {
        if (type == RenderPlayerWE.ModType.NONE) {
            jumla.func_78086_a(entitylivingbaseIn, limbSwing, limbSwingAmount, partialTickTime);
            salted.func_78086_a(entitylivingbaseIn, limbSwing, limbSwingAmount, partialTickTime);
        }

        super.func_78086_a(entitylivingbaseIn, limbSwing, limbSwingAmount, partialTickTime);
    }
}
