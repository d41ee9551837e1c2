/*
 * Models a scrollable list that shows the children of one OptionSub at a time, six rows per page.
 * Screen coordinates are mapped to a row index. Picking a row either toggles a text option and
 * returns its path, or descends into a submenu; the special index -999 climbs back to the
 * enclosing menu. Each change of menu recomputes the scroll bounds.
 */
package com.peltedex.enhancewynn.logic.gui.itemguide;

import java.util.List;

public class SelectList {

	private int x, y;
	private final int id;
	/**
	 * Index of the first visible option; scrollUp, scrollDown and setParentOption keep it between
	 * 0 and maxScroll.
	 */
	public int scroll;
	private int minScroll, maxScroll;
	private final int width;
	private final int height;
	private final int itemPerScroll;
	
	private SelectListOption.OptionSub parent;
	
	public SelectList(int id, int x, int y) {
		this.id = id;
		this.x = x;
		this.y = y;
		this.parent = null;
		this.width = 42;
		this.height = 56;
		this.itemPerScroll = 6;
	}
	
	public SelectList setParent(SelectListOption.OptionSub parent) {
		return this.setParentOption(parent);
	}
	
	public SelectListOption.OptionSub getParent() {
		return this.parent;
	}
	
	/**
	 * The parent must be non-null, since getOptions reads its children. maxScroll is the option
	 * count minus the page size, floored at 0: 10 options give 4 and 3 options give 0, and the
	 * current scroll is pulled down if it now exceeds that.
	 */
	public SelectList setParentOption(SelectListOption.OptionSub parent) {
		this.parent = parent;
		String[] opts = this.getOptions();
		this.minScroll = 0;
		this.maxScroll = opts.length - this.itemPerScroll;
		if (this.maxScroll < 0) this.maxScroll = 0;
		if (this.scroll > this.maxScroll) this.scroll = this.maxScroll;
		return this;
	}
	
	public String[] getOptions() {
		List<SelectListOption> options = this.getParent().getChilds();
		String[] opts = new String[options.size()];
		for (int i = 0; i < options.size(); i++) {
			opts[i] = options.get(i).getText();
		}
		return opts;
	}
	
	/**
	 * Walks to the root submenu, so the result covers enabled options in the whole tree, not just
	 * the menu shown.
	 */
	public String[] getEnabledOptions() {
		SelectListOption.OptionSub sub = this.parent;
		while (sub.getParentOption() != null)
			sub = sub.getParentOption();
		return sub.getEnabledOptions();
	}
	
	public int getWidth() {
		return this.width;
	}
	
	public int getHeight() {
		return this.height;
	}
	
	public int pageSize() {
		return this.itemPerScroll;
	}
	
	public SelectList setX(int x) {
		this.x = x;
		return this;
	}
	
	public SelectList setY(int y) {
		this.y = y;
		return this;
	}
	
	public SelectList setLocation(int x, int y) {
		return this.setX(x).setY(y);
	}
	
	public int getX() {
		return this.x;
	}
	
	public int getY() {
		return this.y;
	}

	public int getId() {
		return this.id;
	}
	
	public SelectList scrollUp() {
		if (--this.scroll < this.minScroll)
			this.scroll = this.minScroll;
		return this;
	}
	
	public SelectList scrollDown() {
		if (++this.scroll > this.maxScroll)
			this.scroll = this.maxScroll;
		return this;
	}
	
	/**
	 * Rows start 4 pixels below y; when the current menu has a title, an extra (int)(56 / 6 * 1.3)
	 * = 12 pixels are skipped. Each row is 56 / 6 tall, so subY 20 gives row 20 * 6 / 56 = 2
	 * before adding scroll. A hit also performs the selection through option(int).
	 */
	public String[] option(int x, int y) {
		int subX = x - this.x;
		int subY = y - this.y - 4;
		int ips = this.itemPerScroll;
		int h = this.height;

		if (this.parent.text != null) {
			int ho = (int)((float)h / ips * 1.3f);
			subY -= ho;
		}
		if (subX >= 0 && subY >= 0 && subX < this.width && subY < h) {
			int index = (subY * ips / h);
			return this.option(this.scroll + index);
		}
		return null;
	}
	
	/**
	 * Same hit test as option(int, int), but returns the absolute index, or -1 outside the list,
	 * without selecting anything.
	 */
	public int optionIndex(int x, int y) {
		int subX = x - this.x;
		int subY = y - this.y - 4;
		int ips = this.itemPerScroll;
		int h = this.height;

		if (this.parent.text != null) {
			int ho = (int)((float)h / ips * 1.3f);
			subY -= ho;
		}
		if (subX >= 0 && subY >= 0 && subX < this.width && subY < h) {
			int index = (subY * ips / h);
			return this.scroll + index;
		}
		return -1;
	}
	
	/**
	 * -999 moves to the enclosing submenu if there is one; an index outside the child list returns
	 * null and changes nothing.
	 */
	public String[] option(int index) {
		if (index == -999) {
			SelectListOption.OptionSub parent = this.parent;
			if ((parent = parent.getParentOption()) != null)
				this.setParent(parent);
			return null;
		}
		List<SelectListOption> options = this.getParent().getChilds();
		if (options.size() == 0 || index < 0) return null;
		if (index >= options.size()) return null;
		
		SelectListOption option = options.get(index);
		// A text option toggles on each click; any other child is treated as a submenu, becomes
		// the menu shown, and null is returned.
		if (option instanceof SelectListOption.OptionText) {
			SelectListOption.OptionText textOption = (SelectListOption.OptionText)option;
			textOption.clicked();
			return textOption.getPath();
		} else {
			SelectListOption.OptionSub sub = (SelectListOption.OptionSub)option;
			this.setParent(sub);
			return null;
		}
	}
	
}
