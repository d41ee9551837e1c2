/*
 * Runs an item search screen over ItemDB: the player types a name, sets a level range, toggles
 * item types and picks tiers and required IDs from dropdown lists, then executeSearch filters and
 * sorts the item set into the parallel results and resultTiers arrays. The draw method renders
 * everything in texture pixels of a 328x214 guide image, centered and enlarged by 1.701, and pages
 * the results 24 at a time in three columns. The mouse handlers convert screen positions into the
 * same texture space, and the mouse event handler stores the latest position in mouseX and mouseY
 * so the update method can repeat a held click. The fields page, selectList, hovering and
 * lastMouseMove are shared by drawing and input, and lastMouseMove restarts the scrolling of long
 * hovered names.
 */
package com.peltedex.enhancewynn.logic.gui.itemguide;

import com.peltedex.enhancewynn.input.KeyBindings;
import com.peltedex.enhancewynn.logic.gui.itemguide.SelectListOption.OptionSub;
import com.peltedex.enhancewynn.logic.gui.itemguide.SelectListOption.OptionText;
import com.peltedex.enhancewynn.util.ItemDB;
import com.peltedex.enhancewynn.util.ItemDB.WynnItem;
import com.peltedex.enhancewynn.util.LinqList;
import com.peltedex.enhancewynn.util.LinqSet;
import com.peltedex.enhancewynn.util.enums.EItemTier;
import com.peltedex.enhancewynn.util.enums.EPowderSymbol;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ChatAllowedCharacters;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.TextFormatting;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

/**
 * A GuiScreen whose layout constants are all in texture pixels measured from the guide image's
 * top-left corner.
 */
public class GuiItemGuide extends GuiScreen {

	/**
	 * Atlas holding the background, buttons, icons and list slices; every draw from it passes a
	 * 512x512 texture size.
	 */
	private static final ResourceLocation GUIDE_TEX = new ResourceLocation("kirwynenh:textures/gui/item_guide.png");

	private Minecraft mc;

	/**
	 * Inclusive level bounds for executeSearch, moved by levelInterval in clickInputButton, kept
	 * within 0 to 100 and kept so minLevel never exceeds maxLevel.
	 */
	private int minLevel = 0, maxLevel = 100, levelInterval = 5;
	
	/**
	 * Grows by typed allowed characters and shrinks by backspace; executeSearch trims and
	 * lowercases it and matches it as a substring of the item name.
	 */
	private String nameQuery = "";
	
	/**
	 * Null until the first search; every read of results or resultTiers is behind a resultCount >
	 * 0 check or an index below resultCount.
	 */
	private int resultCount = 0;
	private WynnItem results[] = null;
	/**
	 * Same length and order as results, so resultTiers[i] is the tier of results[i].
	 */
	private EItemTier resultTiers[] = null;

	/**
	 * Zero-based page index; startPage stays 0 and endPage is the last page index set by
	 * executeSearch.
	 */
	private int page = 0;
	private int startPage = 0, endPage = 0;
	
	/**
	 * Three columns by eight rows, so perPage is 24.
	 */
	private final int perRow, perCol, perPage;

	/**
	 * Set by the draw method from ScaledResolution and then divided by 1.701, so the mouse
	 * handlers read the guide-scaled size; drawHoveringText uses the screen's own field_146294_l
	 * and field_146295_m instead.
	 */
	private int width, height;	
	
	/**
	 * Set by the mouse event handler when the cursor is over a page arrow; the draw method then
	 * takes that arrow from 68 pixels higher in the atlas.
	 */
	private boolean pageLeftHover, pageRightHover;
	
	/**
	 * Result under the cursor, cleared on every mouse event and set again only when the cursor is
	 * over a filled result cell.
	 */
	private WynnItem hovering = null;
	private int hoveringIndex;
	
	/**
	 * Drawn size of the search buttons
	 */
	private final int btnDisplay = 12;

	/**
	 * Inverse of the extra scale applied by scale(boolean)
	 */
	private final float guiScaleFactor = 0.5f;

	/**
	 * Size of the background in texture pixels; used to center the guide and, in the click
	 * handlers, to subtract its left and top edges.
	 */
	private final int texWidth = 328;
	private final int texHeight = 214;
	
	/**
	 * Holds every button; searchButtons and inputButtons are filtered arrays built from it by
	 * refreshButtonArrays and must be rebuilt whenever it changes, since drawing and hit tests
	 * loop over the arrays.
	 */
	private LinqList<GuideBtn> buttons;
	/**
	 * Lowercase tier names picked in the tier list; when empty, executeSearch accepts every tier.
	 */
	private LinqSet<String> searchTiers;
	private SearchBtn[] searchButtons;
	private InputBtn[] inputButtons;

	/**
	 * The open dropdown, or null when none is open; right clicks and clicks outside it close it.
	 */
	private SelectList selectList;
	/**
	 * Start time of the current scroll of a long hovered name; the scroll position is the time
	 * since then divided by 400 ms.
	 */
	private long lastMouseMove = -1;
	
	public GuiItemGuide(Minecraft mcIn) {
		mc = mcIn;
		
		buttons = new LinqList<GuideBtn>();
		
		pageRightHover = false;
		pageLeftHover = false;
		
		searchTiers = new LinqSet<String>();
		
		// Runs before the layout fields are assigned because initButtons uses only its own literal
		// positions.
		initButtons();
		
		selectList = null;
		
		//Search Bar Y
		searchOffset = 27.f;
		//Result Offset Y
		resultOffset = 44.f;

		//Result Search Text center left x
		resultCenterLeft = 53.f;
		//Result Search Text center right x
		resultCenterRight = 129.f;
		
		//Result (shelf) start Y
		resultStartY = 58.f;

		//Btn Search x
		btnSearchX = 181.f;
		
		//Btn Search Y
		btnSearchY = 22.f;
		
		//Result shelf interval
		resultInterval = 18.f;

		//Shelf text start x
		shelfTextX = 80.f;

		//Shelf Icon start x (Search Page)
		shelfIconXsearch = 16.f;
		
		//Shelf Icon start x (Result Page)
		shelfIconXresult = 66.f;
		
		//Shelf Width (Search Page)
		shelfWidth = 280.f;
		
		//Shelf Width (Result Page)
		shelfWidthResult = 248.f;
		
		//Shelf Start Y
		shelfStartY = 84.f;
		
		//Shelf Icon interval Y
		shelfIntervalY = 18.f;

		//Btns
		btnLeftX = 51.f;
		btnRightX = 311.f;
		
		btnLeftY = 197.f;
		btnRightY = 197.f;
		
		//Search button layout
		selectWidth = 39.f;
		selectCeiling = 18.f;
		
		//Page btn size
		btnDirSize = 16;
		
		//Result shelf
		perRow = 3;
		perCol = 8;
		// 3 * 8 = 24 results per page.
		perPage = perRow * perCol;
	}

	private SearchBtn[] getSearchButtons() {
		// Keeps only SearchBtn instances, typed as a SearchBtn array.
		return buttons.where(p -> p instanceof SearchBtn).toArray(SearchBtn.class);
	}
	
	private InputBtn[] getInputButtons() {
		return buttons.where(p -> p instanceof InputBtn).toArray(InputBtn.class);
	}

	/**
	 * Rebuilds all buttons with fresh state. The draw loop places the search buttons in rows of 3,
	 * 2, 2, 2, 2 in the order listed here, and executeSearch sorts results by this order too; the
	 * numbers are atlas positions, plus a size for the larger weapon icons.
	 */
	private void initButtons() {
		buttons.clear();
		addButtons(
        		new SearchBtn("Ring", 495, 401),
        		new SearchBtn("Necklace", 495, 418),
        		new SearchBtn("Bracelet", 495, 435),
        		new SearchBtn("Helmet", 478, 401),
        		new SearchBtn("Dagger", 475, 472, 33, 36),
        		new SearchBtn("Chestplate", 478, 418),
        		new SearchBtn("Spear", 389, 469, 40, 42),
        		new SearchBtn("Leggings", 478, 435),
        		new SearchBtn("Bow", 348, 469, 40, 42),
        		new SearchBtn("Boots", 478, 452),
        		new SearchBtn("Wand", 430, 469, 40, 42)
        );
		InputBtn down0, down1, countUp0, countDown0, countUp1, countDown1;
		int btnX = 46;
		// Input buttons get ids 1 to 6, which clickInputButton dispatches on and the draw method
		// labels; each shows a 16x16 atlas region shrunk to 7x7.
		down0 = new InputBtn(1, "dropdown0", 444, 435, 16, 16);
		down0.setHoverBtn(444, 367);
		down0.setX(btnX);
		down0.setY(80);
		down0.setSize(7, 7);
		down1 = new InputBtn(2, "dropdown1", 444, 435, 16, 16);
		down1.setHoverBtn(444, 367);
		down1.setX(btnX);
		down1.setY(98);
		down1.setSize(7, 7);
		countUp0 = new InputBtn(3, "cd0", 444, 452, 16, 16);
		countDown0 = new InputBtn(4, "cd0", 444, 435, 16, 16);
		countUp0.setHoverBtn(444, 384);
		countDown0.setHoverBtn(444, 367);
		countUp0.setX(btnX);
		countUp0.setY(20);
		countUp0.setSize(7, 7);
		// The lower arrow is parented to the upper one and given 0 and 7 as its position, and both
		// are drawn and hit-tested through getRelativeX and getRelativeY.
		countDown0.setParent(countUp0);
		countDown0.setX(0);
		countDown0.setY(7);
		countDown0.setSize(7, 7);
		countUp1 = new InputBtn(5, "cd1", 444, 452, 16, 16);
		countDown1 = new InputBtn(6, "cd1", 444, 435, 16, 16);
		countUp1.setHoverBtn(444, 384);
		countDown1.setHoverBtn(444, 367);
		countUp1.setX(btnX);
		countUp1.setY(40);
		countUp1.setSize(7, 7);
		countDown1.setParent(countUp1);
		countDown1.setX(0);
		countDown1.setY(7);
		countDown1.setSize(7, 7);
		addButton(down0);
		addButton(down1);
		addButtons(countUp0, countDown0);
		addButtons(countUp1, countDown1);
		// Needed after adding buttons, otherwise drawing and clicks would still see the old
		// arrays.
		refreshButtonArrays();
	}
	
