// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.entity.passive;

import net.minecraft.world.World;

/** Donkeys, mules and llamas: horses that can carry a chest. */
public abstract class AbstractChestHorse extends AbstractHorse {

	public AbstractChestHorse(World worldIn) {
		super(worldIn);
	}
}
