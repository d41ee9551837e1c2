/*
 * Keeps up to 65536 named millisecond stopwatches in a static array where -1 marks a free slot;
 * startTime hands out a slot index that the other methods use to read or free that slot.
 */
package com.peltedex.enhancewynn.util;

import java.util.HashMap;
import java.util.Map;

public class DebugTime {

	private DebugTime() {}
	
	private static long[] times = null;
	private static Map<Integer, String> names = new HashMap<>();
	
	public static int startTime(String name) {
		if (times == null) {
			times = new long[0x10000];
			for (int i = 0; i < times.length; i++)
				times[i] = -1L;
		}
		// Takes the lowest free slot, and returns -1 when every slot is in use.
		for (int i = 0; i < 0x10000; i++)
			if (times[i] < 0) {
				times[i] = System.currentTimeMillis();
				names.put(i, name);
				System.out.println("DebugTimer started with name '" + name + "'.");
				return i;
			}
		return -1;
	}
	
	public static long getTime(int id) {
		final long now = System.currentTimeMillis();
		if (id == -1)
			return -1;
		if (times[id] == -1L)
			return -1;
		return now - times[id];
	}

	public static long stopTime(int id) {
		final long now = System.currentTimeMillis();
		if (id == -1)
			return -1;
		if (times[id] == -1L)
			return -1;
		final long time = now - times[id];
		times[id] = -1;
		names.remove(id);
		return time;
	}

	public static long stopAndPrintTime(int id) {
		// The name is read before calling stopTime, which removes it. For example, 65432 ms prints
		// as 65.432s, and 7 ms prints as 0.007s because of the %03d padding.
		final String name = names.get(id);
		final long time = stopTime(id);
		long seconds = time / 1000L;
		long ms  = time % 1000L;
		System.out.println("DebugTime '" + name + "' stopped at " + seconds + "." + String.format("%03d", ms) + "s.");
		return time;
	}
	
}
