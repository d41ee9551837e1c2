// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.client.gui.inventory;

import java.io.IOException;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.ClickType;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

/**
 * A screen showing a container's slots in a panel of xSize by ySize at guiLeft, guiTop. Drawing draws
 * the background layer, each slot's item, the foreground layer (at coordinates relative to the panel
 * corner) and the tooltip of the hovered item. A click on a slot (or outside the panel: slot -999) goes
 * to the player controller as a window click: left/right click PICKUP (shift: QUICK_MOVE); over a
 * slot, keys 1-9 SWAP with that hotbar slot and Q THROWs.
 */
public abstract class GuiContainer extends GuiScreen {

	protected int xSize = 176;
	protected int field_147000_g = 166;
	public Container field_147002_h;
	protected int field_147003_i;
	protected int field_147009_r;
	private Slot hoveredSlot;

	public GuiContainer(Container inventorySlots) {
		this.field_147002_h = inventorySlots;
	}

	/** Centres the panel and makes its container the player's open container. */
	@Override
	public void func_73866_w_() {
		super.func_73866_w_();
		EntityPlayer player = this.field_146297_k.field_71439_g;
		if (player != null) {
			Container open = player.field_71070_bA;
			if (open != null && open != this.field_147002_h && open != player.field_71069_bz && this.field_147002_h.windowId == 0)
				this.field_147002_h.windowId = open.windowId;
			player.field_71070_bA = this.field_147002_h;
		}
		this.field_147003_i = (this.field_146294_l - this.xSize) / 2;
		this.field_147009_r = (this.field_146295_m - this.field_147000_g) / 2;
	}

	@Override
	public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
		this.drawBackgroundLayer(partialTicks, mouseX, mouseY);
		super.func_73863_a(mouseX, mouseY, partialTicks);
		this.hoveredSlot = null;
		for (Slot slot : this.field_147002_h.field_75151_b) {
			ItemStack stack = slot.func_75211_c();
			if (this.field_146296_j != null && stack != null && !stack.func_190926_b())
				this.field_146296_j.func_175042_a(stack, this.field_147003_i + slot.field_75223_e, this.field_147009_r + slot.field_75221_f);
			if (this.isMouseOverSlot(slot, mouseX, mouseY))
				this.hoveredSlot = slot;
		}
		this.func_146979_b(mouseX, mouseY);
		EntityPlayer player = this.field_146297_k.field_71439_g;
		if (player != null && player.field_71071_by.func_70445_o().func_190926_b() && this.hoveredSlot != null
				&& this.hoveredSlot.func_75216_d()) {
			this.func_146285_a(this.hoveredSlot.func_75211_c(), mouseX, mouseY);
		}
	}

	/** The panel background (textures: draws nothing). */
	protected abstract void drawBackgroundLayer(float partialTicks, int mouseX, int mouseY);

	/** Text and such over the panel, at coordinates relative to its top left corner. */
	protected void func_146979_b(int mouseX, int mouseY) {
	}

	/** The slot under the mouse at the last draw, or null. */
	public Slot getSlotUnderMouse() {
		return this.hoveredSlot;
	}

	private boolean isMouseOverSlot(Slot slot, int mouseX, int mouseY) {
		int x = this.field_147003_i + slot.field_75223_e;
		int y = this.field_147009_r + slot.field_75221_f;
		return mouseX >= x - 1 && mouseX < x + 17 && mouseY >= y - 1 && mouseY < y + 17;
	}

	private Slot getSlotAt(int mouseX, int mouseY) {
		for (Slot slot : this.field_147002_h.field_75151_b)
			if (this.isMouseOverSlot(slot, mouseX, mouseY))
				return slot;
		return null;
	}

	@Override
	protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
		super.func_73864_a(mouseX, mouseY, mouseButton);
		Slot slot = this.getSlotAt(mouseX, mouseY);
		boolean outside = mouseX < this.field_147003_i || mouseY < this.field_147009_r
				|| mouseX >= this.field_147003_i + this.xSize || mouseY >= this.field_147009_r + this.field_147000_g;
		int slotId = slot != null ? slot.field_75222_d : outside ? -999 : -1;
		if (slotId == -1 || (mouseButton != 0 && mouseButton != 1))
			return;
		ClickType type = slot != null && func_146272_n() ? ClickType.QUICK_MOVE : ClickType.PICKUP;
		this.handleMouseClick(slot, slotId, mouseButton, type);
	}

	/** Sends a click on a slot to the player controller (the slot's own number when there is a slot). */
	protected void handleMouseClick(Slot slot, int slotId, int mouseButton, ClickType type) {
		if (slot != null)
			slotId = slot.field_75222_d;
		this.field_146297_k.field_71442_b.func_187098_a(this.field_147002_h.windowId, slotId, mouseButton, type,
				this.field_146297_k.field_71439_g);
	}

	@Override
	protected void func_73869_a(char typedChar, int keyCode) throws IOException {
		if (keyCode == 1 || keyCode == 18) { // Escape, E
			this.field_146297_k.func_147108_a((GuiScreen) null);
			return;
		}
		Slot slot = this.hoveredSlot;
		if (slot == null)
			return;
		if (keyCode >= 2 && keyCode <= 10) // 1 to 9
			this.handleMouseClick(slot, slot.field_75222_d, keyCode - 2, ClickType.SWAP);
		else if (keyCode == 16 && slot.func_75216_d()) // Q
			this.handleMouseClick(slot, slot.field_75222_d, 0, ClickType.THROW);
	}

	/** The container is closed: the player's own inventory is the open container again. */
	@Override
	public void func_146281_b() {
		EntityPlayer player = this.field_146297_k == null ? null : this.field_146297_k.field_71439_g;
		if (player != null && player.field_71070_bA == this.field_147002_h)
			player.field_71070_bA = player.field_71069_bz;
	}

	@Override
	public boolean func_73868_f() {
		return false;
	}
}
