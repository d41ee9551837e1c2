// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.util.math;

/** What the crosshair points at. */
public class RayTraceResult {

	public RayTraceResult.Type field_72313_a;

	private BlockPos blockPos;

	public RayTraceResult(RayTraceResult.Type typeIn, BlockPos blockPosIn) {
		this.field_72313_a = typeIn;
		this.blockPos = blockPosIn;
	}

	public BlockPos func_178782_a() {
		return blockPos;
	}

	public static enum Type {
		MISS,
		BLOCK,
		ENTITY
	}
}
