// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraftforge.event.entity.player;

import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;

/** Posted when a player picks up an item from the ground. */
public class EntityItemPickupEvent extends PlayerEvent {

	private final EntityItem item;

	public EntityItemPickupEvent(EntityPlayer player, EntityItem item) {
		super(player);
		this.item = item;
	}

	public EntityItem getItem() {
		return item;
	}
}