	private void refreshButtonArrays() {
		searchButtons = getSearchButtons();
		inputButtons = getInputButtons();
	}
	
	private GuiItemGuide addButtons(GuideBtn ... btns) {
		for (GuideBtn btn : btns) {
			addButton(btn);
		}
		return this;
	}
	
	private GuiItemGuide addButton(GuideBtn btn) {
		buttons.add(btn);
		return this;
	}
	
	private int scale(int input, boolean left) {
		return (int)scale((float)input, left);
	}
	
	private float scale(float input, boolean leftCoord) {

		if (leftCoord) return input * guiScaleFactor;
		float fTexWidth = texWidth;
		float left = (width - texWidth) / 2;
		
		float newLeft = left * guiScaleFactor;
		float newTexW = width - newLeft * 2;
		float scaleFactor = newTexW / fTexWidth;

		return input * scaleFactor;
	}

	/**
	 * After the base call, the buttons are rebuilt, which clears every search button's used state,
	 * so noFilter is set back to true to match.
	 */
	@Override
	public void func_175273_b(Minecraft mcIn, int w, int h) {
		super.func_175273_b(mcIn, w, h);
		initButtons();
		noFilter = true;
	}

	private final float searchOffset;
	private final float resultOffset;

	private final float resultCenterLeft;
	private final float resultCenterRight;
	private final float resultStartY;

	private final float shelfTextX;
	private final float shelfIconXsearch;
	private final float shelfIconXresult;
	private final float shelfWidth;
	private final float shelfWidthResult;

	private final float btnSearchX;
	private final float btnSearchY;

	private final float resultInterval;
	
	private final float shelfStartY;
	private final float shelfIntervalY;
	
	private final float btnLeftX;
	private final float btnRightX;

	private final float btnLeftY;
	private final float btnRightY;
	
	private final float selectWidth;
	private final float selectCeiling;
	
	private final int btnDirSize;
	
	private boolean scaleMode = false;
	
	/**
	 * Draws the guide, search buttons, input buttons, any open list, the result page and the hover
	 * tooltip. The view is scaled by 1.701 and shifted to the centered left and top, and the mouse
	 * position gets the same division and subtraction, so every later coordinate is in texture
	 * pixels.
	 */
	@Override
	public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
		// The unconverted mouse position is kept for the tooltips, which are drawn after the guide
		// scaling is undone.
		int mX = mouseX;
		int mY = mouseY;
		this.func_146276_q_();
		ScaledResolution scaled = new ScaledResolution(mc);
		width = scaled.func_78326_a();
		height = scaled.func_78328_b();
		
		scale(false);
		GlStateManager.func_179121_F();

		GlStateManager.func_179094_E();
		GlStateManager.func_179094_E();
		float guideScaleRaw = 1.701f;
		// The int fields are truncated by the compound division, for example 680 / 1.701 gives 399
		// and a left edge of (399 - 328) / 2 = 35.5.
		this.width /= guideScaleRaw;
		this.height /= guideScaleRaw;
		float guideWidth = texWidth;
		float guideHeight = texHeight;
		float top = (height - guideHeight) / 2;
		float left = (width - guideWidth) / 2;

		mouseX /= guideScaleRaw;
		mouseY /= guideScaleRaw;
		mouseX -= left;
		mouseY -= top;
		
		GlStateManager.func_179152_a(guideScaleRaw, guideScaleRaw, 1.f);
		GlStateManager.func_179109_b(left, top, 0.f);
		// The shift is already applied to the view, so left and top are zeroed and later positions
		// are plain texture coordinates.
		top = 0.f;
		left = 0.f;
		int len16 = 16;
		mc.field_71446_o.func_110577_a(GUIDE_TEX);
		GlStateManager.func_179124_c(1.0f, 1.0f, 1.0f);

		func_152125_a((int)left, (int)top, 1.f, 1.f, texWidth, texHeight, texWidth, texHeight, 512.0f, 512.0f);
		func_152125_a((int)btnSearchX, (int)btnSearchY, 495.f, 452.f, len16, len16, len16, len16, 512.0f, 512.0f);
		
		// Shows the placeholder when the query is empty; otherwise an underscore cursor is
		// appended while letterBlink is on, which the update method flips every 600 ms.
		if (nameQuery.length() <= 0) {
			drawString(mc.field_71466_p, "Item name search...", (int)(left + 90.f), (int)(top + searchOffset), -1145324681, 0.5878895f);
		} else {
			drawString(mc.field_71466_p, letterBlink ? (nameQuery + "_") : nameQuery, (int)(left + 90.f), (int)(top + searchOffset), 12303291, 0.5878895f);
		}
		
		final int[] intervalXtypes = new int[] { (int)((selectWidth - 24.f) / 4.f), (int)(selectWidth - 36.f) };
		mc.field_71446_o.func_110577_a(GUIDE_TEX);
		int posX = 0;
		float posY = 0.f;
		int rowSlot = 0;
		// Number of search buttons on each row
		final int[] rowSizes = new int[] { 0, 3, 2, 2, 2, 2 };
		int rowIndex = 0;
		// The pass with i = -1 draws nothing. It only uses up the empty first row (count 0), so
		// posY is already one selectCeiling down when the first button is drawn. The counts
		// 3+2+2+2+2 add up to the 11 search buttons. Adding a button without adding to the row
		// counts runs past the end of rowSizes. A count must be 2 or 3, because
		// intervalXtypes is indexed with count - 2.
		for (int i = -1; i < searchButtons.length; i++) {
			// The base is (int)((39 - 12) / 2) = 13.
			posX = (int)((selectWidth - 12) / 2);
			if (i >= 0) {
				int rowSize = rowSizes[rowIndex];
				// Spreads a row's buttons evenly around posX. In a row of 3, rowSlot 0, 1, 2
				// gives -1, 0, 1, which becomes offsets of -12, 0 and +12. In a row of 2 it gives
				// -1 and 1, scaled by 0.707 to about -8 and +8.
				float spacing = ((float)rowSlot / (rowSize - 1) - 0.5f) * 2;
				// Rows of 3 also move one pixel left, so a row of 3 lands at 0, 12 and 24 and a
				// row of 2 at 5 and 21.
				if (rowSize % 2 == 0) {
					spacing *= 0.707f;
				} else {
					posX--;
				}
				posX += (int) (spacing * 12);

				SearchBtn btn = searchButtons[i];
				int btnX, btnY;
				int intervalX = intervalXtypes[rowSize - 2];
				
				// Unselected type buttons are dimmed only while some type is selected; with
				// noFilter every type is searched, so all are drawn bright.
				if (!noFilter && !btn.isUsed()) {
					GlStateManager.func_179124_c(0.4f, 0.4f, 0.4f);
				} else {
					GlStateManager.func_179124_c(1.f, 1.f, 1.f);
				}
				
				// The first drawn row has posY 18, so its top is 41 + 54 + 18 = 113, and each
				// later row is 18 lower.
				btnX = (int) (left + shelfIconXsearch + posX);
				btnY = (int) (top + 41 + selectCeiling*3 + posY);
				// The drawn position is stored on the button because the click handler hit-tests
				// search buttons at btnX and btnY.
				btn.btnX = btnX;
				btn.btnY = btnY;
				func_152125_a(btnX, btnY, btn.texX, btn.texY, btn.texW, btn.texH, 12, 12, 512.0f, 512.0f);
			} else {
				int intervalX = 0;
			} 
			// After the last button of a row, the slot resets and the next row starts one
			// selectCeiling lower.
			rowSlot++;
			if (rowSlot >= rowSizes[rowIndex]) {
				rowSlot = 0;
				rowIndex++;
				posY += selectCeiling;
				posX = 0;
				if (rowSizes.length > rowIndex && rowSizes[rowIndex] == 2) {
				}
			}
		}

		InputBtn ibtn = null;
		// Each input button is drawn at its own size from its atlas region, then labelled by id;
		// ids 4 and 6 have no label because they sit under 3 and 5.
		for (int i = 0; i < inputButtons.length; i++) {
			
			ibtn = inputButtons[i];
			
			mc.field_71446_o.func_110577_a(GUIDE_TEX);
			GlStateManager.func_179124_c(1.f, 1.f, 1.f);
			func_152125_a(ibtn.getRelativeX(), ibtn.getRelativeY(), ibtn.getTexX(), ibtn.getTexY(), ibtn.getTexW(), ibtn.getTexH(), ibtn.getWidth(), ibtn.getHeight(), 512.0f, 512.0f);
			float scale = 0.8105f;
			switch (ibtn.getId()) {
			case 1: {
				drawString(mc.field_71466_p, "\u00A77Rarity", 18, ibtn.getRelativeY(), 16777215, scale);
				break;
			}
			case 2: {
				drawString(mc.field_71466_p, "\u00A77ID's", 18, ibtn.getRelativeY(), 16777215, scale);
				break;
			}
			case 3: {
				scale = 0.73f;
				String maxStr = "\u00A77" + maxLevel;
				// The value is right-aligned on the button's x (one pixel further for Max); its
				// width is multiplied by 0.73 because drawString shrinks the text by that scale.
				drawString(mc.field_71466_p, maxStr, ibtn.getRelativeX() + 1 - (int)(mc.field_71466_p.func_78256_a(maxStr) * scale), ibtn.getRelativeY() + 4, 16777215, scale);
				drawString(mc.field_71466_p, "\u00A77Max", 17, ibtn.getRelativeY() + 4, 16777215, scale);
				break;
			}
			case 5: {
				scale = 0.73f;
				String minStr = "\u00A77" + minLevel;
				drawString(mc.field_71466_p, minStr, ibtn.getRelativeX() - (int)(mc.field_71466_p.func_78256_a(minStr) * scale), ibtn.getRelativeY() + 4, 16777215, scale);
				drawString(mc.field_71466_p, "\u00A77Min", 17, ibtn.getRelativeY() + 4, 16777215, scale);
				break;
			}
			}
		}
		
