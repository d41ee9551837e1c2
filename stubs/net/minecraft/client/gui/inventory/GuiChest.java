// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.client.gui.inventory;

import net.minecraft.client.Minecraft;
import net.minecraft.inventory.ContainerChest;
import net.minecraft.inventory.IInventory;
import net.minecraft.util.ResourceLocation;

/**
 * A chest screen: the chest's rows above the player's inventory. Declared fields (jobs.md section 7):
 * [2] is the chest inventory.
 */
public class GuiChest extends GuiContainer {

	private static final ResourceLocation CHEST_GUI_TEXTURE = new ResourceLocation("textures/gui/container/generic_54.png");
	private final IInventory upperChestInventory;
	private final IInventory lowerChestInventory;
	private final int inventoryRows;

	public GuiChest(IInventory upperInv, IInventory lowerInv) {
		super(new ContainerChest(upperInv, lowerInv, Minecraft.func_71410_x().field_71439_g));
		this.upperChestInventory = upperInv;
		this.lowerChestInventory = lowerInv;
		this.inventoryRows = lowerInv.func_70302_i_() / 9;
		this.field_147000_g = 114 + this.inventoryRows * 18;
	}

	/** The chest's name and the player inventory's name, in dark grey. */
	@Override
	protected void func_146979_b(int mouseX, int mouseY) {
		this.field_146289_q.func_78276_b(this.lowerChestInventory.func_145748_c_().func_150260_c(), 8, 6, 4210752);
		this.field_146289_q.func_78276_b(this.upperChestInventory.func_145748_c_().func_150260_c(), 8, this.field_147000_g - 96 + 2, 4210752);
	}

	@Override
	protected void drawBackgroundLayer(float partialTicks, int mouseX, int mouseY) {
	}
}
