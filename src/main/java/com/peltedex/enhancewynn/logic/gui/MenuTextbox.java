/*
 * A one-line text field that keeps its text and a cursor stored as a distance from the end, edits
 * them from key presses, and draws itself with a bevelled border. clicked sets the focus and, on a
 * box that was already focused, moves the cursor to the clicked character. keytype handles
 * backspace, enter and the arrow keys, and inserts any other character unless the optional regex
 * rejects it. An optional Callback is told about enter and about every change to the text.
 */
package com.peltedex.enhancewynn.logic.gui;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;

import org.lwjgl.input.Keyboard;

public class MenuTextbox {

    /**
     * changed fires only when an edit really alters the text; enter fires on every Return.
     */
    public interface Callback {
        public void enter(int id, MenuTextbox sender);
        public void changed(int id, MenuTextbox sender);
    }

    private int id;
    private String text;
    private boolean focus;
    private boolean visible;
    private Callback callback = null;
    private int x, y, w, h;
    private String pattern  = null;
    private Pattern ptrn = null;
    private int textColor;
    private Minecraft mc;

    /**
     * The shorter constructors default to width 100 and empty text; height is always 16.
     */
    public MenuTextbox(int id, int x, int y) {
        this(id, x, y, 100);
    }

    public MenuTextbox(int id, int x, int y, int w) {
        this(id, "", x, y, w);
    }

    public MenuTextbox(int id, String text, int x, int y, int w) {
        this.id = id;
        this.text = text;
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = 16;
        this.focus = false;
        this.visible = true;
        this.textColor = 0xff555555;
        this.mc = Minecraft.func_71410_x();
    }

    public int getID() { return id; }
    public String getText() { return text; }
    public boolean isFocused() { return focus; }
    public boolean isVisible() { return visible; }
    public int getX() { return x; }
    public int getY() { return y; }
    public int getWidth() { return w; }
    public int getHeight() { return h; }

    public MenuTextbox setCallback(Callback cb) { this.callback = cb; return this; }
    public MenuTextbox setFocused(boolean focus) { this.focus = focus; return this; }
    /**
     * The cursor is clamped so it never points before the start; setText itself fires no callback.
     */
    public MenuTextbox setText(String text) { this.text = text; offsetIndex = Math.min(offsetIndex, text.length()); return this; }

    public boolean intersect(int mX, int mY) {
        if (mX >= x && mY >= y && mX < x + w && mY < y + h)
            return true;
        return false;
    }

    public boolean clicked(int mX, int mY) {
        boolean inside = intersect(mX, mY);
        if (inside && focus) {
            // Place the cursor at the clicked character
            int ox = (mX - x) - 3;
            int oy = (mY - y);
            int i = 0;
            for (int len = text.length(); i < len; i++) {
                String str = text.substring(0, i + 1);
                int w = mc.field_71466_p.func_78256_a(str);
                if (w > ox)
                    break;
            }
            offsetIndex = (text.length() - i);
        }
        // A click outside drops the focus, and a click on an unfocused box only focuses it without
        // moving the cursor.
        this.focus = inside;
        return focus;
    }

    public MenuTextbox setX(int x) { this.x = x; return this; }
    public MenuTextbox setY(int y) { this.y = y; return this; }

    public MenuTextbox setPattern(String pattern) {
        this.pattern = pattern;
        if (pattern != null)
            this.ptrn = Pattern.compile(pattern);
        else this.ptrn = null;
        return this;
    }

    public MenuTextbox setVisible(boolean visible) { this.visible = visible; return this; }

    public MenuTextbox setColor(int r, int g, int b) {
        // Components are not masked, so each must be 0 to 255; alpha is always forced opaque.
        textColor = ((r) << 16) | ((g) << 8) | b | 0xff000000;
        return this;
    }

