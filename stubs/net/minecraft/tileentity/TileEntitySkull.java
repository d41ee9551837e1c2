// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.tileentity;

import com.mojang.authlib.GameProfile;

public class TileEntitySkull {

	/** Fills in a skull's profile. No session service here: the profile stays as given. */
	public static GameProfile func_174884_b(GameProfile profile) {
		return profile;
	}
}
