// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.util.text.ITextComponent;

/**
 * The chat. The mod reads and writes its lists by declared field index (jobs.md section 7): [3] the chat
 * lines (one per message, newest first), [4] the drawn lines (the messages cut to the chat width, newest
 * first). Printing a message adds to both.
 */
public class GuiNewChat extends Gui {

	/** Most lines kept in each list. */
	private static final int MAX_LINES = 100;
	private final Minecraft mc;
	private final List<String> sentMessages = new ArrayList<String>();
	private List<ChatLine> chatLines = new ArrayList<ChatLine>();
	private List<ChatLine> drawnChatLines = new ArrayList<ChatLine>();
	private int scrollPos;
	private boolean isScrolled;

	public GuiNewChat(Minecraft mc) {
		this.mc = mc;
	}

	/** Chat width in GUI units. */
	public int getChatWidth() {
		return 320;
	}

	/** Lines shown at once: 20 while the chat screen is open, 10 otherwise. */
	public int func_146232_i() {
		return this.mc.field_71462_r instanceof GuiChat ? 20 : 10;
	}

	/**
	 * Draws the shown lines from the bottom of the chat up (the newest at the bottom), each at x 2 and y
	 * height - 48 - 9 * row; while the chat screen is closed, only lines younger than 200 ticks.
	 */
	public void drawChat(int updateCounter) {
		boolean open = this.mc.field_71462_r instanceof GuiChat;
		int bottom = new ScaledResolution(this.mc).func_78328_b() - 48;
		int count = this.func_146232_i();
		for (int row = 0; row + this.scrollPos < this.drawnChatLines.size() && row < count; row++) {
			ChatLine line = this.drawnChatLines.get(row + this.scrollPos);
			if (line == null)
				continue;
			if (!open && updateCounter - line.getUpdatedCounter() >= 200)
				continue;
			this.mc.field_71466_p.func_175063_a(line.func_151461_a().func_150254_d(), 2.0F, (float) (bottom - row * 9), 0xFFFFFF);
		}
	}

	/** Prints a message in the chat. */
	public void printChatMessage(ITextComponent component) {
		this.func_146234_a(component, 0);
	}

	/** Prints a message; a non-zero id first removes the lines with that id. */
	public void func_146234_a(ITextComponent component, int chatLineId) {
		if (chatLineId != 0)
			this.deleteChatLine(chatLineId);
		this.setChatLine(component, chatLineId, this.mc.field_71456_v == null ? 0 : this.mc.field_71456_v.getUpdateCounter(), false);
	}

	private void setChatLine(ITextComponent component, int chatLineId, int updateCounter, boolean refresh) {
		List<ITextComponent> pieces = GuiUtilRenderComponents.func_178908_a(component, this.getChatWidth(), this.mc.field_71466_p, true, false);
		for (ITextComponent piece : pieces) {
			if (this.isScrolled && this.scrollPos > 0)
				this.scrollPos++;
			this.drawnChatLines.add(0, new ChatLine(updateCounter, piece, chatLineId));
		}
		while (this.drawnChatLines.size() > MAX_LINES)
			this.drawnChatLines.remove(this.drawnChatLines.size() - 1);
		if (!refresh) {
			this.chatLines.add(0, new ChatLine(updateCounter, component, chatLineId));
			while (this.chatLines.size() > MAX_LINES)
				this.chatLines.remove(this.chatLines.size() - 1);
		}
	}

	/** Rebuilds the drawn lines from the chat lines (after the chat lines were changed). */
	public void func_146245_b() {
		this.drawnChatLines.clear();
		this.func_146240_d();
		for (int i = this.chatLines.size() - 1; i >= 0; i--) {
			ChatLine line = this.chatLines.get(i);
			this.setChatLine(line.func_151461_a(), line.getChatLineID(), line.getUpdatedCounter(), true);
		}
	}

	/** Removes the lines with this id. */
	public void deleteChatLine(int id) {
		this.drawnChatLines.removeIf(l -> l.getChatLineID() == id);
		this.chatLines.removeIf(l -> l.getChatLineID() == id);
	}

	/** The messages this player sent (oldest first). */
	public List<String> getSentMessages() {
		return this.sentMessages;
	}

	/** Remembers a sent message (not twice in a row). */
	public void addToSentMessages(String message) {
		if (this.sentMessages.isEmpty() || !this.sentMessages.get(this.sentMessages.size() - 1).equals(message))
			this.sentMessages.add(message);
	}

	/** Scrolls back to the newest line. */
	public void func_146240_d() {
		this.scrollPos = 0;
		this.isScrolled = false;
	}

	/** Scrolls by that many lines (positive: older), kept within the lines there are. */
	public void func_146229_b(int amount) {
		this.scrollPos += amount;
		int max = Math.max(0, this.drawnChatLines.size() - this.func_146232_i());
		if (this.scrollPos > max)
			this.scrollPos = max;
		if (this.scrollPos <= 0) {
			this.scrollPos = 0;
			this.isScrolled = false;
		} else {
			this.isScrolled = true;
		}
	}

	/** The chat lines, newest first (what a run reads back). */
	public List<ChatLine> getChatLines() {
		return this.chatLines;
	}

	/** The drawn lines, newest first. */
	public List<ChatLine> getDrawnChatLines() {
		return this.drawnChatLines;
	}
}
