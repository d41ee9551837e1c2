// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.client.gui;

/** The pause menu (Escape in game). */
public class GuiIngameMenu extends GuiScreen {

	@Override
	public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
		this.func_146276_q_();
		this.func_73732_a(this.field_146289_q, "Game menu", this.field_146294_l / 2, 40, 0xFFFFFF);
		super.func_73863_a(mouseX, mouseY, partialTicks);
	}
}
