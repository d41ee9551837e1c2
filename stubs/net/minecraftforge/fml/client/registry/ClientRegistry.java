// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraftforge.fml.client.registry;

import java.util.Arrays;

import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.client.settings.KeyBinding;

public class ClientRegistry {

	/** Adds a mod's key binding to the game's list of key bindings (GameSettings.keyBindings). */
	public static void registerKeyBinding(KeyBinding key) {
		GameSettings settings = Minecraft.func_71410_x().field_71474_y;
		KeyBinding[] keys = settings.keyBindings;
		keys = Arrays.copyOf(keys, keys.length + 1);
		keys[keys.length - 1] = key;
		settings.keyBindings = keys;
	}
}
