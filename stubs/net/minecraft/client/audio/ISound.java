// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.client.audio;

/** A sound to play. */
public interface ISound {

	/** How the volume falls off with distance. */
	enum AttenuationType {
		NONE, LINEAR
	}
}
