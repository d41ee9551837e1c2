/*
 * Runs a callback on a new thread and returns the given default at once. A shared map stops an
 * equal job from starting again while one is still running. Jobs are equal when their callbacks
 * share a class and their defaults are equal.
 */
package com.peltedex.enhancewynn.util;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class CacheThread<T> {

	public static interface Callback<T> {
		
		public T run();
	}
	
	private Callback<T> callback;
	private T cached;
	private Thread thread;
	
	private CacheThread(Callback<T> callback, T cache) {
		this.callback = callback;
		this.cached = cache;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof CacheThread)) return false;
		CacheThread other = (CacheThread)obj;
		return (
				callback.getClass() == other.callback.getClass()) && ( (cached == null && other.cached == null) || (cached != null && other.cached != null && cached.equals(other.cached))
			);
	}
	
	@Override
	public int hashCode() {
		final int BASE = 17, MULTIPLIER = 31;
		
		int result = BASE;
		
		result = MULTIPLIER * result + callback.getClass().hashCode();
		result = MULTIPLIER * result + (cached == null ? 0 : cached.hashCode());
		
		return result;
	}
	
	public T cache() {
		return cached;
	}
	
	// Synchronized: the background threads remove their keys while callers check and add theirs.
	private static final Map<CacheThread, CacheThread> RUNNING = Collections.synchronizedMap(new HashMap<>());
	
	public static <T> T cacheThread(Callback<T> callback, T defaultValue) {
		CacheThread<T> ct = new CacheThread<>(callback, defaultValue);
		if (RUNNING.containsKey(ct))
			return ct.cached;
		ct.thread = new Thread(() -> {
			T result = null;
			try {
				result = ct.callback.run();
			} catch (Exception ex) {
				RUNNING.remove(ct);
				return;
			}
			// Removal comes before storing the result because the hash code includes the cached
			// value; changing that value first would leave the key unfindable in the map.
			RUNNING.remove(ct);
			ct.cached = result;
		});
		RUNNING.put(ct, ct);
		ct.thread.start();
		return defaultValue;
	}
	
}
