// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.client.gui;

import net.minecraft.util.text.ITextComponent;

/**
 * One chat line. The mod reads and writes the fields by declared index (jobs.md section 7): [0] the
 * update counter when it was added, [1] the text, [2] the id.
 */
public class ChatLine {

	private int updateCounterCreated;
	private ITextComponent lineString;
	private int chatLineID;

	public ChatLine(int updateCounterCreated, ITextComponent lineString, int chatLineID) {
		this.updateCounterCreated = updateCounterCreated;
		this.lineString = lineString;
		this.chatLineID = chatLineID;
	}

	/** The text. */
	public ITextComponent func_151461_a() {
		return lineString;
	}

	/** The GUI update counter when the line was added. */
	public int getUpdatedCounter() {
		return updateCounterCreated;
	}

	/** The id (0 for none). */
	public int getChatLineID() {
		return chatLineID;
	}

	@Override
	public String toString() {
		return lineString == null ? "null" : lineString.func_150254_d();
	}
}
