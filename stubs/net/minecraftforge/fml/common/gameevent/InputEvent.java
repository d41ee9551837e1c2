// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraftforge.fml.common.gameevent;

import net.minecraftforge.fml.common.eventhandler.Event;

/** Posted on input while no screen is open. */
public class InputEvent extends Event {

	/** A keyboard key changed state (Keyboard.getEventKey() tells which). */
	public static class KeyInputEvent extends InputEvent {
	}
}
