// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.client.renderer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;

/**
 * Draws held items; nothing is drawn here. The mod reads and writes declared fields [3] to [8]
 * (jobs.md section 7): the main- and off-hand stacks and their equip progress. Nothing animates
 * here, so the items stay fully equipped (progress 1).
 */
public class ItemRenderer {

	private final Minecraft mc;
	private final RenderManager renderManager;
	private final RenderItem itemRenderer;
	private ItemStack itemStackMainHand = ItemStack.EMPTY;
	private ItemStack itemStackOffHand = ItemStack.EMPTY;
	private float equippedProgressMainHand = 1.0F;
	private float prevEquippedProgressMainHand = 1.0F;
	private float equippedProgressOffHand = 1.0F;
	private float prevEquippedProgressOffHand = 1.0F;

	/** Takes the game's render manager and item renderer, so create those first. */
	public ItemRenderer(Minecraft mc) {
		this.mc = mc;
		this.renderManager = mc.func_175598_ae();
		this.itemRenderer = mc.func_175599_af();
	}

	/** Draws an item held by an entity with a camera transform. */
	public void func_178099_a(EntityLivingBase entity, ItemStack stack, ItemCameraTransforms.TransformType transform) {
	}

	/** Draws the items held in first person. */
	public void func_78440_a(float partialTicks) {
	}
}