    // Cursor position, counted from the end of the text
    private int offsetIndex = 0;
    public MenuTextbox keytype(char c, int keycode) {
        // Snapshot of the text before the edit, compared at the end to decide whether changed
        // fires.
        String oldText = this.text + "";

        // Backspace deletes the character left of the cursor and does nothing when the cursor is
        // at the start.
        if (keycode == Keyboard.KEY_BACK) {
            // With "abcd" and offsetIndex 1 (cursor before 'd'), this keeps "ab" plus "d" and
            // gives "abd".
            if (this.text.length() - offsetIndex > 0)
                this.text = this.text.substring(0, (this.text.length() - 1) - offsetIndex)
                        + this.text.substring(this.text.length() - offsetIndex);
            if (offsetIndex > this.text.length()) offsetIndex = this.text.length();
            if (!oldText.equals(this.text))
                if (callback != null) callback.changed(id, this);
            return this;
        }
        // Enter only notifies enter; the text is kept.
        if (keycode == Keyboard.KEY_RETURN) {
            if (callback != null)
                callback.enter(id, this);
            return this;
        }
        // Left moves the cursor one step toward the start and Right one step toward the end, both
        // clamped to the text.
        if (keycode == Keyboard.KEY_LEFT) {
            offsetIndex++;
            if (offsetIndex > this.text.length()) offsetIndex = this.text.length();
            return this;
        }
        if (keycode == Keyboard.KEY_RIGHT) {
            offsetIndex--;
            if (offsetIndex < 0) offsetIndex = 0;
            return this;
        }

        // The whole string must match, and it is tested with c appended at the end wherever the
        // cursor is; any key not handled above reaches this point with its character c.
        if (ptrn != null) {
            Matcher matcher = ptrn.matcher(this.text + c);
            if (!matcher.matches()) return this;
        }
        StringBuilder sb = new StringBuilder();
        // With "ad", offsetIndex 1 and c 'b', this builds "abd"; offsetIndex is unchanged, so the
        // cursor stays just after the new character.
        sb.append(this.text.substring(0, this.text.length() - offsetIndex));
        sb.append(c);
        sb.append(this.text.substring(this.text.length() - offsetIndex, this.text.length()));
        this.text = sb.toString();
        if (!oldText.equals(this.text))
            if (callback != null) callback.changed(id, this);
        return this;
    }

    /**
     * changed fires only if the text was not already empty.
     */
    public MenuTextbox clear() {
        String oldText = this.text + "";
        setText("");
        if (!oldText.equals(this.text))
            if (callback != null) this.callback.changed(id, this);
        return this;
    }

    public void draw(int scrX, int scrY) {
        if (!visible) return;
        // Shades out of 255: fill 160, top and left edges 100, bottom and right edges 50, alpha
        // 51; with focus they become 128, 80 and 40 at alpha 40.
        float col = 100f, alphacol = 51f, mul = 0.8f, mulL = 1.6f, mulD = 0.5f;
        if (focus) {
            col *= mul;
            alphacol *= mul;
        }
        int colorL = (int) (col * mulL);
        int colorD = (int) (col * mulD);
        int color = (int) col;

        // Packs each grey into ARGB with the same value in red, green and blue.
        color = (color << 16) | (color << 8) | color | ((int) alphacol << 24);
        colorL = (colorL << 16) | (colorL << 8) | colorL | ((int) alphacol << 24);
        colorD = (colorD << 16) | (colorD << 8) | colorD | ((int) alphacol << 24);

        int bx = scrX + x,
            by = scrY + y;

        // The lightest shade fills the box, then the middle shade draws the top and left edges and
        // the darkest the bottom and right, which gives the bevel.
        Gui.func_73734_a(bx, by, bx + w, by + h, colorL);
        drawLine(bx - 2, by - 1, bx + w + 1, color, false);
        drawLine(bx - 1, by - 1, by + h, color, true);
        drawLine(bx - 2, by + h, bx + w + 1, colorD, false);
        drawLine(bx + w, by - 1, by + h, colorD, true);
        // With h 16 and 8-pixel glyphs, the text starts 4 pixels down.
        mc.field_71466_p.func_78276_b(text, bx + 3, by + (h - 8) / 2, textColor);
        // Blinking cursor
        if (System.currentTimeMillis() / 1000 % 2 == 0) {
            // The cursor's x is the pixel width of the text before it.
            int offset = mc.field_71466_p.func_78256_a(text.substring(0, text.length() - offsetIndex));
            drawLine(bx + 3 + offset, by + (h - 10) / 2, by + (h + 7) / 2, textColor, true);
        }
    }

    /**
     * end may lie on either side of the start; they are swapped so the one-pixel rectangle runs
     * from the smaller coordinate.
     */
    private void drawLine(int x, int y, int end, int color, boolean vertical) {
        if (vertical) {
            if (end < y) {
                int tmp = end;
                end = y;
                y = tmp;
            }
            Gui.func_73734_a(x, y + 1, x + 1, end, color);
        } else {
            if (end < x) {
                int tmp = end;
                end = x;
                x = tmp;
            }
            Gui.func_73734_a(x + 1, y, end, y + 1, color);
        }
    }

}
