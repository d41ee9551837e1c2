// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.profiler;

/** Section timing: the mod opens and closes named sections; nothing is measured here. */
public class Profiler {

	public void func_76320_a(String name) {
	}

	public void func_76319_b() {
	}
}
