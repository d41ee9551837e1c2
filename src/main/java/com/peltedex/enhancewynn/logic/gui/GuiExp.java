/*
 * Draws an experience readout above the bottom of the screen after the experience or jump bar
 * overlay. The readout shows the amount earned in the current level and the amount the level needs
 * on either side of a slash, plus a bracketed "+N XP" gain label. Each handled render event
 * measures elapsed time with delta(), then updateXP() compares the player's level and progress
 * with the previous frame, adds any gain to xpGot and restarts the label timers, which later
 * frames count down. Level requirements come from XpLevelup.XP_REQUIRED through totalXp(), and
 * most helpers keep their last inputs and result in fields so unchanged values are not rebuilt
 * every frame.
 */
package com.peltedex.enhancewynn.logic.gui;

import com.peltedex.enhancewynn.EnhancedWynn;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.util.text.ITextComponent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

public class GuiExp extends Gui {

	private Minecraft mc;

	private ITextComponent xpText;
	
	/**
	 * Vertical distance in scaled pixels from the screen bottom to the slash row; the gain label
	 * sits one font height plus 2 above it.
	 */
	private static final int FLOOR_OFFSET_XP = 85;
	
	public GuiExp(Minecraft mc) {
		this.mc = mc;
		// Parsed once here; its text from func_150254_d() is put, with a space, in front of the
		// left-hand number.
		this.xpText = ITextComponent.Serializer.func_150699_a("{\"text\":\"\\u2726\"}");
	}

	/**
	 * Milliseconds since the previous handled frame, stored before updateXP() runs because the
	 * countdown there reads this field.
	 */
	private int delta = 0;
	
	/**
	 * The cached string is reused only while both player values passed as xp and level match those
	 * it was built from; the null check covers the first call.
	 */
	float cache_getXpLeft_exp = -1;
	int cache_getXpLeft_expL = -1;
	String cache_getXpLeft_return = null;
	private String getXpLeft() {
		if (cache_getXpLeft_return != null && cache_getXpLeft_exp == mc.field_71439_g.field_71106_cc && cache_getXpLeft_expL == mc.field_71439_g.field_71068_ca)
			return cache_getXpLeft_return;
		String xpLeft = Integer.toString(getXpInLevel(mc.field_71439_g.field_71106_cc, mc.field_71439_g.field_71068_ca));
		// Groups digits by threes from the right. For "1234567", bef starts at 7 % 3 = 1, so "1"
		// is copied, then ",234" and ",567". For "123456", bef is 0, the leading piece is empty
		// and the empty builder suppresses the first comma, giving "123,456".
		if (xpLeft.length() >= 4) {
			int bef = xpLeft.length() % 3;
			StringBuilder sb = new StringBuilder();
			sb.append(xpLeft.substring(0, bef));
			for (; (bef + 2) < xpLeft.length(); bef += 3) {
				if (sb.length() > 0)
					sb.append(",");
				sb.append(xpLeft.substring(bef, bef + 3));
			}
			xpLeft = sb.toString();
		}
		xpLeft = new StringBuilder(xpText.func_150254_d()).append(" ").append(xpLeft).toString();
		cache_getXpLeft_exp = mc.field_71439_g.field_71106_cc;
		cache_getXpLeft_expL = mc.field_71439_g.field_71068_ca;
		cache_getXpLeft_return = xpLeft;
		return xpLeft;
	}

