/*
 * Describes a GUI button by its texture region, display size and position, with an optional hover
 * twin whose texture coordinates replace its own while the hover flag is set. Buttons can be
 * linked to a parent, so a position is stored as an offset and resolved to absolute coordinates by
 * walking up the parent links. Setters return the button so calls can be chained.
 */
package com.peltedex.enhancewynn.logic.gui.itemguide;

public class GuideBtn {
	protected String name;
	protected final int texX;
	protected final int texY;
	protected final int texW;
	protected final int texH;
	protected int sizeW;
	protected int sizeH;
	public int btnX, btnY;
	protected GuideBtn parent;
	/**
	 * Twin built by setHoverBtn; getTexX and getTexY read it whenever isHover is true, so
	 * setHoverBtn must come before setHover(true).
	 */
	protected GuideBtn hover;
	protected boolean isHover;
	
	/**
	 * Uses a 15 by 15 texture region and draws at that size until setWidth or setHeight changes
	 * it.
	 */
	public GuideBtn(String name, int texX, int texY) {
		this.name = name;
		this.texX = texX;
		this.texY = texY;
		this.texH = 15;
		this.texW = 15;
		this.parent = null;
		this.sizeW = this.texW;
		this.sizeH = this.texH;
	}
	
	public GuideBtn(String name, int texX, int texY, int texW, int texH) {
		this.name = name;
		this.texX = texX;
		this.texY = texY;
		this.texW = texW;
		this.texH = texH;
		this.sizeW = this.texW;
		this.sizeH = this.texH;
		this.parent = null;
	}
	
	/**
	 * The twin shares this button's name and texture size and has this button as parent; the
	 * return value is this button, not the twin.
	 */
	public GuideBtn setHoverBtn(int texX, int texY) {
		this.hover = new GuideBtn(this.name, texX, texY, this.texW, this.texH);
		this.hover.setParent(this);
		return this;
	}
	
	public boolean setHover(boolean hover) {
		this.isHover = hover;
		return hover;
	}
	
	public boolean isHover() {
		return this.isHover;
	}
	
	public String getName() {
		return this.name;
	}
	
	public int getTexX() {
		return this.isHover ? this.hover.texX : this.texX;
	}
	
	public int getTexY() {
		return this.isHover ? this.hover.texY : this.texY;
	}
	
	public int getTexW() {
		return this.texW;
	}
	
	public int getTexH() {
		return this.texH;
	}
	
	public GuideBtn setWidth(int w) {
		this.sizeW = w;
		return this;
	}
	
	public GuideBtn setHeight(int h) {
		this.sizeH = h;
		return this;
	}
	
	public GuideBtn setSize(int w, int h) {
		return this.setWidth(w).setHeight(h);
	}
	
	public int getWidth() {
		return this.sizeW;
	}
	
	public int getHeight() {
		return this.sizeH;
	}
	
	public GuideBtn setX(int x) {
		this.btnX = x;
		return this;
	}
	
	public GuideBtn setY(int y) {
		this.btnY = y;
		return this;
	}
	
	public GuideBtn setParent(GuideBtn btn) {
		this.parent = btn;
		return this;
	}
	
	public GuideBtn getParent() {
		return this.parent;
	}

	public int getX() {
		return this.btnX;
	}
	
	public int getY() {
		return this.btnY;
	}
	
	/**
	 * Sums offsets up the parent chain, e.g. a button at 5 under a parent at 10 under a root at
	 * 100 resolves to 115.
	 */
	public int getRelativeX() {
		return this.parent == null ? this.getX() : this.parent.getRelativeX() + this.getX();
	}
	
	public int getRelativeY() {
		return this.parent == null ? this.getY() : this.parent.getRelativeY() + this.getY();
	}

}
