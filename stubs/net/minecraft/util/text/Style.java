// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.util.text;

import net.minecraft.util.text.event.HoverEvent;

/**
 * The look of a piece of text: a colour and the styles bold, italic, underlined, strikethrough,
 * obfuscated. Unset values (null) come from the parent style (a sibling's style takes its parent
 * component's style as parent).
 */
public class Style {

	private Style parent;
	private TextFormatting color;
	private Boolean bold;
	private Boolean italic;
	private Boolean underlined;
	private Boolean strikethrough;
	private Boolean obfuscated;

	/** Always null in the stand-in (no hover events). */
	public HoverEvent func_150210_i() {
		return null;
	}

	public TextFormatting getColor() {
		return color != null ? color : parent != null ? parent.getColor() : null;
	}

	public boolean isBold() {
		return bold != null ? bold : parent != null && parent.isBold();
	}

	public boolean isItalic() {
		return italic != null ? italic : parent != null && parent.isItalic();
	}

	public boolean isUnderlined() {
		return underlined != null ? underlined : parent != null && parent.isUnderlined();
	}

	public boolean isStrikethrough() {
		return strikethrough != null ? strikethrough : parent != null && parent.isStrikethrough();
	}

	public boolean isObfuscated() {
		return obfuscated != null ? obfuscated : parent != null && parent.isObfuscated();
	}

	public Style setColor(TextFormatting color) {
		this.color = color;
		return this;
	}

	public Style setBold(Boolean b) {
		bold = b;
		return this;
	}

	public Style setItalic(Boolean b) {
		italic = b;
		return this;
	}

	public Style setUnderlined(Boolean b) {
		underlined = b;
		return this;
	}

	public Style setStrikethrough(Boolean b) {
		strikethrough = b;
		return this;
	}

	public Style setObfuscated(Boolean b) {
		obfuscated = b;
		return this;
	}

	public Style setParent(Style parent) {
		this.parent = parent;
		return this;
	}

	/** True when nothing is set here or in the parents. */
	public boolean isEmpty() {
		return getColor() == null && !isBold() && !isItalic() && !isUnderlined() && !isStrikethrough() && !isObfuscated();
	}

	/** The § codes that give this look ("" when nothing is set): colour first, then the styles. */
	public String getFormattingCode() {
		StringBuilder sb = new StringBuilder();
		if (getColor() != null)
			sb.append(getColor());
		if (isBold())
			sb.append(TextFormatting.BOLD);
		if (isItalic())
			sb.append(TextFormatting.ITALIC);
		if (isUnderlined())
			sb.append(TextFormatting.UNDERLINE);
		if (isObfuscated())
			sb.append(TextFormatting.OBFUSCATED);
		if (isStrikethrough())
			sb.append(TextFormatting.STRIKETHROUGH);
		return sb.toString();
	}

	/** A copy with the values resolved through the parents (and no parent of its own). */
	public Style createDeepCopy() {
		Style s = new Style();
		s.color = getColor();
		s.bold = isBold() ? Boolean.TRUE : null;
		s.italic = isItalic() ? Boolean.TRUE : null;
		s.underlined = isUnderlined() ? Boolean.TRUE : null;
		s.strikethrough = isStrikethrough() ? Boolean.TRUE : null;
		s.obfuscated = isObfuscated() ? Boolean.TRUE : null;
		return s;
	}
}
