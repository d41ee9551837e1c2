// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.client.gui;

import java.io.IOException;

import net.minecraft.client.Minecraft;
import net.minecraft.util.ITabCompleter;
import net.minecraft.util.TabCompleter;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;

import org.lwjgl.input.Keyboard;

/** The chat screen: a text field at the bottom; Enter sends the line, Escape closes, Tab completes names. */
public class GuiChat extends GuiScreen implements ITabCompleter {

	private String defaultInputFieldText = "";
	protected GuiTextField inputField;
	private TabCompleter tabCompleter;

	public GuiChat() {
	}

	public GuiChat(String defaultText) {
		this.defaultInputFieldText = defaultText;
	}

	@Override
	public void func_73866_w_() {
		Keyboard.enableRepeatEvents(true);
		this.inputField = new GuiTextField(0, this.field_146289_q, 4, this.field_146295_m - 12, this.field_146294_l - 4, 12);
		this.inputField.func_146203_f(256);
		this.inputField.func_146185_a(false);
		this.inputField.func_146195_b(true);
		this.inputField.func_146180_a(this.defaultInputFieldText);
		this.inputField.func_146205_d(false);
		this.tabCompleter = new ChatTabCompleter(this.inputField);
	}

	@Override
	public void func_146281_b() {
		Keyboard.enableRepeatEvents(false);
		this.field_146297_k.field_71456_v.func_146158_b().func_146240_d();
	}

	@Override
	public void func_73876_c() {
		this.inputField.func_146178_a();
	}

	@Override
	protected void func_73869_a(char typedChar, int keyCode) throws IOException {
		this.tabCompleter.func_186843_d();
		if (keyCode == 15) {
			this.tabCompleter.func_186841_a();
		} else {
			this.tabCompleter.func_186842_c();
		}
		// Unlike the game, where Up and Down step through sent messages and Page Up and Page Down
		// scroll the chat, this stub hands those keys to the text field.
		if (keyCode == 1) {
			this.field_146297_k.func_147108_a((GuiScreen) null);
		} else if (keyCode == 28 || keyCode == 156) {
			String s = this.inputField.func_146179_b().trim();
			if (!s.isEmpty()) {
				this.func_175281_b(s, true);
			}
			this.field_146297_k.func_147108_a((GuiScreen) null);
		} else {
			this.inputField.func_146201_a(typedChar, keyCode);
		}
	}

	@Override
	protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
		this.inputField.func_146192_a(mouseX, mouseY, mouseButton);
		super.func_73864_a(mouseX, mouseY, mouseButton);
	}

	@Override
	protected void func_175274_a(String newChatText, boolean shouldOverwrite) {
		if (shouldOverwrite) {
			this.inputField.func_146180_a(newChatText);
		} else {
			this.inputField.func_146191_b(newChatText);
		}
	}

	@Override
	public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
		this.inputField.func_146194_f();
		super.func_73863_a(mouseX, mouseY, partialTicks);
	}

	@Override
	public boolean func_73868_f() {
		return false;
	}

	@Override
	public void func_184072_a(String... newCompletions) {
		this.tabCompleter.func_186840_a(newCompletions);
	}

	/** Completes player names; when there are several, lists them in the chat. */
	public static class ChatTabCompleter extends TabCompleter {

		private final Minecraft client = Minecraft.func_71410_x();

		public ChatTabCompleter(GuiTextField textField) {
			super(textField, false);
		}

		@Override
		public void func_186841_a() {
			super.func_186841_a();
			if (this.field_186849_f.size() > 1 && this.client != null && this.client.field_71456_v != null) {
				this.client.field_71456_v.func_146158_b().func_146234_a(new TextComponentString(String.join(", ", this.field_186849_f)), 1);
			}
		}

		@Override
		public BlockPos func_186839_b() {
			// Always null in this stub; the game returns the position of the block under the
			// crosshair, if any.
			return null;
		}
	}
}
