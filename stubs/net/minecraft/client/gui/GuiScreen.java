// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.client.gui;

import java.io.IOException;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderItem;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.ITextComponent;
import net.minecraftforge.client.ClientCommandHandler;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

/**
 * A screen. The game calls func_146280_a when it is shown (which calls func_73866_w_), func_73876_c
 * every tick, func_73863_a every frame, and handleInput to hand it the LWJGL mouse and key events
 * (func_146274_d and handleKeyboardInput turn them into func_73864_a / func_146286_b and func_73869_a).
 */
public class GuiScreen extends Gui {

	protected Minecraft field_146297_k;
	protected RenderItem field_146296_j;
	/** Width and height in GUI units. */
	public int field_146294_l;
	public int field_146295_m;
	protected FontRenderer field_146289_q;

	/** Draws the screen. */
	public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
	}

	/** A key press: typed character and LWJGL key code. Escape (1) closes the screen. */
	protected void func_73869_a(char typedChar, int keyCode) throws IOException {
		if (keyCode == 1) {
			this.field_146297_k.func_147108_a((GuiScreen) null);
		}
	}

	/** A mouse button press at GUI coordinates. */
	protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
	}

	/** A mouse button release at GUI coordinates. */
	protected void func_146286_b(int mouseX, int mouseY, int state) {
	}

	/** Shows the screen: keeps the game, sizes it and calls func_73866_w_. */
	public void func_146280_a(Minecraft mc, int width, int height) {
		this.field_146297_k = mc;
		this.field_146296_j = mc.func_175599_af();
		this.field_146289_q = mc.field_71466_p;
		this.field_146294_l = width;
		this.field_146295_m = height;
		this.func_73866_w_();
	}

	/** The window was resized. */
	public void func_175273_b(Minecraft mc, int width, int height) {
		this.func_146280_a(mc, width, height);
	}

	/** Sets the screen up (each time it is shown or resized). */
	public void func_73866_w_() {
	}

	/** Hands the screen the pending LWJGL mouse and keyboard events. */
	public void handleInput() throws IOException {
		if (Mouse.isCreated()) {
			while (Mouse.next()) {
				this.func_146274_d();
			}
		}
		if (Keyboard.isCreated()) {
			while (Keyboard.next()) {
				this.handleKeyboardInput();
			}
		}
	}

	/** The current LWJGL mouse event: a press or release at the mouse position in GUI units. */
	public void func_146274_d() throws IOException {
		int x = Mouse.getEventX() * this.field_146294_l / Math.max(1, this.field_146297_k.field_71443_c);
		int y = this.field_146295_m - Mouse.getEventY() * this.field_146295_m / Math.max(1, this.field_146297_k.field_71440_d) - 1;
		int button = Mouse.getEventButton();
		if (Mouse.getEventButtonState()) {
			this.func_73864_a(x, y, button);
		} else if (button != -1) {
			this.func_146286_b(x, y, button);
		}
	}

	/** The current LWJGL key event: a press goes to func_73869_a. */
	public void handleKeyboardInput() throws IOException {
		if (Keyboard.getEventKeyState()) {
			this.func_73869_a(Keyboard.getEventCharacter(), Keyboard.getEventKey());
		}
	}

	/** Called every tick while shown. */
	public void func_73876_c() {
	}

	/** Called when the screen is closed or replaced. */
	public void func_146281_b() {
	}

	/** Whether the game pauses while this screen is shown. */
	public boolean func_73868_f() {
		return true;
	}

	/** The dark background behind a screen (draws nothing). */
	public void func_146276_q_() {
	}

	/** Draws an item's tooltip (the item's tooltip lines) at the mouse. */
	protected void func_146285_a(ItemStack stack, int x, int y) {
		boolean advanced = this.field_146297_k.field_71474_y != null && this.field_146297_k.field_71474_y.field_82882_x;
		List<String> lines = stack.func_82840_a(this.field_146297_k.field_71439_g,
				advanced ? ITooltipFlag.TooltipFlags.ADVANCED : ITooltipFlag.TooltipFlags.NORMAL);
		this.drawHoveringText(lines, x, y);
	}

	/** Draws tooltip lines right of and above x, y, kept on screen; the first line has a 2 pixel gap below. */
	public void drawHoveringText(List<String> lines, int x, int y) {
		if (lines == null || lines.isEmpty())
			return;
		FontRenderer font = this.field_146297_k.field_71466_p;
		int width = 0;
		for (String s : lines)
			width = Math.max(width, font.func_78256_a(s));
		int left = x + 12;
		int top = y - 12;
		int height = 8 + (lines.size() > 1 ? 2 + (lines.size() - 1) * 10 : 0);
		if (left + width > this.field_146294_l)
			left -= 28 + width;
		if (top + height + 6 > this.field_146295_m)
			top = this.field_146295_m - height - 6;
		for (int i = 0; i < lines.size(); i++) {
			font.func_175063_a(lines.get(i), (float) left, (float) top, -1);
			top += i == 0 ? 12 : 10;
		}
	}

	/** Shows what hovering a piece of chat shows (the stand-in has no hover events). */
	protected void func_175272_a(ITextComponent component, int x, int y) {
	}

	/** Runs a piece of chat's click action; false when it has none (always, here). */
	public boolean func_175276_a(ITextComponent component) {
		return false;
	}

	/** Puts text into the screen's text field (chat screens). */
	protected void func_175274_a(String newChatText, boolean shouldOverwrite) {
	}

	/** Sends a chat line or command: remembered in the chat history if asked, then a client command or the server. */
	public void func_175281_b(String msg, boolean addToChat) {
		if (addToChat) {
			this.field_146297_k.field_71456_v.func_146158_b().addToSentMessages(msg);
		}
		if (ClientCommandHandler.instance.func_71556_a(this.field_146297_k.field_71439_g, msg) != 0) {
			return;
		}
		this.field_146297_k.field_71439_g.func_71165_d(msg);
	}

	/** Whether a shift key is held. */
	public static boolean func_146272_n() {
		return Keyboard.isCreated() && (Keyboard.isKeyDown(42) || Keyboard.isKeyDown(54));
	}
}
