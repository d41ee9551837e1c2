// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.client.multiplayer;

/** A server entry: name and address. */
public class ServerData {

	public String field_78847_a;
	public String field_78845_b;

	public ServerData(String name, String ip, boolean isLan) {
		this.field_78847_a = name;
		this.field_78845_b = ip;
	}
}
