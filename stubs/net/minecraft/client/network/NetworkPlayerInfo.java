// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.client.network;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.minecraft.MinecraftProfileTexture;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.scoreboard.ScorePlayerTeam;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.GameType;

/**
 * One tab-list entry: profile, textures (declared field [1]), game mode, the shown text (null:
 * the profile name) and, through the world's scoreboard, the team.
 */
public class NetworkPlayerInfo {

	private final GameProfile gameProfile;
	private Map<MinecraftProfileTexture.Type, ResourceLocation> playerTextures = new EnumMap<MinecraftProfileTexture.Type, ResourceLocation>(MinecraftProfileTexture.Type.class);
	private GameType gameType = GameType.SURVIVAL;
	private int responseTime;
	private ITextComponent displayName;

	public NetworkPlayerInfo(GameProfile profile) {
		this.gameProfile = profile;
	}

	public GameProfile func_178845_a() {
		return gameProfile;
	}

	public GameType func_178848_b() {
		return gameType;
	}

	public void setGameType(GameType gameMode) {
		this.gameType = gameMode;
	}

	/** The shown tab-list text, or null for the plain profile name. */
	public ITextComponent func_178854_k() {
		return displayName;
	}

	public void setDisplayName(ITextComponent displayNameIn) {
		this.displayName = displayNameIn;
	}

	/** The team of the profile name on the world's scoreboard, or null. */
	public ScorePlayerTeam func_178850_i() {
		Minecraft mc = Minecraft.func_71410_x();
		if (mc == null || mc.field_71441_e == null)
			return null;
		return mc.field_71441_e.func_96441_U().func_96509_i(gameProfile.getName());
	}

	/** The cape texture, or null. */
	public ResourceLocation getLocationCape() {
		return playerTextures.get(MinecraftProfileTexture.Type.CAPE);
	}
}
