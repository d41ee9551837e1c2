package com.peltedex.enhancewynn.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Low-level mod state shared between parts, as string values under lower-case keys. Nothing here
 * is saved. Known key: "rpstate", "loading" while the server's resource pack downloads, "off"
 * otherwise.
 */
public class ModSettings {

	/**
	 * Written by the download thread and read while drawing, hence concurrent.
	 */
	private static final Map<String, String> low = new ConcurrentHashMap<String, String>();

	public static boolean hasLow(String key) {
		return low.containsKey(key.toLowerCase());
	}

	/**
	 * @return The value, or null when the key is not set.
	 */
	public static String getLow(String key) {
		return low.get(key.toLowerCase());
	}

	/**
	 * A null value removes the key.
	 */
	public static void setLow(String key, String value) {
		if (value == null)
			low.remove(key.toLowerCase());
		else
			low.put(key.toLowerCase(), value);
	}

}
