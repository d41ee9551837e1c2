// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.client.gui.inventory;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.passive.AbstractHorse;
import net.minecraft.inventory.ContainerHorseInventory;
import net.minecraft.inventory.IInventory;
import net.minecraft.util.ResourceLocation;

/**
 * A horse's inventory screen. Declared fields (jobs.md section 7): [1] the player inventory, [2] the
 * horse inventory, [3] the horse.
 */
public class GuiScreenHorseInventory extends GuiContainer {

	private static final ResourceLocation HORSE_GUI_TEXTURES = new ResourceLocation("textures/gui/container/horse.png");
	private final IInventory playerInventory;
	private final IInventory horseInventory;
	private final AbstractHorse horseEntity;

	public GuiScreenHorseInventory(IInventory playerInv, IInventory horseInv, AbstractHorse horse) {
		super(new ContainerHorseInventory(playerInv, horseInv, horse, Minecraft.func_71410_x().field_71439_g));
		this.playerInventory = playerInv;
		this.horseInventory = horseInv;
		this.horseEntity = horse;
	}

	/** The horse inventory's name and the player inventory's name, in dark grey. */
	@Override
	protected void func_146979_b(int mouseX, int mouseY) {
		this.field_146289_q.func_78276_b(this.horseInventory.func_145748_c_().func_150260_c(), 8, 6, 4210752);
		this.field_146289_q.func_78276_b(this.playerInventory.func_145748_c_().func_150260_c(), 8, this.field_147000_g - 96 + 2, 4210752);
	}

	@Override
	protected void drawBackgroundLayer(float partialTicks, int mouseX, int mouseY) {
	}
}
