// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.client.resources;

/** The game's resource manager, which tells its listeners when resources are (re)loaded. */
public interface IReloadableResourceManager extends IResourceManager {

	/** Registers the listener and has it load the resources at once. */
	void func_110542_a(IResourceManagerReloadListener listener);
}
