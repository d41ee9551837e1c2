/*
 * Provides a text input screen whose submitted lines go out as party messages, with "/p " put in
 * front. On Enter the trimmed text first goes to QuestTracker.onPlayerChat. If that does not take
 * it and the text is not empty, func_175281_b passes it to ClientCommandHandler, and then to the
 * player when no client command handled it. The bare text is added to the sent list of
 * chat.getChat(). That same log supplies the history that Up and Down walk through, the scrolling
 * from Page Up, Page Down and the mouse wheel, and the components that are hovered or clicked.
 */
package com.peltedex.enhancewynn.logic.gui;

import com.peltedex.enhancewynn.logic.PartyChat;
import com.peltedex.enhancewynn.logic.QuestTracker;

import java.io.IOException;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiChat;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.util.ITabCompleter;
import net.minecraft.util.TabCompleter;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.client.ClientCommandHandler;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

public class GuiPartyChatbox extends GuiScreen implements ITabCompleter {

    private static final Logger _LOGGER = LogManager.getLogger();
    private String historyBuffer = "";
    /**
     * Index into the sent list; a value equal to the list size stands for the live draft, which
     * historyBuffer keeps while older entries are shown.
     */
    private int sentHistoryCursor = -1;
    private TabCompleter tabCompleter;
    protected GuiTextField inputField;
    private String defaultInputFieldText = "";
    private final String partyChatStr = "/p ";
    private PartyChat chat;



    public GuiPartyChatbox(PartyChat chat) {
        this.chat = chat;
        this.field_146297_k = Minecraft.func_71410_x();
    }
    
    public GuiPartyChatbox(PartyChat chat, String defaultText) {
        this(chat);
        // defaultText is written into the input field when func_73866_w_ builds it.
        this.defaultInputFieldText = defaultText;
    }
    
    public void func_73866_w_() {
        Keyboard.enableRepeatEvents(true);
        // Starting at the list size means the first Up shows the newest sent message.
        this.sentHistoryCursor = this.chat.getChat().getSentMessages().size();
        // The field starts 7 pixels past the width of the "/p " prefix, which leaves room for the
        // label drawn in func_73863_a.
        this.inputField = new GuiTextField(0, this.field_146289_q, 2 + this.field_146297_k.field_71466_p.func_78256_a(partyChatStr) + 5, this.field_146295_m - 12, this.field_146294_l - 4, 12);
        this.inputField.func_146203_f(97);
        this.inputField.func_146185_a(false);
        this.inputField.func_146195_b(true);
        this.inputField.func_146180_a(this.defaultInputFieldText);
        this.inputField.func_146205_d(false);
        this.tabCompleter = new GuiChat.ChatTabCompleter(this.inputField);
    }
    
    public void func_146281_b() {
        Keyboard.enableRepeatEvents(false);
        this.chat.getChat().resetScroll();
        // Besides the party log, this also calls func_146240_d on the chat reached through
        // field_71456_v.
        this.field_146297_k.field_71456_v.func_146158_b().func_146240_d();
    }
    
    public void func_73876_c() {
        this.inputField.func_146178_a();
    }
    
    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        this.tabCompleter.func_186843_d();

        // KEY_PRIOR and KEY_NEXT are Page Up and Page Down.
        if (keyCode == Keyboard.KEY_TAB) {
            // Every key reaches the completer first: Tab advances it, and any other key calls
            // func_186842_c.
            this.tabCompleter.func_186841_a();
        } else {
            this.tabCompleter.func_186842_c();
        }

