// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.client.network;

import net.minecraft.client.Minecraft;
import net.minecraft.util.text.ChatType;
import net.minecraft.util.text.ITextComponent;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.common.MinecraftForge;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.Packet;

/**
 * The connection to the server. It keeps what the mod sends: every packet (sentPackets) and every
 * chat line or command (sentChatMessages), and the tab list (playerInfoMap) the server gives.
 */
public class NetHandlerPlayClient {

	private final GameProfile profile;
	/** The tab list by player id, in the order the server added them. */
	public final Map<UUID, NetworkPlayerInfo> playerInfoMap = new LinkedHashMap<UUID, NetworkPlayerInfo>();
	/** Every packet sent, oldest first. */
	public final List<Packet> sentPackets = new ArrayList<Packet>();
	/** Every chat line or /command sent (EntityPlayerSP.func_71165_d), oldest first. */
	public final List<String> sentChatMessages = new ArrayList<String>();

	public NetHandlerPlayClient(GameProfile profileIn) {
		this.profile = profileIn;
	}

	/** The local player's profile. */
	public GameProfile getGameProfile() {
		return profile;
	}

	/** Sends a packet. */
	public void func_147297_a(Packet packetIn) {
		sentPackets.add(packetIn);
	}

	/** The tab-list entries. */
	public Collection<NetworkPlayerInfo> func_175106_d() {
		return playerInfoMap.values();
	}

	/** The tab-list entry of a player id, or null. */
	public NetworkPlayerInfo func_175102_a(UUID uniqueId) {
		return playerInfoMap.get(uniqueId);
	}

	/** The server offers its resource pack: the game's repository downloads it and puts it in use. */
	public void handleResourcePack(String url, String hash) {
		Minecraft.func_71410_x().func_110438_M().func_180601_a(url, hash);
	}

	/**
	 * A chat packet from the server stand-in: Forge's event first (which may change or cancel it),
	 * then the action bar (GAME_INFO) on the in-game overlay, or the chat.
	 */
	public void handleChat(ChatType type, ITextComponent message) {
		ClientChatReceivedEvent event = new ClientChatReceivedEvent(type, message);
		if (MinecraftForge.EVENT_BUS.post(event))
			return;
		Minecraft mc = Minecraft.func_71410_x();
		if (type == ChatType.GAME_INFO)
			mc.field_71456_v.func_110326_a(event.getMessage().func_150260_c(), false);
		else
			mc.field_71456_v.func_146158_b().printChatMessage(event.getMessage());
	}
}
