// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

/**
 * The in-game overlay: holds the chat and the action-bar line. The game calls updateTick every tick
 * and renderGameOverlay every frame (which draws the action-bar line and the chat).
 */
public class GuiIngame extends Gui {

	private final Minecraft mc;
	private final GuiNewChat persistantChatGUI;
	private int updateCounter;
	/** The action-bar line (what a run reads back), and the ticks it stays up. */
	public String overlayMessage = "";
	public int overlayMessageTime;

	public GuiIngame(Minecraft mc) {
		this.mc = mc;
		this.persistantChatGUI = new GuiNewChat(mc);
	}

	/** The chat. */
	public GuiNewChat func_146158_b() {
		return this.persistantChatGUI;
	}

	/** Shows a line above the hotbar (the action bar) for 60 ticks. */
	public void func_110326_a(String message, boolean animateColor) {
		this.overlayMessage = message;
		this.overlayMessageTime = 60;
	}

	/** Ticks since the game started. */
	public int getUpdateCounter() {
		return this.updateCounter;
	}

	/** One game tick. */
	public void updateTick() {
		if (this.overlayMessageTime > 0)
			this.overlayMessageTime--;
		this.updateCounter++;
	}

	/** Draws the action-bar line (while it is up) and the chat. */
	public void renderGameOverlay(float partialTicks) {
		ScaledResolution res = new ScaledResolution(this.mc);
		if (this.overlayMessageTime > 0 && this.overlayMessage != null && !this.overlayMessage.isEmpty()) {
			FontRenderer font = this.mc.field_71466_p;
			font.func_78276_b(this.overlayMessage, res.func_78326_a() / 2 - font.func_78256_a(this.overlayMessage) / 2,
					res.func_78328_b() - 68 - 4, 0xFFFFFF);
		}
		this.persistantChatGUI.drawChat(this.updateCounter);
	}
}