		// Drawn as three atlas slices from column 469: a 4-pixel top, a body stretched to the list
		// height and a 5-pixel bottom.
		if (selectList != null) {
			String[] options = selectList.getOptions();
			int x = selectList.getX(), y = selectList.getY(), w = selectList.getWidth(), h = selectList.getHeight();
			
			func_152125_a(x, y, 469.f, 1.f, w, 4, w, 4, 512.f, 512.f);
			func_152125_a(x, y+4, 469.f, 8.f, w, h, w, h, 512.f, 512.f);
			func_152125_a(x, y+4+h, 469.f, 67.f, w, 5, w, 5, 512.f, 512.f);
			
			// Each visible option gets an equal share of the height; the visible range starts at
			// scroll and is clamped to the last option.
			float optionHeight = (float)selectList.getHeight() / selectList.pageSize();
			int min = selectList.scroll;
			int max = min + selectList.pageSize() - 1;
			if (max >= options.length) max = options.length - 1;
			float j = 0.f;
			int xStr = 3;
			float scale = 0.79f;
			// Text is drawn at 0.79, so the wrap width is given in unscaled font pixels, (w - 5) /
			// 0.79.
			int wrapWidth = (int)((w - xStr - 2) / scale);
			int hoverIndex = selectList.optionIndex(mouseX, mouseY);
			String title = selectList.getParent().getText();
			// A parent text equal to this string counts as no title, so no header line is drawn.
			title = title.equals("\u00A7rnull") ? null : title;
			if (title != null) {
				// A title takes a row, so one option fewer is shown unless the page already
				// reaches past the end; with pageSize 6, scroll 0 and 10 options, diff is -5 and
				// indices 0 to 4 are drawn.
				int diff = (min + selectList.pageSize() - 1) - options.length;
				if (diff < 0) {
					max--;
				}
				String str = title;
				str = mc.field_71466_p.func_78269_a(str, wrapWidth);
				int yStr = (int)(optionHeight * j);
				drawString(mc.field_71466_p, str, x + xStr, y + yStr + 6, 16777215, scale);
				GlStateManager.func_179124_c(1.f, 1.f, 1.f);
				j += 1.3f;
			}
			for (int i = min; i <= max; i++) {
				String str = null;
				if (hoverIndex == i) {
					// Scroll long hovered options one character at a time
					int hoverTick = (int)(System.currentTimeMillis() - lastMouseMove + 100) / 400;
					str = options[i];
					int len = mc.field_71466_p.func_78256_a(str);
					// Only names wider than the wrap width scroll. A leading two-character
					// formatting code is kept aside and put back in front, and a formatting code
					// met mid-scroll is skipped whole and the timer moved back 800 ms, so a code
					// is never split.
					if (len > wrapWidth) {
						String prefix = "";
						if (str.startsWith("\u00A7")) {
							prefix = String.format("\u00A7%s", str.charAt(1));
							str = str.substring(2);
						}
						if (hoverTick < 0) {
							hoverTick = 0;
						} else if (hoverTick >= str.length()) {
							hoverTick = str.length() - 1;
						}
						String unprefixed = str;
						if (str.charAt(hoverTick) == '\u00A7') {
							hoverTick += 2;
							lastMouseMove -= 800;
						}
						str = prefix + str.substring(hoverTick);
						len = (int)(mc.field_71466_p.func_78256_a(str) / scale);
						// When the rest is 30 pixels narrower than the space, the timer restarts
						// and the next frames scroll from the first character again.
						if (len + 30 < wrapWidth) {
							lastMouseMove = System.currentTimeMillis();
						}
						if (len <= wrapWidth) {
							str = prefix + mc.field_71466_p.func_78262_a(unprefixed, wrapWidth, true);
						}
						String strt = mc.field_71466_p.func_78269_a(str, wrapWidth);
						if (str.endsWith(strt)) {
							strt = prefix + mc.field_71466_p.func_78262_a(unprefixed, wrapWidth, true);
						}
						str = strt;
					} else {
						str = mc.field_71466_p.func_78269_a(str, wrapWidth);
					}
				} else {
					str = options[i];
					str = mc.field_71466_p.func_78269_a(str, wrapWidth);
				}
				int color = 0xFFFFFF;
				// In the tier list, tiers not in a non-empty searchTiers are grey and the others
				// get their tier formatting code; options in other lists are drawn in grey.
				if (selectList.getId() == 0) {
					if (searchTiers.any() && !searchTiers.contains(options[i].toLowerCase())) {
						color = 0xAAAAAA;
					}
					if (color != 0xAAAAAA) {
						if (options[i].equalsIgnoreCase("unique")) {
							str = "\u00A7e" + str;
						} else if (options[i].equalsIgnoreCase("rare")) {
							str = "\u00A7d" + str;
						} else if (options[i].equalsIgnoreCase("set")) {
							str = "\u00A7a" + str;
						} else if (options[i].equalsIgnoreCase("legendary")) {
							str = "\u00A7b" + str;
						} else if (options[i].equalsIgnoreCase("mythic")) {
							str = "\u00A75" + str;
						}
					}
				} else {
					color = 0xAAAAAA;
				}
				
				int yStr = (int)(optionHeight * (j)) - 1;
				drawString(mc.field_71466_p, str, x + xStr, y + yStr + 7, color, scale);
				j += 1.f;
			}
		}

