// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.util.ResourceLocation;

/** Textures by location. Nothing is drawn, so binding does nothing. */
public class TextureManager {

	private final Map<ResourceLocation, ITextureObject> textures = new HashMap<ResourceLocation, ITextureObject>();

	/** Binds a texture. */
	public void func_110577_a(ResourceLocation location) {
	}

	/** The texture registered under a location, or null. */
	public ITextureObject func_110581_b(ResourceLocation location) {
		return textures.get(location);
	}
}
