// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.entity;

import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;
import net.minecraft.world.World;

/** A living entity: health, held items, arm swing. */
public abstract class EntityLivingBase extends Entity {

	private float health = 20.0F;
	/** Maximum health (the game reads it from attributes; a plain value here). */
	public float maxHealth = 20.0F;
	public boolean isSwingInProgress;
	public EnumHand swingingHand;
	/** how far the arm swing has gone, 0 to 1 */
	public float swingProgress;

	public EntityLivingBase(World worldIn) {
		super(worldIn);
	}

	public float func_110143_aJ() {
		return health;
	}

	public void setHealth(float healthIn) {
		this.health = Math.max(0.0F, Math.min(healthIn, maxHealth));
	}

	public float func_110138_aP() {
		return maxHealth;
	}

	/** The item in a hand; EMPTY here. */
	public ItemStack func_184586_b(EnumHand hand) {
		return ItemStack.EMPTY;
	}

	public ItemStack func_184614_ca() {
		return func_184586_b(EnumHand.MAIN_HAND);
	}

	public float getSwingProgress(float partialTicks) {
		return swingProgress;
	}

	/** Starts an arm swing. */
	public void func_184609_a(EnumHand hand) {
		this.isSwingInProgress = true;
		this.swingingHand = hand;
	}

	public boolean func_184587_cr() {
		return false;
	}

	public boolean func_70608_bn() {
		return false;
	}

	/** The living part of a tick (called from func_70071_h_). */
	public void func_70636_d() {
	}

	@Override
	public void func_70071_h_() {
		super.func_70071_h_();
		func_70636_d();
	}
}
