package com.peltedex.enhancewynn.logic.gui;

/**
 * XP needed to finish each level, for levels 1 to 101. GuiExp reads it at index level - 1.
 * Placeholder figures written for this build: the server's own table is nowhere in the project.
 */
public class XpLevelup {

	/**
	 * Level n needs 100 + 60 * (n - 1)^2 XP: 100 for level 1, 160 for level 2, 340 for level 3,
	 * and 600100 for level 101.
	 */
	public static final int[] XP_REQUIRED = new int[101];

	static {
		for (int i = 0; i < XP_REQUIRED.length; i++) {
			XP_REQUIRED[i] = 100 + 60 * i * i;
		}
	}

}