	float cache_getXpRight_exp = -1;
	int cache_getXpRight_expL = -1;
	String cache_getXpRight_return = null;
	private String getXpRight() {
		if (cache_getXpRight_return != null && cache_getXpRight_exp == mc.field_71439_g.field_71106_cc && cache_getXpRight_expL == mc.field_71439_g.field_71068_ca)
			return cache_getXpRight_return;
		// Same caching and digit grouping as getXpLeft(), applied to the full requirement of the
		// current level, with no symbol in front.
		String xpRight = Integer.toString(getXpForLevel(mc.field_71439_g.field_71106_cc, mc.field_71439_g.field_71068_ca));
		if (xpRight.length() >= 4) {
			int bef = xpRight.length() % 3;
			StringBuilder sb = new StringBuilder();
			sb.append(xpRight.substring(0, bef));
			for (; (bef + 2) < xpRight.length(); bef += 3) {
				if (sb.length() > 0)
					sb.append(",");
				sb.append(xpRight.substring(bef, bef + 3));
			}
			xpRight = sb.toString();
		}
		cache_getXpRight_exp = mc.field_71439_g.field_71106_cc;
		cache_getXpRight_expL = mc.field_71439_g.field_71068_ca;
		cache_getXpRight_return = xpRight;
		return xpRight;
	}

	int cache_getXpGotStr_got = -1;
	String cache_getXpGotStr_return = null;
	/**
	 * Keyed on xpGot alone, so the label text is rebuilt only when the accumulated gain changes.
	 */
	private String getXpGotStr() {
		if (cache_getXpGotStr_return != null && cache_getXpGotStr_got == xpGot)
			return cache_getXpGotStr_return;
		String xpGotStr = String.format("+%s XP", xpGot);
		cache_getXpGotStr_got = xpGot;
		cache_getXpGotStr_return = xpGotStr;
		return xpGotStr;
	}

	@SubscribeEvent(priority = EventPriority.NORMAL)
	public void onRenderExperienceBar(RenderGameOverlayEvent.Post event) {

		// Resetting prevLevel and lastMilli means the first frame after operation resumes only
		// re-seeds them and gets a delta of 0, so progress made meanwhile is not shown as a gain.
		if (!EnhancedWynn.operate()) {
			prevLevel = -1;
			lastMilli = 0L;
			return;
		}

		// Only non-cancelable events for the experience or jump bar element get past this check.
		if (event.isCancelable() || event.getType() != RenderGameOverlayEvent.ElementType.EXPERIENCE && event.getType() != RenderGameOverlayEvent.ElementType.JUMPBAR)
			return;

		// Paired with func_76319_b() at the end of the method; no return lies between them.
		mc.field_71424_I.func_76320_a("xpaccuracy");
		
		delta = delta();
		updateXP();

		ScaledResolution scaled = new ScaledResolution(mc);
		int width = scaled.func_78326_a();
		int height = scaled.func_78328_b();

		String xpLeft = getXpLeft();
		String xpRight = getXpRight();

		int color = 0x79f21e;
		
		// The slash is centred on width / 2; the left number ends and the right number starts half
		// a slash width from that centre.
		super.func_73732_a(mc.field_71466_p, "/", width / 2, height - FLOOR_OFFSET_XP, color);

		if (xpGotTime > 0) {
			
			int changeColor = 0x79f21e;
			int bracketColor = 0xaaaaaa;
			int offset = 0;
			int offsetSize = mc.field_71466_p.field_78288_b + 2;
			// Last 1000 ms: alpha follows the remaining time. At 500 ms the alpha is 127 and the
			// label has slid down half of offsetSize. Alpha is kept at 4 or more in both fades, as
			// the font renderer draws an alpha below 4 opaque.
			if (xpGotTime <= 1000 && xpGotTime > 0) {
				float fadeAway = xpGotTime / 1000f;
				int colorChange = Math.max(4, (int)(fadeAway * 255f));
				changeColor |= colorChange << 24;
				bracketColor |= colorChange << 24;
				offset = (int)((1f - fadeAway) * offsetSize);
			} else if (xpGotStart > 0) {
				// xpGotStart counts down from 500, so alpha rises from the floor of 4 at 500 ms
				// left to 127 at 250 ms; the label does not slide while fading in.
				float fadeIn = xpGotStart / 500f;
				int colorChange = Math.max(4, (int)((1f - fadeIn) * 255f));
				changeColor |= colorChange << 24;
				bracketColor |= colorChange << 24;
			}
			String str = getXpGotStr();
			// The brackets sit just outside half the label width on each side of centre, and all
			// three pieces share the row above the slash, shifted down by offset.
			super.func_73731_b(mc.field_71466_p, "[", width/2 - mc.field_71466_p.func_78256_a(str)/2 - mc.field_71466_p.func_78263_a('['), height - FLOOR_OFFSET_XP - mc.field_71466_p.field_78288_b - 2 + offset, bracketColor);
			super.func_73731_b(mc.field_71466_p, "]", width/2 + mc.field_71466_p.func_78256_a(str)/2, height - FLOOR_OFFSET_XP - mc.field_71466_p.field_78288_b - 2 + offset, bracketColor);
			super.func_73732_a(mc.field_71466_p, str, width / 2, height - FLOOR_OFFSET_XP - mc.field_71466_p.field_78288_b - 2 + offset, changeColor);
		}
		super.func_73731_b(mc.field_71466_p, xpLeft, width / 2 - mc.field_71466_p.func_78256_a(xpLeft) - mc.field_71466_p.func_78263_a('/')/2, height - FLOOR_OFFSET_XP, color);
		super.func_73731_b(mc.field_71466_p, xpRight, width / 2 + mc.field_71466_p.func_78263_a('/')/2, height - FLOOR_OFFSET_XP, color);
		
		mc.field_71424_I.func_76319_b();
	}

