// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package com.mojang.authlib.minecraft;

/** A skin or cape address; the hash is the last part of the address. */
public class MinecraftProfileTexture {

	public enum Type {
		SKIN,
		CAPE,
		ELYTRA
	}

	private final String url;

	public MinecraftProfileTexture(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public String getHash() {
		int slash = url.lastIndexOf('/');
		return slash < 0 ? url : url.substring(slash + 1);
	}
}
