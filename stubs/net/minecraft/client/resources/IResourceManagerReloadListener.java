// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.client.resources;

/** Something that reads resources, told when they are (re)loaded. */
public interface IResourceManagerReloadListener {

	void func_110549_a(IResourceManager resourceManager);
}