	private int prevLevel = -1;
	private float prevXP;
	/**
	 * The first call only records level and progress. A change starts the 500 ms fade-in when the
	 * label is hidden or in its last 1000 ms and no fade-in is running, then resets xpGotTime and
	 * adds the gain to xpGot. An unchanged frame counts both timers down by delta, and once both
	 * are at or below zero everything returns to its initial values.
	 */
	private void updateXP() {
		float currXP = mc.field_71439_g.field_71106_cc;
		int currLevel = mc.field_71439_g.field_71068_ca;
		
		if (prevLevel == -1) {
			prevLevel = currLevel;
			prevXP = currXP;
		} else if (prevLevel != currLevel || prevXP != currXP) {
			if (xpGotTime <= 1000 && xpGotStart <= 0)
				xpGotStart = 500;
			
			// Each time the shown time reaches the current duration, that duration is taken off
			// and the next one shrinks by 500 ms, never below 500. Example: xpGotSet 5000 and
			// xpGotShownMillis 5200 become 4500 and 200.
			if (xpGotShownMillis >= xpGotSet) {
				xpGotShownMillis -= xpGotSet;
				if (xpGotSet > 500) xpGotSet -= 500;
			}
			xpGotTime = xpGotSet;
			if (prevLevel == currLevel) {
				// The progress difference is scaled by the level requirement, then 1 is added.
				// With a requirement of 1000 and progress going from 0.5 to 0.75, this gives 250 +
				// 1 = 251.
				int xpAdded = getXpInLevel(currXP - prevXP, currLevel) + 1;
				xpGot += xpAdded;
			} else {
				int xpAdded = 1;
				// Sums the rest of the starting level, the full requirement of each level in
				// between and the progress into the new level. Example: going from level 3 at 0.5
				// to level 5 at 0.25 adds half of level 3, all of level 4 and a quarter of level 5
				// to the starting 1.
				for (int i = prevLevel; i <= currLevel; i++) {
					int levelXp = 0;
					if (i == prevLevel) {
						levelXp = getXpInLevel(1f - prevXP, i);
					} else if (i == currLevel) {
						levelXp = getXpInLevel(currXP, i);
					} else {
						levelXp = getXpForLevel(1, i);
					}
					xpAdded += levelXp;
				}
				xpGot += xpAdded;
			}
			prevXP = currXP;
			prevLevel = currLevel;
		} else {
			if (xpGotTime > 0 || xpGotStart > 0) {
				if (xpGotStart > 0)
					xpGotStart -= delta;
				if (xpGotTime > 0) {
					xpGotTime -= delta;
					xpGotShownMillis += delta;
				}
			} else {
				// Only reached after both timers run out, so the next gain starts a fresh total
				// with the full 5000 ms duration.
				xpGot = 0;
				xpGotSet = 5000;
				xpGotShownMillis = 0;
				xpGotTime = 0;
				xpGotStart = 0;
			}
		}
		
	}
	
