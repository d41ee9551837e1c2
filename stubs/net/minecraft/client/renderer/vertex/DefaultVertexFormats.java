// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.client.renderer.vertex;

public class DefaultVertexFormats {

	/** position and colour */
	public static final VertexFormat field_181706_f = new VertexFormat();
	/** position and texture */
	public static final VertexFormat field_181707_g = new VertexFormat();
}
