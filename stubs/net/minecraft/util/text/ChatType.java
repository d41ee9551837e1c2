// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.util.text;

/** Where a message from the server goes: the chat, the chat as a system line, or the action bar. */
public enum ChatType {
	CHAT,
	SYSTEM,
	GAME_INFO;
}
