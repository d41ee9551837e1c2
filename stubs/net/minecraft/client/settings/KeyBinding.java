// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.client.settings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.lwjgl.input.Keyboard;

/**
 * A named key. Every binding made is kept in a list; the game reports key presses and releases by key
 * code through {@link #onTick} and {@link #setKeyBindState}, which reach every binding on that key.
 * Each press is counted once, for func_151468_f to take.
 */
public class KeyBinding {

	private static final List<KeyBinding> KEYBIND_ARRAY = Collections.synchronizedList(new ArrayList<KeyBinding>());

	private final String keyDescription;
	private final String keyCategory;
	private int keyCode;
	private boolean pressed;
	private int pressTime;

	public KeyBinding(String description, int keyCode, String category) {
		this.keyDescription = description;
		this.keyCode = keyCode;
		this.keyCategory = category;
		KEYBIND_ARRAY.add(this);
	}

	/** A press of the key with this code: each binding on it counts one press. */
	public static void onTick(int keyCode) {
		if (keyCode == 0)
			return;
		synchronized (KEYBIND_ARRAY) {
			for (KeyBinding k : KEYBIND_ARRAY)
				if (k.keyCode == keyCode)
					k.pressTime++;
		}
	}

	/** The key with this code is now down (true) or up (false), for every binding on it. */
	public static void setKeyBindState(int keyCode, boolean pressed) {
		if (keyCode == 0)
			return;
		synchronized (KEYBIND_ARRAY) {
			for (KeyBinding k : KEYBIND_ARRAY)
				if (k.keyCode == keyCode)
					k.pressed = pressed;
		}
	}

	/** Key strokes a run reported, for the game's next tick to take as it takes the keyboard's own. */
	private static final List<Integer> STROKES = Collections.synchronizedList(new ArrayList<Integer>());

	/**
	 * A whole key stroke as a run reports it: the game's next tick takes it as a key pressed and
	 * released (bindings and Forge's KeyInputEvent while no screen is open).
	 */
	public static void pressKey(int keyCode) {
		STROKES.add(keyCode);
	}

	/** Takes the strokes reported since the last call, oldest first. */
	public static List<Integer> takeStrokes() {
		synchronized (STROKES) {
			List<Integer> strokes = new ArrayList<Integer>(STROKES);
			STROKES.clear();
			return strokes;
		}
	}

	/** Whether the key is held. */
	public boolean isKeyDown() {
		return this.pressed;
	}

	/** Takes one counted press: true if there was one. */
	public boolean func_151468_f() {
		if (this.pressTime == 0)
			return false;
		this.pressTime--;
		return true;
	}

	/** The key code (LWJGL). */
	public int func_151463_i() {
		return this.keyCode;
	}

	/** The key's name, e.g. "RETURN" for Enter. */
	public String getDisplayName() {
		String name = Keyboard.getKeyName(this.keyCode);
		return name == null ? "NONE" : name;
	}

	@Override
	public String toString() {
		return this.keyDescription + "=" + getDisplayName();
	}
}
