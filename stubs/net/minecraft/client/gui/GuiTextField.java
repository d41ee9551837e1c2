// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.client.gui;

import net.minecraft.util.ChatAllowedCharacters;

/**
 * A one-line text field: typing at the cursor (up to the maximum length), Backspace, Delete, Left,
 * Right, Home, End, focus by click; drawing records the text through the FontRenderer.
 */
public class GuiTextField extends Gui {

	private final int id;
	private final FontRenderer fontRenderer;
	public int x;
	public int y;
	public int width;
	public int height;
	private String text = "";
	private int maxStringLength = 32;
	private int cursorCounter;
	private int cursorPosition;
	private boolean enableBackgroundDrawing = true;
	private boolean canLoseFocus = true;
	private boolean isFocused;
	private int textColor = 14737632;

	public GuiTextField(int componentId, FontRenderer font, int x, int y, int width, int height) {
		this.id = componentId;
		this.fontRenderer = font;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	/** One tick (the cursor blink). */
	public void func_146178_a() {
		this.cursorCounter++;
	}

	/** Replaces the text (cut to the maximum length); the cursor goes to the end. */
	public void func_146180_a(String text) {
		if (text == null)
			text = "";
		this.text = text.length() > this.maxStringLength ? text.substring(0, this.maxStringLength) : text;
		this.cursorPosition = this.text.length();
	}

	/** The text. */
	public String func_146179_b() {
		return this.text;
	}

	/** Inserts text at the cursor (characters that may not be typed are dropped; cut to the maximum length). */
	public void func_146191_b(String textToWrite) {
		String add = ChatAllowedCharacters.filterAllowedCharacters(textToWrite);
		int room = this.maxStringLength - this.text.length();
		if (room <= 0)
			return;
		if (add.length() > room)
			add = add.substring(0, room);
		this.text = this.text.substring(0, this.cursorPosition) + add + this.text.substring(this.cursorPosition);
		this.cursorPosition += add.length();
	}

	/** Removes n characters after the cursor (n > 0) or before it (n < 0). */
	public void deleteFromCursor(int n) {
		if (this.text.isEmpty() || n == 0)
			return;
		int a = Math.max(0, Math.min(this.cursorPosition, this.cursorPosition + n));
		int b = Math.min(this.text.length(), Math.max(this.cursorPosition, this.cursorPosition + n));
		this.text = this.text.substring(0, a) + this.text.substring(b);
		this.cursorPosition = a;
	}

	public int getCursorPosition() {
		return this.cursorPosition;
	}

	public void setCursorPosition(int pos) {
		this.cursorPosition = Math.max(0, Math.min(this.text.length(), pos));
	}

	/** A key press; false when the field is not focused or the key does nothing here. */
	public boolean func_146201_a(char typedChar, int keyCode) {
		if (!this.isFocused)
			return false;
		switch (keyCode) {
		case 14: // Backspace
			this.deleteFromCursor(-1);
			return true;
		case 211: // Delete
			this.deleteFromCursor(1);
			return true;
		case 203: // Left
			this.setCursorPosition(this.cursorPosition - 1);
			return true;
		case 205: // Right
			this.setCursorPosition(this.cursorPosition + 1);
			return true;
		case 199: // Home
			this.setCursorPosition(0);
			return true;
		case 207: // End
			this.setCursorPosition(this.text.length());
			return true;
		default:
			if (ChatAllowedCharacters.func_71566_a(typedChar)) {
				this.func_146191_b(Character.toString(typedChar));
				return true;
			}
			return false;
		}
	}

	/** A click: focuses the field when inside it (and unfocuses it when outside, if it may lose focus); a left click inside moves the cursor. */
	public boolean func_146192_a(int mouseX, int mouseY, int mouseButton) {
		boolean inside = mouseX >= this.x && mouseX < this.x + this.width && mouseY >= this.y && mouseY < this.y + this.height;
		if (this.canLoseFocus)
			this.func_146195_b(inside);
		if (this.isFocused && inside && mouseButton == 0) {
			int rel = mouseX - this.x - (this.enableBackgroundDrawing ? 4 : 0);
			this.setCursorPosition(this.fontRenderer.func_78269_a(this.text, Math.max(0, rel)).length());
			return true;
		}
		return false;
	}

	/** Draws the text (recorded by the FontRenderer). */
	public void func_146194_f() {
		int tx = this.enableBackgroundDrawing ? this.x + 4 : this.x;
		int ty = this.enableBackgroundDrawing ? this.y + (this.height - 8) / 2 : this.y;
		if (!this.text.isEmpty())
			this.fontRenderer.func_175063_a(this.text, (float) tx, (float) ty, this.textColor);
	}

	/** Sets the maximum length (the text is cut to it). */
	public void func_146203_f(int length) {
		this.maxStringLength = length;
		if (this.text.length() > length) {
			this.text = this.text.substring(0, length);
			this.setCursorPosition(this.cursorPosition);
		}
	}

	/** Whether a box is drawn behind the text (the text is then inset by 4). */
	public void func_146185_a(boolean enable) {
		this.enableBackgroundDrawing = enable;
	}

	public void func_146195_b(boolean focused) {
		if (focused && !this.isFocused)
			this.cursorCounter = 0;
		this.isFocused = focused;
	}

	public boolean isFocused() {
		return this.isFocused;
	}

	/** Whether a click outside unfocuses the field. */
	public void func_146205_d(boolean canLoseFocus) {
		this.canLoseFocus = canLoseFocus;
	}
}