		if (resultCount > 0) {

			mc.field_71446_o.func_110577_a(GUIDE_TEX);
			GlStateManager.func_179124_c(1.f, 1.f, 1.f);

			// Each arrow appears only if a page exists in that direction; the hovered look comes
			// from 68 pixels higher in the atlas.
			if (hasPageLeft())
				func_152125_a((int)(left + btnLeftX), (int)(top + btnLeftY), 444.f, 401 - (hoverLeft() ? 68 : 0), btnDirSize, btnDirSize, btnDirSize, btnDirSize, 512.0f, 512.0f);
			if (hasPageRight())
				func_152125_a((int)(left + btnRightX), (int)(top + btnRightY), 444.f, 418 - (hoverRight() ? 68 : 0), btnDirSize, btnDirSize, btnDirSize, btnDirSize, 512.0f, 512.0f);

			int minIndex = 0;
			page++;
			// Steps page back until its first index is below resultCount, which matters
			// when a new search returned fewer results. With 30 results and page 3, the first
			// indices 72 and 48 are too far, so page 1 (first index 24) is kept.
			do {
				page--;
				minIndex = page * perPage;
			} while (minIndex >= resultCount);
			// The last page stops at resultCount, so with 30 results page 1 shows indices 24 to
			// 29.
			int maxIndex = minIndex + perPage;
			if (maxIndex > resultCount) {
				maxIndex = resultCount;
			}
			
			WynnItem item = null;
			EItemTier tier = null;
			float y = top + resultStartY;
			float x = left + shelfTextX;
			String type = null, aType = null;
			int row = 0;
			boolean weapon = true;
			int col = 0;
			
			// Fills columns left to right; after the third column the row and y advance by one
			// shelf.
			for (int index = minIndex; index < maxIndex; index++) {

				weapon = false;
				item = results[index];
				int iconTexX = 0, iconTexY = 0, iconTexW = 16, iconTexH = 16;
				// Items with no type use accessoryType. The icon starts at atlas cell 461, 333 on
				// a 17-pixel grid.
				type = item.type == null ? item.accessoryType : item.type;
				type = type.toLowerCase();
				aType = item.armorType;
				iconTexX = 461;
				iconTexY = 333;
				// Armor picks its block by material (chain one cell right, diamond two, gold four
				// rows down, iron four down and one right) and its row by piece, with helmets on
				// the first row.
				if (aType != null) {
					aType = aType.toLowerCase();
					if (aType.equals("leather")) {
						//None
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
					//Only armor
					if (type.equals("chestplate")) {
						iconTexY += 17;
					} else if (type.equals("leggings")) {
						iconTexY += 34;
					} else if (type.equals("boots")) {
						iconTexY += 51;
					}
				} else {
					//Accessories and weapons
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
						iconTexX = 348;
						iconTexY = 469;
						iconTexW = 40;
						iconTexH = 42;
						weapon = true;
					} else if (type.equals("spear")) {
						iconTexX = 389;
						iconTexY = 469;
						iconTexW = 40;
						iconTexH = 42;
						weapon = true;
					} else if (type.equals("wand")) {
						iconTexX = 430;
						iconTexY = 469;
						iconTexW = 40;
						iconTexH = 42;
						weapon = true;
					} else if (type.equals("dagger")) {
						iconTexX = 475;
						iconTexY = 472;
						iconTexW = 33;
						iconTexH = 36;
						weapon = true;
					} else {
						iconTexX += 34;
						iconTexY += 119;
					}
				}
				
				tier = resultTiers[index];
				
				String str0;
				// The tier formatting code is put first, which is the two-character prefix the
				// scrolling code below removes and puts back.
				String wStr = tier.getFormatColor() + item.name;
				int yOffset = 6;
				int iyOffset = -3;
				if (type != null && type.equalsIgnoreCase("helmet"))
					iyOffset = -2;
				float textScale = 0.6f;
				// Each column is 248 / 3, about 82.67, pixels wide, and the text width is (82.67 -
				// 14) / 0.6, which truncates to 114 unscaled pixels.
				x = left + shelfTextX + (shelfWidthResult / perRow) * col;
				int wrapWidth = (int)((shelfWidthResult / perRow - (shelfTextX - shelfIconXresult)) / textScale);
				String str = null;
				if (hovering != null && hoveringIndex == index) {
					// Here the scroll starts 100 ms after a timer restart; maxTick is the number
					// of characters that do not fit plus one, and once the tick passes it, the
					// timer restarts.
					int maxTick, hoverTick = (int) (System.currentTimeMillis() - lastMouseMove - 100) / 400;
					str0 = wStr;
					maxTick = str0.length() - mc.field_71466_p.func_78262_a(str0, wrapWidth, true).length() + 1;
					if (hoverTick > maxTick) lastMouseMove = System.currentTimeMillis();
					str = wStr;
					int len = mc.field_71466_p.func_78256_a(str);
					if (len > wrapWidth) {
						String tmp = str;
						str = null;
						String prefix = "";
						if (tmp.startsWith("\u00A7")) {
							prefix = String.format("\u00A7%s", tmp.charAt(1));
							tmp = tmp.substring(2);
						}
						if (hoverTick < 0) hoverTick = 0;
						else if (hoverTick >= tmp.length()) hoverTick = tmp.length()-1;
						String unprefixed = tmp;
						if (tmp.charAt(hoverTick) == '\u00A7') { hoverTick += 2; lastMouseMove -= 800; }
						tmp = tmp.substring(hoverTick);
						tmp = prefix + tmp;
						str = tmp;
						len = (int)(mc.field_71466_p.func_78256_a(tmp) / textScale);
						// Same scrolling as in the list above, but it restarts when the rest is 10
						// pixels narrower than the space.
						if (len + 10 < wrapWidth) lastMouseMove = System.currentTimeMillis();
						if (len <= wrapWidth) {
							str = prefix + mc.field_71466_p.func_78262_a(unprefixed, wrapWidth, true);  
						}
						tmp = mc.field_71466_p.func_78269_a(str, wrapWidth);
						if (str.endsWith(tmp)) {
							str = prefix + mc.field_71466_p.func_78262_a(unprefixed, wrapWidth, true);
						} else {
							str = tmp;
						}
					} else {
						str = mc.field_71466_p.func_78269_a(str, wrapWidth);
					}
				} else {
					str = wStr;
					str = mc.field_71466_p.func_78269_a(wStr, wrapWidth);
				}
				drawString(mc.field_71466_p, str, (int)x, (int)(y + yOffset), 12303291, textScale);

				mc.field_71446_o.func_110577_a(GUIDE_TEX);
				GlStateManager.func_179124_c(1.f, 1.f, 1.f);
				
				// The icon is drawn under a 0.9759 scale with its position divided by that scale,
				// so it keeps its place but draws slightly smaller.
				int iX = (int)(left + shelfIconXresult + (shelfWidthResult / perRow) * col);
				int iY = (int)(top + resultStartY + 4.f + row * shelfIntervalY + iyOffset);
				float iconScale = 0.97589654f;
				float iconScaleY = iconScale;
				GlStateManager.func_179094_E();
				GlStateManager.func_179152_a(iconScale, iconScaleY, 1.f);
				func_152125_a((int) (iX / iconScale), (int) (iY / iconScaleY), iconTexX, iconTexY, iconTexW, iconTexH, 12, 12, 512.0f, 512.0f);
				GlStateManager.func_179121_F();
				col++;
				col %= perRow;
				if (col == 0) {
					y += resultInterval;
					row++;
				}
				
			}

			// The slash is centered on the shelf, at x 66 + 124 = 190.
			func_73732_a(mc.field_71466_p, "/", (int)(shelfIconXresult + shelfWidthResult / 2.f), 200, 12303291);
			int width = mc.field_71466_p.func_78263_a('/') / 2;
			int page = this.page + 1;
			int pages = endPage + 1;
			// pageStr ends at the slash's left edge and pagesStr starts at its right edge, which
			// reads "[page/pages]" with 1-based numbers.
			String pageStr = "[" + page;
			String pagesStr = "" + pages + "]";
			func_73731_b(mc.field_71466_p, pageStr, (int)((shelfIconXresult + shelfWidthResult / 2.f) - width-mc.field_71466_p.func_78256_a(pageStr)), 200, 12303291);
			func_73731_b(mc.field_71466_p, pagesStr, (int)(shelfIconXresult + shelfWidthResult / 2.f + width), 200, 12303291);
			// The tooltip is drawn after the guide scaling is undone and uses the raw mX and mY;
			// yOff of -19 draws it 19 pixels lower, and xOff becomes negative when comparison
			// tooltips would go past the left edge.
			if (hovering != null) {
				ViewItem view = ViewItem.createView(hovering);
				scale(true);
				int xOff = 0;
				int yOff = -19;
				if (Keyboard.isKeyDown(KeyBindings.itemCompare.func_151463_i())) {
					// Compare against the equipped armor piece or matching hotbar/accessory items
					String hovertype = (view.getItem().accessoryType == null ? view.getItem().type : view.getItem().accessoryType).toLowerCase();
					List<ItemStack> otherList = new ArrayList<ItemStack>();
					// Armor is compared with a single slot of field_70460_b: 2 for chestplates, 3
					// for helmets, 1 for leggings and 0 for boots.
					if (hovertype.contains("chestplate")) {
						ItemStack stack = mc.field_71439_g.field_71071_by.field_70460_b.get(2);
						otherList.add(stack);
					} else if (hovertype.contains("helmet")) {
						ItemStack stack = mc.field_71439_g.field_71071_by.field_70460_b.get(3);
						otherList.add(stack);
					} else if (hovertype.contains("leggings")) {
						ItemStack stack = mc.field_71439_g.field_71071_by.field_70460_b.get(1);
						otherList.add(stack);
					} else if (hovertype.contains("boots")) {
						ItemStack stack = mc.field_71439_g.field_71071_by.field_70460_b.get(0);
						otherList.add(stack);
					} else {
						// Slots 0 to 12 are scanned. Accessories count only from slot 9 and typed
						// items only below slot 9; every accessory of the same accessoryType is
						// added, but only the first item of the same type.
						WynnItem hwitem = hovering;
						InventoryPlayer inv = mc.field_71439_g.field_71071_by;
						ItemStack stack = null;
						WynnItem witem;
						int i = 0;
						for (i = 0; i <= 12; i++) {
							stack = inv.func_70301_a(i);

							if (stack != null) {
								witem = ItemDB.getItemByName(TextFormatting.func_110646_a(stack.func_82833_r()));
								if (witem != null) {
									if (witem.accessoryType != null && i < 9) {
										stack = null;
										continue;
									} else if (witem.accessoryType == null && witem.type != null && i >= 9) {
										stack = null;
										continue;
									}
									if (witem.accessoryType != null) {
										if (witem.accessoryType.equalsIgnoreCase(hwitem.accessoryType)) {
											otherList.add(stack);
										}
									} else {
										if (witem.type != null && witem.type.equalsIgnoreCase(hwitem.type)) {
											otherList.add(stack);
											break;
										}
									}
								}
							}
							stack = null;
						}
					}
					// The list is reversed, then each stack is drawn to the left of the one
					// before: its widest line plus 22 pixels for the first and 10 for later ones.
					if (otherList.size() > 0) {
						List<ItemStack> stackList = new ArrayList<ItemStack>();
						for (int i = otherList.size()-1; i >= 0; i--) {
							stackList.add(otherList.get(i));
						}
						otherList = stackList;
						List<String> list = view.getTooltip();
						int i = 0;
						int j;
						for (String s : list) {
							j = mc.field_71466_p.func_78256_a(s);

							if (j > i) {
								i = j;
							}
						}
						
						int xo = mX;
						int yo = mY;
						ItemStack other = null;
						for (int index = 0; index < otherList.size(); index++) {
							other = otherList.get(index);
							list = other.func_82840_a(mc.field_71439_g, mc.field_71474_y.field_82882_x ? ITooltipFlag.TooltipFlags.ADVANCED : ITooltipFlag.TooltipFlags.NORMAL);
							int k = 0;
							for (String s : list) {
								int l = mc.field_71466_p.func_78256_a(s);

								if (l > k) {
									k = l;
								}
							}
							int p = xo - k - (index == 0 ? 22 : 10);
							// For example mX 100 and a widest line of 150 give p = -72, so xOff is
							// -72, this tooltip lands at 0 and the main one at 172.
							if (p < 0) xOff = p;
							xo = p;
							this.func_146285_a(other, xo-xOff, yo-yOff);
						}
					}
				} else if (Keyboard.isKeyDown(KeyBindings.itemAdvancedCompare.func_151463_i())) {
					// Compare against every carried copy of the same item
					String hovername = view.getItem().name.toLowerCase();
					List<ItemStack> otherList = new ArrayList<ItemStack>();
					WynnItem hovering = this.hovering;
					WynnItem sitem;
					int sindex = 0;
					String sname;
					// Items in slots 9 to 12 get a copy from func_77946_l with an "(Equipped)"
					// marker in the name, and so does every matching armor slot; other matches are
					// listed as they are.
					for (ItemStack stack : mc.field_71439_g.field_71071_by.field_70462_a) {
						sitem = ItemDB.getItemByName(TextFormatting.func_110646_a(stack.func_82833_r()));
						if (sitem == null) {
							sindex++;
							continue;
						}
						sname = sitem.name.toLowerCase();
						if (hovername.equals(sname)) {
							if (sindex >= 9 && sindex <= 12) {
								ItemStack copy = stack.func_77946_l();
								String nm = copy.func_82833_r();
								copy.func_151001_c(nm + " \u00A72(Equipped)");
								otherList.add(copy);
							} else {
								otherList.add(stack);
							}
						}
						sindex++;
					}
					for (ItemStack stack : mc.field_71439_g.field_71071_by.field_70460_b) {
						sitem = ItemDB.getItemByName(TextFormatting.func_110646_a(stack.func_82833_r()));
						if (sitem == null) {
							sindex++;
							continue;
						}
						sname = sitem.name.toLowerCase();
						if (hovername.equals(sname)) {
							ItemStack copy = stack.func_77946_l();
							String nm = copy.func_82833_r();
							copy.func_151001_c(nm + " \u00A72(Equipped)");
							otherList.add(copy);
						}
					}
					
					if (otherList.size() > 0) {
						List<ItemStack> stackList = new ArrayList<ItemStack>();
						for (int i = otherList.size()-1; i >= 0; i--) {
							stackList.add(otherList.get(i));
						}
						otherList = stackList;
						List<String> list = view.getTooltip();
						int i = 0;
						int j;
						for (String s : list) {
							j = mc.field_71466_p.func_78256_a(s);

							if (j > i) {
								i = j;
							}
						}
						
						int xo = mX;
						int yo = mY;
						ItemStack other = null;
						for (int index = 0; index < otherList.size(); index++) {
							other = otherList.get(index);
							list = other.func_82840_a(mc.field_71439_g, mc.field_71474_y.field_82882_x ? ITooltipFlag.TooltipFlags.ADVANCED : ITooltipFlag.TooltipFlags.NORMAL);
							int k = 0;
							for (String s : list) {
								int l = mc.field_71466_p.func_78256_a(s);

								if (l > k) {
									k = l;
								}
							}
							int p = xo - k - (index == 0 ? 22 : 10);
							if (p < 0) xOff = p;
							xo = p;
							this.func_146285_a(other, xo-xOff, yo-yOff);
						}
					}
				}
				// Drawn last, shifted right by any overflow so it sits beside the comparison
				// tooltips.
				this.drawHoveringText(view.getTooltip(), mX-xOff, mY-yOff, mc.field_71466_p);
				scale(false);
			}
		}

