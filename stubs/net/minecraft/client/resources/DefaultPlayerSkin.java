// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.client.resources;

import net.minecraft.util.ResourceLocation;

public class DefaultPlayerSkin {

	private static final ResourceLocation DEFAULT = new ResourceLocation("textures/entity/steve.png");

	/** The skin a player without one of their own wears. */
	public static ResourceLocation func_177335_a() {
		return DEFAULT;
	}
}
