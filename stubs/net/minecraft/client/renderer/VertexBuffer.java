// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.client.renderer;

import net.minecraft.client.renderer.vertex.VertexFormat;

/**
 * The vertex buffer under its older name (the older copies of the mod's classes use it).
 * Nothing is drawn, so the vertices given are not kept.
 */
public class VertexBuffer {

	/** Starts a shape in a draw mode. */
	public void func_181668_a(int mode, VertexFormat format) {
	}

	/** Vertex position. */
	public VertexBuffer func_181662_b(double x, double y, double z) {
		return this;
	}

	/** Vertex colour. */
	public VertexBuffer func_181666_a(float red, float green, float blue, float alpha) {
		return this;
	}

	/** Vertex texture coordinates. */
	public VertexBuffer func_187315_a(double u, double v) {
		return this;
	}

	/** Ends a vertex. */
	public void func_181675_d() {
	}
}
