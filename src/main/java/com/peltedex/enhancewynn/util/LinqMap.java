/*
 * HashMap with query helpers that return new maps or lists: where keeps entries whose key passes
 * the test, select transforms values under the same keys, and linqValues and linqKeys copy the
 * values or keys into a LinqList.
 */
package com.peltedex.enhancewynn.util;

import java.util.HashMap;
import java.util.Map;

public class LinqMap<K, V> extends HashMap<K, V> {

	public LinqMap(Map<K, V> other) {
		for (Map.Entry<K, V> item : other.entrySet()) put(item.getKey(), item.getValue());
	}
	
	public LinqMap() {}
	
	public interface Comparison<K> {
		public boolean compare(K key);
	}
	
	public interface Selection<R, V> {
		public R select(V value);
	}
	
	/**
	 * The test sees only the key; values are copied unchanged.
	 */
	public LinqMap<K, V> where(Comparison<K> comparison) {
		LinqMap<K, V> map = new LinqMap<>();
		for (Entry<K, V> entry : entrySet()) {
			if (comparison.compare(entry.getKey()))
				map.put(entry.getKey(), entry.getValue());
		}
		return map;
	}
	
	public <S> LinqMap<K,S> select(Selection<S,V> selection) {
		LinqMap<K,S> map = new LinqMap<>();
		for (Entry<K, V> entry : entrySet()) {
			map.put(entry.getKey(), selection.select(entry.getValue()));
		}
		return map;
	}
	
	public LinqList<V> linqValues() {
		return new LinqList<V>(values());
	}
	
	public LinqList<K> linqKeys() {
		return new LinqList<K>(keySet());
	}
	
}
