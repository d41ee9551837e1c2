/*
 * Extends ArrayList with query helpers that each build a new list instead of changing this one:
 * filtering, mapping, searching by predicate, and a multi-key ascending sort that groups items by
 * an integer key and sorts each group by the remaining keys.
 */
package com.peltedex.enhancewynn.util;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class LinqList<T> extends ArrayList<T> {

	private static final long serialVersionUID = 1L;
	
	public LinqList(Collection<T> other) {
		for (T item : other) add(item);
	}
	
	public LinqList(T[] other) {
		for (T item : other) add(item);
	}
	
	public LinqList(Set<T> other) {
		for (T item : other) add(item);
	}
	
	public LinqList() {}
	
	public interface Comparison<T> {
		public boolean compare(T item);
	}
	
	public interface OrderComparison<T> {
		public int compare(T item);
	}
	
	public interface Selection<R, T> {
		public R select(T item);
	}
	
	public LinqList<T> where(Comparison<T> comparison) {
		LinqList<T> list = new LinqList<>();
		for (T item : this) {
			if (comparison.compare(item))
				list.add(item);
		}
		return list;
	}
	
	public <R> LinqList<R> select(Selection<R, T> selection) {
		LinqList<R> list = new LinqList<>();
		for (T item : this) {
			list.add(selection.select(item));
		}
		return list;
	}
	
	public int indexOf(Comparison<T> comparison) {
		for (int i = 0; i < size(); i++) {
			if (comparison.compare(get(i)))
				return i;
		}
		return -1;
	}
	
	/**
	 * Needs at least one comparison, since the first is read unconditionally. Items with equal
	 * keys keep their input order; for example, keys 3, 1, 3 give the key-1 item first, then the
	 * two key-3 items in their original order.
	 */
	public LinqList<T> orderBy(OrderComparison<T>... comparisons) {
		final OrderComparison<T> comp = comparisons[0];
		@SuppressWarnings("unchecked")
		final OrderComparison<T>[] comps = new OrderComparison[comparisons.length - 1];
		for (int i = 1; i < comparisons.length; i++)
			comps[i - 1] = comparisons[i];
		LinqMap<Integer, LinqList<T>> sortMap = new LinqMap<>();
		for (T t : this) {
			Integer key = comp.compare(t);
			LinqList<T> list = null;
			if (!sortMap.containsKey(key)) {
				list = new LinqList<T>();
				sortMap.put(key, list);
			} else {
				list = sortMap.get(key);
			}
			list.add(t);
		}
		Set<Map.Entry<Integer, LinqList<T>>> entrySet = sortMap.entrySet();
		LinqList<T> list = new LinqList<>();
		// Each pass picks the smallest remaining key, appends its bucket (sorted by the remaining
		// comparisons when there are any) and removes that entry from the map, so the loop ends
		// once every bucket is used.
		while (entrySet.size() > 0) {
			int min = Integer.MAX_VALUE;
			Map.Entry<Integer, LinqList<T>> entryVal = null;
			for (Map.Entry<Integer, LinqList<T>> entry : entrySet) {
				// The first entry is taken without a comparison, so a key equal to
				// Integer.MAX_VALUE can still be chosen.
				if (entryVal == null) {
					entryVal = entry;
					min = entry.getKey();
					continue;
				}
				if (entry.getKey() < min) {
					entryVal = entry;
					min = entry.getKey();
				}
			}
			LinqList<T> handle = entryVal.getValue();
			if (comps.length > 0) {
				handle = handle.orderBy(comps);
			}
			list.addAll(handle);
			entrySet.remove(entryVal);
		}
		return list;
	}
	
	/**
	 * Reverses the ascending result, so items with equal keys come out in the reverse of their
	 * input order.
	 */
	public LinqList<T> orderByDescending(OrderComparison<T> comparison) {
		return orderBy(comparison).reverse();
	}
	
	public LinqList<T> reverse() {
		LinqList<T> list = new LinqList<>();
		for (int i = this.size() - 1; i >= 0; i--) {
			list.add(get(i));
		}
		return list;
	}
	
	public boolean any() {
		return size() > 0;
	}
	
	public boolean any(Comparison<T> comparison) {
		return where(comparison).any();
	}
	
	public T first() {
		return get(0);
	}
	
	public T firstOrDefault() {
		return any() ? first() : null;
	}
	
	@SuppressWarnings("unchecked")
	public <R extends T> R[] toArray(Class<R> clazz) {
		final int s = size();
		R[] array = (R[]) Array.newInstance(clazz, s);
		for (int i = 0; i < s; i++)
			array[i] = (R)get(i);
		return array;
	}
	
}
