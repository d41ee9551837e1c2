// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.block;

/** A kind of block; only its name is kept. */
public class Block {

	private final String name;
	private final String displayName;

	/** Stand-in constructor: the block's id name (e.g. "emerald_block") and shown name. */
	public Block(String name, String displayName) {
		this.name = name;
		this.displayName = displayName;
	}

	public String getStandInName() {
		return name;
	}

	public String getStandInDisplayName() {
		return displayName;
	}

	@Override
	public String toString() {
		return "Block{" + name + "}";
	}
}
