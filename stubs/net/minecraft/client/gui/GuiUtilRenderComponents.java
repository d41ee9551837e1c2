// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.Style;
import net.minecraft.util.text.TextComponentString;

/** Splits chat text into lines that fit a width. */
public class GuiUtilRenderComponents {

	/**
	 * The component cut into lines no wider than maxWidth (at spaces where possible, and at each
	 * newline). Each line is a component whose parts keep the styles of the parts they came from. With
	 * trimSpace, a line does not start with the space it was broken at. With forceTextColor, the § codes
	 * in force at the end of a line are carried to the start of the next.
	 */
	public static List<ITextComponent> func_178908_a(ITextComponent component, int maxWidth, FontRenderer font,
			boolean trimSpace, boolean forceTextColor) {
		List<ITextComponent> lines = new ArrayList<ITextComponent>();
		TextComponentString line = new TextComponentString("");
		int lineWidth = 0;
		boolean lineHasParts = false;
		for (ITextComponent part : component.parts()) {
			Style style = part.func_150256_b().createDeepCopy();
			String text = part.getUnformattedComponentText();
			String carry = "";
			while (!text.isEmpty()) {
				int nl = text.indexOf('\n');
				String seg = nl >= 0 ? text.substring(0, nl) : text;
				String after = nl >= 0 ? text.substring(nl + 1) : null;
				seg = carry + seg;
				while (true) {
					int room = maxWidth - lineWidth;
					int w = font.func_78256_a(seg);
					if (w <= room) {
						if (!seg.isEmpty()) {
							line.appendSibling(new TextComponentString(seg).setStyle(style.createDeepCopy()));
							lineHasParts = true;
						}
						lineWidth += w;
						break;
					}
					int cut = font.breakAt(seg, room);
					String fit = font.func_78269_a(seg, room);
					if (lineWidth > 0 && fit.lastIndexOf(' ') <= 0) {
						// the word does not fit after what the line holds: start a new line with it
						cut = 0;
					}
					if (cut > 0) {
						String head = seg.substring(0, cut);
						line.appendSibling(new TextComponentString(head).setStyle(style.createDeepCopy()));
						lineHasParts = true;
						carry = forceTextColor ? FontRenderer.func_78282_e(head) : "";
						seg = seg.substring(cut);
					}
					lines.add(line);
					line = new TextComponentString("");
					lineWidth = 0;
					lineHasParts = false;
					if (trimSpace && seg.startsWith(" "))
						seg = seg.substring(1);
					seg = (cut > 0 ? carry : "") + seg;
					if (seg.isEmpty())
						break;
				}
				if (after == null)
					break;
				lines.add(line);
				line = new TextComponentString("");
				lineWidth = 0;
				lineHasParts = false;
				text = after;
				carry = "";
			}
		}
		if (lineHasParts || lines.isEmpty())
			lines.add(line);
		return lines;
	}
}
