// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.entity.player;

/** The parts of a player's skin that can be switched off. */
public enum EnumPlayerModelParts {
	CAPE,
	JACKET,
	LEFT_SLEEVE,
	RIGHT_SLEEVE,
	LEFT_PANTS_LEG,
	RIGHT_PANTS_LEG,
	HAT
}
