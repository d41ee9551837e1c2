// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.network.play.client;

import net.minecraft.network.Packet;

/** Tells the server the player dropped the held item (one, or the whole stack). */
public class CPacketPlayerDigging implements Packet {

	public enum Action {
		DROP_ALL_ITEMS,
		DROP_ITEM
	}

	public final Action action;

	public CPacketPlayerDigging(Action actionIn) {
		this.action = actionIn;
	}

	@Override
	public String toString() {
		return "CPacketPlayerDigging{action=" + action + "}";
	}
}
