// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.init;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;

public class SoundEvents {

	/** The experience orb pickup sound. */
	public static final SoundEvent field_187909_gi = new SoundEvent(new ResourceLocation("minecraft:entity.experience_orb.pickup"));
}
