// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.entity.passive;

import net.minecraft.world.World;

public class EntityDonkey extends AbstractChestHorse {

	public EntityDonkey(World worldIn) {
		super(worldIn);
	}

	@Override
	protected String defaultName() {
		return "Donkey";
	}
}
