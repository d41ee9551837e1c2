/*
 * A clickable 16-by-16 icon whose position is its own x and y offset by the origin passed to draw.
 * The icon index picks a column of the party texture, and click tests a point against the x, y, w,
 * h box, playing a sound on a hit.
 */
package com.peltedex.enhancewynn.logic.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.ISound;
import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.resources.I18n;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;

public class MenuButton {

    private String name;
    private int button;
    private int id;
    private int x;
    private int y;
    private int w;
    private int h;
    private String unlocal;
    private boolean visible;

    /**
     * Icon indices for the icon argument; getTexX turns one into a texture column.
     */
    public static final int BUTTON_CHECK_GREEN = 0;
    public static final int BUTTON_CHECK_GRAY = 1;
    public static final int BUTTON_REFRESH = 2;
    public static final int BUTTON_X = 3;
    public static final int BUTTON_PLUS = 4;
    public static final int BUTTON_UP = 5;
    public static final int BUTTON_DOWN = 6;
    public static final int BUTTON_LEFT = 7;
    public static final int BUTTON_RIGHT = 8;

    public MenuButton(int id, String name, int icon, int x, int y, int w, int h) {
        this.id = id;
        this.name = name;
        this.button = icon;
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
        this.visible = true;
    }

    public int getID() {
        return id;
    }

    public String getName() { return name; }

    public int getButton() { return button; }

    public int getX() { return x; }
    public int getY() { return y; }
    public int getWidth() { return w; }
    public int getHeight() { return h; }

    /**
     * Icons sit 17 pixels apart from u 1 on row v 87, so BUTTON_PLUS (4) is read from u 69.
     */
    public int getTexX() { return 1 + 17 * button; }
    public int getTexY() { return 87; }

    public boolean isVisible() { return this.visible; }

    /**
     * unlocal stays unset until setUnlocalizedText is called; getText passes it to I18n for
     * translation.
     */
    public String getUnlocalizedText() { return unlocal; }
    public MenuButton setUnlocalizedText(String text) { this.unlocal = text; return this; }

    public String getText() { return I18n.func_135052_a(unlocal); }

    /**
     * Unlike draw, click adds no origin, so callers must pass mouse coordinates already relative
     * to the origin given to draw.
     */
    public boolean click(int mX, int mY) {
        if (!intersect(mX, mY)) return false;
        MenuButton.sound();
        return true;
    }

    public static void sound() { MenuButton.sound(0.3f); }
    /**
     * The sound is placed at the position of mc.field_71439_g, so that entity must exist when this
     * is called.
     */
    public static void sound(float volume) {
        Minecraft mc = Minecraft.func_71410_x();
        double posX = mc.field_71439_g.field_70165_t;
        double posY = mc.field_71439_g.field_70163_u;
        double posZ = mc.field_71439_g.field_70161_v;
        Minecraft.func_71410_x().func_147118_V().func_147682_a(new PositionedSoundRecord(new ResourceLocation("minecraft:entity.experience_orb.pickup"), SoundCategory.func_187950_a("master"), volume, 1f, false, 0, ISound.AttenuationType.LINEAR, (float) posX, (float) posY, (float) posZ));
    }

    public boolean intersect(int mX, int mY) {
        // Right and bottom edges are exclusive: with x 10 and w 16, mX 25 hits and 26 misses.
        if (mX >= x && mY >= y && mX < x + w && mY < y + h)
            return true;
        return false;
    }

    public MenuButton draw(int scrX, int scrY) {
        if (!visible) return this;
        // The colour is reset to white so the icon draws untinted; it is always drawn 16 by 16,
        // whatever w and h hold.
        GlStateManager.func_179124_c(1f, 1f, 1f);
        Minecraft.func_71410_x().field_71446_o.func_110577_a(GuiParty.PARTY_TEXTURE);
        Gui.func_146110_a(scrX + x, scrY + y, getTexX(), getTexY(), 16, 16, 256F, 256F);
        return this;
    }

    public MenuButton setVisible(boolean vis) { this.visible = vis; return this; }

}
