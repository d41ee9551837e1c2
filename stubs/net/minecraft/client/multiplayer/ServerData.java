// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.client.multiplayer;

/** A server entry: name and address. */
public class ServerData {

	public String serverName;
	public String field_78845_b;

	public ServerData(String name, String ip, boolean isLan) {
		this.serverName = name;
		this.field_78845_b = ip;
	}
}
