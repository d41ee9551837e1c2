/*
 * HashSet with query helpers that each return a new set or list, leaving this set unchanged.
 */
package com.peltedex.enhancewynn.util;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class LinqSet<T> extends HashSet<T> {

	private static final long serialVersionUID = 1L;
	
	public LinqSet(Collection<T> other) {
		for (T item : other) add(item);
	}
	
	public LinqSet(T[] other) {
		for (T item : other) add(item);
	}
	
	public LinqSet(Set<T> other) {
		for (T item : other) add(item);
	}
	
	public LinqSet() {}
	
	public interface Comparison<T> {
		public boolean compare(T item);
	}
	
	public interface Selection<R, T> {
		public R select(T item);
	}
	
	public LinqSet<T> where(Comparison<T> comparison) {
		LinqSet<T> set = new LinqSet<>();
		for (T item : this) {
			if (comparison.compare(item))
				set.add(item);
		}
		return set;
	}
	
	/**
	 * Results go into a set, so items that map to equal values collapse into one; for example,
	 * selecting the lengths of "ab" and "cd" yields a single 2.
	 */
	public <R> LinqSet<R> select(Selection<R, T> selection) {
		LinqSet<R> set = new LinqSet<>();
		for (T item : this) {
			set.add(selection.select(item));
		}
		return set;
	}
	
	public boolean any() {
		return size() > 0;
	}
	
	public boolean any(Comparison<T> comparison) {
		return where(comparison).any();
	}
	
	/**
	 * The list follows the set's iteration order, which HashSet does not fix.
	 */
	public LinqList<T> toList() {
		return new LinqList<T>(this);
	}
	
}
