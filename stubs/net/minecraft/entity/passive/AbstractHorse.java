// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.entity.passive;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;

/** Horses, donkeys, mules and llamas: the type the horse inventory screen and window hold. */
public abstract class AbstractHorse extends EntityLivingBase {

	public AbstractHorse(World worldIn) {
		super(worldIn);
		this.field_70131_O = 1.6F;
	}
}
