// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.util;

import net.minecraft.client.settings.GameSettings;

/** Movement input read from the key bindings in the game settings. */
public class MovementInputFromOptions extends MovementInput {

	private final GameSettings gameSettings;

	public MovementInputFromOptions(GameSettings gameSettings) {
		this.gameSettings = gameSettings;
	}
}
