/*
 * Creates a single instance and a thread around it on the first init call; later calls do nothing.
 */
package com.peltedex.enhancewynn.logic.gui;

public class StatsManager implements Runnable {

	private StatsManager() {}

	private static Thread statsThread = null;

	private static StatsManager instance;

	public static void init() {
		if (statsThread == null) {
			instance = new StatsManager();
			statsThread = new Thread(instance);
		}
	}

	@Override
	public void run() {
	}

}
