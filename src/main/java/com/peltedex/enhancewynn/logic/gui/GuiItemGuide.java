/*
 * Draws and drives an in-game item guide screen. It shows a 182×142 panel at twice size about the
 * screen centre, with a text search box, a shelf of eleven type toggles and a two-column, four-row
 * page of item results. Typing builds nameQuery, and Enter or the search button runs
 * executeSearch, which fills the parallel results and resultTiers arrays from ItemDB and sets
 * endPage. The render method draws from that state and from the hover fields that the mouse event
 * handler sets, while the click handler toggles shelf filters, copies a clicked result's name into
 * the query and turns pages. An update hook times backspace auto-repeat and cursor blinking from
 * wall-clock deltas, and ViewItem and ViewPair turn an item's fields into cached, ordered tooltip
 * lines.
 */
package com.peltedex.enhancewynn.logic.gui;

import com.peltedex.enhancewynn.util.enums.EItemTier;
import com.peltedex.enhancewynn.util.ItemDB;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.init.SoundEvents;
import net.minecraft.util.ChatAllowedCharacters;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

/**
 * Holds all search, filter, paging and hover state in instance fields; the input handlers change
 * that state and the render method draws from it.
 */
public class GuiItemGuide extends GuiScreen {

    /**
     * One sheet holds the panel background, the search button, the arrows, the shelf icons and the
     * result icons; every draw call here passes 256×256 as its size.
     */
    private static final ResourceLocation GUIDE_TEX = new ResourceLocation("kirwynenh:textures/gui/item_guide.png");

    // The base Minecraft instance
    private Minecraft mc;

    // The name query if such
    private String nameQuery;

    // The last valid results if any
    private int resultCount;
    /**
     * results and resultTiers are parallel arrays of resultCount entries, so index i of one
     * matches index i of the other; both are null until the first search.
     */
    private ItemDB.WynnItem[] results;
    private EItemTier[] resultTiers;

    /**
     * Zero-based page on show, kept between startPage (always set to 0) and endPage by the paging
     * methods and by the step-back loop in render.
     */
    private int page;
    private int startPage;
    private int endPage;
    /**
     * Rendering shows 4 rows of 2, and the mouse handlers hard-code 4 rows of 2. Keep them in sync.
     */
    private final int perPage = 8;

    /**
     * This class's own size fields, refreshed from ScaledResolution at the start of each render;
     * both mouse handlers and scale(boolean) use the values from the latest frame.
     */
    private int width, height;

    /**
     * Set by the mouse event handler while the pointer is over an arrow; render uses them to pick
     * the highlighted arrow sprite.
     */
    private boolean pageLeftHover, pageRightHover;

    /**
     * The result under the pointer, written by the mouse event handler and cleared on every mouse
     * event; render draws its tooltip when non-null.
     */
    private ItemDB.WynnItem hovering;

    /**
     * All eleven shelf buttons start unused, and noFilter starts true, so the shelf begins
     * unfiltered. Array order sets both an icon's slot on the shelf and the slot index the click
     * handler computes.
     */
    public GuiItemGuide(Minecraft mcIn) {
        this.mc = mcIn;
        nameQuery = "";
        resultCount = 0;
        results = null;
        resultTiers = null;
        hovering = null;
        page = startPage = endPage = 0;
        pageRightHover = pageLeftHover = false;
        buttons = new SearchBtn[] {
                new SearchBtn("Helmet", 200, 69),
                new SearchBtn("Chestplate", 200, 86),
                new SearchBtn("Leggings", 200, 103),
                new SearchBtn("Boots", 200, 120),
                new SearchBtn("Ring", 217, 69),
                new SearchBtn("Necklace", 217, 86),
                new SearchBtn("Bracelet", 217, 103),
                new SearchBtn("Dagger", 124, 143, 40, 42),
                new SearchBtn("Spear", 42, 143, 40, 42),
                new SearchBtn("Bow", 1, 143, 40, 42),
                new SearchBtn("Wand", 83, 143, 40, 42)
        };
    }

    /**
     * Drawn size in pixels of each shelf icon; the spacing between icons is derived from it.
     */
    private final int btnDisplay = 12;
    /**
     * The whole panel is drawn at 1 / 0.5 = 2 times size, and mouse positions are multiplied by
     * this factor to map them back into panel coordinates.
     */
    private final float guiScaleFactor = 0.5f;

    private int scale(int input, boolean left) {
        return (int)scale((float)input, left);
    }

    /**
     * Panel size in pixels; the mouse handlers declare their own copies with the same values, and
     * these must stay equal.
     */
    private final int texWidth = 182;
    private final int texHeight = 142;

    /**
     * With leftCoord set, the input is just halved. Otherwise the factor is the width left after
     * removing half the centred margin, divided by the panel width: for a width of 400, left =
     * (400 - 182) / 2 = 109, newLeft = 54.5 and newTexW = 291, so the input is multiplied by about
     * 1.599.
     */
    private float scale(float input, boolean leftCoord) {
        if (leftCoord)
            return input * guiScaleFactor;
        float fTexWidth = texWidth;
        float left = (width - texWidth) / 2;
        float newLeft = left * guiScaleFactor;
        float newTexW = width - newLeft * 2.0f;
        float scaleFactor = newTexW / fTexWidth;
        return input * scaleFactor;
    }

    /**
     * Each frame refreshes width and height and pushes the 2× transform. It then draws the panel,
     * the search box and the shelf, and, when results exist, the arrows, the current page, the
     * page counter and any tooltip, before popping the transform at the end. No early return sits
     * between the push and that pop.
     */
    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        this.func_146276_q_();
        ScaledResolution scaled = new ScaledResolution(mc);
        // Must run before scale(false), which centres its transform on these values.
        this.width = scaled.func_78326_a();
        this.height = scaled.func_78328_b();
        // Pushes the 2× transform; the scale(true) at the end of this method pops it.
        scale(false);

        this.mc.field_71446_o.func_110577_a(GUIDE_TEX);
        GlStateManager.func_179124_c(1.0f, 1.0f, 1.0f);

        // Panel origin in unscaled coordinates; the 2× transform keeps the centre fixed, so the
        // panel stays centred on screen.
        int top = (height - texHeight) / 2;
        int left = (width - texWidth) / 2;
        final int searchOffset = 27;
        final int resultOffset = 44;
        final int resultCenterLeft = 53;
        final int resultCenterRight = 129;
        final int resultStartY = 63;

        final int btnSearchX = 131;
        final int btnSearchY = 22;
        final int resultInterval = 18;
        final int shelfTextX = 28;
        final int shelfIconX = 15;
        final int shelfWidth = 152;
        final int shelfStartY = 84;
        final int shelfIntervalY = 18;
        final int btnLeftX = 1;
        final int btnRightX = 165;
        final int btnLeftY = 125;
        final int btnRightY = 125;

        // Panel background: the 182×142 region at the sheet's origin.
        this.func_152125_a((width - texWidth) / 2, (height - texHeight) / 2, 0, 0, texWidth, texHeight, texWidth, texHeight, 256, 256);

        // Render search button
        this.func_152125_a(left + btnSearchX, top + btnSearchY, 217, 120, 16, 16, 16, 16, 256, 256);

        final int btnDirSize = 16;

