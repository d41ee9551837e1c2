// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.client.audio;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;

/** A sound at a place (or, from func_184371_a, a UI sound heard everywhere). Plain values a run can read. */
public class PositionedSoundRecord implements ISound {

	/** The sound's name, or null when made from a SoundEvent. */
	public final ResourceLocation location;
	/** The sound event, or null when made from a name. */
	public final SoundEvent soundEvent;
	public final SoundCategory category;
	public final float volume;
	public final float pitch;
	public final boolean repeat;
	public final int repeatDelay;
	public final AttenuationType attenuationType;
	public final float x;
	public final float y;
	public final float z;

	public PositionedSoundRecord(ResourceLocation location, SoundCategory category, float volume, float pitch,
			boolean repeat, int repeatDelay, AttenuationType attenuationType, float x, float y, float z) {
		this(location, null, category, volume, pitch, repeat, repeatDelay, attenuationType, x, y, z);
	}

	private PositionedSoundRecord(ResourceLocation location, SoundEvent soundEvent, SoundCategory category, float volume,
			float pitch, boolean repeat, int repeatDelay, AttenuationType attenuationType, float x, float y, float z) {
		this.location = location;
		this.soundEvent = soundEvent;
		this.category = category;
		this.volume = volume;
		this.pitch = pitch;
		this.repeat = repeat;
		this.repeatDelay = repeatDelay;
		this.attenuationType = attenuationType;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/** A user-interface sound (e.g. a button click) at the given pitch, full volume, no position. */
	public static PositionedSoundRecord func_184371_a(SoundEvent sound, float pitch) {
		return new PositionedSoundRecord(null, sound, null, 1.0F, pitch, false, 0, AttenuationType.NONE, 0.0F, 0.0F, 0.0F);
	}

	@Override
	public String toString() {
		return "sound " + (location != null ? location : soundEvent) + " volume " + volume + " pitch " + pitch;
	}
}
