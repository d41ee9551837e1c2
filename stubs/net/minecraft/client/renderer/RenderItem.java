// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.client.renderer;

import net.minecraft.item.ItemStack;

/** Draws items in screens; nothing is drawn here. */
public class RenderItem {

	/** depth at which items are drawn */
	public float field_77023_b;

	/** Draws an item into a screen at x, y. */
	public void func_175042_a(ItemStack stack, int x, int y) {
	}
}