        // The blinking cursor appears only once text exists, because an empty query shows the
        // placeholder instead.
        if (nameQuery.length() <= 0) {
            // Draw placeholder
            drawString(mc.field_71466_p, "Item name search...", left + 38, top + searchOffset, 0xBBBBBB77, 0.75f);
        } else {
            // Draw the typed query with a blinking cursor
            drawString(mc.field_71466_p, letterBlink ? nameQuery + "_" : nameQuery, left + 38, top + searchOffset, 0x00BBBBBB, 0.75f);
        }

        // Spacing that spreads the icons over the 152 px shelf: (152 - 11 × 12) / 10 = 2 px, so
        // each icon starts 14 px after the previous one. The click handler repeats this formula,
        // so drawing and hit-testing stay aligned.
        int interval = (shelfWidth - (buttons.length * btnDisplay)) / (buttons.length - 1);
        mc.field_71446_o.func_110577_a(GUIDE_TEX);
        int posX = 0;
        for (int i = 0; i < buttons.length; i++) {
            SearchBtn btn = buttons[i];
            // With no filter every icon is drawn at full brightness; otherwise only selected types
            // are, and the rest are tinted to 0.4.
            if (noFilter || btn.used)
                GlStateManager.func_179124_c(1, 1, 1);
            else
                GlStateManager.func_179124_c(0.4f, 0.4f, 0.4f);

            // Each icon's source region comes from its SearchBtn (15×15 for armour and
            // accessories, 40×42 for weapons) and is drawn at 12×12.
            this.func_152125_a(shelfIconX + left + posX, top + 42, btn.texX, btn.texY, btn.texW, btn.texH, btnDisplay, btnDisplay, 256, 256);
            posX += interval + btnDisplay;
        }

        if (resultCount > 0) {
            mc.field_71446_o.func_110577_a(GUIDE_TEX);
            GlStateManager.func_179124_c(1, 1, 1);

            // An arrow appears only when a page exists in that direction; while it is hovered, the
            // source row moves 34 px up the sheet to the highlighted sprite.
            if (hasPageLeft())
                this.func_152125_a(left + btnLeftX, top + btnLeftY, 234, 35 - (hoverLeft() ? 34 : 0), btnDirSize, btnDirSize, btnDirSize, btnDirSize, 256, 256);
            if (hasPageRight())
                this.func_152125_a(left + btnRightX, top + btnRightY, 234, 52 - (hoverRight() ? 34 : 0), btnDirSize, btnDirSize, btnDirSize, btnDirSize, 256, 256);

            // Step back until the current page starts within the results
            int minIndex = 0;
            // The page is bumped first because the do-while always runs its body once, so the
            // first pass leaves it unchanged. It then steps back while no result lies at the start
            // index. For example, with 10 results and page 3, start 24 steps back to page 2
            // (16) and then page 1 (8), and stops there.
            page++;
            do {
                page--;
                minIndex = page * perPage;
            } while (minIndex >= resultCount);
            // The last page may be short: with 20 results on page 2, minIndex is 16 and maxIndex
            // 24 is cut to 20, so four items are shown.
            int maxIndex = minIndex + perPage;
            if (maxIndex > resultCount) maxIndex = resultCount;
            ItemDB.WynnItem item = null;
            EItemTier tier = null;
            boolean leftItem = true;
            int y = top + resultStartY;
            int x = left + shelfTextX;
            String type = null;
            String aType = null;
            int iconTexX, iconTexY;

            int row = 0;
            int iX = 0;

            boolean weapon = true;

            // Results fill the grid left, right, left, right: leftItem flips after each item, and
            // y and row advance by 18 px only after a right-hand item.
            for (int index = minIndex; index < maxIndex; index++) {
                weapon = false;
                item = results[index];
                iconTexX = 0;
                iconTexY = 0;
                // Armour and weapons carry a type and accessories an accessoryType; one of the two
                // must be non-null, or toLowerCase fails.
                type = item.type == null ? item.accessoryType : item.type;
                type = type.toLowerCase();
                aType = item.armorType;
                // Icon atlas base at (183, 1). For armour, leather adds nothing, chain +17 x,
                // diamond +34 x, gold +68 y and iron +17 x and +68 y. The piece then adds 17, 34
                // or 51 to y for chestplate, leggings and boots, so iron leggings land on (200,
                // 103).
                iconTexX = 183;
                iconTexY = 1;
                if (aType != null) {
                    aType = aType.toLowerCase();

                    if (aType.equals("leather")) {
                        // Do nothing
                    } else if (aType.equals("chain")) {
                        iconTexX += 17;
                    } else if (aType.equals("diamond")) {
                        iconTexX += 34;
                    } else if (aType.equals("gold")) {
                        iconTexY += 68;
                    } else if (aType.equals("iron")) {
                        iconTexY += 68;
                        iconTexX += 17;
                    }

                    if (type.equals("chestplate")) {
                        iconTexY += 17;
                    } else if (type.equals("leggings")) {
                        iconTexY += 34;
                    } else if (type.equals("boots")) {
                        iconTexY += 51;
                    }
                } else {
                    // Accessory or weapon
                    if (type.equals("ring")) {
                        iconTexX += 34;
                        iconTexY += 68;
                    } else if (type.equals("necklace")) {
                        iconTexX += 34;
                        iconTexY += 85;
                    } else if (type.equals("bracelet")) {
                        iconTexX += 34;
                        iconTexY += 102;
                    } else if (type.equals("bow")) {
                        // Weapons use absolute positions that match the weapon shelf buttons, and
                        // they set weapon so that the larger 40×42 region is sampled.
                        iconTexX = 1; iconTexY = 143;
                        weapon = true;
                    } else if (type.equals("spear")) {
                        iconTexX = 42; iconTexY = 143;
                        weapon = true;
                    } else if (type.equals("wand")) {
                        iconTexX = 83; iconTexY = 143;
                        weapon = true;
                    } else if (type.equals("dagger")) {
                        iconTexX = 124; iconTexY = 143;
                        weapon = true;
                    } else {
                        // Any other type falls back to (217, 120), the same region as the search
                        // button icon.
                        iconTexX += 34;
                        iconTexY += 119;
                    }
                }

                // resultTiers is indexed like results, so this tier belongs to this item.
                tier = resultTiers[index];
                String str = tier.getFormatColor() + item.name;
                // Left names are raised 3 px and right names lowered 3 px against the row's y.
                // Left icons sit 3 px up, and right icons sit level, or 2 px down for helmets.
                int yOffset = leftItem ? -3 : 3;
                int iyOffset = -3;

                if (!leftItem)
                    iyOffset = type.equals("helmet") ? 2 : 0;

                // Right-hand names end at x = 153: the text width is measured at full size and
                // halved because drawString draws at 0.5. For example, a 60 px name starts at 153
                // - 30 = 123 from the panel's left.
                x = left + (leftItem ? shelfTextX : (153 - (int)(mc.field_71466_p.func_78256_a(str) * 0.5f)));
                drawString(mc.field_71466_p, str, x, y + yOffset, 0x00BBBBBB, 0.5f);

                mc.field_71446_o.func_110577_a(GUIDE_TEX);
                GlStateManager.func_179124_c(1, 1, 1);

                // Icons go 1 px or 140 px past the shelf start, at the outer edge of each column.
                iX = left + shelfIconX + (leftItem ? 1 : 140);

                // Both variants draw at 12×12; only the sampled source size differs.
                if (weapon)
                    this.func_152125_a(iX, top + 60 + (row * shelfIntervalY) + iyOffset, iconTexX, iconTexY, 40, 42, 12, 12, 256, 256);
                else
                    this.func_152125_a(iX, top + 60 + (row * shelfIntervalY) + iyOffset, iconTexX, iconTexY, 16, 16, 12, 12, 256, 256);

                if (!leftItem) {
                    y += resultInterval;
                    row++;
                }

                leftItem = !leftItem;
            }

            // Page counter: a centred slash with "[current" placed to its left and "total]" to its
            // right. The local width below is half the slash's width and hides the field, hence
            // this.width.
            func_73732_a(mc.field_71466_p, "/", this.width / 2, top + resultStartY + 65, 0x00BBBBBB);
            int width = mc.field_71466_p.func_78263_a('/') / 2;

            // Displayed page numbers are 1-based: page 0 with endPage 2 reads [1/3].
            int page = this.page + 1;
            int pages = endPage + 1;
            String pageStr = "[" + page, pagesStr = "" + pages + "]";

            func_73731_b(mc.field_71466_p, pageStr, (this.width / 2 - width) - mc.field_71466_p.func_78256_a(pageStr), top + resultStartY + 65, 0x00BBBBBB);
            func_73731_b(mc.field_71466_p, pagesStr, (this.width / 2 + width), top + resultStartY + 65, 0x00BBBBBB);

            // The tooltip is drawn outside the 2× transform. scale(true) pops it so the raw mouse
            // position can be used directly, and scale(false) pushes it again so the final
            // scale(true) still has a matching push.
            if (hovering != null) {
                ViewItem view = ViewItem.createView(hovering);
                scale(true);
                drawHoveringText(view.getTooltip(), mouseX, mouseY, mc.field_71466_p);
                scale(false);
            }
        }

