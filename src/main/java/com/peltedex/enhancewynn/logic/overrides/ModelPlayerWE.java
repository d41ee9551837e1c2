/*
 * A ModelPlayer built on the same dispatcher pattern: a NONE instance owns JUMLA and SALTED
 * children and forwards posing, drawing, func_187072_a, func_78086_a and func_178728_c to the
 * child whose type name equals the player's profile name, ignoring case. func_78088_a stores the
 * entity, and func_78087_a and func_78088_a both store the chosen model, because func_178728_c
 * relies on that stored entity and func_187074_a on that stored choice, so either method must have
 * run on this instance first. A SALTED instance rebuilds each base renderer and its paired layer
 * with equal shifts, and builds saltedCape, which func_178728_c draws in place of the
 * superclass's. A JUMLA instance fixes both arms at -90 degrees and, after drawing, draws a coffee
 * ItemStack tilted by an angle captured during posing.
 */
package com.peltedex.enhancewynn.logic.overrides;

import com.peltedex.enhancewynn.Reference;
import com.mojang.authlib.GameProfile;

import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelBox;
import net.minecraft.client.model.ModelPlayer;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHandSide;

public class ModelPlayerWE extends ModelPlayer {

    /**
     * Uses the same "kirwynenh" namespace that ItemCoffee.getLocation uses.
     */
    public static final ModelResourceLocation JUMLA_COFFEE = new ModelResourceLocation("kirwynenh:coffee", "inventory");
    /**
     * A single shared Item created when the class loads; coffeeStack wraps it.
     */
    public static final Item itemCoffee = new ItemCoffee();

    public static class ItemCoffee extends Item {
        public ItemCoffee() {
            // Sets the name through func_77655_b and a registry name of "Coffee".
            func_77655_b("coffee");
            setRegistryName("Coffee");
        }

        public String getLocation() {
            // Returns "kirwynenh:models/coffee".
            return String.format("%s:models/coffee", "kirwynenh");
        }
    }

    private final RenderPlayerWE.ModType type;
    private final float modelSize;

    /**
     * Equals 0.625, the value the leg shifts and the cape translation write out as literals.
     */
    private final float tenSixteenths = 10f / 16f;

    /**
     * Non-null only for SALTED; built in the constructor and drawn only by func_178728_c.
     */
    private final ModelRenderer saltedCape;

    private final ModelPlayerWE jumla;
    private final ModelPlayerWE salted;

    // Picks the variant model for players whose name matches a mod type
    private final ModelPlayerWE getModel(Entity entityIn) {
        if (type == RenderPlayerWE.ModType.NONE) {
            // Copies the same six state fields as ModelBipedWE.getModel, so the chosen child
            // matches this instance's current state.
            jumla.field_78091_s = salted.field_78091_s = field_78091_s;
            jumla.field_78095_p = salted.field_78095_p = field_78095_p;
            jumla.field_78093_q = salted.field_78093_q = field_78093_q;
            jumla.field_78117_n = salted.field_78117_n = field_78117_n;
            jumla.field_187075_l = salted.field_187075_l = field_187075_l;
            jumla.field_187076_m = salted.field_187076_m = field_187076_m;
            // Called from func_178728_c with the stored entity, which stays null until
            // func_78088_a runs; a null entity fails at the profile call.
            AbstractClientPlayer player = (AbstractClientPlayer)entityIn;
            GameProfile profile = player.func_146103_bH();
            if (profile.getName().equalsIgnoreCase(jumla.type.getName())) {
                return jumla;
            } else if (profile.getName().equalsIgnoreCase(salted.type.getName())) {
                return salted;
            }
        }
        return this;
    }

