/*
 * Player renderer that swaps the vanilla model and the armor layer's models for ModelPlayerWE and
 * ModelBipedWE instances built with ModType.NONE, then re-adds the standard layers. Name rendering
 * is routed through renderName, which for two exact player names draws the name plus a smaller
 * bold tag below it via MobDisplayer. Every other player falls back to the vanilla name rendering.
 */
package com.peltedex.enhancewynn.logic.overrides;

import com.peltedex.enhancewynn.logic.gui.GuiParty;
import com.peltedex.enhancewynn.logic.world.MobDisplayer;

import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.entity.RenderLivingBase;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.entity.RenderPlayer;
import net.minecraft.client.renderer.entity.layers.LayerArrow;
import net.minecraft.client.renderer.entity.layers.LayerBipedArmor;
import net.minecraft.client.renderer.entity.layers.LayerCape;
import net.minecraft.client.renderer.entity.layers.LayerCustomHead;
import net.minecraft.client.renderer.entity.layers.LayerDeadmau5Head;
import net.minecraft.client.renderer.entity.layers.LayerElytra;
import net.minecraft.client.renderer.entity.layers.LayerEntityOnShoulder;
import net.minecraft.client.renderer.entity.layers.LayerHeldItem;

public class RenderPlayerWE extends RenderPlayer {

    public RenderPlayerWE(RenderManager renderManager, boolean useSmallArms) {
        super(renderManager, useSmallArms);

        // Set before the layers are added, because LayerCustomHead below takes its head part from
        // this model via func_177087_b().
        this.field_77045_g = new ModelPlayerWE(0.0F, useSmallArms, ModType.NONE);

        // Removes the layers the super constructor added, so the re-added set isn't drawn twice.
        this.field_177097_h.clear();
        this.func_177094_a(new LayerBipedArmor(this) {
            @Override
            protected void func_177177_a()
            {
                // The two armor models use the 0.5F and 1.0F arguments.
                this.field_177189_c = new ModelBipedWE(0.5F, ModType.NONE);
                this.field_177186_d = new ModelBipedWE(1.0F, ModType.NONE);
            }
        });
        this.func_177094_a(new LayerHeldItem(this));
        this.func_177094_a(new LayerArrow(this));
        this.func_177094_a(new LayerDeadmau5Head(this));
        this.func_177094_a(new LayerCape(this));
        this.func_177094_a(new LayerCustomHead(this.func_177087_b().field_78116_c));
        this.func_177094_a(new LayerElytra(this));
        this.func_177094_a(new LayerEntityOnShoulder(renderManager));
    }

    public void renderName(AbstractClientPlayer entity, double x, double y, double z) {
        String name = GuiParty.removeCol(entity.func_145748_c_().func_150254_d()).trim();
        String displayBelow = null;

        // Matched after colour codes are removed and the name is trimmed; any other name returns
        // through the vanilla path below.
        if ("PlayerOne".equals(name)) {
            displayBelow = "[Modpack Developer]";
        } else if ("PlayerTwo".equals(name)) {
            displayBelow = "[Modpack Creator]";
        }

        if (displayBelow == null) {
            super.func_177067_a(entity, x, y, z);
            return;
        }

        // Triples of text, vertical offset and scale
        Object[] labels = new Object[] {
                entity.getDisplayNameString(), 0.13f, 1.0f,
                "§l" + displayBelow, -0.1f, (1.0f / 1.5f)
        };

        if (entity instanceof EntityOtherPlayerWE) {
            for (int i = 0; i < labels.length / 3; i++) {

                final String text = (String) labels[i * 3 + 0];
                float yOffset = (float) labels[i * 3 + 1];
                final RenderLivingBase render = this;

                // Each label is drawn between a push and a pop, so the GL changes made for one
                // label don't carry into the next.
                GlStateManager.func_179094_E();
                float scale = (float) labels[i * 3 + 2];
                MobDisplayer.updateRenderPos();
                MobDisplayer.partTick();

                // Positions are the entity's coordinates minus the render manager's position
                // fields, plus the label's vertical offset.
                double x0 = entity.field_70165_t - render.func_177068_d().field_78730_l;
                double y0 = (entity.field_70163_u - render.func_177068_d().field_78731_m) + yOffset;
                double z0 = entity.field_70161_v - render.func_177068_d().field_78728_n;

                if (entity.func_184202_aL()) {
                    GlStateManager.func_187417_n();
                    GlStateManager.func_179119_h();
                }

                MobDisplayer.renderLivingLabelScale(render, entity, text, x0, y0, z0, 64, scale, 0xF18200);
                GlStateManager.func_179121_F();
            }
            return;
        }
    }


    /**
     * Redirects the vanilla name hook; renderName calls super's version for unmatched players, so
     * this override isn't re-entered.
     */
    @Override
    public void func_177067_a(AbstractClientPlayer entity, double x, double y, double z) {
        renderName(entity, x, y, z);
    }

    /**
     * Each constant carries a display name that toString returns; NONE uses the no-argument
     * constructor, which delegates with an empty name.
     */
    public enum ModType {
        NONE,
        JUMLA("Aster"),
        SALTED("Corvin");

        ModType() { this(""); }

        ModType(String name) {
            this.name = name;
        }

        private String name;

        public String getName() {
            return this.name;
        }

        @Override
        public String toString() {
            return getName();
        }
    }
}
