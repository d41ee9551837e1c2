// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.entity.passive;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;

public class EntityHorse extends EntityLivingBase {

	public EntityHorse(World worldIn) {
		super(worldIn);
		this.field_70131_O = 1.6F;
	}

	@Override
	protected String defaultName() {
		return "Horse";
	}
}
