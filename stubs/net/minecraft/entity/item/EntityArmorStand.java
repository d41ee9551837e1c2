// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.entity.item;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;

/** An armour stand (Wynncraft hangs mob labels on invisible ones). */
public class EntityArmorStand extends EntityLivingBase {

	public EntityArmorStand(World worldIn) {
		super(worldIn);
		this.field_70131_O = 1.975F;
	}

	@Override
	protected String defaultName() {
		return "Armor Stand";
	}
}
