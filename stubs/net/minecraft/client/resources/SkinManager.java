// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.client.resources;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.minecraft.MinecraftProfileTexture;

import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.util.ResourceLocation;

/**
 * Skins of players. Mojang's skin service is not reachable here, so a profile has no textures and
 * nothing is downloaded. Declared fields: [1] the texture manager, [2] the skin cache folder.
 */
public class SkinManager {

	private static final String SKIN_FOLDER = "skins/";
	private final TextureManager textureManager;
	private final File skinCacheDir;

	public SkinManager(TextureManager textureManager, File skinCacheDir) {
		this.textureManager = textureManager;
		this.skinCacheDir = skinCacheDir;
	}

	/** The textures of a profile: none without the skin service. */
	public Map<MinecraftProfileTexture.Type, MinecraftProfileTexture> func_152788_a(GameProfile profile) {
		return new HashMap<MinecraftProfileTexture.Type, MinecraftProfileTexture>();
	}

	/** Where a texture is (or would be) registered; nothing is fetched. */
	public ResourceLocation func_152792_a(MinecraftProfileTexture texture, MinecraftProfileTexture.Type type) {
		return new ResourceLocation(SKIN_FOLDER + texture.getHash());
	}
}