    public ModelPlayerWE(float modelSize, boolean smallArmsIn, RenderPlayerWE.ModType type) {
        super(modelSize, smallArmsIn);

        // The children are built before type and modelSize are assigned, and each child runs its
        // own switch.
        if (type == RenderPlayerWE.ModType.NONE) {
            jumla = new ModelPlayerWE(modelSize, smallArmsIn, RenderPlayerWE.ModType.JUMLA);
            salted = new ModelPlayerWE(modelSize, smallArmsIn, RenderPlayerWE.ModType.SALTED);
        } else {
            salted = null;
            jumla = null;
        }

        this.type = type;
        this.modelSize = modelSize;

        switch (type) {
            // NONE, JUMLA and any other type leave saltedCape null.
            default:
            case NONE:
                saltedCape = null;
                break;
            case JUMLA:
                saltedCape = null;
                break;
            case SALTED:
                offsetRenderer(field_78115_e, 0.0f, 0.0f, 0.0f, 0.0f, 12.0f, 0.0f);
                // Wear layers get an extra 1/4 on top of modelSize, so once rebuilt they still sit
                // 1/4 outside their base part; the headwear gets the 1/2 it is built with. Each base
                // part and its wear layer receive identical shifts.
                offsetRenderer(field_178730_v, 0.0f, 0.0f, 0.0f, 0.0f, 12.0f, 0.0f, 1.0f / 4.0f);

                // Each leg and its layer get the same 1.5 box shift on x and the same 0.625 added
                // to field_82907_q.
                offsetRenderer(field_178722_k, 1.5F, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.625f);
                offsetRenderer(field_178733_c, 1.5F, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.625f, 1.0f / 4.0f);
                offsetRenderer(field_178721_j, -1.5F, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.625f);
                offsetRenderer(field_178731_d, -1.5F, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.625f, 1.0f / 4.0f);

                offsetRenderer(field_178724_i, -2.0F, 0.0f, 0.0f, 0.0f, 12.0f, 0.0f);
                offsetRenderer(field_178734_a, -2.0F, 0.0f, 0.0f, 0.0f, 12.0f, 0.0f, 1.0f / 4.0f);

                offsetRenderer(field_178723_h, 2.0F, 0.0f, 0.0f, 0.0f, 12.0f, 0.0f);
                offsetRenderer(field_178732_b, 2.0F, 0.0f, 0.0f, 0.0f, 12.0f, 0.0f, 1.0f / 4.0f);

                offsetRenderer(field_78116_c, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.75f, 0.0f);
                // Headwear is rebuilt with modelSize + 1/2, so it stays as far out as the
                // superclass built it.
                offsetRenderer(field_178720_f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.75f, 0.0f, 1.0f / 2.0f);

                // Texture size is 64 by 32, with one 10 by 16 by 1 box from (-5, 0, -1), inflated
                // by modelSize.
                saltedCape = new ModelRenderer(this, 0, 0);
                saltedCape.func_78787_b(64, 32);
                saltedCape.func_78790_a(-5F, 0.0F, -1F, 10, 16, 1, modelSize);

                break;
        }
    }

    /**
     * Created at the first func_78088_a call and reused after that.
     */
    private ItemStack coffeeStack = null;
    /**
     * Holds the model chosen at the last func_78087_a or func_78088_a, for func_187074_a, which
     * is given no entity.
     */
    ModelPlayerWE chosenModel = null;

    @Override
    public void func_178728_c(float scale) {
        // Uses the entity stored by the last func_78088_a, so func_78088_a must have run on this
        // instance first.
        ModelPlayerWE model = getModel(entity);
        if (model != this) {
            model.func_178728_c(scale);
            return;
        }

        // SALTED draws only saltedCape: a -90 rotation on axis (1, 0, 0) and a translation with z
        // = 0.625 + 2/64 = 0.65625, both inside the enclosing GlStateManager pair, so the
        // transform does not reach later drawing.
        if (this.type == RenderPlayerWE.ModType.SALTED) {
            GlStateManager.func_179094_E();
            GlStateManager.func_179114_b(-90f, 1f, 0f, 0f);
            GlStateManager.func_179109_b(0.0f, -1.0f / 16.0f, 0.625f + 2.0f / 64.0f);
            saltedCape.func_78785_a(scale);
            GlStateManager.func_179121_F();
            return;
        }

        super.func_178728_c(scale);
    }

