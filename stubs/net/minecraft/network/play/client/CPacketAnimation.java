// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.network.play.client;

import net.minecraft.network.Packet;
import net.minecraft.util.EnumHand;

/** Tells the server the player swung an arm. */
public class CPacketAnimation implements Packet {

	public final EnumHand hand;

	public CPacketAnimation(EnumHand handIn) {
		this.hand = handIn;
	}

	@Override
	public String toString() {
		return "CPacketAnimation{hand=" + hand + "}";
	}
}
