/*
 * Replaces a book screen with a subclass that takes on the given screen's state by copying,
 * through reflection, the declared fields of GuiScreenBook and its two superclasses from orig onto
 * itself. Each frame the draw override measures elapsed time and keeps turning pages while a page
 * arrow stays held. When EnhancedWynn.operate() is true, it also draws an extra button between the
 * arrows. Mouse presses record which arrow is held and send the current page to the QuestTracker
 * when the extra button is clicked, and a release clears the held state. The current page and the
 * page count are read and written through cached reflected fields.
 */
package com.peltedex.enhancewynn.logic.gui;

import com.peltedex.enhancewynn.EnhancedWynn;
import com.peltedex.enhancewynn.logic.QuestTracker;

import java.io.IOException;
import java.lang.reflect.Field;

import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.client.gui.GuiScreenBook;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.ItemStack;

public class GuiQuestbook extends GuiScreenBook {

	private QuestTracker tracker;
	private GuiScreenBook orig;
	
	public GuiQuestbook(GuiScreenBook orig, EntityPlayer playerIn, ItemStack bookIn, boolean editMode, QuestTracker tracker) {
		super(playerIn, bookIn, true);
		
		Class<?> clazz;
		Class<?> superClazz;
		Class<?> superSuperClazz;
		
		// Only GuiScreenBook and the two classes directly above it are copied; fields declared
		// higher up keep the values the super constructor gave them.
		clazz = GuiScreenBook.class;
		superClazz = clazz.getSuperclass();
		superSuperClazz = superClazz.getSuperclass();
		
		Field[] fields;
		
		// Copy the state of the original book screen, from the topmost class down
		fields = superSuperClazz.getDeclaredFields();
		
		// A field that cannot be read or set is skipped silently and the loop goes on; each
		// field's accessibility flag is restored afterwards.
		for (Field field : fields) {
			boolean acc = field.isAccessible();
			field.setAccessible(true);
			try {
				field.set(this, field.get(orig));
			} catch (IllegalArgumentException e) {
			} catch (IllegalAccessException e) {
			}
			field.setAccessible(acc);
		}
		
		fields = superClazz.getDeclaredFields();
		
		for (Field field : fields) {
			boolean acc = field.isAccessible();
			field.setAccessible(true);
			try {
				field.set(this, field.get(orig));
			} catch (IllegalArgumentException e) {
			} catch (IllegalAccessException e) {
			}
			field.setAccessible(acc);
		}
		
		fields = clazz.getDeclaredFields();
		
		for (Field field : fields) {
			boolean acc = field.isAccessible();
			field.setAccessible(true);
			try {
				field.set(this, field.get(orig));
			} catch (IllegalArgumentException e) {
			} catch (IllegalAccessException e) {
			}
			field.setAccessible(acc);
		}
		
		this.tracker = tracker;
	}
	
	/**
	 * -1 means no frame has been timed yet, so the first call returns 0 instead of the whole time
	 * since the epoch.
	 */
	long lastMilli = -1;
	private int delta() {
		long milli = System.currentTimeMillis();
		if (lastMilli == -1) {
			lastMilli = milli;
			return 0;
		}
		int delta = (int)(milli - lastMilli);
		lastMilli = milli;
		return delta;
	}
	
	@Override
	public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
		// Taken once per frame so the hold counters below advance by real elapsed time, not by
		// frame count.
		int delta = delta();
		
		super.func_73863_a(mouseX, mouseY, partialTicks);
		
		// Holding a page button for over a second scrolls every 50 ms
		if (prevBtn || nextBtn) {
			// leftDown grows while an arrow is held; a press on an arrow sets it back to 0, so
			// repeating starts only after a fresh one-second hold.
			leftDown += delta;
			if (leftDown > 1000) {
				scrollMillis += delta;
				// At most one page turns per frame however long the frame was: a 120 ms frame
				// takes scrollMillis from 0 to 120, the loop leaves 20, and one page turns.
				if (scrollMillis >= 50) {
					while (scrollMillis >= 50) {
						scrollMillis -= 50;
					}
					int page = currentPage();
					if (prevBtn) {
						// Turns stay inside 0 to pages() - 1; if pages() fails and returns -1, no
						// forward turn can happen.
						if (page > 0) {
							currentPage(page - 1);
							field_146297_k.func_147118_V().func_147682_a(PositionedSoundRecord.func_184371_a(SoundEvents.field_187909_gi, 1F));
						}
					}
					if (nextBtn) {
						if (page < pages() - 1) {
							currentPage(page + 1);
							field_146297_k.func_147118_V().func_147682_a(PositionedSoundRecord.func_184371_a(SoundEvents.field_187909_gi, 1F));
						}
					}
				}
			} else {
				// Within the first second of a hold scrollMillis stays 0, so the first repeated
				// turn needs a full 50 ms after the one-second mark.
				scrollMillis = 0;
			}
		}
		// If both arrows are marked at once, all hold state is cleared so neither direction keeps
		// repeating.
		if (prevBtn && nextBtn) {
			nextBtn = false;
			prevBtn = false;
			leftDown = 0;
			scrollMillis = 0;
		}
		
