// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraftforge.event.entity.item;

import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.fml.common.eventhandler.Event;

/** Posted when a player drops an item; cancelable (the item stays with the player). */
public class ItemTossEvent extends Event {

	private final EntityItem entityItem;
	private final EntityPlayer player;

	public ItemTossEvent(EntityItem entityItem, EntityPlayer player) {
		this.entityItem = entityItem;
		this.player = player;
	}

	@Override
	public boolean isCancelable() {
		return true;
	}

	public EntityItem getEntityItem() {
		return entityItem;
	}

	public EntityPlayer getPlayer() {
		return player;
	}
}