    private Entity entity = null;

    @Override
    public void func_78088_a(final Entity entityIn, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
        // Stored for func_178728_c, which is given no entity.
        entity = entityIn;
        if (coffeeStack == null) coffeeStack = new ItemStack(itemCoffee);
        {
            ModelPlayerWE model = getModel(entityIn);
            // Set on the parent; the child records itself when it handles the forwarded call.
            chosenModel = model;
            if (model != this) {
                model.func_78088_a(entityIn, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale);
                return;
            }
        }

        super.func_78088_a(entityIn, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale);

        // Runs only on the JUMLA model, after its parts are drawn, and casts the entity to
        // EntityLivingBase for the item draw.
        if (type == RenderPlayerWE.ModType.JUMLA) {
            GlStateManager.func_179094_E();
            GlStateManager.func_179114_b(180f, 1f, 0f, 0f);
            GlStateManager.func_179114_b(80f, 0f, 1f, 0f);

            GlStateManager.func_179109_b(-0.2f, 0.1f, 0.35f);

            float pivotY = -0.2F;
            float pivotX = 0.2F;

            // Translating to the pivot, rotating and translating back turns the item around (0.2,
            // -0.2) rather than the origin; it is then scaled to 0.8.
            GlStateManager.func_179109_b(pivotX, pivotY, 0f);
            GlStateManager.func_179114_b((float)Math.toDegrees(rotateX), 1f, 0f, 0f);
            GlStateManager.func_179109_b(-pivotX, -pivotY, 0f);

            GlStateManager.func_179152_a(0.8f, 0.8f, 0.8f);
            Reference.mc().func_175597_ag().func_178099_a((EntityLivingBase) entityIn, coffeeStack, ItemCameraTransforms.TransformType.THIRD_PERSON_LEFT_HAND);
            GlStateManager.func_179121_F();
        }
    }

    /**
     * Written in func_78087_a and read in func_78088_a, so the tilt comes from the last posing
     * call; it stays 0 until JUMLA posing runs.
     */
    float rotateX = 0f;

    @Override
    public void func_78087_a(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scaleFactor, Entity entityIn) {
        ModelPlayerWE model = getModel(entityIn);
        chosenModel = model;
        if (model != this) {
            model.func_78087_a(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scaleFactor, entityIn);
            return;
        }
        super.func_78087_a(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scaleFactor, entityIn);

        switch (type) {
            default:
                break;
            case JUMLA:
                // Read after super and before the overrides below, which change field_78795_f and
                // field_78796_g but not field_78808_h.
                rotateX = field_178724_i.field_78808_h;

                // Each arm and its paired layer get identical angles, so the layer stays aligned
                // with the arm.
                field_178723_h.field_78795_f = -(float)Math.toRadians(90.0f);
                field_178732_b.field_78795_f = -(float)Math.toRadians(90.0f);
                field_178724_i.field_78795_f = -(float)Math.toRadians(90.0f);
                field_178734_a.field_78795_f = -(float)Math.toRadians(90.0f);
                field_178724_i.field_78796_g = (float)Math.toRadians(10.0f);
                field_178734_a.field_78796_g = (float)Math.toRadians(10.0f);

                break;
            case SALTED:
                // field_78115_e and field_178730_v both get +90 degrees and move together.
                field_78115_e.field_78795_f = (float)Math.toRadians(90.0f);
                field_178730_v.field_78795_f = (float)Math.toRadians(90.0f);

                break;
        }
    }

    @Override
    protected EnumHandSide func_187072_a(Entity entityIn) {
        // Chooses from the given entity, not from the stored choice.
        ModelPlayerWE model = getModel(entityIn);
        if (model != this) {
            return model.func_187072_a(entityIn);
        }
        return super.func_187072_a(entityIn);
    }

    @Override
    protected ModelRenderer func_187074_a(EnumHandSide side) {
        // No entity is passed here, so the choice from the last pose or render is reused.
        if (chosenModel != this) {
            // A child's chosenModel was set to itself when the parent forwarded to it, so in the
            // child this call ends at super.
            return chosenModel.func_187074_a(side);
        }
        return super.func_187074_a(side);
    }

