// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraftforge.common;

import net.minecraftforge.fml.common.eventhandler.EventBus;

public class MinecraftForge {

	/** The bus the mod registers its handlers on and the game posts its events to. */
	public static final EventBus EVENT_BUS = new EventBus();
}
