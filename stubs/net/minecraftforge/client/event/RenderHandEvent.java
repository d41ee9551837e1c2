// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraftforge.client.event;

import net.minecraftforge.fml.common.eventhandler.Event;

/** Posted before the first-person hand is drawn; cancelable (the game then does not draw it). */
public class RenderHandEvent extends Event {

	private final float partialTicks;

	public RenderHandEvent(float partialTicks) {
		this.partialTicks = partialTicks;
	}

	@Override
	public boolean isCancelable() {
		return true;
	}

	public float getPartialTicks() {
		return partialTicks;
	}
}
