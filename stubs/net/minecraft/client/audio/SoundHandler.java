// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.client.audio;

import java.util.ArrayList;
import java.util.List;

/** Plays nothing: keeps each sound it is asked to play so that a run can read it back. */
public class SoundHandler {

	public final List<ISound> played = new ArrayList<ISound>();

	public void func_147682_a(ISound sound) {
		played.add(sound);
	}
}
