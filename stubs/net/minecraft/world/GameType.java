// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.world;

public enum GameType {
	NOT_SET,
	SURVIVAL,
	CREATIVE,
	ADVENTURE,
	SPECTATOR
}