	/**
	 * Remaining display time in ms; it can fall below zero by up to one frame's delta, and every
	 * check treats that as expired.
	 */
	private int xpGotTime = 0;
	private int xpGot = 0;
	private int xpGotStart = 0;
	
	private int xpGotShownMillis = 0;
	private int xpGotSet = 5000;

	float cache_getXpInLevel_xp = -1;
	int cache_getXpInLevel_level = -1;
	int cache_getXpInLevel_return = -1;
	/**
	 * Whole XP for a progress fraction: totalXp(level) times xp, truncated toward zero. A
	 * requirement of 2000 with xp 0.5 gives 1000. Only one input pair is cached, and all callers
	 * share it.
	 */
	private int getXpInLevel(float xp, int level) {
		if (cache_getXpInLevel_xp == xp && cache_getXpInLevel_level == level && cache_getXpInLevel_return >= 0)
			return cache_getXpInLevel_return;
		cache_getXpInLevel_xp = xp;
		cache_getXpInLevel_level = level;
		float xpTotal = totalXp(level);
		int xpHave = (int) (xpTotal * xp);
		return cache_getXpInLevel_return = xpHave;
	}
	
	float cache_getXpForLevel_xp = -1;
	int cache_getXpForLevel_level = -1;
	int cache_getXpForLevel_return = -1;
	/**
	 * Returns totalXp(level) whatever xp is; xp only takes part in the cache key.
	 */
	private int getXpForLevel(float xp, int level) {
		if (cache_getXpForLevel_xp == xp && cache_getXpForLevel_level == level && cache_getXpForLevel_return >= 0)
			return cache_getXpForLevel_return;
		cache_getXpForLevel_xp = xp;
		cache_getXpForLevel_level = level;
		float xpTotal = totalXp(level);
		return cache_getXpForLevel_return = (int) xpTotal;
	}

	private int getXP2(float xp, int level) {
		return 0;
	}
	
	String cacheXPStr = null;
	float cacheXP = -1;
	float cacheLevel = -1;
	private String getXP(float xp, int level) {
		if (cacheXP == xp && cacheLevel == level && cacheXPStr != null)
			return cacheXPStr;
		cacheXP = xp;
		cacheLevel = level;

		return (cacheXPStr = getXpInLevel(xp, level) + "/" + getXpForLevel(xp, level));
	}
	
	int cache_totalXp_level = -1;
	int cache_totalXp_return = -1;
	/**
	 * Levels 1 to 101 read XP_REQUIRED at index level - 1; any other level returns 0 without
	 * updating the cache.
	 */
	private int totalXp(int level) {
		if (level == cache_totalXp_level && cache_totalXp_return >= 0)
			return cache_totalXp_return;
		if (level > 0 && level < 102) {
			cache_totalXp_level = level;
			return cache_totalXp_return = XpLevelup.XP_REQUIRED[level - 1];
		} else {
			return 0;
		}
	}
	

	long lastMilli = 0;
	// Milliseconds since the previous call; 0 on the first call
	private int delta() {
		long milli = System.currentTimeMillis();
		if (lastMilli == 0) {
			lastMilli = milli;
			return 0;
		}
		// Zero in lastMilli also serves as the "not yet started" marker that the render handler
		// restores.
		int delta = (int) (milli - lastMilli);
		lastMilli = milli;
		return delta;
	}
}
