/*
 * Runs a party menu window whose current page is held in pageState: 0 for the main actions, 1 for
 * inviting nearby players, 2 for answering received invites, 3 for kicking members, 4 for choosing
 * which members are shown, and 5 for settings. Each frame the draw path lays out a 200x240 window
 * centred on the scaled screen and draws the current page. Clicks are turned into window-relative
 * coordinates and tested against the same layouts from getButtons(), so drawing and hit-testing
 * share one source. Actions go out as "/party ..." command strings, and every page change passes
 * through setPage(), which drops the cached player list and search and recreates the search
 * textbox. The shown-member list is built lazily, then pruned and auto-extended on every 30th call
 * to partyDisplayPlayers(), while nearby names are cached for 1000 ms counted down in
 * onClientUpdate().
 */
package com.peltedex.enhancewynn.logic.gui;

import com.peltedex.enhancewynn.EnhancedWynn;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.resources.I18n;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import org.lwjgl.input.Keyboard;

/**
 * Serves as the callback for its own search textbox, so edits in that box reach changed() further
 * down.
 */
public class GuiPartyMenu extends GuiScreen implements MenuTextbox.Callback {

    public static final int GUI_ID = 20;

    private Minecraft mc;
    private GuiParty party;

    private int width, height;

    /**
     * Registers this menu with the given party object right away, so the party side can reach the
     * menu as soon as it exists.
     */
    public GuiPartyMenu(Minecraft mc, GuiParty party) {
        this.mc = mc;
        this.party = party;
        this.party.setPartyMenu(this);
        // The back button sits at window position (10,10), and its ID of -1 lies outside the
        // 0-and-up IDs that page buttons use. mouseClick only tests it when pageState is above 0.
        back = new MenuButton(-1, "back", MenuButton.BUTTON_LEFT, 10, 10, 16, 16);
        partyInvites = new ArrayList<>();
    }

    /**
     * Current page from 0 to 5. Only setPage() changes it, and the first value of 0 is the main
     * page.
     */
    private int pageState = 0;
    /**
     * Index of the first visible list row. Both the draw path and the click handlers clamp it to
     * the range from 0 to the list length minus 8.
     */
    private int scrollIndex = 0;
    /**
     * Set during drawing to the list length minus 8. A value of 0 or less means the whole list
     * fits and only the flat scroll track is drawn.
     */
    private int scrollMax = 0;

    private MenuButton back;
    /**
     * Null until the first setPage() call. After that it is an array, which stays empty on pages
     * without a search box.
     */
    private MenuTextbox[] textboxes;

    /**
     * The window measures 200x240 scaled pixels, and page content sits in the 180x200 area from
     * (10,30) to (190,230) inside it.
     */
    private static final int WND_WIDTH = 200;
    private static final int WND_HEIGHT = 240;
    private static final int PAGE_X_START = 10;
    private static final int PAGE_Y_START = 30;
    private static final int PAGE_X_END = 190;
    private static final int PAGE_Y_END = 230;
    private static final int PAGE_WIDTH = 180;
    private static final int PAGE_HEIGHT = 200;
    /**
     * Each list row is 20 pixels high, and at most 8 rows show at once on the list pages.
     */
    private static final int PAGE_INVITE_ROW_H = 20;
    private static final int PAGE_INVITE_RESERVED_H = 20;
    private static final int PAGE_INVITE_PLAYERS = 8;
    /**
     * List-row buttons take IDs from 3 upward, above the up, down and refresh IDs 0 to 2.
     * Subtracting 3 from an ID therefore gives the row slot.
     */
    private static final int PAGE_LIST_MIN_ID = 3;

    /**
     * Names currently chosen for display, in order. It is null until partyDisplayPlayers() builds
     * it, and it goes back to null after resetDisplayPlayers() or when the party is gone.
     */
    private List<String> displayPlayers = null;
    /**
     * Received invites in arrival order. Duplicates are kept, because addInvite does not check for
     * them.
     */
    private List<String> partyInvites = null;

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        // Wraps the whole draw between a start call named "partymenu" and its end call. Because
        // _drawScreen returns early in several places, the end call still runs every time.
        this.mc.field_71424_I.func_76320_a("partymenu");

        _drawScreen(mouseX, mouseY, partialTicks);

