// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.util;

import com.mojang.authlib.GameProfile;

/** The signed-in user: only the profile is kept, no sign-in service. */
public class Session {

	private final GameProfile profile;

	public Session(GameProfile profile) {
		this.profile = profile;
	}

	public GameProfile func_148256_e() {
		return profile;
	}
}
