/*
 * A guide button carrying a fixed integer id. Constructors without a name label it with the id,
 * and the position setters are narrowed to return InputBtn so chained calls keep that type.
 */
package com.peltedex.enhancewynn.logic.gui.itemguide;

public class InputBtn extends GuideBtn {

	private final int id;
	
	public InputBtn(int id, int texX, int texY) {
		this(id, "ID: " + id, texX, texY);
	}

	public InputBtn(int id, String name, int texX, int texY) {
		super(name, texX, texY);
		this.id = id;
	}
	
	public InputBtn(int id, int texX, int texY, int texW, int texH) {
		this(id, "ID: " + id, texX, texY, texW, texH);
	}

	public InputBtn(int id, String name, int texX, int texY, int texW, int texH) {
		super(name, texX, texY, texW, texH);
		this.id = id;
	}
	
	public int getId() {
		return this.id;
	}
	
	public InputBtn setX(int x) {
		super.setX(x);
		return this;
	}
	
	public InputBtn setY(int y) {
		super.setY(y);
		return this;
	}
	
}
