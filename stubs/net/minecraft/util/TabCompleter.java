// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;


import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.client.network.NetworkPlayerInfo;
import net.minecraft.util.math.BlockPos;

/**
 * Tab completion for a text field: the first Tab asks for the completions of the word before the
 * cursor and puts in the first; each further Tab puts in the next one. In the stand-in the answer comes
 * at once from the server's side of things: the names in the tab list that start with the word.
 */
public abstract class TabCompleter {

	protected final GuiTextField textField;
	protected final boolean hasTargetBlock;
	/** True after a completion was put in, until another key is typed. */
	protected boolean didComplete;
	/** True while an answer to a request is awaited. */
	protected boolean requestedCompletions;
	/** Which completion the next Tab puts in. */
	protected int completionIdx;
	/** The completions for the current word. */
	protected List<String> field_186849_f = new ArrayList<String>();

	public TabCompleter(GuiTextField textField, boolean hasTargetBlock) {
		this.textField = textField;
		this.hasTargetBlock = hasTargetBlock;
	}

	/** Tab: puts in the first (or the next) completion of the word before the cursor. */
	public void func_186841_a() {
		GuiTextField field = this.textField;
		int start = this.wordStart();
		if (this.didComplete) {
			if (this.field_186849_f.isEmpty())
				return;
			field.deleteFromCursor(start - field.getCursorPosition());
			if (this.completionIdx >= this.field_186849_f.size())
				this.completionIdx = 0;
			field.func_146191_b(this.field_186849_f.get(this.completionIdx++));
			return;
		}
		this.field_186849_f.clear();
		this.completionIdx = 0;
		this.requestCompletions(field.func_146179_b().substring(0, field.getCursorPosition()));
		if (this.field_186849_f.isEmpty())
			return;
		this.didComplete = true;
		field.deleteFromCursor(start - field.getCursorPosition());
		field.func_146191_b(this.field_186849_f.get(this.completionIdx++));
	}

	/** Start of the word before the cursor. */
	private int wordStart() {
		String text = this.textField.func_146179_b();
		int cursor = this.textField.getCursorPosition();
		int i = text.lastIndexOf(' ', cursor - 1);
		return i + 1;
	}

	/** Asks for the completions of the text before the cursor; they arrive through func_186840_a. */
	private void requestCompletions(String prefix) {
		this.requestedCompletions = true;
		String word = prefix.substring(prefix.lastIndexOf(' ') + 1).toLowerCase(java.util.Locale.ROOT);
		List<String> names = new ArrayList<String>();
		Minecraft mc = Minecraft.func_71410_x();
		NetHandlerPlayClient connection = mc == null ? null : mc.func_147114_u();
		if (connection != null) {
			Collection<NetworkPlayerInfo> infos = connection.func_175106_d();
			for (NetworkPlayerInfo info : infos) {
				String name = info.func_178845_a() == null ? null : info.func_178845_a().getName();
				if (name != null && name.toLowerCase(java.util.Locale.ROOT).startsWith(word) && !names.contains(name))
					names.add(name);
			}
		}
		Collections.sort(names, String.CASE_INSENSITIVE_ORDER);
		this.func_186840_a(names.toArray(new String[0]));
	}

	/** The answer to a request: the completions. Ignored when none was asked for. */
	public void func_186840_a(String... newCompletions) {
		if (!this.requestedCompletions)
			return;
		this.requestedCompletions = false;
		this.field_186849_f.clear();
		for (String s : newCompletions)
			if (s != null && !s.isEmpty())
				this.field_186849_f.add(s);
	}

	/** Any key but Tab: the next Tab starts a new completion. */
	public void func_186842_c() {
		this.didComplete = false;
	}

	/** Forgets an unanswered request. */
	public void func_186843_d() {
		this.requestedCompletions = false;
	}

	/** The block looked at, sent with the request (null for none). */
	public abstract BlockPos func_186839_b();
}
