// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.GuiScreen;
import net.minecraftforge.fml.common.eventhandler.Event;

/** Posted when a screen is about to open (null: closing). Handlers may swap the screen; cancelable. */
public class GuiOpenEvent extends Event {

	private GuiScreen gui;

	public GuiOpenEvent(GuiScreen gui) {
		this.gui = gui;
	}

	@Override
	public boolean isCancelable() {
		return true;
	}

	public GuiScreen getGui() {
		return gui;
	}

	public void setGui(GuiScreen gui) {
		this.gui = gui;
	}
}