        scale(true);
    }

    /**
     * Draws text at a fraction of full size while keeping (x, y) in unscaled units, because the
     * coordinates are divided by scale before scaling. For example, x = 100 at scale 0.5 is drawn
     * at 200 and lands back at 100. The push and pop keep the scale from leaking into later draws.
     */
    private void drawString(FontRenderer renderer, String str, int x, int y, int color, float scale) {
        GlStateManager.func_179094_E();
        GlStateManager.func_179152_a(scale, scale, 1);
        func_73731_b(renderer, str, (int)(x / scale), (int)(y / scale), color);
        GlStateManager.func_179121_F();
    }

    /**
     * Same scaling as drawString, except that x is the centre of the text.
     */
    private void drawCenteredString(FontRenderer renderer, String str, int x, int y, int color, float scale) {
        GlStateManager.func_179094_E();
        GlStateManager.func_179152_a(scale, scale, 1);
        func_73732_a(renderer, str, (int)(x / scale), (int)(y / scale), color);
        GlStateManager.func_179121_F();
    }

    /**
     * Records whether scale(false)'s push is active; only scale(boolean) sets it.
     */
    private boolean scaleMode = false;

    /**
     * Every scale(false) pushes a matrix and must be matched by one scale(true), which pops it.
     * The push scales by 2 about the screen centre, so a point p maps to w/2 + 2(p - w/2): with a
     * width of 400, x = 250 is drawn at 300.
     */
    private void scale(boolean reset) {
        if (reset) {
            scaleMode = false;
            GlStateManager.func_179121_F();
        } else if (!reset) {
            scaleMode = true;
            GlStateManager.func_179094_E();
            GlStateManager.func_179137_b(width / 2, height / 2, 0);
            float scaleFactor = 1 / guiScaleFactor;
            GlStateManager.func_179152_a(scaleFactor, scaleFactor, 1);
            GlStateManager.func_179137_b(-width / 2, -height / 2, 0);
        }
    }

    /**
     * Tooltip box drawn in unscaled coordinates, 12 px right of and 12 px above the pointer. Its
     * height is 8 for one line plus 2 + 10 for each further line, so three lines give 30.
     */
    protected void drawHoveringText(List<String> textLines, int x, int y, FontRenderer font) {
        if (!textLines.isEmpty()) {
            GlStateManager.func_179101_C();
            RenderHelper.func_74518_a();
            GlStateManager.func_179140_f();
            GlStateManager.func_179097_i();
            int maxWidth = 0;
            for (String s : textLines) {
                int lineWidth = font.func_78256_a(s);
                if (lineWidth > maxWidth)
                    maxWidth = lineWidth;
            }

            int boxX = x + 12;
            int boxY = y - 12;
            int boxHeight = 8;
            if (textLines.size() > 1) {
                boxHeight += 2 + (textLines.size() - 1) * 10;
            }

            // If the box would pass the right edge, it moves to the pointer's left: subtracting 28
            // + maxWidth puts its right edge 16 px left of the pointer.
            if (boxX + maxWidth > this.width)
                boxX -= 28 + maxWidth;

            // Near the bottom, the box is pushed up to keep a 6 px margin.
            if (boxY + boxHeight + 6 > this.height)
                boxY = this.height - boxHeight - 6;

            this.field_73735_i = 300.0f;
            field_146296_j.field_77023_b = 300.0f;
            int bgColor = 0xf0100010;
            // Five fills of the same colour make the top and bottom strips, the body and one-pixel
            // side strips; the corner pixels stay unfilled.
            func_73733_a(boxX - 3, boxY - 4, boxX + maxWidth + 3, boxY - 3, bgColor, bgColor);
            func_73733_a(boxX - 3, boxY + boxHeight + 3, boxX + maxWidth + 3, boxY + boxHeight + 4, bgColor, bgColor);
            func_73733_a(boxX - 3, boxY - 3, boxX + maxWidth + 3, boxY + boxHeight + 3, bgColor, bgColor);
            func_73733_a(boxX - 4, boxY - 3, boxX - 3, boxY + boxHeight + 3, bgColor, bgColor);
            func_73733_a(boxX + maxWidth + 3, boxY - 3, boxX + maxWidth + 4, boxY + boxHeight + 3, bgColor, bgColor);
            int borderColorStart = 0x505000FF;
            // The end colour halves each RGB channel and keeps alpha. Masking with 0xFEFEFE clears
            // each channel's low bit so the shift cannot carry between channels, turning
            // 0x505000FF into 0x5028007F.
            int borderColorEnd = (borderColorStart & 0xFEFEFE) >> 1 | (borderColorStart & 0xFF000000);
            // Inner border: the vertical sides fade from the start colour to the end colour, the
            // top line uses the start colour and the bottom line the end colour.
            func_73733_a(boxX - 3, boxY - 3 + 1, boxX - 3 + 1, boxY + boxHeight + 3 - 1, borderColorStart, borderColorEnd);
            func_73733_a(boxX + maxWidth + 2, boxY - 3 + 1, boxX + maxWidth + 3, boxY + boxHeight + 3 - 1, borderColorStart, borderColorEnd);
            func_73733_a(boxX - 3, boxY - 3, boxX + maxWidth + 3, boxY - 3 + 1, borderColorStart, borderColorStart);
            func_73733_a(boxX - 3, boxY + boxHeight + 2, boxX + maxWidth + 3, boxY + boxHeight + 3, borderColorEnd, borderColorEnd);

            // Lines are 10 px apart, with 2 px extra after the first, matching the height computed
            // above.
            for (int lineIndex = 0; lineIndex < textLines.size(); lineIndex++) {
                String line = textLines.get(lineIndex);
                font.func_175065_a(line, boxX, boxY, -1, false);
                if (lineIndex == 0)
                    boxY += 2;

                boxY += 10;
            }

            this.field_73735_i = 0.0f;
            field_146296_j.field_77023_b = 0.0f;
            GlStateManager.func_179145_e();
            GlStateManager.func_179126_j();
            RenderHelper.func_74519_b();
            GlStateManager.func_179091_B();
        }
    }

    /**
     * -1 marks that no time has been taken yet.
     */
    private long lastMilli = -1;

    /**
     * Milliseconds since the previous call. The first call only records the time and returns 0, so
     * the first update does not see a large jump.
     */
    private int delta() {
        long currMilli = System.currentTimeMillis();
        if (lastMilli <= 0) {
            lastMilli = currMilli;
            return 0;
        }

        int delta = (int)(currMilli - lastMilli);
        lastMilli = currMilli;
        return delta;
    }

    /**
     * Milliseconds left until the next repeated backspace; the key handler sets it to 1000 on a
     * press.
     */
    int backDown = 0;

    /**
     * Backspace auto-repeat: while the key is held, elapsed time is taken from backDown, and each
     * time it reaches zero it is refilled by 50 and one character is deleted. After the key
     * handler's 1000 ms, a character goes every 50 ms, and a long gap deletes several: backDown 10
     * with a delta of 120 deletes three. Releasing the key resets it.
     */
    @Override
    public void func_73876_c() {
        super.func_73876_c();
        int delta = delta();

        if (Keyboard.isKeyDown(Keyboard.KEY_BACK)) {
            backDown -= delta;
            while (backDown <= 0) {
                backDown += 50;
                if (nameQuery.length() > 0)
                    nameQuery = nameQuery.substring(0, nameQuery.length() - 1);
            }
        } else {
            backDown = 0;
        }

        // The cursor blink toggles every 600 ms; subtracting rather than zeroing keeps the
        // leftover time.
        letterBlinkTime += delta;
        if (letterBlinkTime >= 600) {
            letterBlinkTime -= 600;
            letterBlink = !letterBlink;
        }
    }

    int letterBlinkTime = 0;
    boolean letterBlink = false;
    /**
     * True when no shelf button is selected; every icon is then drawn bright, and an empty-query
     * search takes every type.
     */
    boolean noFilter = true;

    /**
     * Clicks are handled in panel coordinates: the click position is pulled toward the centre by
     * guiScaleFactor, undoing the 2× draw transform. With a width of 400, x = 300 becomes 250.
     */
    @Override
    protected void func_73864_a(int mx, int my, int mouseButton) throws IOException {
        int mouseX = width / 2 + (int)(guiScaleFactor * (mx - width / 2));
        int mouseY = height / 2 + (int)(guiScaleFactor * (my - height / 2));

        // These local layout constants must match those in the render method; shelfStartY here
        // (58) is the top of the result grid, not of the shelf icons.
        final int texWidth = 182;
        final int texHeight = 142;

        int top = (height - texHeight) / 2;
        int left = (width - texWidth) / 2;
        final int searchOffset = 28;
        final int resultOffset = 44;
        final int resultCenterLeft = 53;
        final int resultCenterRight = 129;

        final int btnSearchX = 131;
        final int btnSearchY = 22;
        final int shelfX = 15;
        final int shelfWidth = 152;
        final int shelfStartY = 58;
        final int shelfIntervalY = 18;
        final int btnLeftX = 1;
        final int btnRightX = 165;
        final int btnLeftY = 125;
        final int btnRightY = 125;
        final int btnDirSize = 16;

        int minX = left + btnSearchX;
        int minY = top + btnSearchY;

        if (mouseButton == 0) {
            // The search button is the 16×16 square at (131, 22) from the panel origin.
            if (mouseX >= minX && mouseY >= minY && mouseX < minX + 16 && mouseY < minY + 16) {
                pageSound();
                executeSearch();
            }

            int x = mouseX - left;
            int y = mouseY - top;

            // The result grid is 152 px wide and holds 4 rows of 18 px. col is 0 when x is below
            // 76 and 1 otherwise. The index uses page × perPage.
            if (x >= shelfX && y >= shelfStartY && x < shelfX + shelfWidth && y < shelfStartY + (shelfIntervalY * 4)) {
                x -= shelfX;
                y -= shelfStartY;

                int row = y / shelfIntervalY;
                int col = (x * 2) / shelfWidth;
                if (row >= 0 && row < 8) {
                    // For example, a click 85 px into the grid and 22 px down is row 1, column 1,
                    // giving index page × 8 + 3.
                    int pageIndex = page * perPage + row * 2 + col;
                    if (pageIndex >= 0 && pageIndex < resultCount) {
                        ItemDB.WynnItem item = results[pageIndex];
                        // Only the query text changes; nothing is searched until Enter or the
                        // search button.
                        nameQuery = item.name;
                    }
                }
            }

            int btnX = mouseX - left - shelfX;
            int btnY = mouseY - top - 40;
            // Shelf icons occupy a 152 × 14 strip that starts 15 px in and 40 px down.
            if (btnX >= 0 && btnY >= 0 && btnX < shelfWidth && btnY < 14) {
                int interval = (shelfWidth - (buttons.length * btnDisplay)) / (buttons.length - 1);
                int wid = interval + btnDisplay;
                // Each slot is 14 px wide (a 2 px gap plus a 12 px icon), so btnX = 30 selects
                // slot 2, the Leggings button.
                int btn = btnX / wid;
                int mod = btnX % wid;
                if (mod < 16) {
                    SearchBtn sbt = buttons[btn];
                    // Toggles the clicked type, then recounts the selected buttons so that
                    // noFilter is true exactly when none remain selected.
                    sbt.used(!sbt.isUsed());
                    pageSound();

                    int used = buttons.length;
                    for (int i = 0; i < buttons.length; i++)
                        if (!buttons[i].used)
                            used--;
                    noFilter = used <= 0;
                }
            }

            int pageBtnX = mouseX - left;
            int pageBtnY = mouseY - top;

            if (resultCount > 0) {
                // An arrow click needs the same condition that makes render draw that arrow.
                if (page > startPage && pageBtnX >= btnLeftX && pageBtnY >= btnLeftY && pageBtnX < btnLeftX + btnDirSize && pageBtnY < btnLeftY + btnDirSize) {
                    pageLeft();
                }

                if (page < endPage && pageBtnX >= btnRightX && pageBtnY >= btnRightY && pageBtnX < btnRightX + btnDirSize && pageBtnY < btnRightY + btnDirSize) {
                    pageRight();
                }
            }
        }

        // The base class receives the remapped coordinates, not the raw ones.
        super.func_73864_a(mouseX, mouseY, mouseButton);
    }

    @Override
    public void func_146274_d() throws IOException {
        final int texWidth = 182;
        final int texHeight = 142;

        int top = (height - texHeight) / 2;
        int left = (width - texWidth) / 2;
        final int searchOffset = 28;
        final int resultOffset = 44;
        final int resultCenterLeft = 53;
        final int resultCenterRight = 129;

        final int btnSearchX = 131;
        final int btnSearchY = 22;
        final int shelfX = 15;
        final int shelfWidth = 152;
        final int shelfStartY = 58;
        final int shelfIntervalY = 18;
        final int btnLeftX = 1;
        final int btnRightX = 165;
        final int btnLeftY = 125;
        final int btnRightY = 125;
        final int btnDirSize = 16;

        super.func_146274_d();

        // Converts the raw event position into GUI units, flipping Y because LWJGL counts from the
        // window's bottom; the next two lines then halve it toward the centre as clicks are.
        int mx = Mouse.getEventX() * this.width / this.mc.field_71443_c;
        int my = this.height - Mouse.getEventY() * this.height / this.mc.field_71440_d - 1;
        int mouseX = width / 2 + (int)(guiScaleFactor * (mx - width / 2));
        int mouseY = height / 2 + (int)(guiScaleFactor * (my - height / 2));
        int mouseScroll = Mouse.getEventDWheel();

        // Cleared on every mouse event, so the tooltip disappears as soon as the pointer leaves a
        // result.
        hovering = null;

        if (resultCount > 0) {
            // Wheel up pages back and wheel down pages forward, silently and clamped to the page
            // range.
            if (mouseScroll > 0) {
                pageLeftQuiet();
            } else if (mouseScroll < 0) {
                pageRightQuiet();
            }

            int pageBtnX = mouseX - left;
            int pageBtnY = mouseY - top;

            pageLeftHover = pageRightHover = false;

            if (pageBtnX >= btnLeftX && pageBtnY >= btnLeftY && pageBtnX < btnLeftX + btnDirSize && pageBtnY < btnLeftY + btnDirSize) {
                pageLeftHover = true;
            }

            if (pageBtnX >= btnRightX && pageBtnY >= btnRightY && pageBtnX < btnRightX + btnDirSize && pageBtnY < btnRightY + btnDirSize) {
                pageRightHover = true;
            }

            int x = (mouseX - left) - shelfX;
            int y = (mouseY - top) - shelfStartY;

            // Same grid geometry as the click handler: 152 px wide, four rows of 18 px and two
            // columns split at 76 px.
            if (x >= 0 && y >= 0 && x < shelfWidth && y < (shelfIntervalY * 4)) {
                int row = y / shelfIntervalY;
                int col = (x * 2) / shelfWidth;
                int index = page * perPage + row * 2 + col;
                if (index >= 0 && index < resultCount) {
                    ItemDB.WynnItem item = results[index];
                    hovering = item;
                    // Build and cache the tooltip view ahead of rendering
                    ViewItem.createView(item);
                }
            }
        }
    }

    @Override
    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        // super is not called, so every key this screen acts on, Escape included, is handled in
        // this chain; characters that ChatAllowedCharacters rejects are dropped.
        if (keyCode == Keyboard.KEY_BACK) {
            // Handle Backspace
            if (nameQuery.length() > 0) {
                // The first character is deleted at once; the 1000 ms wait before auto-repeat in
                // the update hook starts here.
                backDown = 1000;
                nameQuery = nameQuery.substring(0, nameQuery.length() - 1);
            }
        } else if (keyCode == Keyboard.KEY_RETURN) {
            executeSearch();
        } else if (keyCode == Keyboard.KEY_ESCAPE) {
            mc.func_147108_a(null);
        } else if (ChatAllowedCharacters.func_71566_a(typedChar)) {
            nameQuery += typedChar;
        }
    }

    /**
     * Runs a new search from the current query and shelf state, always starting on page 0.
     */
    private void executeSearch() {
        String query = nameQuery.trim();
        results = null;
        resultTiers = null;
        page = 0;
        resultCount = 0;
        // A blank or whitespace-only query lists every item of the selected types, or of all types
        // when noFilter is set.
        if (query.length() <= 0) {
            // Search items by shelf
            Set<ItemDB.WynnItem> wynnItems = new HashSet<>();
            for (int i = 0; i < buttons.length; i++) {
                if (buttons[i].used || noFilter) {
                    ItemDB.WynnItem[] resultItems = ItemDB.getItemsByType(buttons[i].name);
                    for (ItemDB.WynnItem item : resultItems)
                        wynnItems.add(item);
                }
            }
            ItemDB.WynnItem[] items = new ItemDB.WynnItem[wynnItems.size()];
            wynnItems.toArray(items);
            items = ItemDB.sortItems(items);
            results = items;
            resultTiers = ItemDB.getItemTiers(items);
            resultCount = items.length;
        } else {
            // Search items by name
            List<String> types = new ArrayList<>();
            for (int i = 0; i < buttons.length; i++) {
                if (buttons[i].used)
                    types.add(buttons[i].name);
            }
            String[] typeArray = new String[types.size()];
            types.toArray(typeArray);
            ItemDB.WynnItem[] items = ItemDB.filterItemsByType(query, typeArray);
            results = items;
            resultTiers = ItemDB.getItemTiers(items);
            resultCount = items.length;
        }
        startPage = 0;
        // endPage is the last zero-based page: 20 results give 20 / 8 = 2 with a remainder, so
        // pages 0 to 2, while 16 give 2 - 1 = 1. With no results it becomes -1, and every paging
        // path first checks resultCount > 0.
        endPage = resultCount / perPage;
        if (resultCount % perPage == 0) endPage--;
    }

    /**
     * Scroll-wheel variant: moves back one page, clamped at startPage, without sound.
     */
    private void pageLeftQuiet() {
        page--;
        if (page < startPage) page = startPage;
    }

    private void pageLeft() {
        pageSound();
        page--;
        if (page < startPage) page = startPage;
    }

    /**
     * Forward counterpart of pageLeftQuiet, clamped at endPage.
     */
    private void pageRightQuiet() {
        page++;
        if (page > endPage) page = endPage;
    }

    private void pageRight() {
        pageSound();
        page++;
        if (page > endPage) page = endPage;
    }

    /**
     * Shared sound for the search button, the shelf toggles and arrow clicks; scroll-wheel paging
     * uses the quiet variants instead.
     */
    private void pageSound() {
        this.mc.func_147118_V().func_147682_a(PositionedSoundRecord.func_184371_a(SoundEvents.field_187909_gi, 1.0F));
    }

    private boolean hasPageLeft() {
        return page > startPage;
    }

    private boolean hasPageRight() {
        return page < endPage;
    }

    private boolean hoverLeft() {
        return pageLeftHover;
    }

    private boolean hoverRight() {
        return pageRightHover;
    }

    /**
     * Pairs an item with its display pairs and tooltip lines, built once and cached per item.
     */
    public static class ViewItem {
        private ItemDB.WynnItem item;
        private ViewPair[] pairs;
        private List<String> tooltip;

        /**
         * Builds the pairs from the item, then the tooltip from those pairs.
         */
        private ViewItem(ItemDB.WynnItem item) {
            this.item = item;
            this.pairs = ViewPair.fromWynnItem(this.item);
            this.tooltip = ViewPair.tooltip(this.pairs);
        }

        private ViewItem(ItemDB.WynnItem item, ViewPair[] pairs) {
            this.item = item;
            this.pairs = pairs;
            this.tooltip = ViewPair.tooltip(this.pairs);
        }

        private ViewItem(ItemDB.WynnItem item, ViewPair[] pairs, List<String> tooltip) {
            this.item = item;
            this.pairs = pairs;
            this.tooltip = tooltip;
        }

        public ItemDB.WynnItem getItem() {
            return this.item;
        }

        public ViewPair[] getPairs() {
            return this.pairs;
        }

        public List<String> getTooltip() {
            return this.tooltip;
        }

        /**
         * Static, so cached views are shared by every GuiItemGuide and kept across screens; each
         * item maps to the first view built for it.
         */
        private static Map<ItemDB.WynnItem, GuiItemGuide.ViewItem> cacheMap = new HashMap<>();
        private static GuiItemGuide.ViewItem getCache(ItemDB.WynnItem item) {
            if (!cacheMap.containsKey(item))
                return null;
            return cacheMap.get(item);
        }

        /**
         * Returns the cached view for the item when one exists. The mouse event handler calls this
         * ahead of rendering, so render finds the view already built.
         */
        public static GuiItemGuide.ViewItem createView(ItemDB.WynnItem item) {
            GuiItemGuide.ViewItem view = getCache(item);
            if (view != null) return view;
            view = new ViewItem(item);
            cacheMap.put(item, view);
            return view;
        }

        /**
         * As with the other overloads, a cached view wins, and the given pairs are then ignored.
         */
        public static GuiItemGuide.ViewItem createView(ItemDB.WynnItem item, ViewPair[] pairs) {
            GuiItemGuide.ViewItem view = getCache(item);
            if (view != null) return view;
            view = new ViewItem(item, pairs);
            cacheMap.put(item, view);
            return view;
        }

        public static GuiItemGuide.ViewItem createView(ItemDB.WynnItem item, ViewPair[] pairs, List<String> tooltip) {
            GuiItemGuide.ViewItem view = getCache(item);
            if (view != null) return view;
            view = new ViewItem(item, pairs, tooltip);
            cacheMap.put(item, view);
            return view;
        }
    }

    /**
     * One displayable stat: its display kind, its name, the raw value as text and the formatted
     * line used in the tooltip.
     */
    public static class ViewPair {
        private ItemDB.ItemDisplay display;
        private String name;
        private String value;
        private String text;

        public ViewPair(ItemDB.ItemDisplay display, String name, String value, String text) {
            this.display = display;
            this.name = name;
            this.value = value;
            this.text = text;
        }

        public ItemDB.ItemDisplay getDisplay() {
            return display;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public String getText() {
            return text;
        }

        /**
         * Returns null for blank values and for the value "0-0", so those produce no line.
         * Otherwise the line is the display label, then ": " only when the label is non-empty,
         * then the value with the display's suffix.
         */
        public static ViewPair fromItemDisplay(ItemDB.ItemDisplay display, String value) {
            if (value == null || value == "" || value.trim().length() <= 0 || value.trim().equals("0-0"))
                return null;
            StringBuilder sb = new StringBuilder();
            sb.append(display.getDisplay());
            if (display.getDisplay().length() > 0)
                sb.append(": ");

            sb.append(formatInfo(display, value));

            return new ViewPair(display, display.getName(), value, sb.toString());
        }

        /**
         * Zero means the stat adds no line. Otherwise the line starts with §7 and the label, then
         * §r for non-basic displays, before the value from formatInfo; the stored value is the
         * plain integer.
         */
        public static ViewPair fromItemDisplay(ItemDB.ItemDisplay display, int value) {
            if (value == 0)
                return null;
            StringBuilder sb = new StringBuilder("§7");
            sb.append(display.getDisplay());
            if (display.getDisplay().length() > 0)
                sb.append(": ");
            if (!ItemDB.DisplayTypes.isBasic(display))
                sb.append("§r");

            sb.append(formatInfo(display, value));

            return new ViewPair(display, display.getName(), Integer.toString(value), sb.toString());
        }

        /**
         * Same as fromItemDisplay(int), but it formats a single value instead of a range;
         * fromWynnItem uses it when item.identified is set.
         */
        public static ViewPair fromItemDisplayIdentified(ItemDB.ItemDisplay display, int value) {
            if (value == 0)
                return null;
            StringBuilder sb = new StringBuilder("§7");
            sb.append(display.getDisplay());
            if (display.getDisplay().length() > 0)
                sb.append(": ");
            if (!ItemDB.DisplayTypes.isBasic(display))
                sb.append("§r");

            sb.append(formatInfoIdentified(display, value));

            return new ViewPair(display, display.getName(), Integer.toString(value), sb.toString());
        }

        /**
         * The array alternates display kind and value and is read two at a time. Strings go to the
         * text overload, and Integers go to the identified or unidentified overload according to
         * item.identified; any other value, including null, adds nothing. Kept pairs stay in this
         * order, which fixes their order within each tooltip section.
         */
        public static ViewPair[] fromWynnItem(ItemDB.WynnItem item) {
            Object[] objectList = {
                    ItemDB.ItemDisplay.ATTACK_SPEED, item.attackSpeed,
                    ItemDB.ItemDisplay.CLASS_REQUIREMENT, item.classRequirement,

                    ItemDB.ItemDisplay.DAMAGE, item.damage,

                    ItemDB.ItemDisplay.FIRE_DAMAGE, item.fireDamage,
                    ItemDB.ItemDisplay.WATER_DAMAGE, item.waterDamage,
                    ItemDB.ItemDisplay.AIR_DAMAGE, item.airDamage,
                    ItemDB.ItemDisplay.THUNDER_DAMAGE, item.thunderDamage,
                    ItemDB.ItemDisplay.EARTH_DAMAGE, item.earthDamage,

                    ItemDB.ItemDisplay.NAME, item.name,
                    ItemDB.ItemDisplay.TIER, item.tier,
                    ItemDB.ItemDisplay.TYPE, item.type,
                    ItemDB.ItemDisplay.ACCESSORY_TYPE, item.accessoryType,
                    ItemDB.ItemDisplay.LEVEL, item.level,
                    ItemDB.ItemDisplay.SET, item.set,
                    ItemDB.ItemDisplay.SOCKETS, item.sockets,
                    ItemDB.ItemDisplay.ARMOR_TYPE, item.armorType,
                    ItemDB.ItemDisplay.ARMOR_COLOR, item.armorColor,
                    ItemDB.ItemDisplay.ADDED_LORE, item.addedLore,
                    ItemDB.ItemDisplay.RESTRICTIONS, item.restrictions,
                    ItemDB.ItemDisplay.DROP_TYPE, item.dropType,

                    ItemDB.ItemDisplay.HEALTH, item.health,
                    ItemDB.ItemDisplay.FIRE_DEFENSE, item.fireDefense,
                    ItemDB.ItemDisplay.WATER_DEFENSE, item.waterDefense,
                    ItemDB.ItemDisplay.AIR_DEFENSE, item.airDefense,
                    ItemDB.ItemDisplay.THUNDER_DEFENSE, item.thunderDefense,
                    ItemDB.ItemDisplay.EARTH_DEFENSE, item.earthDefense,
                    ItemDB.ItemDisplay.QUEST, item.quest,
                    ItemDB.ItemDisplay.STRENGTH, item.strength,
                    ItemDB.ItemDisplay.DEXTERITY, item.dexterity,
                    ItemDB.ItemDisplay.INTELLIGENCE, item.intelligence,
                    ItemDB.ItemDisplay.AGILITY, item.agility,
                    ItemDB.ItemDisplay.DEFENSE, item.defense,
                    ItemDB.ItemDisplay.HEALTH_REGEN, item.healthRegen,
                    ItemDB.ItemDisplay.MANA_REGEN, item.manaRegen,
                    ItemDB.ItemDisplay.SPELL_DAMAGE, item.spellDamage,
                    ItemDB.ItemDisplay.DAMAGE_BONUS, item.damageBonus,
                    ItemDB.ItemDisplay.LIFE_STEAL, item.lifeSteal,
                    ItemDB.ItemDisplay.MANA_STEAL, item.manaSteal,
                    ItemDB.ItemDisplay.XP_BONUS, item.xpBonus,
                    ItemDB.ItemDisplay.LOOT_BONUS, item.lootBonus,
                    ItemDB.ItemDisplay.REFLECTION, item.reflection,
                    ItemDB.ItemDisplay.STRENGTH_POINTS, item.strengthPoints,
                    ItemDB.ItemDisplay.DEXTERITY_POINTS, item.dexterityPoints,
                    ItemDB.ItemDisplay.INTELLIGENCE_POINTS, item.intelligencePoints,
                    ItemDB.ItemDisplay.AGILITY_POINTS, item.agilityPoints,
                    ItemDB.ItemDisplay.DEFENSE_POINTS, item.defensePoints,
                    ItemDB.ItemDisplay.THORNS, item.thorns,
                    ItemDB.ItemDisplay.EXPLODING, item.exploding,
                    ItemDB.ItemDisplay.SPEED, item.speed,
                    ItemDB.ItemDisplay.ATTACK_SPEED_BONUS, item.attackSpeedBonus,
                    ItemDB.ItemDisplay.POISON, item.poison,
                    ItemDB.ItemDisplay.HEALTH_BONUS, item.healthBonus,
                    ItemDB.ItemDisplay.SOUL_POINTS, item.soulPoints,
                    ItemDB.ItemDisplay.EMERALD_STEALING, item.emeraldStealing,
                    ItemDB.ItemDisplay.HEALTH_REGEN_RAW, item.healthRegenRaw,
                    ItemDB.ItemDisplay.SPELL_DAMAGE_RAW, item.spellDamageRaw,
                    ItemDB.ItemDisplay.DAMAGE_BONUS_RAW, item.damageBonusRaw,
                    ItemDB.ItemDisplay.BONUS_FIRE_DAMAGE, item.bonusFireDamage,
                    ItemDB.ItemDisplay.BONUS_WATER_DAMAGE, item.bonusWaterDamage,
                    ItemDB.ItemDisplay.BONUS_AIR_DAMAGE, item.bonusAirDamage,
                    ItemDB.ItemDisplay.BONUS_THUNDER_DAMAGE, item.bonusThunderDamage,
                    ItemDB.ItemDisplay.BONUS_EARTH_DAMAGE, item.bonusEarthDamage,
                    ItemDB.ItemDisplay.CATEGORY, item.category
            };
            int len = objectList.length / 2;
            List<ViewPair> resultList = new ArrayList<>();
            ItemDB.ItemDisplay display = null;
            Object o = null;
            ViewPair pair = null;
            String s = null;
            int intValue = 0;
            for (int i = 0; i < len; i++) {
                display = (ItemDB.ItemDisplay)objectList[i * 2 + 0];
                o = objectList[i * 2 + 1];
                pair = null;
                if (o instanceof String) {
                    s = (String)o;
                    pair = ViewPair.fromItemDisplay(display, s);
                } else if (o instanceof Integer) {
                    intValue = (int)o;
                    if (item.identified) {
                        pair = ViewPair.fromItemDisplayIdentified(display, intValue);
                    } else {
                        pair = ViewPair.fromItemDisplay(display, intValue);
                    }
                }
                if (pair != null)
                    resultList.add(pair);
            }
            display = null;
            o = null;
            pair = null;
            s = null;
            intValue = 0;
            ViewPair[] result = new ViewPair[resultList.size()];
            resultList.toArray(result);
            resultList = null;
            objectList = null;
            return result;
        }

        /**
         * Builds the lines in eight passes over the pairs, ordered -2 to 5: name, attack speed,
         * basic stats, requirements, info stats, powder slots, tier and lore. A blank line follows
         * each of passes -1 to 2 that added anything.
         */
        public static List<String> tooltip(ViewPair[] pairs) {
            List<String> tt = new ArrayList<>();
            final int MAX_ORDER = 5;
            final int MIN_ORDER = -2;
            Set<ItemDB.ItemDisplay> infoSet = new HashSet<>();
            Set<ItemDB.ItemDisplay> reqSet = new HashSet<>();
            Set<ItemDB.ItemDisplay> basicSet = new HashSet<>();
            infoSet.addAll(Arrays.asList(ItemDB.DisplayTypes.INFO));
            reqSet.addAll(Arrays.asList(ItemDB.DisplayTypes.REQ));
            basicSet.addAll(Arrays.asList(ItemDB.DisplayTypes.BASIC));
            for (int i = MIN_ORDER; i < MAX_ORDER + 1; i++) {
                boolean empty = true;
                for (ViewPair pair : pairs) {
                    // Only the first NAME pair is used, since break ends this pass. The name is
                    // prefixed by its tier's format string when ItemDB finds the item by name;
                    // otherwise it is added as is.
                    if (i == MIN_ORDER && pair.getDisplay() == ItemDB.ItemDisplay.NAME) {
                        ItemDB.WynnItem item = ItemDB.getItemByName(pair.getValue());
                        if (item != null) {
                            EItemTier tier = ItemDB.getItemTier(item);
                            tt.add(tier.getFormatColor() + pair.getValue() + "§r");
                        } else {
                            tt.add(pair.getValue());
                        }
                        empty = false;
                        break;
                    }
                    if (i == -1 && pair.getDisplay() == ItemDB.ItemDisplay.ATTACK_SPEED) {
                        String speed = null;
                        String val = pair.getValue();
                        // Known constant names become words. An unknown value adds no line but
                        // still counts, so the blank separator is still added.
                        if ("SUPER_SLOW".equals(val)) speed = "Super Slow";
                        else if ("VERY_SLOW".equals(val)) speed = "Very Slow";
                        else if ("SLOW".equals(val)) speed = "Slow";
                        else if ("NORMAL".equals(val)) speed = "Normal";
                        else if ("FAST".equals(val)) speed = "Fast";
                        else if ("VERY_FAST".equals(val)) speed = "Very Fast";
                        else if ("SUPER_FAST".equals(val)) speed = "Super Fast";

                        if (speed != null)
                            tt.add("§7" + speed + " Attack Speed§r");
                        empty = false;
                    } else if (i == 0 && ItemDB.DisplayTypes.isBasic(pair.getDisplay())) {
                        // Damage shows its label and raw value rather than the pair's preformatted
                        // text.
                        if (pair.getDisplay() == ItemDB.ItemDisplay.DAMAGE) {
                            tt.add("§7" + pair.getDisplay().getDisplay() + ": " + pair.getValue() + "§r");
                        } else {
                            tt.add("§7" + pair.getText() + "§r");
                        }
                        empty = false;
                    } else if (i == 1 && ItemDB.DisplayTypes.isReq(pair.getDisplay())) {
                        tt.add("§7" + pair.getText() + "§r");
                        empty = false;
                    } else if (i == 2 && ItemDB.DisplayTypes.isInfo(pair.getDisplay())) {
                        tt.add(pair.getText());
                        empty = false;
                    } else if (i == 3 && pair.getDisplay() == ItemDB.ItemDisplay.SOCKETS) {
                        // Sockets always show 0 used out of the item's count, e.g. "[0/3] Powder
                        // Slot".
                        tt.add("§7[0/" + pair.getValue() + "] Powder Slot§r");
                        empty = false;
                    } else if (i == 4 && pair.getDisplay() == ItemDB.ItemDisplay.TIER) {
                        EItemTier tier = ItemDB.getItemTier(pair.getValue());
                        tt.add(tier.getFormatColor() + pair.getValue() + " Item§r");
                        empty = false;
                    } else if (i == 5 && pair.getDisplay() == ItemDB.ItemDisplay.ADDED_LORE) {
                        // Lore is wrapped to the widest line already in tt, measured with the
                        // client font.
                        int width = Integer.MIN_VALUE;
                        Minecraft mc = Minecraft.func_71410_x();
                        for (String t : tt) {
                            int len = mc.field_71466_p.func_78256_a(t);
                            if (len > width)
                                width = len;
                        }
                        List<String> loreLines = new ArrayList<>();
                        String buildStr = "";
                        String word = "";
                        char[] chars = pair.getValue().toCharArray();
                        FontRenderer font = mc.field_71466_p;
                        // A space commits the word built so far to buildStr. Before a letter is
                        // added, buildStr + word + letter is measured; if that reaches the width,
                        // buildStr becomes a line and is cleared while the unfinished word carries
                        // on, so that word starts the next line. For "aa bb", where "aab" fits and
                        // "aabb" does not, the lines are "aa" and "bb".
                        for (char c : chars) {
                            if (c == ' ') {
                                if (buildStr.length() > 0)
                                    buildStr += ' ';
                                buildStr += word;
                                word = "";
                            } else {
                                if (font.func_78256_a(buildStr + word + c) >= width) {
                                    loreLines.add("§8" + buildStr.trim() + "§r");
                                    buildStr = "";
                                }
                                word += c;
                            }
                        }
                        // Flushes the last word and line, which the loop leaves pending because
                        // only spaces commit words.
                        if (word.trim().length() > 0) {
                            if (buildStr.length() > 0)
                                buildStr += ' ';
                            buildStr += word;
                            word = "";
                        }
                        if (buildStr.trim().length() > 0)
                            loreLines.add("§8" + buildStr.trim() + "§r");
                        buildStr = null;
                        word = null;
                        chars = null;
                        tt.addAll(loreLines);
                        empty = false;
                    }
                }
                // Passes -2 and 3 to 5 add no blank line after them.
                if (i >= -1 && i < 3 && !empty)
                    tt.add("");
            }
            return tt;
        }

        /**
         * Info stats show a range from the base value: i = 7 gives ceil(2.1) = 3 to ceil(9.1) =
         * 10, shown as +3 to +10 with the suffix. For negatives the bounds swap so the more
         * negative comes first: i = -7 gives ceil(-9.1) = -9 to ceil(-4.9) = -4. Requirements get
         * §7, the value and the suffix, basic displays get the bare number, and any other display
         * gets an empty string.
         */
        public static String formatInfo(ItemDB.ItemDisplay display, int i) {
            StringBuilder sb = new StringBuilder();

            if (ItemDB.DisplayTypes.isInfo(display)) {
                String prefix;
                double d = i;
                int min, max;
                if (i >= 0) {
                    min = (int)Math.ceil(0.3d * d);
                    max = (int)Math.ceil(1.3d * d);
                } else {
                    max = (int)Math.ceil(0.7d * d);
                    min = (int)Math.ceil(1.3d * d);
                }

                // Only positives get an explicit "+", since negatives already carry "-"; the
                // prefix code also depends on the sign.
                String sign = i >= 0 ? "+" : "";
                prefix = i >= 0 ? "§a" : "§c";

                sb.append(prefix);
                sb.append("§l");
                sb.append(sign);
                sb.append(min);
                sb.append(display.getSuffix());
                sb.append("§r");
                sb.append(prefix);
                sb.append(" to ");
                sb.append("§l");
                sb.append(sign);
                sb.append(max);

                sb.append(display.getSuffix());
            } else if (ItemDB.DisplayTypes.isReq(display)) {
                sb.append("§7");
                sb.append(i);
                sb.append(display.getSuffix());
                sb.append("§r");
            } else if (ItemDB.DisplayTypes.isBasic(display)) {
                sb.append(i);
            }

            return sb.toString();
        }

        /**
         * Identified items show the single value with its sign instead of a range: 7 becomes "+7"
         * plus the suffix, and -7 stays "-7".
         */
        public static String formatInfoIdentified(ItemDB.ItemDisplay display, int i) {
            StringBuilder sb = new StringBuilder();

            if (ItemDB.DisplayTypes.isInfo(display)) {
                String prefix;

                String sign = i >= 0 ? "+" : "";
                prefix = i >= 0 ? "§a" : "§c";

                sb.append(prefix);
                sb.append("§l");
                sb.append(sign);
                sb.append(i);
                sb.append(display.getSuffix());
            } else if (ItemDB.DisplayTypes.isReq(display)) {
                sb.append("§7");
                sb.append(i);
                sb.append(display.getSuffix());
                sb.append("§r");
            } else if (ItemDB.DisplayTypes.isBasic(display)) {
                sb.append(i);
            }

            return sb.toString();
        }

        /**
         * Text values get only the suffix appended.
         */
        public static String formatInfo(ItemDB.ItemDisplay display, String s) {
            StringBuilder sb = new StringBuilder();
            sb.append(s);
            sb.append(display.getSuffix());

            return sb.toString();
        }
    }

    /**
     * Shelf toggles in display order; the slot index computed from a click selects an entry here.
     */
    public SearchBtn[] buttons;

    /**
     * A shelf type toggle: name is both its label and the type string given to ItemDB, used marks
     * it as selected, and the tex fields give its source region on the sheet.
     */
    public static class SearchBtn {
        private String name;
        private boolean used;
        public final int texX;
        public final int texY;
        public final int texW, texH;

        /**
         * Armour and accessory buttons sample a 15×15 region.
         */
        public SearchBtn(String name, int texX, int texY) {
            this.name = name;
            this.used = false;
            this.texX = texX;
            this.texY = texY;
            this.texW = this.texH = 15;
        }

        /**
         * Weapon buttons pass their larger 40×42 region.
         */
        public SearchBtn(String name, int texX, int texY, int texW, int texH) {
            this.name = name;
            this.used = false;
            this.texX = texX;
            this.texY = texY;
            this.texW = texW;
            this.texH = texH;
        }

        public String getName() {
            return name;
        }

        public boolean isUsed() {
            return used;
        }

        /**
         * Sets the selection and returns the previous state.
         */
        public boolean used(boolean use) {
            boolean state = used;
            used = use;
            return state;
        }
    }
}