        if (keyCode == Keyboard.KEY_ESCAPE) {
            this.field_146297_k.func_147108_a((GuiScreen)null);
        } else if (keyCode != Keyboard.KEY_RETURN && keyCode != Keyboard.KEY_NUMPADENTER) {
            if (keyCode == Keyboard.KEY_UP) {
                this.getSentHistory(-1);
            } else if (keyCode == Keyboard.KEY_DOWN) {
                this.getSentHistory(1);
            } else if (keyCode == Keyboard.KEY_PRIOR) {
                this.chat.getChat().scroll(PartyChat.ChatLog.VISIBLE_OPEN - 1);
            } else if (keyCode == Keyboard.KEY_NEXT) {
                this.chat.getChat().scroll(-PartyChat.ChatLog.VISIBLE_OPEN + 1);
            } else {
                this.inputField.func_146201_a(typedChar, keyCode);
            }
        } else {
            // QuestTracker sees the text first; when it returns true, the text is neither sent nor
            // recorded, but the screen still closes. Only s, without the prefix, goes into
            // history, so recalling it and sending again does not double the prefix.
            String s = this.inputField.func_146179_b().trim();

            if (!QuestTracker.onPlayerChat(s) && !s.isEmpty()) {
                this.func_175281_b(partyChatStr + s, false);
                this.chat.getChat().addToSentMessages(s);
            }

            this.field_146297_k.func_147108_a((GuiScreen)null);
        }
    }
    
    public void func_175281_b(String msg, boolean addToChat) {
        if (addToChat) {
            this.chat.getChat().addToSentMessages(msg);
        }

        // With addToChat false, which is what the Enter handler passes, nothing is recorded. A
        // nonzero result means a client-side command handled msg, so it is not sent on.
        if (ClientCommandHandler.instance.func_71556_a(this.field_146297_k.field_71439_g, msg) != 0) {
            return;
        }
        this.field_146297_k.field_71439_g.func_71165_d(msg);
    }
    
    public void func_146274_d() throws IOException {
        super.func_146274_d();
        int i = Mouse.getEventDWheel();

        // Each wheel event moves at most one step either way, and the step becomes 7 unless
        // func_146272_n() is true. Example: a raw value of 120 becomes 1, then 7.
        if (i != 0) {
            if (i > 1) {
                i = 1;
            }

            if (i < -1) {
                i = -1;
            }

            if (!func_146272_n()) {
                i *= 7;
            }

            this.chat.getChat().scroll(i);
        }
    }
    
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {

        if (mouseButton == 0) {
            // Gets raw window coordinates from Mouse rather than the scaled mouseX and mouseY. A
            // left click that func_175276_a accepts stops here, so the input field does not also
            // get it.
            ITextComponent component = this.chat.getChat().getChatComponent(Mouse.getX(), Mouse.getY());

            if (component != null && this.func_175276_a(component)) {
                return;
            }
        }

        this.inputField.func_146192_a(mouseX, mouseY, mouseButton);
        super.func_73864_a(mouseX, mouseY, mouseButton);
    }
    
    protected void func_175274_a(String newChatText, boolean shouldOverwrite) {

        if (shouldOverwrite) {
            this.inputField.func_146180_a(newChatText);
        } else {
            this.inputField.func_146191_b(newChatText);
        }
    }
    
    /**
     * msgPos is -1 for Up and 1 for Down, and the target is clamped to 0..size. With three sent
     * messages and the cursor at 3, Up saves the field text in historyBuffer and shows entry 2;
     * Down then returns to 3 and restores that draft. At either end the clamped index equals the
     * cursor and nothing changes.
     */
    public void getSentHistory(int msgPos) {
        int i = this.sentHistoryCursor + msgPos;
        int j = this.chat.getChat().getSentMessages().size();
        i = MathHelper.func_76125_a(i, 0, j);

        if (i != this.sentHistoryCursor) {
            if (i == j) {
                this.sentHistoryCursor = j;
                this.inputField.func_146180_a(this.historyBuffer);
            } else {

                if (this.sentHistoryCursor == j) {
                    this.historyBuffer = this.inputField.func_146179_b();
                }

                this.inputField.func_146180_a(this.chat.getChat().getSentMessages().get(i));
                this.sentHistoryCursor = i;
            }
        }
    }
    
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        // Two boxes are drawn: one behind the input, from just past the prefix to the right edge,
        // and one behind the "/p " label. Integer.MIN_VALUE used as an ARGB colour is 0x80000000.
        func_73734_a(this.field_146297_k.field_71466_p.func_78256_a(partyChatStr) + 2 + 3, this.field_146295_m - 14, this.field_146294_l - 2, this.field_146295_m - 2, Integer.MIN_VALUE);
        func_73734_a(3, this.field_146295_m - 14, this.field_146297_k.field_71466_p.func_78256_a(partyChatStr) + 4, this.field_146295_m - 2, Integer.MIN_VALUE);
        func_73731_b(this.field_146297_k.field_71466_p, partyChatStr, 5, this.field_146295_m - 12, 11184810);
        this.inputField.func_146194_f();
        ITextComponent component = this.chat.getChat().getChatComponent(Mouse.getX(), Mouse.getY());

        // A hover tooltip is drawn only for components whose style returns a non-null
        // func_150256_b().func_150210_i().
        if (component != null && component.func_150256_b().func_150210_i() != null) {
            this.func_175272_a(component, mouseX, mouseY);
        }

        super.func_73863_a(mouseX, mouseY, partialTicks);
    }
    
    public boolean func_73868_f() {
        return false;
    }
    
    public void func_184072_a(String... newCompletions) {
        // Completions that arrive through ITabCompleter go to the completer created in
        // func_73866_w_.
        this.tabCompleter.func_186840_a(newCompletions);
    }

    @SideOnly(Side.CLIENT)
    public static class ChatTabCompleter extends TabCompleter {
        private final Minecraft clientInstance = Minecraft.func_71410_x();

        public ChatTabCompleter(GuiTextField textField) {
            super(textField, false);
        }

        public void func_186841_a() {
            super.func_186841_a();

            // When the parent step leaves more than one candidate, they are joined with ", " and
            // added to the main chat with id 1.
            if (this.field_186849_f.size() > 1) {
                StringBuilder stringbuilder = new StringBuilder();

                for (String s : this.field_186849_f) {

                    if (stringbuilder.length() > 0) {
                        stringbuilder.append(", ");
                    }

                    stringbuilder.append(s);
                }

                this.clientInstance.field_71456_v.func_146158_b().func_146234_a(new TextComponentString(stringbuilder.toString()), 1);
            }
        }

        @Nullable
        public BlockPos func_186839_b() {
            // Returns the block position from field_71476_x only when that result exists and is a
            // BLOCK hit, otherwise null.
            BlockPos blockpos = null;

            if (this.clientInstance.field_71476_x != null && this.clientInstance.field_71476_x.field_72313_a == RayTraceResult.Type.BLOCK) {
                blockpos = this.clientInstance.field_71476_x.func_178782_a();
            }

            return blockpos;
        }
    }
}
