// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.init;

import net.minecraft.block.Block;

public class Blocks {

	/** Emerald block. */
	public static final Block field_150475_bE = new Block("emerald_block", "Block of Emerald");
}
