/*
 * A guide button with a used flag; used(boolean) sets the flag and returns its previous value, so
 * callers can detect a change in one call.
 */
package com.peltedex.enhancewynn.logic.gui.itemguide;

public class SearchBtn extends GuideBtn {

	private boolean used = false;
	
	public SearchBtn(String name, int texX, int texY) {
		super(name, texX, texY);
	}

	public SearchBtn(String name, int texX, int texY, int texW, int texH) {
		super(name, texX, texY, texW, texH);
	}
	
	public boolean isUsed() {
		return this.used;
	}
	
	public boolean used(boolean use) {
		boolean state = this.used;
		this.used = use;
		return state;
	}

}
