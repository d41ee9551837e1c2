// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.stats;

/** The player's recipe book; nothing in it. */
public class RecipeBook {
}
