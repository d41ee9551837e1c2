/*
 * A Forge overlay handler that, while EnhancedWynn.operateBlocked() is true, draws a large
 * two-line warning at the centre of the screen and darkening vignette passes after the experience
 * or jump bar element. The TwitchDetect checks are tried in order and only the first failing one
 * picks the message; if none fails, both lines hold no words. renderVignette relies on the
 * scaledRes stored here, so it must run after the handler sets it.
 */
package com.peltedex.enhancewynn.logic.gui;

import com.peltedex.enhancewynn.EnhancedWynn;
import com.peltedex.enhancewynn.TwitchDetect;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.MathHelper;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

public class Outdated extends Gui {
	
	private Minecraft mc;
	private ScaledResolution scaledRes;
	
	public Outdated(Minecraft mcIn) {
		this.mc = mcIn;
	}
	
	@SubscribeEvent
	public void onRenderGui(RenderGameOverlayEvent.Post event) {
		
		if (!EnhancedWynn.operateBlocked())
			return;
		
        // Continues only for non-cancelable events of the experience or jump bar type, so the
        // warning draws once per such element.
        if (event.isCancelable() || event.getType() != RenderGameOverlayEvent.ElementType.EXPERIENCE && event.getType() != RenderGameOverlayEvent.ElementType.JUMPBAR)
        	return;
        
        GlStateManager.func_179094_E();

        ScaledResolution scaled = new ScaledResolution(mc);
        scaledRes = scaled;

        // Everything between the push and the pop is drawn 4 times larger, so the sizes are
        // divided by 4 to centre in scaled units: a scaled width of 480 becomes 120.
        float scale = 4F;

        GlStateManager.func_179152_a(scale, scale, 1F);
        
        float width = scaled.func_78326_a() / scale;
        float height = scaled.func_78328_b() / scale;
        
        String text1 = "§l";
        String text2 = "";
        
        if (!TwitchDetect.validVersion()) {
        	text1 += "OUTDATED MODPACK";
        	text2 += "Please update";
        } else if (!TwitchDetect.validInstall()) {
        	text1 += "CURSE MISSING";
        	text2 += "Why are you seeing this?";
        } else if (!TwitchDetect.validPlayer()) {
        	text1 += "Unwanted Player";
        	text2 += "Go Figure Right?";
        }

        // The first line sits half a font height above the middle in red and the second half a
        // height below in white.
        mc.field_71466_p.func_175063_a(text1, (int) ((width - mc.field_71466_p.func_78256_a(text1)) / 2F), (int)((height / 2F) - (mc.field_71466_p.field_78288_b / 2F)), 0xff1111);
        mc.field_71466_p.func_175063_a(text2, (int) ((width - mc.field_71466_p.func_78256_a(text2)) / 2F), (int)((height / 2F) + (mc.field_71466_p.field_78288_b / 2F)), 0xffffff);
        
        // The scale is popped first so the vignette quad covers the whole unscaled screen.
        GlStateManager.func_179121_F();

        mc.field_71439_g.func_174821_h(true);

        // Two passes stack the multiplicative darkening, so the edges get darker than with one.
        for (int i = 0; i < 2; i++) {
            renderVignette(mc.field_71439_g.func_70013_c());
        }
	}
	
	/**
	 * Moves 1% of the way toward one minus the light level on each call: from 1.0 with light 0.8
	 * it becomes 0.992.
	 */
	private float prevVignetteBrightness = 1.0F;
	private static final ResourceLocation VIGNETTE_TEX_PATH = new ResourceLocation("textures/misc/vignette.png");
	float ticks = 0f;
	private void renderVignette(float lightLevel) {

        lightLevel = 1.0F - lightLevel;
        lightLevel = MathHelper.func_76131_a(lightLevel, 0.0F, 1.0F);

        float alpha = 4f;

        // limit is 29; with ticks at 0 the threshold is 200 and alpha becomes 1 - 4 / 200 = 0.98.
        double limit = Math.min(1E6, Math.abs(-29F));
        double threshold = Math.max(200 + (Math.sin(ticks) * 180), limit);
        if (alpha < threshold) alpha = 1f - (float)(alpha / threshold);
        else alpha = 0f;

        this.prevVignetteBrightness = (float)(this.prevVignetteBrightness + (lightLevel - this.prevVignetteBrightness) * 0.01);
        // Depth test and depth writes are off so the quad draws over everything already on screen.
        GlStateManager.func_179097_i();
        GlStateManager.func_179132_a(false);
        // Multiplies what is on screen by one minus the tinted texture colour; a colour of (0, a,
        // a) leaves red untouched and dims green and blue, which reddens the edges.
        GlStateManager.func_187428_a(GlStateManager.SourceFactor.ZERO, GlStateManager.DestFactor.ONE_MINUS_SRC_COLOR, GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ZERO);

        if (alpha > 0) {
            GlStateManager.func_179131_c(0f, alpha, alpha, 1f);
        } else {
            GlStateManager.func_179131_c(this.prevVignetteBrightness, this.prevVignetteBrightness, this.prevVignetteBrightness, 1.0F);
        }

        this.mc.func_110434_K().func_110577_a(VIGNETTE_TEX_PATH);
        Tessellator tessellator = Tessellator.func_178181_a();
        BufferBuilder vertexbuffer = tessellator.func_178180_c();
        // Mode 7 draws quads with position and texture coordinates; the four corners span the full
        // scaled screen at depth -90.
        vertexbuffer.func_181668_a(7, DefaultVertexFormats.field_181707_g);
        vertexbuffer.func_181662_b(0.0D, this.scaledRes.func_78328_b(), -90.0D).func_187315_a(0.0D, 1.0D).func_181675_d();
        vertexbuffer.func_181662_b(this.scaledRes.func_78326_a(), this.scaledRes.func_78328_b(), -90.0D).func_187315_a(1.0D, 1.0D).func_181675_d();
        vertexbuffer.func_181662_b(this.scaledRes.func_78326_a(), 0.0D, -90.0D).func_187315_a(1.0D, 0.0D).func_181675_d();
        vertexbuffer.func_181662_b(0.0D, 0.0D, -90.0D).func_187315_a(0.0D, 0.0D).func_181675_d();
        tessellator.func_78381_a();
        // Restores depth writes, depth test, white colour and normal alpha blending so later
        // rendering is unaffected.
        GlStateManager.func_179132_a(true);
        GlStateManager.func_179126_j();
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
        GlStateManager.func_187428_a(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA, GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ZERO);
    }

}
