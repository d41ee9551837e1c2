// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraftforge.event.entity.player;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.fml.common.eventhandler.Event;

/** Events about a player. */
public class PlayerEvent extends Event {

	private final EntityPlayer player;

	public PlayerEvent(EntityPlayer player) {
		this.player = player;
	}

	public Entity getEntity() {
		return player;
	}

	/** Posted when a player's display name is built; handlers may change it (starts as the username). */
	public static class NameFormat extends PlayerEvent {

		private final String username;
		private String displayname;

		public NameFormat(EntityPlayer player, String username) {
			super(player);
			this.username = username;
			this.displayname = username;
		}

		public String getUsername() {
			return username;
		}

		public String getDisplayname() {
			return displayname;
		}

		public void setDisplayname(String displayname) {
			this.displayname = displayname;
		}
	}
}