		// Only the extra button depends on operate(); the repeat scrolling above runs either way.
		if (!EnhancedWynn.operate())
			return;
		
		field_146297_k.field_71446_o.func_110577_a(GuiParty.PARTY_TEXTURE);
		
		// The hover box is 18 by 19 pixels, from half the width minus 13 and y 152, the same area
		// the sprite covers; hovering draws the sprite from texture u 160, otherwise from u 141,
		// both at v 104.
		if (mouseX >= field_146294_l / 2 - 13 && mouseY >= 152 && mouseX < field_146294_l / 2 + 5 && mouseY < 171) {
			func_73729_b(field_146294_l / 2 - 13, 152, 160, 104, 18, 19);
		} else {
			func_73729_b(field_146294_l / 2 - 13, 152, 141, 104, 18, 19);
		}
	}
	
	/**
	 * Hold state shared by the press, release and draw methods: the two ints are milliseconds and
	 * the flags mark which arrow is held.
	 */
	int leftDown = 0;
	int scrollMillis = 0;
	boolean prevBtn = false;
	boolean nextBtn = false;
	
	@Override
	protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
		super.func_73864_a(mouseX, mouseY, mouseButton);
		
		// A left click inside the same box the draw method paints sends the current page index to
		// the tracker and plays the page sound.
		if(EnhancedWynn.operate() && mouseX >= field_146294_l / 2 - 13 && mouseY >= 152 && mouseX < field_146294_l / 2 + 5 && mouseY < 171) {
			if (mouseButton == 0) {
				tracker.track(currentPage());
				field_146297_k.func_147118_V().func_147682_a(PositionedSoundRecord.func_184371_a(SoundEvents.field_187909_gi, 1F));
			}
		}
		
		if (mouseButton == 0) {
			// Arrow boxes are 16 by 16 pixels, 38 and 120 pixels right of the left edge of a
			// 192-pixel-wide book, from y 156; a press restarts the hold timer.
			if (mouseX >= (field_146294_l-192)/2+38 && mouseY >= 156 && mouseX < (field_146294_l-192)/2+54 && mouseY < 172)  {
				leftDown = 0;
				prevBtn = true;
			}
			if (mouseX >= (field_146294_l-192)/2+120 && mouseY >= 156 && mouseX < (field_146294_l-192)/2+136 && mouseY < 172) {
				leftDown = 0;
				nextBtn = true;
			}
		}
	}
	
	@Override
	protected void func_146286_b(int mouseX, int mouseY, int state) {
		super.func_146286_b(mouseX, mouseY, state);
		
		// Only a left-button release ends the hold; scrollMillis is left alone and is reset by the
		// draw method while the next hold is still under one second.
		if (state == 0) {
			leftDown = 0;
			prevBtn  = false;
			nextBtn = false;
		}
	}
	
	/**
	 * The page field is chosen by its index among GuiScreenBook's declared fields and cached on
	 * first use; the getter and setter share it, and a failed read prints the trace and gives -1.
	 */
	Field pageField = null;
	private int currentPage() {
		if (pageField == null) {
			pageField = GuiScreenBook.class.getDeclaredFields()[11];
			pageField.setAccessible(true);
		}
		try {
			return pageField.getInt(this);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return -1;
	}
	
	private void currentPage(int page) {
		if (pageField == null) {
			pageField = GuiScreenBook.class.getDeclaredFields()[11];
			pageField.setAccessible(true);
		}
		try {
			pageField.setInt(this, page);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Index 10 of the same field list is read as the page count and cached the same way as the
	 * page field.
	 */
	Field pagesField = null;
	private int pages() {
		if (pagesField == null) {
			pagesField = GuiScreenBook.class.getDeclaredFields()[10];
			pagesField.setAccessible(true);
		}
		try {
			return pagesField.getInt(this);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return -1;
	}
	
	
	
}
