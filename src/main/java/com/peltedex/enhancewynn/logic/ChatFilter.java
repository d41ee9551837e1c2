/*
 * Merges a repeated chat message into an existing chat line by giving that line a repeat counter
 * such as " §7[x2]". It also rewrites chat lines so that "§q" markers carry across neighbouring
 * lines. Both paths reach GuiNewChat's line lists through reflection: filterChat reads and writes
 * the list that Reference.getField yields for index 3, while fixBacklit reads index 4 and writes
 * back through declared field 4 after clearing its final modifier. filterChat relies on checkLine,
 * which edits the matched ChatLine in place, and fixBacklit relies on getBacklit and getBacklits
 * to find and count markers.
 */
package com.peltedex.enhancewynn.logic;

import com.peltedex.enhancewynn.Reference;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ChatLine;
import net.minecraft.client.gui.GuiNewChat;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;

public class ChatFilter {

	private Minecraft mc;
	
	public ChatFilter(Minecraft mcIn) {
		mc = mcIn;
	}
	
	Field field = null;
	
	@SuppressWarnings("unchecked")
	private List<ChatLine> getLines() {
		
		// Returns the list obtained from Reference.getField with index 3 on the chat from mc; the
		// cast is unchecked, so a list of another element type would only fail when its elements
		// are read.
		return (List<ChatLine>) Reference.getField(GuiNewChat.class, 3, mc.field_71456_v.func_146158_b());
		
	}
	
	/**
	 * Read only by _filterChat, which compares the incoming message with last and writes count
	 * into its " §8[x" suffix.
	 */
	private ITextComponent last;
	private int count = 2;
	
	/**
	 * Returns true once a recent line absorbed the message as a repeat, and false when there is no
	 * chat, no lines or no match; at most the first three list entries are tried and the first
	 * match wins.
	 */
	public boolean filterChat(ITextComponent message) {
		GuiNewChat chat = mc.field_71456_v.func_146158_b();
		if (chat == null) return false;
		
		List<ChatLine> lines = getLines();
		if (lines == null) return false;
		if (lines.size() <= 0) return false;
		
		ChatLine line = null;
		ChatLine ret = null;
		for (int i = 0; i < Math.min(3, lines.size()); i++) {
			
			line = lines.get(i);
			
			ret = checkLine(line, message);
			
			if (ret != null) {
				// checkLine has already changed line in place and returned it, so the list is
				// updated and written back, then func_146245_b is called on chat before returning.
				lines.set(i, ret);
				Reference.setField(GuiNewChat.class, 3, chat, lines);
				
				chat.func_146245_b();
				return true;
			}
			
			
		}
		return false;
	}
	
	/**
	 * Uses the Minecraft from Reference.mc() rather than the mc field, and returns early when it
	 * or its chat is null or the index-4 list is empty.
	 */
	public void fixBacklit() {
		Minecraft mc = Reference.mc();
		
		if(mc != null && mc.field_71456_v != null) {
			final GuiNewChat chat = mc.field_71456_v.func_146158_b();
			if(chat == null) return;
		
		@SuppressWarnings("unchecked")
		List<ChatLine> lines = (List<ChatLine>) Reference.getField(GuiNewChat.class, 4, chat);
		if(lines == null) return;
		if(lines.size() <= 0) return;
		
		String backlit = null;
		ChatLine line = null;
		ChatLine ret = null;
		String lastBacklit = null;
		boolean anyChanged = false;
		String lineText = "";
		for(int i = 0; i < lines.size(); i++) {
			
			// Walks from the last index down to 0, so lastBacklit holds the marker seen on lines
			// later in the list.
			int index = (lines.size() - i) - 1;
			
			line = lines.get(index);
			lineText = line.func_151461_a().func_150254_d();
			backlit = getBacklit(line);
			
			boolean change = false;
			
			// A marker ending in '#' continues a run: the marker seen on the line after it in the
			// list is prepended, e.g. lastBacklit "§qa" and text "foo§q#" give "§qafoo§q#".
			if (backlit != null && backlit.endsWith("#")) {
				lineText = (lastBacklit != null ? lastBacklit : "") + lineText;
				lastBacklit = backlit;
				change = true;
			} else if (backlit != null && !backlit.endsWith("#")) {
				lastBacklit = backlit;
				lineText = lineText + "§q#";
				change = true;
			} else if(backlit == null && lastBacklit != null && !lastBacklit.endsWith("#")) {
				if(getBacklits(lineText) == 0) {
					lineText = lastBacklit + lineText + "§q#";
					change = true;
				}
			}
			if (change) {
				
				// The rebuilt ChatLine takes the new text and copies the int values at indexes 0
				// and 2 of the old line; replacing the element keeps list size and order.
				ITextComponent itc = new TextComponentString(lineText);
				ChatLine nl = new ChatLine(
					(int) Reference.getField(ChatLine.class, 0, line),
					itc,
					(int) Reference.getField(ChatLine.class, 2, line)
				);
				lines.set(index, nl);
				
				anyChanged = true;
			}
		}
		
		// The list is written back only if some line changed; the final bit is first cleared on
		// the Field's modifiers so that set accepts the final field, and any reflection failure is
		// only printed.
		if(anyChanged) {
			Field field = GuiNewChat.class.getDeclaredFields()[4];
			field.setAccessible(true);
			Field modifiersField = null;
			try {
				modifiersField = Field.class.getDeclaredField("modifiers");
				modifiersField.setAccessible(true);
				modifiersField.setInt(field, field.getModifiers() & ~Modifier.FINAL);
				field.set(chat, lines);
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}

		}
		
		}
	}
	
