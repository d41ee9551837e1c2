// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.util.text;

import java.util.ArrayList;
import java.util.List;

/** A plain piece of text (it may itself hold § codes) with a style and following parts. */
public class TextComponentString implements ITextComponent {

	private final String text;
	private Style style;
	private final List<ITextComponent> siblings = new ArrayList<ITextComponent>();

	public TextComponentString(String text) {
		// A null text becomes "" in this stub, while the game's class stores the argument as
		// given.
		this.text = text == null ? "" : text;
	}

	/** The text given to the constructor. */
	public String getText() {
		return text;
	}

	@Override
	public Style func_150256_b() {
		if (style == null)
			style = new Style();
		return style;
	}

	@Override
	public ITextComponent setStyle(Style style) {
		this.style = style;
		for (ITextComponent s : siblings)
			s.func_150256_b().setParent(func_150256_b());
		return this;
	}

	@Override
	public ITextComponent appendSibling(ITextComponent sibling) {
		sibling.func_150256_b().setParent(func_150256_b());
		siblings.add(sibling);
		return this;
	}

	@Override
	public List<ITextComponent> getSiblings() {
		return siblings;
	}

	@Override
	public String getUnformattedComponentText() {
		return text;
	}

	@Override
	public String func_150260_c() {
		StringBuilder sb = new StringBuilder();
		for (ITextComponent p : parts())
			sb.append(p.getUnformattedComponentText());
		return sb.toString();
	}

	@Override
	public String func_150254_d() {
		StringBuilder sb = new StringBuilder();
		for (ITextComponent p : parts()) {
			String t = p.getUnformattedComponentText();
			if (t.isEmpty())
				continue;
			sb.append(p.func_150256_b().getFormattingCode()).append(t).append(TextFormatting.RESET);
		}
		return sb.toString();
	}

	@Override
	public ITextComponent createCopy() {
		TextComponentString c = new TextComponentString(text);
		c.setStyle(func_150256_b().createDeepCopy());
		for (ITextComponent s : siblings)
			c.appendSibling(s.createCopy());
		return c;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (!(o instanceof TextComponentString))
			return false;
		TextComponentString t = (TextComponentString) o;
		// This stub compares the text, the § output and the sibling count, while the game's class
		// compares the sibling lists and the styles themselves.
		return text.equals(t.text) && func_150254_d().equals(t.func_150254_d()) && siblings.size() == t.siblings.size();
	}

	@Override
	public int hashCode() {
		return text.hashCode() * 31 + siblings.size();
	}

	@Override
	public String toString() {
		return "TextComponent{" + func_150254_d() + "}";
	}
}
