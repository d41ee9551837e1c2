// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraftforge.client;

import net.minecraft.entity.Entity;

/** Forge's client-side commands. No mod registers any here, so every message goes on to the server. */
public class ClientCommandHandler {

	public static final ClientCommandHandler instance = new ClientCommandHandler();

	/** Runs the message if it is a client command; returns 0 when none matched (always, here). */
	public int func_71556_a(Entity sender, String message) {
		return 0;
	}
}