        this.mc.field_71424_I.func_76319_b();
    }

    /**
     * Draws the window frame and title bar, then runs one branch per pageState. Layout numbers
     * here must match the hit boxes in mouseClick and the button positions from buildButtons.
     */
    private void _drawScreen(int mouseX, int mouseY, float partialTicks) {
        // Draws nothing while EnhancedWynn.operate() is false. The key and click handlers make the
        // same check.
        if (!EnhancedWynn.operate())
            return;

        // The scaled size is read again on every frame, so the window stays centred after a
        // resize.
        ScaledResolution scaled = new ScaledResolution(this.mc);
        width = scaled.func_78326_a();
        height = scaled.func_78328_b();

        // The same window place as bookXStart() and bookYStart(), through which clicks are
        // placed. For example, width 427 gives x0 = 227/2 = 113 in both.
        int x0 = (width - WND_WIDTH) / 2;
        int y0 = (height - WND_HEIGHT) / 2;

        // This is the opposite corner of the window. For width 427, x1 = 627/2 = 313, and x1 - x0
        // is 200 for any width, because width + 200 and width - 200 share parity.
        int x1 = (width + WND_WIDTH) / 2;
        int y1 = (height + WND_HEIGHT) / 2;

        float yScale = (y1 - y0) / 49.f;
        float xScale = (x1 - x0) / 112.f;

        this.func_146276_q_();

        mc.field_71446_o.func_110577_a(GuiParty.PARTY_TEXTURE);
        GlStateManager.func_179124_c(1f, 1f, 1f); // Color
        // The four corners of the frame are copied as 17x17 cells from the texture without
        // stretching.
        func_73729_b(x0, y0, 0, 2, 17, 17);
        func_73729_b(x1 - 17, y0, 129, 2, 17, 17);
        func_73729_b(x0, y1 - 17, 0, 68, 17, 17);
        func_73729_b(x1 - 17, y1 - 17, 129, 68, 17, 17);

        // The edges and centre are stretched. drawTexturedModalRect takes a screen size and a
        // texture region size, so a 17x49 strip fills 17 by (y1 - y0 - 34), for example 17x206 on
        // the 240-high window.
        drawTexturedModalRect(x0, y0 + 17, 0, 19, 17, (y1 - y0) - 34, 17, 49);
        drawTexturedModalRect(x1 - 17, y0 + 17, 129, 19, 17, (y1 - y0) - 34, 17, 49);
        drawTexturedModalRect(x0 + 17, y0, 17, 2, (x1 - x0) - 34, 17, 112, 17);
        drawTexturedModalRect(x0 + 17, y1 - 17, 17, 68, (x1 - x0) - 34, 17, 112, 17);
        drawTexturedModalRect(x0 + 17, y0 + 17, 17, 19, (x1 - x0) - 34, (y1 - y0) - 34, 112, 49);

        // The close icon sits at window x 200 - 26 = 174 and y 10, which is the same 16x16 box
        // that mouseClick tests with x >= 174 and y >= 10.
        func_73729_b(x1 - 26, y0 + 10, 52, 87, 16, 16);

        // Separators: a vertical line left of the close icon, and a horizontal line under the
        // title bar at y0 + 27.
        func_73728_b(x1 - 28, y0 + 4, y0 + 27, 0x33333333);
        func_73730_a(x0 + 4, x1 - 4, y0 + 27, 0x33333333);

        // getMenuName() returns "" when no translation exists, so this null check is a fallback
        // only.
        String title = getMenuName();
        if (title == null)
            title = "";

        GlStateManager.func_179124_c(1f, 1f, 1f);
        // The back icon shows only off the main page, which matches the pageState > 0 test before
        // back.click in mouseClick.
        if (pageState > 0)
            func_73729_b(x0 + back.getX(), y0 + back.getY(), back.getTexX(), back.getTexY(), 16, 16);
        // "§l" is the bold formatting code. The title moves 16 pixels right when the back icon
        // takes the left end of the title bar.
        this.func_73731_b(this.mc.field_71466_p, "§l" + title, x0 + 12 + (pageState > 0 ? 16 : 0), y0 + 14, 8947848);

        if (pageState == 0) {
            MenuButton[] buttons = getButtons();

            // Button positions are window-relative, so they are offset from the window corner.
            int bx = x0;
            int by = y0;
            int prevBtn = 0;
            for (int i = 0; i < buttons.length; i++) {
                MenuButton btn = buttons[i];
                int btnType = btn.getButton();

                int x = bx + btn.getX();
                int y = by + btn.getY();

                // A divider goes above the first X-icon button that follows a green-check button,
                // which separates leave and kick from the other actions.
                if (btnType == MenuButton.BUTTON_X && prevBtn == MenuButton.BUTTON_CHECK_GREEN) {
                    func_73730_a(x0 + 4, x1 - 4, y - 2, 0x33333333);
                }

                // prevBtn is updated before the text is drawn, so the colour test below sees this
                // button's own type.
                prevBtn = btnType;

                mc.field_71446_o.func_110577_a(GuiParty.PARTY_TEXTURE);
                GlStateManager.func_179124_c(1f, 1f, 1f);
                func_73729_b(x, y, btn.getTexX(), btn.getTexY(), 16, 16);

                String text = btn.getText();
                if (text != null) {
                    // The text colour follows the button's own icon: one colour for green-check
                    // buttons and another for the X buttons (leave and kick).
                    func_73731_b(this.mc.field_71466_p, text, x + 20, y + 4, prevBtn == MenuButton.BUTTON_CHECK_GREEN ? 3841592 : 13763349);
                }
            }

            mc.field_71446_o.func_110577_a(GuiParty.PARTY_TEXTURE);
            GlStateManager.func_179124_c(1f, 1f, 1f);
            // The settings icon sits at window (170,210), the box that mouseClick tests through
            // PAGE_WIDTH - 10 = 170 and PAGE_Y_END - 20 = 210.
            func_73729_b(x0 + PAGE_X_END - PAGE_INVITE_ROW_H, y0 + PAGE_Y_END - PAGE_INVITE_ROW_H, 205, 87, 16, 16);

        } else if (pageState == 1) {
            // Invite page: a search row, then up to 8 names from players(), which returns either
            // the nearby list or its filtered subset.
            String[] players = players();

            // Scroll controll
            this.scrollMax = players.length - PAGE_INVITE_PLAYERS;

            int indexStart = this.scrollIndex;
            int indexEnd = indexStart + PAGE_INVITE_PLAYERS - 1;

            // When the 8-row window runs past the end, scrollIndex is written back so the last
            // rows fill it, never going below 0. For 5 names and scrollIndex 2: indexEnd 9 >= 5,
            // scrollIndex becomes -3 and then 0, and indexEnd 7 is cut to 4 below.
            if (indexEnd >= players.length) {
                this.scrollIndex = players.length - PAGE_INVITE_PLAYERS;
                if (this.scrollIndex < 0) this.scrollIndex = 0;

                indexStart = this.scrollIndex;
                indexEnd = indexStart + PAGE_INVITE_PLAYERS - 1;
            }

            // Handles lists shorter than 8 rows. An empty list gives indexEnd -1, so no rows are
            // drawn.
            if (indexEnd >= players.length)
                indexEnd = players.length-1;

            int x = x0 + PAGE_X_START;
            int y = y0 + PAGE_Y_START;

            mc.field_71446_o.func_110577_a(GuiParty.PARTY_TEXTURE);
            GlStateManager.func_179124_c(1, 1, 1);

            // Box 0 exists on pages 1 and 3 after setPage(). Its width places the send icon right
            // after it.
            MenuTextbox textbox = getTextboxById(0);
            int w = 0;

            if (textbox != null) {
                w = textbox.getWidth();
                textbox.draw(x0, y0);
            }

            mc.field_71446_o.func_110577_a(GuiParty.PARTY_TEXTURE);
            GlStateManager.func_179124_c(1f, 1f, 1f);

            // The send icon is at x + 25 + w. With the box width PAGE_WIDTH - 70 = 110 that gives
            // window x 10 + 25 + 110 = 145, the spot mouseClick tests as PAGE_X_START + 135.
            func_73729_b(x + 25 + w, y + 1, 69, 87, 16, 16);

            GlStateManager.func_179124_c(1f, 1f, 1f);
            // These lines mark off the refresh icon and the search row from the list below them.
            func_73728_b(x + 18, y0 + 27, y + PAGE_INVITE_ROW_H, 0x33333333);
            func_73730_a(x0 + 4, x1 - 4, y + PAGE_INVITE_ROW_H, 0x33333333);

            // Rows start 25 pixels below the list top, which matches the y + 25 offset that
            // buildButtons gives invite and kick rows.
            y += (PAGE_INVITE_ROW_H + 5);

            for (int i = indexStart; i <= indexEnd; i++) {
                String player = players[i];

                mc.field_71446_o.func_110577_a(GuiParty.PARTY_TEXTURE);
                GlStateManager.func_179124_c(1f, 1f, 1f);
                func_73731_b(this.mc.field_71466_p, player, x + 20, y + 3, 3841592);

                y += PAGE_INVITE_ROW_H;
            }

            MenuButton[] buttons = getButtons();

            for (int i = 0; i < buttons.length; i++) {
                // A row button is hidden once its slot reaches the list length, so with 3 names
                // the IDs 6 and up are hidden. IDs 0 to 2 give negative slots and stay visible.
                if (buttons[i].getID() - PAGE_LIST_MIN_ID >= players.length) {
                    buttons[i].setVisible(false);
                } else
                    buttons[i].setVisible(true);
                buttons[i].draw(bookXStart(), bookYStart());
            }

            // With nothing to scroll, a flat track fills the bar area. Otherwise a thumb is placed
            // at scrollIndex / scrollMax along a 121-pixel run.
            if (scrollMax <= 0) {
                func_73734_a(bookXStart() + PAGE_X_END - 19, bookYStart() + PAGE_Y_START + 41, bookXStart() + PAGE_X_END - 5, bookYStart() + PAGE_Y_END - 22, 0x66333333);
            } else {
                float percent = scrollIndex / (float)scrollMax;

                // Example: scrollIndex 3 with scrollMax 6 gives 0.5, so 60 pixels, plus 30 + 50,
                // which puts the thumb centre at window y 140. The icon is drawn 8 above to centre
                // its 16 pixels.
                int scrollY = (int)(121f * percent);
                scrollY += bookYStart() + PAGE_Y_START + 50;

                func_73729_b(bookXStart() + PAGE_X_END - 20, scrollY - 8, 154, 87, 16, 16);
            }

        } else if (pageState == 2) {

            // The join page is only for players outside a party. If a party exists, the screen
            // switches to the main page and redraws at once, so this frame still shows a page.
            if (party.hasParty()) {
                setPage(0);
                func_73863_a(mouseX, mouseY, partialTicks);
                return;
            }

            // The invites are copied to an array so the rows can be indexed like the other lists.
            String[] players = new String[partyInvites.size()];
            partyInvites.toArray(players);

            // Scroll controll
            this.scrollMax = players.length - PAGE_INVITE_PLAYERS;

            int indexStart = this.scrollIndex;
            int indexEnd = indexStart + PAGE_INVITE_PLAYERS - 1;

            if (indexEnd >= players.length) {
                this.scrollIndex = players.length - PAGE_INVITE_PLAYERS;
                if (this.scrollIndex < 0) this.scrollIndex = 0;

                indexStart = this.scrollIndex;
                indexEnd = indexStart + PAGE_INVITE_PLAYERS - 1;
            }

            if (indexEnd >= players.length)
                indexEnd = players.length-1;

            int x = x0 + PAGE_X_START;
            int y = y0 + PAGE_Y_START;

            mc.field_71446_o.func_110577_a(GuiParty.PARTY_TEXTURE);
            GlStateManager.func_179124_c(1, 1, 1);

            // setPage(2) creates no textbox, so this is null on the join page and w stays 0.
            MenuTextbox textbox = getTextboxById(0);
            int w = 0;

            if (textbox != null) {
                w = textbox.getWidth();
                textbox.draw(x0, y0);
            }

            mc.field_71446_o.func_110577_a(GuiParty.PARTY_TEXTURE);
            GlStateManager.func_179124_c(1f, 1f, 1f);

            // This page has no search row, so rows start at the list top. That matches the join
            // buttons, which buildButtons places at y + i * 20 with no 25 offset.
            for (int i = indexStart; i <= indexEnd; i++) {
                String player = players[i];

                mc.field_71446_o.func_110577_a(GuiParty.PARTY_TEXTURE);
                GlStateManager.func_179124_c(1f, 1f, 1f);
                // The text starts at x + 36 to leave room for the accept and decline icons at x
                // and x + 18.
                func_73731_b(this.mc.field_71466_p, player, x + 36, y + 3, 3841592);

                y += PAGE_INVITE_ROW_H;
            }

            MenuButton[] buttons = getButtons();

            for (int i = 0; i < buttons.length; i++) {
                // Join buttons come in pairs, so the slot is (ID - 3) / 2. ID 6 gives slot 1,
                // which is hidden when there are fewer than 2 invites.
                if ((buttons[i].getID() - PAGE_LIST_MIN_ID) / 2 >= players.length) {
                    buttons[i].setVisible(false);
                } else
                    buttons[i].setVisible(true);
                buttons[i].draw(bookXStart(), bookYStart());
            }

            if (scrollMax <= 0) {
                func_73734_a(bookXStart() + PAGE_X_END - 19, bookYStart() + PAGE_Y_START + 18, bookXStart() + PAGE_X_END - 5, bookYStart() + PAGE_Y_END - 22, 0x66333333);
            } else {
                float percent = scrollIndex / (float)scrollMax;

                // The track here is 145 pixels and starts 26 below the list top, because the up
                // button sits 24 pixels higher on this page than on the invite and kick pages.
                int scrollY = (int)(145f * percent);
                scrollY += bookYStart() + PAGE_Y_START + 26;

                func_73729_b(bookXStart() + PAGE_X_END - 20, scrollY - 8, 154, 87, 16, 16);
            }

        } else if (pageState == 3) {

            // The kick page needs a party. Without one, the screen returns to the main page and
            // redraws the same way as the join page.
            if (!party.hasParty()) {
                setPage(0);
                func_73863_a(mouseX, mouseY, partialTicks);
                return;
            }

            // On this page players() comes from partyList(), which holds the members minus the
            // viewer's own name, or from the search subset of that list.
            String[] players = players();

            // Scroll controll
            this.scrollMax = players.length - PAGE_INVITE_PLAYERS;

            int indexStart = this.scrollIndex;
            int indexEnd = indexStart + PAGE_INVITE_PLAYERS - 1;

            if (indexEnd >= players.length) {
                this.scrollIndex = players.length - PAGE_INVITE_PLAYERS;
                if (this.scrollIndex < 0) this.scrollIndex = 0;

                indexStart = this.scrollIndex;
                indexEnd = indexStart + PAGE_INVITE_PLAYERS - 1;
            }

            if (indexEnd >= players.length)
                indexEnd = players.length-1;

            int x = x0 + PAGE_X_START;
            int y = y0 + PAGE_Y_START;

            mc.field_71446_o.func_110577_a(GuiParty.PARTY_TEXTURE);
            GlStateManager.func_179124_c(1, 1, 1);

            MenuTextbox textbox = getTextboxById(0);
            int w = 0;

            if (textbox != null) {
                w = textbox.getWidth();
                textbox.draw(x0, y0);
            }

            mc.field_71446_o.func_110577_a(GuiParty.PARTY_TEXTURE);
            GlStateManager.func_179124_c(1f, 1f, 1f);

            func_73728_b(x + 18, y0 + 27, y + PAGE_INVITE_ROW_H, 0x33333333);
            func_73730_a(x0 + 4, x1 - 4, y + PAGE_INVITE_ROW_H, 0x33333333);

            y += (PAGE_INVITE_ROW_H + 5);

            for (int i = indexStart; i <= indexEnd; i++) {
                String player = players[i];

                mc.field_71446_o.func_110577_a(GuiParty.PARTY_TEXTURE);
                GlStateManager.func_179124_c(1f, 1f, 1f);
                // Kick names use the colour that X buttons get on the main page.
                func_73731_b(this.mc.field_71466_p, player, x + 20, y + 3, 13763349);

                y += PAGE_INVITE_ROW_H;
            }

            MenuButton[] buttons = getButtons();

            for (int i = 0; i < buttons.length; i++) {
                if (buttons[i].getID() - PAGE_LIST_MIN_ID >= players.length) {
                    buttons[i].setVisible(false);
                } else
                    buttons[i].setVisible(true);
                buttons[i].draw(bookXStart(), bookYStart());
            }

            if (scrollMax <= 0) {
                func_73734_a(bookXStart() + PAGE_X_END - 19, bookYStart() + PAGE_Y_START + 41, bookXStart() + PAGE_X_END - 5, bookYStart() + PAGE_Y_END - 22, 0x66333333);
            } else {
                float percent = scrollIndex / (float)scrollMax;

                int scrollY = (int)(121f * percent);
                scrollY += bookYStart() + PAGE_Y_START + 50;

                func_73729_b(bookXStart() + PAGE_X_END - 20, scrollY - 8, 154, 87, 16, 16);
            }

        } else if (pageState == 4) {
            if (!party.hasParty()) {
                setPage(0);
                func_73863_a(mouseX, mouseY, partialTicks);
                return;
            }

            String[] display = partyDisplayPlayers();
            String[] nodisplay = partyNoDisplayPlayers();
            // The party can go between the check above and these reads: no rows are drawn then.
            if (display == null || nodisplay == null)
                return;

            // The rows run over display and then nodisplay as one list of len names, so scrolling
            // moves across both.
            int len = display.length + nodisplay.length;

            // Scroll controll
            this.scrollMax = len - PAGE_INVITE_PLAYERS;

            int indexStart = this.scrollIndex;
            int indexEnd = indexStart + PAGE_INVITE_PLAYERS - 1;

            if (indexEnd >= len) {
                this.scrollIndex = len - PAGE_INVITE_PLAYERS;
                if (this.scrollIndex < 0) this.scrollIndex = 0;

                indexStart = this.scrollIndex;
                indexEnd = indexStart + PAGE_INVITE_PLAYERS - 1;
            }

            if (indexEnd >= len)
                indexEnd = len-1;


            int x = x0 + PAGE_X_START;
            int y = y0 + PAGE_Y_START;

            // Rows start 5 pixels below the list top. The remove and add buttons from buildButtons
            // start at y + 1 on the same 20-pixel pitch.
            y += 5;

            // The first loop draws only the part of the window that falls inside display, in the
            // shown-name colour.
            for (int i = indexStart; i <= Math.min(indexEnd, display.length - 1); i++) {
                String player = display[i];

                mc.field_71446_o.func_110577_a(GuiParty.PARTY_TEXTURE);
                GlStateManager.func_179124_c(1f, 1f, 1f);
                func_73731_b(this.mc.field_71466_p, player, x + 20, y, 3841592);

                y += PAGE_INVITE_ROW_H;
            }

            // Shifting both ends by display.length turns the window into nodisplay indices.
            // Example: with display 3, nodisplay 7 and scrollIndex 2, rows 2..9 are visible.
            // display[2] is drawn first, then start -1 and end 6 draw nodisplay[0..6], eight rows
            // in all.
            indexStart -= display.length;
            indexEnd -= display.length;

            for (int i = Math.max(indexStart, 0); i <= indexEnd; i++) {
                String player = nodisplay[i];

                mc.field_71446_o.func_110577_a(GuiParty.PARTY_TEXTURE);
                GlStateManager.func_179124_c(1f, 1f, 1f);
                func_73731_b(this.mc.field_71466_p, player, x + 20, y, 13763349);

                y += PAGE_INVITE_ROW_H;
            }

            // Render and draw the buttons
            MenuButton[] buttons = getButtons();
            // Page 4 skips the visibility pass, because buildButtons already creates only as many
            // remove and add buttons as the rows need.
            for (int i = 0; i < buttons.length; i++) {
                buttons[i].draw(bookXStart(), bookYStart());
            }


            // Draw the scroll bar
            if (scrollMax <= 0) {
                func_73734_a(bookXStart() + PAGE_X_END - 19, bookYStart() + PAGE_Y_START + 18, bookXStart() + PAGE_X_END - 5, bookYStart() + PAGE_Y_END - 22, 0x66333333);
            } else {
                float percent = scrollIndex / (float)scrollMax;

                // The track runs 142 pixels, starting 29 below the list top.
                int scrollY = (int)(142f * percent);
                scrollY += bookYStart() + PAGE_Y_START + 29;

                func_73729_b(bookXStart() + PAGE_X_END - 20, scrollY - 8, 154, 87, 16, 16);
            }

        } else if (pageState == 5) {
            // The settings origin sits at window (15,35). mouseClick subtracts the same
            // PAGE_X_START + 5 and PAGE_Y_START + 5 offsets before testing.
            int bx = x0 + PAGE_X_START + 5;
            int by = y0 + PAGE_Y_START + 5;

            // The settings are read again every frame, so a change saved by a click shows up on
            // the next draw.
            boolean setting0 = PartySettings.getBoolean(PartySettings.SETTING_AUTODISPLAY);
            int setting1 = PartySettings.getInt(PartySettings.SETTING_MAXDISPLAY);
            boolean setting2 = PartySettings.getBoolean(PartySettings.SETTING_GLOW);
            boolean setting3 = PartySettings.getBoolean(PartySettings.SETTING_GLOWLEADER);

            // Rows are 32 pixels apart. Each label is at by + 32k, its value 16 lower, and its two
            // buttons 12 lower.
            func_73731_b(mc.field_71466_p, "Auto Display Players:", bx, by, 0x777777);
            func_73731_b(mc.field_71466_p, "Max Players Display:", bx, by + 32, 0x777777);
            func_73731_b(mc.field_71466_p, "Glow Party Members:", bx, by + 64, 0x777777);
            func_73731_b(mc.field_71466_p, "Glow Partyleader Gold:", bx, by + 96, 0x777777);

            // Each value is placed at bx + 28, the middle of the gap between the button ending at
            // bx + 16 and the one starting at bx + 40.
            func_73732_a(mc.field_71466_p, setting0 ? "Yes" : "No", bx + 28, by + 16, setting0 ? 3841592 : 13763349);
            func_73732_a(mc.field_71466_p, "" + setting1, bx + 28, by + 48, 6710886);
            func_73732_a(mc.field_71466_p, setting2 ? "Yes" : "No", bx + 28, by + 80, setting2 ? 3841592 : 13763349);
            func_73732_a(mc.field_71466_p, setting3 ? "Yes" : "No", bx + 28, by + 112, setting3 ? 3841592 : 13763349);

            mc.field_71446_o.func_110577_a(GuiParty.PARTY_TEXTURE);
            GlStateManager.func_179124_c(1f, 1f, 1f);

            // Each row has a left button at bx and a right button at bx + 40. For the true/false
            // rows both buttons toggle. For the maximum row, the left one lowers the value and the
            // right one raises it.
            func_73729_b(bx, by+12, 120, 87, 16, 16);
            func_73729_b(bx+40, by+12, 137, 87, 16, 16);

            func_73729_b(bx, by+44, 120, 87, 16, 16);
            func_73729_b(bx+40, by+44, 137, 87, 16, 16);

            func_73729_b(bx, by+76, 120, 87, 16, 16);
            func_73729_b(bx+40, by+76, 137, 87, 16, 16);

            func_73729_b(bx, by+108, 120, 87, 16, 16);
            func_73729_b(bx+40, by+108, 137, 87, 16, 16);

        }


    }

    /**
     * -1 marks that delta() has not run yet.
     */
    long lastMilli = -1;

    /**
     * Returns the milliseconds since the previous call. The first call returns 0 and only records
     * the time.
     */
    public int delta() {
        long milli = System.currentTimeMillis();

        if (lastMilli == -1) {
            lastMilli = milli;
            return 0;
        }

        int delta = (int)(milli - lastMilli);
        lastMilli = milli;
        return delta;
    }

    /**
     * Runs on client ticks and counts down the nearby-player cache using real time between calls
     * rather than tick counts.
     */
    @SubscribeEvent
    public void onClientUpdate(TickEvent.ClientTickEvent e) {
        int delta = delta();

        // Once the count reaches 0 or less, the next nearbyPlayers call scans the world again.
        if (cache_nearbyPlayers_expire > 0)
            cache_nearbyPlayers_expire -= delta;

        // While the mod is inactive, the added set is dropped and marked changed. The next
        // partyDisplayPlayers call then starts with a new empty set.
        if (!EnhancedWynn.operate()) {
            addedSet = null;
            changed = true;
            return;
        }

    }

    /**
     * These fields cache the last button array. prevIndex is a page-specific key that tells
     * whether that array still fits.
     */
    private int prevState = -1;
    private int prevIndex = -1;
    private MenuButton[] prevButtons;

    /**
     * Returns the cached buttons when the page is unchanged and its key still matches. Pages 1, 2,
     * 3 and 5 have no case in the check, so they are rebuilt on every call.
     */
    private MenuButton[] getButtons() {
        if (prevState == pageState) {
            switch (pageState) {
                case 0:
                    // On the main page the key is the party status: 0 for no party, 1 for a
                    // member, 2 for the leader. Each status has its own layout.
                    if (prevIndex == 0 && !party.hasParty())
                        return prevButtons;
                    if (prevIndex == 1 && party.hasParty() && !party.isLeader())
                        return prevButtons;
                    if (prevIndex == 2 && party.hasParty() && party.isLeader())
                        return prevButtons;
                    break;
                case 4:
                    // On page 4 the key is scrollIndex * 16 + displayPlayersLeft(). For example,
                    // scrollIndex 1 with 2 free slots gives 18, and a scroll or a display change
                    // makes it differ.
                    if (prevIndex == (scrollIndex * 16) + displayPlayersLeft())
                        return prevButtons;
                    break;
            }
        }

        // A fresh array is built, then each button is given its translation key.
        MenuButton[] buttons = localizeButtons(buildButtons());

        switch (pageState) {
            case 0:
                if (!party.hasParty()) {    prevIndex = 0; }
                else if (!party.isLeader()) { prevIndex = 1; }
                else                        { prevIndex = 2; }
                break;
            case 4:
                prevIndex = (scrollIndex * 16) + displayPlayersLeft();
                break;
        }
        prevState = pageState;
        prevButtons = buttons;
        return buttons;
    }

    /**
     * Builds the buttons for the current page with window-relative positions. The IDs here are
     * what mouseClick switches on, so IDs and actions must change together.
     */
    private MenuButton[] buildButtons() {
        int x = PAGE_X_START;
        int y = PAGE_Y_START;

        String listKey = null;

        switch (pageState) {
            case 0: // Main
                // mouseClick maps main-page IDs 0 to 5 to invite, manage, kick, leave, create and
                // join. The member layout therefore keeps IDs 1 and 3 even though it places them
                // in the first two rows.
                if (party.hasParty()) {
                    if (party.isLeader()) {
                        MenuButton button0 = new MenuButton(0, "invite", MenuButton.BUTTON_CHECK_GREEN, x, y, 16, 16);
                        MenuButton button1 = new MenuButton(1, "mng", MenuButton.BUTTON_CHECK_GREEN, x, y + 20, 16, 16);
                        MenuButton button2 = new MenuButton(2, "kick", MenuButton.BUTTON_X, x, y + 40, 16, 16);
                        MenuButton button3 = new MenuButton(3, "leave", MenuButton.BUTTON_X, x, y + 60, 16, 16);
                        return new MenuButton[] { button0, button1, button2, button3 };
                    } else {
                        MenuButton button0 = new MenuButton(1, "mng", MenuButton.BUTTON_CHECK_GREEN, x, y, 16, 16);
                        MenuButton button1 = new MenuButton(3, "leave", MenuButton.BUTTON_X, x, y + 20, 16, 16);
                        return new MenuButton[] { button0, button1 };
                    }

                } else {
                        MenuButton button0 = new MenuButton(4, "create", MenuButton.BUTTON_CHECK_GREEN, x, y, 16, 16);
                        MenuButton button1 = new MenuButton(5, "join", MenuButton.BUTTON_CHECK_GREEN, x, y + 20, 16, 16);
                        return new MenuButton[] { button0, button1 };
                }
            // Cases 2 and 3 set listKey and fall through into case 1, so all three list pages
            // share one builder. The null checks stop later cases from overwriting the key.
            case 2:
                if (listKey == null)
                    listKey = "join";

            case 3:
                if (listKey == null)
                    listKey = "kick";

            case 1:
                if (listKey == null)
                    listKey = "invite";

                // listKey only ever holds these string literals, which share one instance, so ==
                // matches them. The up button moves 24 down on invite and kick to clear the search
                // row.
                MenuButton buttonUp = new MenuButton(0, "up", MenuButton.BUTTON_UP, PAGE_WIDTH - 10, PAGE_Y_START + (listKey == "join" ? 0 : 24), 16, 16);
                MenuButton buttonDown = new MenuButton(1, "down", MenuButton.BUTTON_DOWN, PAGE_WIDTH - 10, PAGE_Y_END - 20, 16, 16);
                // The refresh button sits on the search row at the left. Only the invite and kick
                // pages get one.
                MenuButton buttonRefresh = new MenuButton(2, "refresh", MenuButton.BUTTON_REFRESH, x, y + 1, 16, 16);

                List<MenuButton> buttons = new ArrayList<>();
                buttons.add(buttonUp);
                buttons.add(buttonDown);

                if (listKey != "join")
                    buttons.add(buttonRefresh);

                for (int i = 0; i < PAGE_INVITE_PLAYERS; i++) {
                    if (listKey == "join") {
                        // A join row has an accept button with an even offset from 3 and a decline
                        // button with an odd offset: row i gets IDs 3 + 2i and 4 + 2i.
                        MenuButton joinbutton0 = new MenuButton(PAGE_LIST_MIN_ID + (i * 2), listKey + "+" + i, MenuButton.BUTTON_CHECK_GREEN, x, y + (i * PAGE_INVITE_ROW_H), 16, 16);
                        MenuButton joinbutton1 = new MenuButton(PAGE_LIST_MIN_ID + ((i * 2) + 1), listKey + "-" + i, MenuButton.BUTTON_X, x + 18, y + (i * PAGE_INVITE_ROW_H), 16, 16);
                        buttons.add(joinbutton0);
                        buttons.add(joinbutton1);
                    } else {
                        // Invite and kick rows are PAGE_WIDTH - 24 = 156 pixels wide, so a click
                        // anywhere along the name counts as a click on the row.
                        MenuButton button = new MenuButton(PAGE_LIST_MIN_ID + i, listKey + i, listKey == "kick" ? MenuButton.BUTTON_X : MenuButton.BUTTON_PLUS, x, y + 25 + (i * PAGE_INVITE_ROW_H), PAGE_WIDTH - 24, 16);
                        buttons.add(button);
                    }
                }

                MenuButton[] buttonsArray = new MenuButton[buttons.size()];
                buttons.toArray(buttonsArray);
                return buttonsArray;

            case 4:
                // count is the number of shown names inside the scroll window. With 5 shown and
                // scrollIndex 2: min(5, 10) = 5, minus 2, gives 3 remove buttons.
                int count = Math.min(displayPlayersCount(), 8 + scrollIndex);
                count -= scrollIndex;
                if (count < 0) count = 0;

                // Free slots decide whether add buttons appear under the remove buttons.
                int left = displayPlayersLeft();

                List<MenuButton> displayButtons = new ArrayList<>();

                displayButtons.add(new MenuButton(0, "up", MenuButton.BUTTON_UP, PAGE_WIDTH - 10, PAGE_Y_START, 16, 16));
                displayButtons.add(new MenuButton(1, "down", MenuButton.BUTTON_DOWN, PAGE_WIDTH - 10, PAGE_Y_END - 20, 16, 16));

                for (int i = 0; i < count; i++) {
                    // The name carries the absolute display index, which mouseClick parses back,
                    // so remove3 refers to display[3] whatever the scroll position.
                    displayButtons.add(new MenuButton(2 + i, "remove" + (i+scrollIndex), MenuButton.BUTTON_X, x, y + 1 + PAGE_INVITE_ROW_H * i, 16, 16));
                }

                if (left > 0) {
                    // The add buttons fill the rest of the 8 rows, limited by member count. With 6
                    // members and count 3, three add buttons follow.
                    int pluses = Math.min(8, party.partyMembers().length) - count;
                    for (int i = 0; i < pluses; i++) {
                        // Add names continue the absolute numbering. In the example above they are
                        // add5 to add7, and mouseClick turns add5 into nodisplay[5 - 5] =
                        // nodisplay[0].
                        displayButtons.add(new MenuButton(2 + count + i, "add" + (i+scrollIndex+count), MenuButton.BUTTON_PLUS, x, y + 1 + PAGE_INVITE_ROW_H * count + PAGE_INVITE_ROW_H * i, 16, 16));
                    }
                }

                MenuButton[] manageButtonsArray = new MenuButton[displayButtons.size()];
                displayButtons.toArray(manageButtonsArray);
                return manageButtonsArray;

            // The settings page has no MenuButton objects. mouseClick tests its boxes directly.
            case 5:
                return new MenuButton[] { };

        }

        return new MenuButton[] { };
    }

    private int partyHash = -1;
    /**
     * Folds the member name hashes as result = 31 * result + hash, starting from 17, and skips
     * null entries. A null member array gives 0. For a single member "a" the result is 31 * 17 +
     * 97 = 624.
     */
    private int getPartyHash() {
        int BASE = 17;
        int MULTIPLIER = 31;

        int result = BASE;

        String[] members = party.partyMembers();

        if (members == null)
            return 0;

        for (int i = 0; i < members.length; i++) {
            if (members[i] != null) {
                result = MULTIPLIER * result + (members[i] == null ? 0 : members[i].hashCode());
            }
        }

        return result;
    }

    /**
     * Forces partyDisplayPlayers() to rebuild the shown list from the party's first members on its
     * next call.
     */
    public void resetDisplayPlayers() {
        displayPlayers = null;
    }

    /**
     * Names already considered by auto display. removePartyDisplay leaves names in this set, so a
     * member removed by hand is not added back automatically.
     */
    private Set<String> addedSet = new HashSet<>();
    /**
     * Set when auto display adds a name. The whole party is marked as added only after such a
     * change fills the list.
     */
    private boolean changed = true;
    private String[] prevMembers = null;
    /**
     * Counts calls so the pruning and auto-fill pass runs on every 30th call. The draw, click and
     * partyNoDisplayPlayers paths all call in.
     */
    int displayCalls = 0;

    /**
     * Returns null and drops all state when there is no party, even right after a caller's own
     * hasParty() check. Otherwise it returns a copy of the shown list.
     */
    public String[] partyDisplayPlayers() {

        if (!party.hasParty()) {
            addedSet = null;
            displayPlayers = null;
            return null;
        }

        if (addedSet == null)
            addedSet = new HashSet<>();

        // The first build takes the first partyDisplayMax() members in party order. If that fills
        // the list, every current member is marked as added, so auto display only picks up members
        // who join later.
        if (displayPlayers == null) {
            displayPlayers = new ArrayList<>();
            String[] partyMembers = party.partyMembers();
            int plLen = partyDisplayMax();
            plLen = Math.min(plLen, partyMembers.length);
            for (int i = 0; i < plLen; i++)
                displayPlayers.add(partyMembers[i]);

            if (displayPlayersLeft() == 0) {
                for (int i = 0; i < partyMembers.length; i++)
                    addedSet.add(partyMembers[i]);
            }
        }

        int hash = getPartyHash();

        displayCalls++;
        // Work that scans the party runs only on every 30th call, because this method is reached
        // on each frame of page 4.
        if (displayCalls % 30 == 0) {
            String[] partyMembers = party.partyMembers();

            // Shown names no longer in the party (compared case-insensitively) are dropped from
            // the list and the set. The i-- keeps the loop on the element that moved into the
            // freed index.
            for (int i = 0; i < displayPlayers.size(); i++) {
                String member = displayPlayers.get(i);
                boolean found = false;
                for (int j = 0; j < partyMembers.length; j++) {
                    if (partyMembers[j] != null && partyMembers[j].equalsIgnoreCase(member))
                        found = true;
                }
                if (!found) {
                    addedSet.remove(member);
                    displayPlayers.remove(i--);
                }
            }


            // Auto display adds members in party order that were never considered and are not
            // shown yet, until no slot is free.
            if (PartySettings.getBoolean(PartySettings.SETTING_AUTODISPLAY)) {
                for (int i = 0; i < partyMembers.length && displayPlayersLeft() > 0; i++) {
                    if (partyMembers[i] != null && !addedSet.contains(partyMembers[i])) {
                        boolean found = false;

                        for (int j = 0; j < displayPlayers.size(); j++) {
                            String str = displayPlayers.get(j);
                            if (str != null && partyMembers[i].equalsIgnoreCase(str)) {
                                found = true;
                                break;
                            }
                        }

                        if (!found) {
                            addedSet.add(partyMembers[i]);
                            displayPlayers.add(partyMembers[i]);
                            changed = true;
                        }
                    }
                }

                // After a change fills the list, every member is marked, so members who later
                // leave the display do not come back on their own.
                if (displayPlayersLeft() == 0 && changed) {
                    for (int i = 0; i < partyMembers.length; i++) {
                        addedSet.add(partyMembers[i]);
                    }
                }

                // changed is reset only when auto display is on, so a change seen earlier still
                // counts once the setting is turned on.
                changed = false;
            }
        }

        partyHash = hash;

        // Callers get an array copy, so they cannot change displayPlayers through it.
        String[] players = new String[displayPlayers.size()];
        displayPlayers.toArray(players);
        return players;
    }

    /**
     * Returns the party members not in the shown list, in party order and compared
     * case-insensitively. For members [A, b, C] and shown [B], the result is [A, C]. It calls
     * partyDisplayPlayers() again, which also counts toward the 30-call pass.
     */
    public String[] partyNoDisplayPlayers() {
        String[] display = partyDisplayPlayers();
        String[] members = party.partyMembers();
        if (display == null || members == null)
            return null;

        // A shown name may have left the party before the next pruning pass, so the array is
        // sized for every member and cut to the non-shown members collected.
        String[] nodisplay = new String[members.length];

        int p = 0;

        for (int i = 0; i < members.length; i++) {
            String member = members[i];

            for (int j = 0; j < display.length; j++) {
                if (display[j].equalsIgnoreCase(member)) {
                    member = null;
                    break;
                }
            }

            if (member != null)
                nodisplay[p++] = member;

            if (p >= nodisplay.length)
                break;
        }

        return Arrays.copyOf(nodisplay, p);
    }

    /**
     * Adds a member to the shown list under the spelling the party uses, found by a
     * case-insensitive match. Names that are not members are ignored.
     */
    private GuiPartyMenu addPartyDisplay(String player) {
        if (!party.hasParty())
            return this;

        // When the list is full it adds nothing and trims the list from the end down to the
        // current maximum, which can shrink when the setting or window height changes.
        if (displayPlayers.size() >= partyDisplayMax()) {
            while (displayPlayers.size() > partyDisplayMax()) {
                displayPlayers.remove(displayPlayers.size()-1);
            }
            return this;
        }

        String[] partyMembers = party.partyMembers();
        String found = null;

        for (int i = 0; i < partyMembers.length; i++)
            if (partyMembers[i].equalsIgnoreCase(player)) {
                found = partyMembers[i];
                break;
            }

        if (found == null)
            return this;

        displayPlayers.add(found);

        return this;
    }

    /**
     * Removes the first shown entry matching the member, case-insensitively. addedSet is left
     * unchanged, so auto display will not bring that member back.
     */
    private GuiPartyMenu removePartyDisplay(String player) {
        if (!party.hasParty())
            return this;

        if (displayPlayers.size() <= 0)
            return this;

        String[] partyMembers = party.partyMembers();
        String found = null;

        for (int i = 0; i < partyMembers.length; i++)
            if (partyMembers[i].equalsIgnoreCase(player)) {
                found = partyMembers[i];
                break;
            }

        if (found == null)
            return this;

        for (int i = 0; i < displayPlayers.size(); i++) {
            if (displayPlayers.get(i).equalsIgnoreCase(found)) {
                displayPlayers.remove(i);
                return this;
            }
        }

        return this;
    }

    /**
     * Removes every shown name except the one equal to mc.field_71439_g.func_70005_c_(), but
     * always leaves at least one entry. [A, me, B] becomes [me]. [A, B] loses only A, because the
     * loop stops at size 1.
     */
    private GuiPartyMenu clearPartyDisplay() {
        if (!party.hasParty())
            return this;

        if (displayPlayers.size() <= 0)
            return this;

        int pos = 0;

        while (displayPlayers.size() > 1 && pos < displayPlayers.size()) {
            String listPlayer = displayPlayers.get(pos);
            if (!mc.field_71439_g.func_70005_c_().equalsIgnoreCase(listPlayer)) {
                displayPlayers.remove(pos);
            } else pos++;
        }

        return this;
    }

    /**
     * Free display slots. This can go negative when the maximum drops below the list size, which
     * is why callers test for > 0 or == 0.
     */
    private int displayPlayersLeft() {
        return partyDisplayMax() - displayPlayers.size();
    }

    private int displayPlayersCount() {
        return displayPlayers.size();
    }

    int cache_nearbyPlayers_expire = -1;
    String[] cache_nearbyPlayers_return = null;

    /**
     * Returns names of players in the loaded world with colour codes stripped, leaving out the
     * name that mc.field_71439_g.func_70005_c_() returns and any name validPlayerName rejects.
     * Without force, a result younger than the countdown is reused.
     */
    public String[] nearbyPlayers(boolean force) {
        if (cache_nearbyPlayers_expire > 0 && cache_nearbyPlayers_return != null && !force)
            return cache_nearbyPlayers_return;

        List<EntityPlayer> players = mc.field_71441_e.field_73010_i;
        List<String> newPlayers = new ArrayList<String>();

        String playername = mc.field_71439_g.func_70005_c_();
        String otherPlayername = "";

        for (int i = 0; i < players.size(); i++) {
            EntityPlayer player = players.get(i);

            // Names are compared after removeCol strips colour codes. A decorated name that still
            // fails the 2-to-16 word-character pattern is skipped.
            otherPlayername = GuiParty.removeCol(player.getDisplayNameString());

            if (!mc.field_71439_g.func_70005_c_().equals(otherPlayername) && validPlayerName(otherPlayername)) {

                newPlayers.add(GuiParty.removeCol(player.getDisplayNameString()));

            }
        }

        String[] arrayPlayers = new String[newPlayers.size()];
        newPlayers.toArray(arrayPlayers);

        // Caches the result for 1000 ms, which onClientUpdate counts down using elapsed real time.
        cache_nearbyPlayers_expire = 1000;
        cache_nearbyPlayers_return = arrayPlayers;

        return arrayPlayers;
    }

    int cache_partyList_playersHash = -1;
    String[] cache_partyList_return = null;

    /**
     * Returns the party members minus the viewer's own name, using an exact, case-sensitive
     * compare. The array is rebuilt only when party.partyMembersHash() changes.
     */
    private String[] partyList() {
        int hash = party.partyMembersHash();

        if (hash == cache_partyList_playersHash && cache_partyList_return != null) {
            return cache_partyList_return;
        }

        cache_partyList_playersHash = hash;

        String[] players = party.partyMembers();
        List<String> playersList = new ArrayList<>();
        String pName = mc.field_71439_g.func_70005_c_();

        for (int i = 0; i < players.length; i++) {
            if (!players[i].equals(pName)) {
                playersList.add(players[i]);
            }
        }

        String[] newPlayers = new String[playersList.size()];
        playersList.toArray(newPlayers);
        cache_partyList_return = newPlayers;
        return newPlayers;
    }

    private String[] players = null;
    private String[] playersSearch = null;

    /**
     * Loads the base list on first use, then returns the filtered subset while a non-empty search
     * string is set.
     */
    private String[] players() {
        if (players == null)
            refreshPlayers(false);

        if (searchString != null && !searchString.isEmpty()) {
            if (playersSearch == null)
                refreshPlayers(true);
            return playersSearch;
        }

        return players;
    }

    /**
     * Every call moves the view back to the top. With search set it rebuilds the filter. Otherwise
     * it clears search box 0 and reloads the base list, so a search cleared through changed() also
     * rescans.
     */
    private void refreshPlayers(boolean search) {
        scrollIndex = 0;

        if (search && searchString != null && !searchString.isEmpty()) {
            int c = 0;

            // The filter takes two passes, one counting matches and one filling an array of
            // exactly that size, with a case-insensitive substring test. Searching "ab" over
            // [Abby, Bob, cab] keeps Abby and cab.
            for (int i = 0; i < players.length; i++) {
                if (players[i].toLowerCase().contains(searchString.toLowerCase()))
                    c++;
            }

            playersSearch = new String[c];

            int j = 0;
            for (int i = 0; i < players.length && j < c; i++) {
                if (players[i].toLowerCase().contains(searchString.toLowerCase())) {
                    playersSearch[j] = players[i];
                    j++;
                }
            }

            return;
        }

        if (textboxes != null) {
            for (int i = 0; i < textboxes.length; i++) {
                if (textboxes[i].getID() == 0)
                    textboxes[i].clear();
            }
        }

        // Only the invite and kick pages have a base list. On other pages, players keeps whatever
        // it held.
        if (pageState == 1) {
            players = nearbyPlayers(true);
        } else if (pageState == 3) {
            players = partyList();
        }
    }

    /**
     * Sends the kick command text for the given name through mc.field_71439_g.func_71165_d.
     */
    private void kickPlayer(String player) {
        mc.field_71439_g.func_71165_d("/party kick " + player);
    }

    /**
     * Accepts whole names of 2 to 16 letters, digits or underscores. "ab_1" passes, while "a" and
     * names with spaces or brackets fail.
     */
    Pattern pattern = Pattern.compile("[A-Za-z0-9_]{2,16}");

    public boolean validPlayerName(String name) {
        Matcher matcher = pattern.matcher(name);
        return matcher.matches();
    }

    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        if (!EnhancedWynn.operate())
            return;

        // Escape closes the screen, but the key is still passed to the textboxes after that.
        if (keyCode == Keyboard.KEY_ESCAPE)
            this.mc.func_147108_a((GuiScreen)null);

        // Every key goes to every textbox. Each box decides whether the key concerns it.
        if (textboxes != null) {
            for (int i = 0; i < textboxes.length; i++) {
                textboxes[i].keytype(typedChar, keyCode);
            }
        }
    }

    /**
     * Converts the click into window coordinates and ignores clicks outside the 200x240 window.
     * For width 427 the window starts at 113, so a click at x 120 becomes mx 7.
     */
    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        if (!EnhancedWynn.operate())
            return;

        int mx = mouseX - bookXStart();
        int my = mouseY - bookYStart();
        if (mx < 0 || my < 0 || mx >= WND_WIDTH || my >= WND_HEIGHT) {
            return;
        }

        mouseClick(mx, my, mouseButton);

        // Textboxes see left clicks only after the buttons have handled them, and they get them
        // even when a button already acted.
        if (mouseButton == 0) {
            if (textboxes != null) {
                for (int i = 0; i < textboxes.length; i++) {
                    textboxes[i].clicked(mx, my);
                }
            }
        }

    }

    /**
     * Handles left clicks in window coordinates. The back, close and settings icons are tested
     * before the page-specific buttons.
     */
    private void mouseClick(int x, int y, int mouseButton) {
        boolean hasParty = party.hasParty();
        boolean isLeader = party.isLeader();

        if (mouseButton == 0) {

            // The back button returns to the main page from any other page. Because it is tested
            // first, it wins over anything that overlaps it.
            if (pageState > 0 && back.click(x, y)) {
                setPage(0);
                return;
            }

            // This is the close icon's box, window x 174 to 189 and y 10 to 25, the same spot the
            // draw path uses.
            if (x >= 174 && y >= 10 && x < 174 + 16 && y < 10 + 16) {
                this.mc.func_147108_a((GuiScreen)null);
                MenuButton.sound();
                return;
            }

            if (pageState == 0) {
                // The settings icon exists only on the main page, at window (170,210).
                if (x >= PAGE_WIDTH - 10 && y >= PAGE_Y_END - 20 && x < PAGE_WIDTH + 6 && y < PAGE_Y_END - 4) {
                    setPage(5);
                    MenuButton.sound();
                    return;
                }
            }

            switch (pageState) {
                case 0:
                    MenuButton[] buttons = getButtons();

                    for (int i = 0; i < buttons.length; i++) {
                        if (buttons[i].click(x, y)) {

                            int id = buttons[i].getID();

                            switch (id) {
                                case 0: inviteScreen(); return;
                                case 1: manageScreen(); return;
                                case 2: kickScreen(); return;

                                case 3: mc.field_71439_g.func_71165_d("/party leave"); return;
                                case 4: mc.field_71439_g.func_71165_d("/party create"); return;
                                case 5: joinScreen(); return;
                            }

                        }
                    }
                    break;

                case 1:
                    // The send box spans window x 145 to 160 on the search row. The typed name is
                    // stripped of colour codes and trimmed, and an empty result sends nothing but
                    // still plays the sound.
                    if (x >= PAGE_X_START + 135 && y >= PAGE_Y_START + 1 && x < PAGE_X_START + 135 + 16 && y < PAGE_Y_START + 1 + 16) {
                        String name = GuiParty.removeCol(getTextboxById(0).getText()).trim();
                        if (!name.isEmpty()) {
                            mc.field_71439_g.func_71165_d("/party invite " + name);
                            getTextboxById(0).clear();
                        }
                        MenuButton.sound();
                        return;
                    }

                    MenuButton[] inviteButtons = getButtons();
                    int invPl = players().length;

                    for (int i = 0; i < inviteButtons.length; i++) {
                        if (inviteButtons[i].click(x, y)) {
                            int invId = inviteButtons[i].getID();

                            if (invId >= PAGE_LIST_MIN_ID) {
                                invId -= PAGE_LIST_MIN_ID;

                                // The slot number plus scrollIndex gives the list index. For
                                // button ID 5 at scrollIndex 4, slot 2 selects players()[6], if
                                // that exists.
                                int plId = invId + scrollIndex;

                                if (plId < invPl) {
                                    mc.field_71439_g.func_71165_d("/party invite " + players()[plId]);
                                    return;
                                }
                            } else {

                                switch (invId) {
                                    case 0: scrollIndex--; break;
                                    case 1: scrollIndex++; break;
                                    // Refresh rescans the nearby players and clears the search
                                    // box.
                                    case 2: scrollIndex = 0; refreshPlayers(false); break;
                                }

                                // Scrolling is clamped to [0, length - 8]. With 5 names the upper
                                // bound of -3 is raised to 0 by the next check, so short lists
                                // never scroll.
                                if (scrollIndex > invPl - PAGE_INVITE_PLAYERS)
                                    scrollIndex = invPl - PAGE_INVITE_PLAYERS;
                                if (scrollIndex < 0)
                                    scrollIndex = 0;

                            }
                        }
                    }
                    break;

                case 2:
                    MenuButton[] joinButtons = getButtons();
                    int joinPl = partyInvites.size();

                    for (int i = 0; i < joinButtons.length; i++) {
                        if (joinButtons[i].click(x, y)) {
                            int joinId = joinButtons[i].getID();

                            if (joinId >= PAGE_LIST_MIN_ID) {

                                // An even offset from 3 means accept and an odd one means decline,
                                // and halving gives the row. ID 6 has offset 3, which is odd, so
                                // it declines the invite in row 1 + scrollIndex.
                                boolean join = (joinId - PAGE_LIST_MIN_ID) % 2 == 0;
                                joinId = (joinId - PAGE_LIST_MIN_ID) / 2;

                                int index = joinId + scrollIndex;

                                if (index >= 0 && index < partyInvites.size()) {
                                    String player = partyInvites.get(index);

                                    if (join)
                                        acceptInvite(player);
                                    else
                                        removeInvite(player);
                                    return;
                                }

                            } else {

                                switch (joinId) {
                                    case 0: scrollIndex--; break;
                                    case 1: scrollIndex++; break;
                                    // The join page has no refresh button, so ID 2 only resets the
                                    // scroll if such a button ever appears.
                                    case 2: scrollIndex = 0; break;
                                }

                                if (scrollIndex > joinPl - PAGE_INVITE_PLAYERS)
                                    scrollIndex = joinPl - PAGE_INVITE_PLAYERS;
                                if (scrollIndex < 0)
                                    scrollIndex = 0;

                            }
                        }
                    }
                    break;

                case 3:
                    MenuButton[] kickButtons = getButtons();
                    int kickPl = players().length;

                    for (int i = 0; i < kickButtons.length; i++) {
                        if (kickButtons[i].click(x, y)) {
                            int kickId = kickButtons[i].getID();

                            if (kickId >= PAGE_LIST_MIN_ID) {
                                kickId -= PAGE_LIST_MIN_ID;

                                int plId = kickId + scrollIndex;

                                if (plId < kickPl) {
                                    // Kicking uses the same slot and scroll arithmetic as
                                    // inviting, applied to the party list without the viewer's own
                                    // name.
                                    kickPlayer(players()[plId]);
                                    return;
                                }
                            } else {

                                switch (kickId) {
                                    case 0: scrollIndex--; break;
                                    case 1: scrollIndex++; break;
                                    case 2: scrollIndex = 0; refreshPlayers(false); break;
                                }

                                if (scrollIndex > kickPl - PAGE_INVITE_PLAYERS)
                                    scrollIndex = kickPl - PAGE_INVITE_PLAYERS;
                                if (scrollIndex < 0)
                                    scrollIndex = 0;

                            }
                        }
                    }
                    break;

                case 4:
                    MenuButton[] manageButtons = getButtons();
                    // The lists are fetched fresh so the indexes parsed from button names match
                    // what was drawn.
                    String[] display = partyDisplayPlayers();
                    String[] nodisplay = partyNoDisplayPlayers();
                    if (display == null || nodisplay == null)
                        break;

                    int managePl = display.length + nodisplay.length;

                    for (int i = 0; i < manageButtons.length; i++) {
                        if (manageButtons[i].click(x, y)) {
                            String btnName = manageButtons[i].getName();
                            int manageId = manageButtons[i].getID();

                            // IDs 2 and up are row buttons. Their action comes from the name
                            // prefix, because remove and add buttons share one ID range.
                            if (manageId >= 2) {
                                manageId -= 2;

                                if (btnName.startsWith("remove")) {
                                    // The number after "remove" is an absolute index into display,
                                    // so no scroll offset is added.
                                    int index = Integer.parseInt(btnName.substring(6));

                                    if (index < display.length) {
                                        String player = display[index];
                                        removePartyDisplay(player);
                                        return;
                                    }
                                } else if (btnName.startsWith("add")) {
                                    // Add indexes continue after display. add5 with 5 shown names
                                    // selects nodisplay[0].
                                    int index = Integer.parseInt(btnName.substring(3));

                                    if (index >= display.length) {
                                        index -= display.length;
                                        String player = nodisplay[index];
                                        addPartyDisplay(player);
                                        return;
                                    }
                                }

                            } else {

                                // IDs 0 and 1 are the up and down buttons, which are then clamped
                                // like the other list pages.
                                if (manageId == 0)
                                    scrollIndex--;
                                else if (manageId == 1)
                                    scrollIndex++;


                                if (scrollIndex > managePl - PAGE_INVITE_PLAYERS)
                                    scrollIndex = managePl - PAGE_INVITE_PLAYERS;
                                if (scrollIndex < 0)
                                    scrollIndex = 0;

                            }
                        }
                    }
                    break;

                case 5:
                    // These are the same offsets the draw path adds to place the settings rows, so
                    // bx and by are relative to the first label.
                    int bx = x - PAGE_X_START - 5;
                    int by = y - PAGE_Y_START - 5;

                    boolean found = true;

                    // Both buttons on a true/false row toggle the value.
                    if ((bx >= 0 && by >= 12 && bx < 16 && by < 12 + 16) || (bx >= 40 && by >= 12 && bx < 16 + 40 && by < 12 + 16)) {
                        boolean value = PartySettings.getBoolean(PartySettings.SETTING_AUTODISPLAY);

                        value = !value;

                        PartySettings.set(PartySettings.SETTING_AUTODISPLAY, value);

                        MenuButton.sound();

                    } else if (bx >= 0 && by >= 44 && bx < 16 && by < 44 + 16) {

                        // The left button lowers the maximum by 2 and wraps to 12 below 2. From 2
                        // it goes to 0, which becomes 12.
                        int value = PartySettings.getInt(PartySettings.SETTING_MAXDISPLAY);

                        value -= 2;

                        if (value < 2)
                            value = 12;

                        PartySettings.set(PartySettings.SETTING_MAXDISPLAY, value);

                        MenuButton.sound();

                    } else if (bx >= 40 && by >= 44 && bx < 16 + 40 && by < 44 + 16) {

                        // The right button raises it by 2 and wraps to 2 above 12. From 12 it goes
                        // to 14, which becomes 2, so even values cycle through 2 to 12.
                        int value = PartySettings.getInt(PartySettings.SETTING_MAXDISPLAY);

                        value += 2;

                        if (value > 12)
                            value = 2;

                        PartySettings.set(PartySettings.SETTING_MAXDISPLAY, value);

                        MenuButton.sound();

                    } else if ((bx >= 0 && by >= 76 && bx <= 16 && by < 76 + 16) || (bx >= 40 && by >= 76 && bx <= 16 + 40 && by < 76 + 16)) {
                        boolean value = PartySettings.getBoolean(PartySettings.SETTING_GLOW);

                        value = !value;

                        PartySettings.set(PartySettings.SETTING_GLOW, value);

                        MenuButton.sound();

                    } else if ((bx >= 0 && by >= 108 && bx <= 16 && by < 108 + 16) || (bx >= 40 && by >= 108 && bx <= 16 + 40 && by < 108 + 16)) {
                        boolean value = PartySettings.getBoolean(PartySettings.SETTING_GLOWLEADER);

                        value = !value;

                        PartySettings.set(PartySettings.SETTING_GLOWLEADER, value);

                        MenuButton.sound();
                    } else {
                        found = false;
                    }

                    // Settings are written to the mod folder only when a box was hit.
                    if (found) {
                        PartySettings.save(EnhancedWynn.modFolder);
                    }
                    break;

            }

        }

    }

    /**
     * Saves the party settings to the mod folder before handing over to the superclass's own
     * version.
     */
    @Override
    public void func_146281_b() {
        PartySettings.save(EnhancedWynn.modFolder);
        super.func_146281_b();
    }

    /**
     * These four helpers map main-page actions to pages: manage is 4, join is 2, kick is 3 and
     * invite is 1.
     */
    private void manageScreen() {
        setPage(4);
    }

    private void joinScreen() {
        setPage(2);
    }

    private void kickScreen() {
        setPage(3);
    }

    private void inviteScreen() {
        setPage(1);
    }

    public boolean func_73868_f()
    {
        return false;
    }

    /**
     * Reorders the arguments into the form func_152125_a takes, with the texture region size
     * before the screen size and a 256x256 texture sheet.
     */
    private void drawTexturedModalRect(int x, int y, int textureX, int textureY, int width, int height, int textureWidth, int textureHeight) {
        func_152125_a(x, y, textureX, textureY, textureWidth, textureHeight, width, height, 256F, 256F);
    }

    /**
     * Besides returning the scaled width, this also updates the width field. guiHeight does the
     * same for height.
     */
    private int guiWidth() {
        ScaledResolution scaled = new ScaledResolution(this.mc);
        width = scaled.func_78326_a();
        return width;
    }

    private int guiHeight() {
        ScaledResolution scaled = new ScaledResolution(this.mc);
        height = scaled.func_78328_b();
        return height;
    }

    /**
     * The window is centred on the screen. For a scaled height of 300, bookYStart gives (300 -
     * 240) / 2 = 30.
     */
    private int bookXStart() {
        return (guiWidth() - WND_WIDTH) / 2;
    }

    private int bookYStart() {
        return (guiHeight() - WND_HEIGHT) / 2;
    }

    private int bookXEnd() {
        return (guiWidth() + WND_WIDTH) / 2;
    }

    private int bookYEnd() {
        return (guiHeight() + WND_HEIGHT) / 2;
    }

    /**
     * The maximum shown names is the smallest of the fitting count (height - 50) / 40, the
     * setting, and the member count. Height 330, setting 6 and 10 members give min(7, 6, 10) = 6.
     */
    private int partyDisplayMax() {
        int i = (guiHeight() - 50) / 40;

        i = Math.min(i, PartySettings.getInt(PartySettings.SETTING_MAXDISPLAY));

        i = Math.min(i, party.partyMembers().length);
        return i;
    }

    /**
     * Each array slot is replaced by what setUnlocalizedText returns, and the same array is handed
     * back.
     */
    private MenuButton[] localizeButtons(MenuButton[] btns) {
        for (int i = 0; i < btns.length; i++) {
            btns[i] = btns[i].setUnlocalizedText(localizeButton(btns[i]));
        }

        return btns;
    }

    /**
     * Main-page buttons get keys such as "menubutton.invite" by ID. Every other button gets
     * "menubutton.default".
     */
    private String localizeButton(MenuButton btn) {
        String local = "default";

        switch (pageState) {
            case 0:
                switch (btn.getID()) {
                    case 0: local = "invite"; break;
                    case 1: local = "mng"; break;
                    case 2: local = "kick"; break;
                    case 3: local = "leave"; break;
                    case 4: local = "create"; break;
                    case 5: local = "join"; break;
                }
                break;
        }

        return String.format("menubutton.%s", local);
    }

    /**
     * Looks up "partymenu.title.<page>". A result equal to the key itself is treated as no title
     * and becomes "".
     */
    private String getMenuName() {
        String unlocal = String.format("partymenu.title.%s", pageState);
        String name = I18n.func_135052_a(unlocal);

        if (name.equals(unlocal))
            name = "";

        return name;
    }

    /**
     * A vertical line runs at x from y to end, and a horizontal one runs at y from x to end.
     * Returns this so calls can be chained.
     */
    public GuiPartyMenu drawLine(int x, int y, int end, int color, boolean vertical) {
        if (vertical) {
            func_73728_b(x, y, end, color);
        }else {
            func_73730_a(x, end, y, color);
        }

        return this;
    }

    public GuiPartyMenu setPage(int page) {
        pageState = page;
        // Every page change drops the cached base list and the search, and rebuilds the textboxes.
        // Invite and kick get search box 0, and join starts scrolled to the top.
        players = null;
        playersSearch = null;
        searchString = null;

        textboxes = null;

        List<MenuTextbox> tbx = new ArrayList<>();

        switch (page) {
            case 1:
            case 3:
                // The search box takes 1 to 16 name characters and is 110 pixels wide. It reports
                // edits to this menu through changed().
                tbx.add(new MenuTextbox(0, PAGE_X_START + 22, PAGE_Y_START + 1, PAGE_WIDTH - 70).setPattern("[A-Za-z0-9_]{1,16}").setCallback(this));
                break;

            case 2:
                scrollIndex = 0;
                break;
        }

        textboxes = new MenuTextbox[tbx.size()];
        tbx.toArray(textboxes);

        return this;
    }

    /**
     * Linear search by ID that returns null when no box matches. textboxes must already be set,
     * which setPage() ensures before any page other than 0 is drawn.
     */
    private MenuTextbox getTextboxById(int id) {
        for (int i = 0; i < textboxes.length; i++) {
            if (textboxes[i].getID() == id)
                return textboxes[i];
        }

        return null;
    }

    @Override
    public void enter(int id, MenuTextbox textbox) {
        switch (pageState) {

        }
    }

    private String searchString = null;

    @Override
    public void changed(int id, MenuTextbox textbox) {
        switch (pageState) {
            case 1:
            case 3:
                if (id == 0) {
                    if (!textbox.getText().isEmpty())
                        searchString = textbox.getText();
                    else
                        searchString = null;
                    refreshPlayers(true);
                }
        }
    }

    /**
     * Appends the name without checking for duplicates, so repeated invites from one player show
     * as separate rows.
     */
    public void addInvite(String player) {
        partyInvites.add(player);
    }

    /**
     * Removes only the first matching entry, so a duplicated name keeps its other rows.
     */
    public void removeInvite(String player) {
        partyInvites.remove(player);
    }

    /**
     * Acts only on names in the invite list: it sends the join command and then removes one entry
     * for that player.
     */
    public void acceptInvite(String player) {
        if (!partyInvites.contains(player))
            return;

        mc.field_71439_g.func_71165_d("/party join " + player);
        partyInvites.remove(player);
    }

}
