// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.client.gui.inventory;

import net.minecraft.entity.player.EntityPlayer;

/** The player's own inventory screen (the player's inventory container). */
public class GuiInventory extends GuiContainer {

	public GuiInventory(EntityPlayer player) {
		super(player.field_71069_bz);
	}

	@Override
	protected void drawBackgroundLayer(float partialTicks, int mouseX, int mouseY) {
	}
}
