// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.util;

/** A screen that receives the completions asked for by its TabCompleter. */
public interface ITabCompleter {

	/** The completions for the last request. */
	void func_184072_a(String... newCompletions);
}
