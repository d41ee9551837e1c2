// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.stats;

/** The player's statistics; none are kept. */
public class StatisticsManager {
}
