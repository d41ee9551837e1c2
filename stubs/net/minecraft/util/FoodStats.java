// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.util;

/** The player's food bar (Wynncraft shows mana there), 0 to 20. */
public class FoodStats {

	private int foodLevel = 20;

	public int func_75116_a() {
		return foodLevel;
	}
}
