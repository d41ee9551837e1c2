// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.client.settings;

/** The player's options (defaults only in the stand-in). */
public class GameSettings {

	/** All key bindings (Forge's ClientRegistry adds the mod's). */
	public KeyBinding[] keyBindings = new KeyBinding[0];
	/** The game's drop key (Q). */
	public KeyBinding keyBindDrop = new KeyBinding("key.drop", 16, "key.categories.inventory");
	/** Render distance in chunks. */
	public int field_151451_c = 12;
	/** The HUD is hidden (F1). */
	public boolean field_74319_N;
	/** 0 first person, 1 third person behind, 2 third person in front. */
	public int field_74320_O;
	/** The debug screen is shown (F3). */
	public boolean field_74330_P;
	/** Advanced tooltips (F3+H). */
	public boolean field_82882_x;

	public GameSettings() {
	}
}
