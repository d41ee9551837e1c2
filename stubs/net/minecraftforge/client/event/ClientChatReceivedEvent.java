// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraftforge.client.event;

import net.minecraft.util.text.ChatType;
import net.minecraft.util.text.ITextComponent;
import net.minecraftforge.fml.common.eventhandler.Event;

/**
 * Posted when a chat (or system / action-bar) message arrives, before it is shown. Cancelable: a
 * cancelled message is not shown; a handler may replace it with setMessage.
 */
public class ClientChatReceivedEvent extends Event {

	private final ChatType type;
	private ITextComponent message;

	public ClientChatReceivedEvent(ChatType type, ITextComponent message) {
		this.type = type;
		this.message = message;
	}

	@Override
	public boolean isCancelable() {
		return true;
	}

	public ChatType getType() {
		return type;
	}

	public ITextComponent getMessage() {
		return message;
	}

	public void setMessage(ITextComponent message) {
		this.message = message;
	}
}