		GlStateManager.func_179121_F();
		scale(true);
	}
	
	/**
	 * The scale is applied first and the position divided by it, so the text starts at x and y in
	 * the current space but draws smaller; at 0.5, x 90 becomes 180 in scaled units.
	 */
	private void drawString(FontRenderer renderer, String str, int x, int y, int color, float scale) {
		GlStateManager.func_179094_E();
		GlStateManager.func_179152_a(scale, scale, 1.0f);
		func_73731_b(renderer, str, (int)(x / scale), (int)(y / scale), color);
		GlStateManager.func_179121_F();
	}

	private void drawCenteredString(FontRenderer renderer, String str, int x, int y, int color, float scale) {
		GlStateManager.func_179094_E();
		GlStateManager.func_179152_a(scale, scale, 1.f);
		func_73732_a(renderer, str, (int)(x / scale), (int)(y / scale), color);
		GlStateManager.func_179121_F();
	}

	/**
	 * false saves the view and doubles it around the center of width and height; true restores the
	 * saved view, so calls must come in pairs.
	 */
	private void scale(boolean reset) {
		if (reset) {
			scaleMode = false;
			GlStateManager.func_179121_F();
		} else if (!reset) {
			scaleMode = true;
			GlStateManager.func_179094_E();
			GlStateManager.func_179137_b(width / 2, height / 2, 0.0D);
			GlStateManager.func_179152_a(1.0f / guiScaleFactor, 1.0f / guiScaleFactor, 1.0f);
			GlStateManager.func_179137_b(-width / 2, -height / 2, 0.0D);
		}
	}

	/**
	 * boxHeight is the text height: 8 for one line, plus 2 + 10 per extra line, so 3 lines give
	 * 30. The box flips to the left of the cursor when it would cross the screen width, and it is
	 * pulled up to stay above the bottom edge.
	 */
	protected void drawHoveringText(List<String> textLines, int x, int y, FontRenderer font)
	{
		if (!textLines.isEmpty())
		{
			GlStateManager.func_179101_C();
			RenderHelper.func_74518_a();
			GlStateManager.func_179140_f();
			GlStateManager.func_179097_i();
			int maxWidth = 0;

			for (String s : textLines)
			{
				int lineWidth = font.func_78256_a(s);

				if (lineWidth > maxWidth)
				{
					maxWidth = lineWidth;
				}
			}

			int boxX = x + 12;
			int boxY = y - 12;
			int boxHeight = 8;

			if (textLines.size() > 1)
			{
				boxHeight += 2 + (textLines.size() - 1) * 10;
			}

			// Uses the screen's own size fields, not the guide-scaled width and height of this
			// class.
			if (boxX + maxWidth > this.field_146294_l)
			{
				boxX -= 28 + maxWidth;
			}

			if (boxY + boxHeight + 6 > this.field_146295_m)
			{
				boxY = this.field_146295_m - boxHeight - 6;
			}

			// Raises this screen's and the item renderer's depth to 300 for the box and sets both
			// back to 0 at the end.
			this.field_73735_i = 300.0F;
			this.field_146296_j.field_77023_b = 300.0F;
			int bgColor = -267386864;
			// Five fills make the background: a top and a bottom strip one pixel outside, the main
			// body, and left and right strips, leaving the corners open.
			this.func_73733_a(boxX - 3, boxY - 4, boxX + maxWidth + 3, boxY - 3, bgColor, bgColor);
			this.func_73733_a(boxX - 3, boxY + boxHeight + 3, boxX + maxWidth + 3, boxY + boxHeight + 4, bgColor, bgColor);
			this.func_73733_a(boxX - 3, boxY - 3, boxX + maxWidth + 3, boxY + boxHeight + 3, bgColor, bgColor);
			this.func_73733_a(boxX - 4, boxY - 3, boxX - 3, boxY + boxHeight + 3, bgColor, bgColor);
			this.func_73733_a(boxX + maxWidth + 3, boxY - 3, boxX + maxWidth + 4, boxY + boxHeight + 3, bgColor, bgColor);
			int borderColorStart = 1347420415;
			int borderColorEnd = 1344798847;
			// The border is one pixel inside the background, with a gradient down the sides and a
			// solid line at top and bottom.
			this.func_73733_a(boxX - 3, boxY - 3 + 1, boxX - 3 + 1, boxY + boxHeight + 3 - 1, borderColorStart, borderColorEnd);
			this.func_73733_a(boxX + maxWidth + 2, boxY - 3 + 1, boxX + maxWidth + 3, boxY + boxHeight + 3 - 1, borderColorStart, borderColorEnd);
			this.func_73733_a(boxX - 3, boxY - 3, boxX + maxWidth + 3, boxY - 3 + 1, borderColorStart, borderColorStart);
			this.func_73733_a(boxX - 3, boxY + boxHeight + 2, boxX + maxWidth + 3, boxY + boxHeight + 3, borderColorEnd, borderColorEnd);

			for (int lineIndex = 0; lineIndex < textLines.size(); ++lineIndex)
			{
				String line = textLines.get(lineIndex);
				font.func_175065_a(line, boxX, boxY, -1, false);

				// The first line gets 2 extra pixels below it, which is the 2 added to boxHeight.
				if (lineIndex == 0)
				{
					boxY += 2;
				}

				boxY += 10;
			}

			this.field_73735_i = 0.0F;
			this.field_146296_j.field_77023_b = 0.0F;
			GlStateManager.func_179145_e();
			GlStateManager.func_179126_j();
			RenderHelper.func_74519_b();
			GlStateManager.func_179091_B();
		}
	}

	/**
	 * backDown is the milliseconds left before the next repeated backspace; the key handler sets
	 * it to 1000, so repeating starts after a second and then continues every 50 ms.
	 */
	int backDown = 0;
	int btnTimeout = 0;
	private long lastMilli = -1;

	/**
	 * Milliseconds since the previous call; the first call only records the time and returns 0.
	 */
	private int delta() {
		long currMilli = System.currentTimeMillis();
		if (lastMilli <= 0) {
			lastMilli = currMilli;
			return 0;
		} else {
			int delta = (int)(currMilli - lastMilli);
			lastMilli = currMilli;
			return delta;
		}
	}
	
	int letterBlinkTime = 0;
	boolean letterBlink = false;
	
	/**
	 * True when no type button is used; executeSearch then accepts every type and the draw method
	 * shows all type buttons bright.
	 */
	boolean noFilter = true;
	@Override
	public void func_73876_c() {
		super.func_73876_c();

		int delta = delta();
	
		if (!Mouse.isButtonDown(0)) {
			lastUnclicked = System.currentTimeMillis();
			btnTimeout = 800;
		} else if (System.currentTimeMillis() - lastUnclicked > 25) {
			if ((btnTimeout -= delta) <= 0) {
				btnTimeout = 100;
				InputBtn iclicked = null;
				for (InputBtn btn : inputButtons) {
					int btnX = btn.getRelativeX(), btnY = btn.getRelativeY();
					boolean inside = mouseX >= btnX && mouseY >= btnY && mouseX < btnX + btn.sizeW && mouseY < btnY + btn.sizeH;
					if (inside) {
						iclicked = btn;
						break;
					}
				}
				if (iclicked != null) {
					clickInputButton(mouseX, mouseY, iclicked);
				}
				
				//Page Buttons
				boolean btnPage = true;
				if (resultCount > 0 && page > startPage && mouseX >= btnLeftX && mouseY >= btnLeftY && (mouseX < btnLeftX + btnDirSize && mouseY < btnLeftY + btnDirSize)) {
					pageLeft();
				} else if (resultCount > 0 && page < endPage && mouseX >= btnRightX && mouseY >= btnRightY && (mouseX < btnRightX + btnDirSize && mouseY < btnRightY + btnDirSize)) {
					pageRight();
				} else {
					btnPage = false;
				}
				if (btnPage) {
					btnTimeout = 50;
				}

			}
		}

		if (Keyboard.isKeyDown(Keyboard.KEY_BACK)) {
			backDown -= delta;
			// A long delta can remove several characters: backDown 10 and delta 120 go to -110,
			// and the loop deletes three times before it is positive again.
			while (backDown <= 0) {
				backDown += 50;
				if (nameQuery.length() > 0) {
					nameQuery = nameQuery.substring(0, nameQuery.length()-1);
				}
			}
		} else {
			backDown = 0;
		}
		letterBlinkTime += delta;
		if (letterBlinkTime >= 600) {
			letterBlinkTime -= 600;
			letterBlink = !letterBlink;
		}
	}
	
	@Override
	protected void func_73864_a(int mx, int my, int mouseButton) throws IOException
	{
		lastMouseMove = System.currentTimeMillis();
		// A right click with a list open passes -999 to option; if the list's parent is unchanged
		// afterwards the list closes; either way nothing else handles the click.
		if (mouseButton == 1 && selectList != null) {
			OptionSub parentBefore = selectList.getParent();
			selectList.option(-999);
			OptionSub parentAfter = selectList.getParent();
			if (parentBefore == parentAfter) {
				selectList = null;
			}
			return;
		}
		int btnSearchX = (int)this.btnSearchX, btnSearchY = (int)this.btnSearchY;
		int top, left;
		int height, width;
		float scaler;
		height = this.height; width = this.width;
		top = (height - texHeight) / 2;
		left = (width - texWidth) / 2;
		scaler = 1.0f / guiScaleFactor;
		scaler *= 1.701f;
		// The int fields take the truncated result of each division; 340 becomes 680 and then 199,
		// before the guide's left and top are subtracted.
		int mouseX = (int)(mx / guiScaleFactor);
		int mouseY = (int)(my / guiScaleFactor);
		mouseX /= scaler;
		mouseY /= scaler;
		mouseX -= left;
		mouseY -= top;

		prevSelect = null;
		boolean selectCancel = false;
		if (selectList != null) {
			// The hit area is 9 pixels taller than the list body so the bottom slice counts; a
			// pick in the tier list toggles its lowercase name in searchTiers, and the click goes
			// no further.
			if (mouseX >= selectList.getX() && mouseY >= selectList.getY() && mouseX < selectList.getX() + selectList.getWidth() && mouseY < selectList.getY() + selectList.getHeight() + 9) {
				String[] option = selectList.option(mouseX, mouseY);
				if (option == null) return;
				if (selectList.getId() == 0) {
					if (searchTiers.contains(option[0].toLowerCase())) {
						searchTiers.remove(option[0].toLowerCase());
					} else {
						searchTiers.add(option[0].toLowerCase());
					}
				}
				return;
			}
			// A click outside closes the list and remembers it in prevSelect, so clicking the
			// button that opened it does not open it again, and selectCancel keeps that click from
			// also toggling a type button.
			prevSelect = selectList;
			selectList = null;
			selectCancel = true;
		}
		
		SearchBtn clicked = null;
		for (SearchBtn btn : searchButtons) {
			int btnX = btn.btnX, btnY = btn.btnY;
			boolean inside = mouseX >= btnX && mouseY >= btnY && mouseX < btnX + btnDisplay && mouseY < btnY + btnDisplay;
			if (inside) {
				clicked = btn;
				break;
			}
		}
		if (clicked == null) {
			InputBtn iclicked = null;
			for (InputBtn btn : inputButtons) {
				int btnX = btn.getRelativeX(), btnY = btn.getRelativeY();
				boolean inside = mouseX >= btnX && mouseY >= btnY && mouseX < btnX + btn.sizeW && mouseY < btnY + btn.sizeH;
				if (inside) {
					iclicked = btn;
					break;
				}
			}
			if (iclicked != null) {
				clickInputButton(mouseX, mouseY, iclicked);
			}
		} else {
			if (selectCancel) return;
			pageSound();
			// Toggles the type, counts the used ones and sets noFilter when none is left.
			clicked.used(!clicked.isUsed());
			int usedCount = searchButtons.length;
			for (int i = 0; i < searchButtons.length; i++) {
				if (!searchButtons[i].isUsed())
					usedCount--;
			}
			noFilter = usedCount <= 0;
		}
		
		int minX, minY;
		minX = btnSearchX;
		minY = btnSearchY;
		
		if (mouseButton == 0) {
			
			// The 16x16 search icon runs the search.
			if (mouseX >= minX && mouseY >= minY && (mouseX < minX + 16 && mouseY < minY + 16)) {
				pageSound();
				executeSearch();
			}
			
			//Result (copy name into search)
			int mouseX2 = mouseX;
			int mouseY2 = mouseY;
			int minX2 = (int)(shelfIconXresult);
			int minY2 = (int)(resultStartY);
			// The result area is 248 wide and 18 * 24 / 3 = 144 tall. For x 100 and y 40, col is
			// 300 / 248 = 1 and row is 2, so the item at page * 24 + 7 has its name copied into
			// the query.
			if (mouseX2 >= minX2 && mouseY2 >= minY2 && mouseX2 < shelfIconXresult + shelfWidthResult && mouseY2 < resultStartY + (shelfIntervalY * perPage / perRow)) {
				mouseX2 -= shelfIconXresult;
				mouseY2 -= resultStartY;
				int row = mouseY2 / (int)shelfIntervalY, col = mouseX2 * perRow / (int)shelfWidthResult;
				if (row >= 0 && row < perPage) {
					int index = (page * perPage) + row * perRow + col;
					if (index >= 0 && index < resultCount) {
						WynnItem item = results[index];
						nameQuery = item.name;
					}
				}
			}
			
			int pageBtnX = mouseX;
			int pageBtnY = mouseY;
			if (resultCount > 0) {
				if (page > startPage && (pageBtnX >= btnLeftX && pageBtnY >= btnLeftY && (pageBtnX < btnLeftX + btnDirSize && pageBtnY < btnLeftY + btnDirSize))) {
					pageLeft();
				}
				if (page < endPage && (pageBtnX >= btnRightX && pageBtnY >= btnRightY && (pageBtnX < btnRightX + btnDirSize && pageBtnY < btnRightY + btnDirSize))) {
					pageRight();
				}
			}
		}

		// The base handler gets the converted coordinates.
		super.func_73864_a(mouseX, mouseY, mouseButton);
	}
	
	/**
	 * Built once and reused, so picks in the ID list persist between openings; executeSearch reads
	 * it even while it is closed.
	 */
	private SelectList idList = null;

	private SelectList prevSelect = null;
	
	/**
	 * Plays the click sound first, even when it then returns early. ids 1 and 2 open the tier and
	 * ID lists below the button, right-aligned on btnX + 9; ids 3 to 6 move maxLevel or minLevel
	 * by 5.
	 */
	private void clickInputButton(int mouseX, int mouseY, InputBtn iclicked) {
		pageSound();
		int dir = 0;
		switch (iclicked.getId()) {
		case 1: {
			if (prevSelect != null && prevSelect.getId() == 0)
				return;
			// The tier list is rebuilt on each opening, and options already in searchTiers are
			// marked clicked again.
			selectList = new SelectList(0, iclicked.btnX + 9, iclicked.btnY + iclicked.sizeH + 3);
			selectList.setX(selectList.getX() - selectList.getWidth());
			OptionText normal = new OptionText(selectList, "Normal").setPrefix("\u00A7r");
			OptionText unique = new OptionText(selectList, "Unique").setPrefix("\u00A7e");
			OptionText set = new OptionText(selectList, "Set").setPrefix("\u00A7a");
			OptionText rare = new OptionText(selectList, "Rare").setPrefix("\u00A7d");
			OptionText legend = new OptionText(selectList, "Legendary").setPrefix("\u00A7b");
			OptionText mythic = new OptionText(selectList, "Mythic").setPrefix("\u00A75");
			
			if (searchTiers.contains("normal")) normal.clicked();
			if (searchTiers.contains("unique")) unique.clicked();
			if (searchTiers.contains("set")) set.clicked();
			if (searchTiers.contains("rare")) rare.clicked();
			if (searchTiers.contains("legendary")) legend.clicked();
			if (searchTiers.contains("mythic")) mythic.clicked();
			
			selectList.setParentOption(new OptionSub(selectList, null).addChild(normal).addChild(unique).addChild(set).addChild(rare).addChild(legend).addChild(mythic));
			break;
		}
		case 2: {
			if (prevSelect != null && prevSelect.getId() == 1)
				return;
			if (idList == null) {
				// The case strings in executeSearch spell these labels with their parents, for
				// example Health, Regen and Raw as Health Regen Raw; renaming an option here needs
				// the matching case changed too.
				idList = selectList = new SelectList(1, iclicked.btnX + 9, iclicked.btnY + iclicked.sizeH);
				selectList.setX(selectList.getX() - selectList.getWidth());
				OptionSub root = new OptionSub(selectList, null);

				OptionSub mana = new OptionSub(selectList, "Mana").setPrefix("\u00A79")
						.addChild(new OptionText(selectList, "Steal").setPrefix("\u00A79"))
						.addChild(new OptionText(selectList, "Regen").setPrefix("\u00A79"));
				OptionSub health = new OptionSub(selectList, "Health").setPrefix("\u00A7c")
						.addChild(new OptionText(selectList, "Bonus").setPrefix("\u00A7c"))
						.addChild(new OptionText(selectList, "Steal").setPrefix("\u00A7c"))
						.addChild(new OptionSub(selectList, "Regen").setPrefix("\u00A7c")
								.addChild(new OptionText(selectList, "Raw").setPrefix("\u00A7c"))
								.addChild(new OptionText(selectList, "%").setPrefix("\u00A7c")));

				root.addChild(mana);
				root.addChild(health);
				root.addChild(new OptionText(selectList, "XP Bonus").setPrefix("\u00A72"))
					.addChild(new OptionText(selectList, "Loot Bonus").setPrefix("\u00A72"))
					.addChild(new OptionText(selectList, "Stealing").setPrefix("\u00A72"))
					.addChild(new OptionText(selectList, "Thorns").setPrefix("\u00A7a"))
					.addChild(new OptionText(selectList, "Reflection").setPrefix("\u00A79"))
					.addChild(new OptionText(selectList, "Poison").setPrefix("\u00A7a"))
					.addChild(new OptionText(selectList, "Exploding").setPrefix("\u00A7c"))
					.addChild(new OptionText(selectList, "Walk Speed").setPrefix("\u00A7f"))
					.addChild(new OptionText(selectList, "Attack Speed Bonus").setPrefix("\u00A7f"))
					.addChild(new OptionText(selectList, "Soulpoint Regen").setPrefix("\u00A7f"));
				OptionSub skillp = new OptionSub(selectList, "Skill Points").setPrefix("\u00A7f")
						.addChild(new OptionText(selectList, "Strength").setPrefix("\u00A72" + EPowderSymbol.EARTH.getSymbol() + "\u00A72 "))
						.addChild(new OptionText(selectList, "Defense").setPrefix("\u00A7c" + EPowderSymbol.FIRE.getSymbol() + "\u00A7c "))
						.addChild(new OptionText(selectList, "Intelligence").setPrefix("\u00A7b" + EPowderSymbol.WATER.getSymbol() + "\u00A7b "))
						.addChild(new OptionText(selectList, "Agility").setPrefix("\u00A7f" + EPowderSymbol.AIR.getSymbol() + "\u00A7f "))
						.addChild(new OptionText(selectList, "Dexterity").setPrefix("\u00A7e" + EPowderSymbol.THUNDER.getSymbol() + "\u00A7e "));
				root.addChild(skillp);

				OptionSub spelld = new OptionSub(selectList, "Spell Damage").setPrefix("\u00A71")
						.addChild(new OptionText(selectList, "Raw").setPrefix("\u00A71"))
						.addChild(new OptionText(selectList, "%").setPrefix("\u00A71"));
				OptionSub meleed = new OptionSub(selectList, "Melee Damage").setPrefix("\u00A76" + EPowderSymbol.NEUTRAL.getSymbol() + "\u00A76 ")
						.addChild(new OptionText(selectList, "Raw").setPrefix("\u00A76"))
						.addChild(new OptionText(selectList, "%").setPrefix("\u00A76"));
				OptionSub earth, fire, air, water, thunder;

				earth = new OptionSub(selectList, "Earth")
						.addChild(new OptionText(selectList, "Damage %").setPrefix("\u00A72"))
						.addChild(new OptionText(selectList, "Defense %").setPrefix("\u00A72"))
						.setPrefix("\u00A72" + EPowderSymbol.EARTH.getSymbol() + "\u00A72 ");
				fire = new OptionSub(selectList, "Fire")
						.addChild(new OptionText(selectList, "Damage %").setPrefix("\u00A7c"))
						.addChild(new OptionText(selectList, "Defense %").setPrefix("\u00A7c"))
						.setPrefix("\u00A7c" + EPowderSymbol.FIRE.getSymbol() + "\u00A7c ");
				air = new OptionSub(selectList, "Air")
						.addChild(new OptionText(selectList, "Damage %").setPrefix("\u00A7f"))
						.addChild(new OptionText(selectList, "Defense %").setPrefix("\u00A7f"))
						.setPrefix("\u00A7f" + EPowderSymbol.AIR.getSymbol() + "\u00A7f ");
				water = new OptionSub(selectList, "Water")
						.addChild(new OptionText(selectList, "Damage %").setPrefix("\u00A7b"))
						.addChild(new OptionText(selectList, "Defense %").setPrefix("\u00A7b"))
						.setPrefix("\u00A7b" + EPowderSymbol.WATER.getSymbol() + "\u00A7b ");
				thunder = new OptionSub(selectList, "Thunder")
						.addChild(new OptionText(selectList, "Damage %").setPrefix("\u00A7e"))
						.addChild(new OptionText(selectList, "Defense %").setPrefix("\u00A7e"))
						.setPrefix("\u00A7e" + EPowderSymbol.THUNDER.getSymbol() + "\u00A7e ");
				
				root.addChild(spelld)
					.addChild(meleed)
					.addChild(earth)
					.addChild(fire)
					.addChild(air)
					.addChild(water)
					.addChild(thunder);
				selectList.setParentOption(root);
			} else {
				// Later openings only move the existing list under the button.
				idList.setX(iclicked.btnX - idList.getWidth() + 9);
				idList.setY(iclicked.btnY + iclicked.sizeH);
				// Reopen the list at its root option
				OptionSub sub;
				for (sub = idList.getParent(); sub.getParentOption() != null; sub = sub.getParentOption()) {}
				idList.setParentOption(sub);
				selectList = idList;
			}
			break;
		} case 3: {
			dir = 1;
			maxLevel += levelInterval;
			break;
		} case 4: {
			dir = 1;
			maxLevel -= levelInterval;
			break;
		} case 5: {
			dir = -1;
			minLevel += levelInterval;
			break;
		} case 6: {
			dir = -1;
			minLevel -= levelInterval;
			break;
		}
		}
		if (minLevel < 0) minLevel = 0;
		if (minLevel > 100) minLevel = 100;
		if (maxLevel < 0) maxLevel = 0;
		if (maxLevel > 100) maxLevel = 100;
		// dir tells which bound moved, so the other bound follows it: with both at 50, Max down
		// makes max 45 and then min 45, while Min up makes min 55 and then max 55.
		if (maxLevel < minLevel) {
			if (dir < 0) {
				maxLevel = minLevel;
			} else if (dir > 0) {
				minLevel = maxLevel;
			} else {
				//Should be unreachable but do this just in case
				int tmp = minLevel;
				minLevel = maxLevel;
				maxLevel = tmp;
			}
		}
	}
	
	/**
	 * Last cursor position in texture pixels, written at the end of the mouse event handler and
	 * read by the update method's held-click repeat.
	 */
	private int mouseX, mouseY;
	private long lastUnclicked = -1;
	
	/**
	 * Maps a texture position to a result index with the same grid maths as the hover check, or -1
	 * outside the shelf; the index may be past resultCount, and it is used only to notice when the
	 * cursor moves to another cell.
	 */
	private int resultIndex(int mouseX, int mouseY) {
		int x = mouseX - (int)shelfIconXresult, y = mouseY - (int)resultStartY;
		if (x >= 0 && y >= 0 && x < shelfWidthResult && y < shelfIntervalY * perPage / perRow) {
			
			int row = y / (int)shelfIntervalY, col = x * perRow / (int)shelfWidthResult;
			return page * perPage + row * perRow + col;
		}
		
		return -1;
	}

	@Override
	public void func_146274_d() throws IOException {
		if (!Mouse.isButtonDown(0)) {
			lastUnclicked = System.currentTimeMillis();
		}

		int top, left;
		int height, width;
		float scaler;
		width = this.width; height = this.height;
		left = (width - texWidth) / 2;
		top = (height - texHeight) / 2;
		super.func_146274_d();
		scaler = 1.0f / guiScaleFactor;
		scaler *= 1.701f;
		// The event position is first turned into screen coordinates, then converted into texture
		// space the same way as in the click handler.
		int mx = Mouse.getEventX() * this.field_146294_l / this.mc.field_71443_c;
        int my = this.field_146295_m - Mouse.getEventY() * this.field_146295_m / this.mc.field_71440_d - 1;
		int mouseX = (int)(mx / guiScaleFactor);
		int mouseY = (int)(my / guiScaleFactor);
		mouseX /= scaler;
		mouseY /= scaler;
		mouseX -= left;
		mouseY -= top;
		
        int mouseScroll = Mouse.getEventDWheel();
		// Only while a list is open: the scroll timer restarts when the hovered option changes,
		// or, with no option hovered, when the hovered result cell changes.
		if (selectList != null) {
			int lastIndex = selectList.optionIndex(this.mouseX, this.mouseY);
			int currIndex = selectList.optionIndex(mouseX, mouseY);
			if (currIndex != lastIndex) {
				lastMouseMove = System.currentTimeMillis();
			} else if (currIndex < 0) {
				lastIndex = resultIndex(this.mouseX, this.mouseY);
				currIndex = resultIndex(mouseX, mouseY);
				if (lastIndex != currIndex) {
					lastMouseMove = System.currentTimeMillis();
				}
			}
		}
		// Wheel movement over the list scrolls it and is then zeroed so it does not also turn the
		// result page.
		if (selectList != null && mouseX >= selectList.getX() && mouseY >= selectList.getY() && mouseX < selectList.getX() + selectList.getWidth() && mouseY < selectList.getY() + selectList.getHeight()) {
			if (mouseScroll > 0) {
				selectList.scrollUp();
			} else	if (mouseScroll < 0) {
				selectList.scrollDown();
			}
			mouseScroll = 0;
		}
		for (InputBtn btn : inputButtons) {
			if (mouseX >= btn.getRelativeX() && mouseY >= btn.getRelativeY() && mouseX < btn.getRelativeX() + btn.getWidth() && mouseY < btn.getRelativeY() + btn.getHeight()) {
				btn.setHover(true);
			} else {
				btn.setHover(false);
			}
		}
		hovering = null;
		if (resultCount > 0) {
			
			// Wheel up goes to the previous page and down to the next, both without sound and
			// clamped to startPage and endPage.
			if (mouseScroll > 0) {
				pageLeftQuiet();
			} else if (mouseScroll < 0) {
				pageRightQuiet();
			}

			int pageBtnX = mouseX;
			int pageBtnY = mouseY;
			pageLeftHover = false;
			pageRightHover = false;
			if ((pageBtnX >= btnLeftX && pageBtnY >= btnLeftY) && (pageBtnX < btnLeftX + btnDirSize && pageBtnY < btnLeftY + btnDirSize)) {
				pageLeftHover = true;
			}
			if ((pageBtnX >= btnRightX && pageBtnY >= btnRightY) && (pageBtnX < btnRightX + btnDirSize && pageBtnY < btnRightY + btnDirSize)) {
				pageRightHover = true;
			}
	
	
			// Same cell maths as the click handler; only a filled cell sets hovering and
			// hoveringIndex.
			int x = mouseX - (int)shelfIconXresult, y = mouseY - (int)resultStartY;
			if (x >= 0 && y >= 0 && x < shelfWidthResult && y < shelfIntervalY * perPage / perRow) {
				
				int row = y / (int)shelfIntervalY, col = x * perRow / (int)shelfWidthResult;
				int index = page * perPage + row * perRow + col;
				if (index >= 0 && index < resultCount) {
					WynnItem item = results[index];
					this.hovering = item;
					this.hoveringIndex = index;
					ViewItem.createView(item);
				}
				
			}
		}

		// Saved last so the checks above can compare the old position with the new one.
		this.mouseX = mouseX;
		this.mouseY = mouseY;
	}

	@Override
	protected void func_73869_a(char typedChar, int keyCode) throws IOException {
		// Backspace deletes one character and sets a 1000 ms delay before the update method starts
		// repeating; Enter searches, Escape passes null to func_147108_a, and any other allowed
		// character is appended without a length limit.
		if (keyCode == Keyboard.KEY_BACK) {
			if (nameQuery.length() > 0) { 
				backDown = 1000;
				nameQuery = nameQuery.substring(0, nameQuery.length()-1);
			}
		} else if (keyCode == Keyboard.KEY_RETURN) {
			executeSearch();
		} else if (keyCode == Keyboard.KEY_ESCAPE) {
			this.mc.func_147108_a(null);
		} else if (ChatAllowedCharacters.func_71566_a(typedChar)){ nameQuery += typedChar; }
	}

	/**
	 * Keeps items whose lowercase name contains the query, whose level is in minLevel to maxLevel,
	 * whose type is active and whose tier is picked if any are. With an ID list whose root is not
	 * enabled, every enabled ID must be nonzero on the item; an unmatched option string leaves
	 * prop 0 and rejects the item.
	 */
	private void executeSearch() {
		String query = nameQuery.trim().toLowerCase();
		boolean queryEmpty = query.length() <= 0;
		LinqSet<WynnItem> dbitems = ItemDB.itemSet();
		// When noFilter is on, every type button's name is included, so all eleven types pass.
		LinqList<String> types = new LinqList<SearchBtn>(searchButtons).where(p -> p.isUsed() || noFilter).select(s -> s.name.toLowerCase());
		LinqList<String> tiers = new LinqList<String>(new String[] { "Normal", "Unique", "Rare", "Set", "Legendary", "Mythic" });
		LinqSet<WynnItem> queryItems = dbitems.where(p -> {
			boolean found = (queryEmpty || p.name.toLowerCase().contains(query)) && p.level >= minLevel && p.level <= maxLevel &&
					types.contains((p.type == null ? p.accessoryType : p.type).toLowerCase()) &&
					(!searchTiers.any()  || searchTiers.contains(p.tier.toLowerCase()));
			if (!found) return false;
			if (idList == null) return true;
			SelectList list = idList;
			if (list.getParent().rootEnabled()) return true;
			// Every enabled ID must be present on the item
			String[] enabled = list.getEnabledOptions();
			int prop;
			for (String enab : enabled) {
				prop = 0;
				switch (enab) {
				case "Mana Steal": {
					prop = p.manaSteal;
					break;
				}
				case "Mana Regen": {
					prop = p.manaRegen;
					break;
				}
				case "Health Bonus": {
					prop = p.healthBonus;
					break;
				}
				case "Health Steal": {
					prop = p.lifeSteal;
					break;
				}
				case "Health Regen Raw": {
					prop = p.healthRegenRaw;
					break;
				}
				case "Health Regen %": {
					prop = p.healthRegen;
					break;
				}
				case "XP Bonus": {
					prop = p.xpBonus;
					break;
				}
				case "Loot Bonus": {
					prop = p.lootBonus;
					break;
				}
				case "Stealing": {
					prop = p.emeraldStealing;
					break;
				}
				case "Thorns": {
					prop = p.thorns;
					break;
				}
				case "Reflection": {
					prop = p.reflection;
					break;
				}
				case "Poison": {
					prop = p.poison;
					break;
				}
				case "Exploding": {
					prop = p.exploding;
					break;
				}
				case "Walk Speed": {
					prop = p.speed;
					break;
				}
				case "Attack Speed Bonus": {
					prop = p.attackSpeedBonus;
					break;
				}
				case "Soulpoint Regen": {
					prop = p.soulPoints;
					break;
				}
				case "Skill Points Strength": {
					prop = p.strengthPoints;
					break;
				}
				case "Skill Points Defense": {
					prop = p.defensePoints;
					break;
				}
				case "Skill Points Intelligence": {
					prop = p.intelligencePoints;
					break;
				}
				case "Skill Points Agility": {
					prop = p.agilityPoints;
					break;
				}
				case "Skill Points Dexterity": {
					prop = p.dexterityPoints;
					break;
				}
				case "Spell Damage Raw": {
					prop = p.spellDamageRaw;
					break;
				}
				case "Spell Damage %": {
					prop = p.spellDamage;
					break;
				}
				case "Melee Damage Raw": {
					prop = p.damageBonusRaw;
					break;
				}
				case "Melee Damage %": {
					prop = p.damageBonus;
					break;
				}
				case "Earth Damage %": {
					prop = p.bonusEarthDamage;
					break;
				}
				case "Earth Defense %": {
					prop = p.bonusEarthDefense;
					break;
				}
				case "Fire Damage %": {
					prop = p.bonusFireDamage;
					break;
				}
				case "Fire Defense %": {
					prop = p.bonusFireDefense;
					break;
				}
				case "Air Damage %": {
					prop = p.bonusAirDamage;
					break;
				}
				case "Air Defense %": {
					prop = p.bonusAirDefense;
					break;
				}
				case "Water Damage %": {
					prop = p.bonusWaterDamage;
					break;
				}
				case "Water Defense %": {
					prop = p.bonusWaterDefense;
					break;
				}
				case "Thunder Damage %": {
					prop = p.bonusThunderDamage;
					break;
				}
				case "Thunder Defense %": {
					prop = p.bonusThunderDefense;
					break;
				}
				}
				if (prop == 0) return false;
			}
			return true;
		});
		LinqList<WynnItem> sortItems = queryItems.toList();
		// Sorted by position of the type in the search button order, then by tier with Mythic
		// first (6 - 5 = 1) and Normal last (6 - 0 = 6), then by level, highest first.
		sortItems = sortItems.orderBy(
				item -> types.indexOf(s -> (item.type != null ? item.type : item.accessoryType).equalsIgnoreCase(s)),
				item -> tiers.size() - tiers.indexOf(s -> (item.tier != null && item.tier.equalsIgnoreCase(s))),
				item -> -item.level);
		WynnItem[] items = sortItems.toArray(WynnItem.class);
		this.results = items;
		this.resultTiers = ItemDB.getItemTiers(items);
		this.resultCount = items.length;
		// page is not reset here; the draw method steps it back if the new results are fewer.
		this.startPage = 0;
		// 48 results give 48 / 24 = 2, and the remainder of 0 makes endPage 1; 49 results give 2;
		// 0 results give -1.
		this.endPage = this.resultCount / perPage;
		if (this.resultCount % perPage == 0) {
			this.endPage -= 1;
		}
	}
	
	/**
	 * Used for wheel paging, which makes no sound.
	 */
	private void pageLeftQuiet() {
		this.page--;
		if (this.page < startPage) {
			this.page = startPage;
		}
	}
	
	private void pageLeft() {
		pageSound();
		this.page--;
		if (this.page < startPage) {
			this.page = startPage;
		}
	}

	private void pageRightQuiet() {
		this.page++;
		if (this.page > endPage) {
			this.page = endPage;
		}
	}
	
	private void pageRight() {
		pageSound();
		this.page++;
		if (this.page > endPage) {
			this.page = endPage;
		}
	}
	
	private void pageSound() {
        this.mc.func_147118_V().func_147682_a(PositionedSoundRecord.func_184371_a(SoundEvents.field_187909_gi, 1.0F));
	}

	/**
	 * Used by the draw method for the arrows; the click and update handlers repeat the same page
	 * checks inline.
	 */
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

}
