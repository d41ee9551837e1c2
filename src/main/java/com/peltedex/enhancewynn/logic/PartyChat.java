package com.peltedex.enhancewynn.logic;

import com.peltedex.enhancewynn.logic.gui.GuiPartyChatbox;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiUtilRenderComponents;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.util.text.ITextComponent;

/**
 * Holds the party chat box (the input screen) and the party chat log drawn above the hotbar on the
 * right side of the screen.
 */
public class PartyChat {

	private Minecraft mc;
	private GuiPartyChatbox chatBox;
	private ChatLog chat;

	public PartyChat(Minecraft mc) {
		this.mc = mc;
		this.chat = new ChatLog(mc, this);
		this.chatBox = new GuiPartyChatbox(this);
	}

	public GuiPartyChatbox getChatBox() {
		return chatBox;
	}

	public ChatLog getChat() {
		return chat;
	}

	/**
	 * Shows the chat box as the current screen.
	 */
	public void openChat() {
		mc.func_147108_a(chatBox);
	}

	/**
	 * True while the chat box is not the current screen.
	 */
	public boolean chatClosed() {
		return mc.field_71462_r != chatBox;
	}

	/**
	 * The party chat log: received lines, newest first, and the messages this player sent. While
	 * the box is closed only the newest lines from the last 10 seconds are drawn; while it is open
	 * up to 20 lines are drawn from the scroll position.
	 */
	public static class ChatLog {

		/**
		 * Width of the log in scaled pixels; longer messages are wrapped.
		 */
		private static final int WIDTH = 200;
		/**
		 * Drawn from this far above the bottom of the screen, the place GuiParty translates to.
		 */
		private static final int BOTTOM_OFFSET = 48;
		private static final int MAX_LINES = 100;
		private static final int MAX_SENT = 100;
		public static final int VISIBLE_OPEN = 20;
		private static final int VISIBLE_CLOSED = 10;
		private static final long SHOW_MILLIS = 10000;

		private Minecraft mc;
		private PartyChat owner;

		/**
		 * Newest first.
		 */
		private List<Line> lines = new ArrayList<Line>();
		/**
		 * Oldest first, as the chat box walks it.
		 */
		private List<String> sentMessages = new ArrayList<String>();
		/**
		 * Lines skipped from the newest, 0 when not scrolled.
		 */
		private int scrollPos = 0;

		public ChatLog(Minecraft mc, PartyChat owner) {
			this.mc = mc;
			this.owner = owner;
		}

		/**
		 * Draws the visible lines upwards from y 0, so the caller translates to the bottom line's
		 * place first.
		 */
		public void drawChat() {
			ScaledResolution res = new ScaledResolution(mc);
			boolean open = !owner.chatClosed();
			int visible = open ? VISIBLE_OPEN : VISIBLE_CLOSED;
			int lineHeight = mc.field_71466_p.field_78288_b;
			int left = left(res);
			long now = System.currentTimeMillis();

			for (int i = 0; i < visible && i + scrollPos < lines.size(); i++) {
				Line line = lines.get(i + scrollPos);
				// Lines are newest first, so once one is too old to show so are all after it.
				if (!open && now - line.time > SHOW_MILLIS)
					break;
				int y = -i * lineHeight;
				Gui.func_73734_a(left - 2, y - lineHeight, left + WIDTH + 2, y, 0x80000000);
				mc.field_71466_p.func_175063_a(line.text.func_150254_d(), left, y - lineHeight + 1, 0xFFFFFF);
			}
		}

		/**
		 * Adds a message as the newest line, wrapped to the log's width. A scrolled view stays on
		 * the lines it shows.
		 */
		public void printChatMessage(ITextComponent component) {
			List<ITextComponent> parts = GuiUtilRenderComponents.func_178908_a(component, WIDTH, mc.field_71466_p, false, false);
			long now = System.currentTimeMillis();
			for (ITextComponent part : parts) {
				lines.add(0, new Line(part, now));
				if (scrollPos > 0)
					scrollPos++;
			}
			while (lines.size() > MAX_LINES)
				lines.remove(lines.size() - 1);
			scroll(0);
		}

		public List<String> getSentMessages() {
			return sentMessages;
		}

		/**
		 * A message equal to the last one sent is not added again.
		 */
		public void addToSentMessages(String message) {
			if (sentMessages.isEmpty() || !sentMessages.get(sentMessages.size() - 1).equals(message))
				sentMessages.add(message);
			while (sentMessages.size() > MAX_SENT)
				sentMessages.remove(0);
		}

		public void resetScroll() {
			scrollPos = 0;
		}

		/**
		 * Positive amounts scroll towards older lines. The last page stops at the oldest line.
		 */
		public void scroll(int amount) {
			scrollPos += amount;
			int max = Math.max(0, lines.size() - VISIBLE_OPEN);
			if (scrollPos > max)
				scrollPos = max;
			if (scrollPos < 0)
				scrollPos = 0;
		}

		/**
		 * @param mouseX The mouse x in display pixels, as Mouse.getX() gives it.
		 * @param mouseY The mouse y in display pixels from the bottom, as Mouse.getY() gives it.
		 * @return The line under the mouse while the box is open, or null.
		 */
		public ITextComponent getChatComponent(int mouseX, int mouseY) {
			if (owner.chatClosed() || mc.field_71443_c <= 0 || mc.field_71440_d <= 0)
				return null;
			ScaledResolution res = new ScaledResolution(mc);
			int width = res.func_78326_a();
			int height = res.func_78328_b();
			int x = mouseX * width / mc.field_71443_c;
			int y = height - mouseY * height / mc.field_71440_d - 1;
			int left = left(res);
			int bottom = height - BOTTOM_OFFSET;
			if (x < left || x >= left + WIDTH || y >= bottom)
				return null;
			int row = (bottom - 1 - y) / mc.field_71466_p.field_78288_b;
			if (row >= VISIBLE_OPEN || row + scrollPos >= lines.size())
				return null;
			return lines.get(row + scrollPos).text;
		}

		private int left(ScaledResolution res) {
			return res.func_78326_a() - WIDTH - 4;
		}

		private static class Line {
			private ITextComponent text;
			/**
			 * System time the line arrived, in milliseconds.
			 */
			private long time;

			private Line(ITextComponent text, long time) {
				this.text = text;
				this.time = time;
			}
		}
	}

}