	/**
	 * Returns the three characters starting at "§q", such as "§q#", only when the text contains
	 * exactly one "§q"; no marker, or two or more, gives null.
	 */
	private String getBacklit(ChatLine line) {
		ITextComponent comp = line.func_151461_a();
		String text = comp.func_150254_d();
		
		
		
		if (!text.contains("§q"))
			return null;
		
		int idx = 0, markers = getBacklits(text);
		
		if (markers == 1)
			return text.substring(
					idx = text.indexOf("§q"), 
					idx + 3);
		
		else
			return null;
		
		
	}
	
	/**
	 * Counts occurrences of "§q" by restarting the search one character past each hit; "a§qb§q#"
	 * gives 2 and an empty string gives 0.
	 */
	private int getBacklits(String line) {
		int c = 0;
		int idx = 0;
		while ((idx = line.indexOf("§q", idx)) != -1) {
			c++;
			idx++;
		}
		return c;
	}
	
	/**
	 * Returns line itself, its text replaced by the message plus an incremented " §7[x" counter,
	 * when the line minus any such counter equals the message, and null otherwise. Example: line
	 * "Hi §7[x2]" with message "Hi" becomes "Hi §7[x3]", and a plain line "Hi" becomes "Hi
	 * §7[x2]".
	 */
	private ChatLine checkLine(ChatLine line, ITextComponent message) {
		ITextComponent last = new TextComponentString(line.func_151461_a().func_150254_d());
		String lineText = last.func_150254_d();
		
		// Lines where func_78256_a on the trimmed text passed through func_110646_a gives at most
		// 1 are never matched.
		if(mc.field_71466_p.func_78256_a(TextFormatting.func_110646_a(lineText.trim())) <= 1) {
			return null;
		}
		
		int i;
		// i keeps the counter position, or -1 when there is none, and later decides whether an old
		// count is parsed.
		if ((i = lineText.lastIndexOf(" §7[x")) != -1)
			lineText = lineText.substring(
				0, i
			);
		
		String messageText = message.func_150254_d();
		
		// When the line ends in "§r§r" and the message ends in a single "§r", one more "§r" is
		// added so the two can compare equal; the inner if has no braces and belongs to the outer
		// one.
		if(lineText.endsWith("§r§r") && !messageText.endsWith("§r§r"))
		if (messageText.endsWith("§r"))
			messageText = messageText +"§r";
		
		if(lineText.equals(messageText)) {
			int count = 1;
			if(i > -1) {
				// The text after the five characters of " §7[x" up to "]" is the old count, e.g.
				// "2]" gives 2; a non-numeric count throws NumberFormatException out of this
				// method.
				String countText = last.func_150254_d().substring(last.func_150254_d().lastIndexOf(" §7[x") + 5);
				countText = countText.substring(0, countText.indexOf("]")).replace("]", "").replace("x", "").trim();
				count = Integer.parseInt(countText);
			}
			
			// The second declared field of ChatLine is overwritten with the new text; a failed set
			// returns null, so the caller treats it as no match.
			Field field = ChatLine.class.getDeclaredFields()[1];
			ITextComponent newText = new TextComponentString(new StringBuilder(messageText).append(" §7[x").append(count + 1).append("]").toString());
			
			field.setAccessible(true);

			try {
				field.set(line, newText);
				return line;
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			
			return null;
		} else {
			return null;
		}
	}

	
	/**
	 * @param message
	 * @return Returns true if the message equals the last one and the newest chat line
	 * got a repeat counter, otherwise false.
	 */
	private boolean _filterChat(ITextComponent message) {
		// Marks the newest list entry with " §8[x" and count when message equals last; lines is
		// read without a null or size check, so an empty list makes get throw
		// IndexOutOfBoundsException.
		GuiNewChat chat = mc.field_71456_v.func_146158_b();
		if(chat == null) return false;
		
		List<ChatLine> lines = getLines();
		
		ChatLine latest = lines.get(lines.size() - 1);
		latest.func_151461_a();
		
		if(message.equals(last)) {
			
			ITextComponent newText = new TextComponentString(new StringBuilder(last.func_150254_d()).append(" §8[x").append(count).append("]").toString());
			
			Field field = ChatLine.class.getDeclaredFields()[1];
			field.setAccessible(true);
			try {
				
				field.set(latest, newText);
				
			} catch (IllegalArgumentException | IllegalAccessException e) {
				return false;
			}
			
			chat.func_146245_b();
			
			return true;
		}
		
		return false;
	}
	
}