    @Override
    public void func_78086_a(EntityLivingBase entitylivingbaseIn, float limbSwing, float limbSwingAmount, float partialTickTime) {
        // Unlike ModelBipedWE, only the chosen child receives this call, not both.
        ModelPlayerWE model = getModel(entitylivingbaseIn);
        if (model != this) {
            model.func_78086_a(entitylivingbaseIn, limbSwing, limbSwingAmount, partialTickTime);
            return;
        }
        super.func_78086_a(entitylivingbaseIn, limbSwing, limbSwingAmount, partialTickTime);
    }

    @Override
    public void func_178686_a(ModelBase model) {
        // Both children get the same model argument before super runs.
        if (type == RenderPlayerWE.ModType.NONE) {
            jumla.func_178686_a(model);
            salted.func_178686_a(model);
        }
        super.func_178686_a(model);
    }

    private void offsetRenderer(ModelRenderer mr, float x, float y, float z) {
        // The overloads fill missing arguments with zeros: the rotation point moves with the box
        // shift unless rx, ry, rz are given, and delta defaults to 0.
        offsetRenderer(mr, x, y, z, 0.0f);
    }
    private void offsetRenderer(ModelRenderer mr, float x, float y, float z, float delta) {
        offsetRenderer(mr, x, y, z, x, y, z, delta);
    }

    private void offsetRenderer(ModelRenderer mr, float x, float y, float z, float rx, float ry, float rz) {
        offsetRenderer(mr, x, y, z, rx, ry, rz, 0.0f);
    }
    private void offsetRenderer(ModelRenderer mr, float x, float y, float z, float rx, float ry, float rz, float delta) {
        offsetRenderer(mr, x, y, z, rx, ry, rz, 0.0f, 0.0f, 0.0f, delta);
    }

    private void offsetRenderer(ModelRenderer mr, float x, float y, float z, float rx, float ry, float rz, float dx, float dy, float dz) {
        offsetRenderer(mr, x, y, z, rx, ry, rz, dx, dy, dz, 0.0f);
    }
    /**
     * Works like ModelBipedWE.offsetRenderer, but passes delta to every rebuilt box; shifts add to
     * current values and are applied once per constructor call.
     */
    private void offsetRenderer(ModelRenderer mr, float x, float y, float z, float rx, float ry, float rz, float dx, float dy, float dz, float delta) {
        for (int i = 0; i < mr.field_78804_l.size(); i++) {
            ModelBox box = mr.field_78804_l.get(i);
            ModelBox newBox = offsetBox(mr, box, x, y, z, delta);
            mr.field_78804_l.set(i, newBox);
        }

        mr.field_78800_c += rx;
        mr.field_78797_d += ry;
        mr.field_78798_e += rz;

        mr.field_82906_o += dx;
        mr.field_82908_p += dy;
        mr.field_82907_q += dz;
    }

    private ModelBox offsetBox(ModelRenderer mr, ModelBox box, float x, float y, float z, float delta) {
        // Extents are truncated to whole units, like in ModelBipedWE.offsetBox.
        int dx = (int)(box.field_78248_d - box.field_78252_a);
        int dy = (int)(box.field_78249_e - box.field_78250_b);
        int dz = (int)(box.field_78246_f - box.field_78251_c);

        float xo = box.field_78252_a + x;
        float yo = box.field_78250_b + y;
        float zo = box.field_78251_c + z;

        // Texture offsets of the renderer, read by reflection
        int u = (int)Reference.getField(ModelRenderer.class, 2, mr);
        int v = (int)Reference.getField(ModelRenderer.class, 3, mr);

        // Inflation is modelSize plus delta, so with modelSize 0 and delta 1/4 a layer box is
        // inflated by 0.25; unlike ModelBipedWE, headwear gets its 1/2 through delta.
        return new ModelBox(mr, u, v, xo, yo, zo, dx, dy, dz, modelSize + delta);
    }
}
