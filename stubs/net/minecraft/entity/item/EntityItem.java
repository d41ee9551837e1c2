// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

/** A dropped item lying in the world. */
public class EntityItem extends Entity {

	private ItemStack item = ItemStack.EMPTY;

	public EntityItem(World worldIn, double x, double y, double z, ItemStack stack) {
		super(worldIn);
		this.field_70131_O = 0.25F;
		setPosition(x, y, z);
		setItem(stack);
	}

	public ItemStack func_92059_d() {
		return item;
	}

	public void setItem(ItemStack stack) {
		this.item = stack == null ? ItemStack.EMPTY : stack;
	}

	@Override
	protected String defaultName() {
		return item.func_82833_r();
	}
}
