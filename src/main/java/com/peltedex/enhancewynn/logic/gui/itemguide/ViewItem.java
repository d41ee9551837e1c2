/*
 * Pairs a WynnItem with its ViewPair rows and tooltip lines, built once per item and cached in a
 * static map. Each createView overload returns the cached view if the item is already present,
 * ignoring any pairs or tooltip passed; otherwise it builds, stores and returns a new one.
 */
package com.peltedex.enhancewynn.logic.gui.itemguide;

import com.peltedex.enhancewynn.util.ItemDB.WynnItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViewItem {

	private WynnItem item;
	private ViewPair[] pairs;
	private List<String> tooltip;
	
	/**
	 * Derives both the pairs and the tooltip from the item through ViewPair.
	 */
	private ViewItem(WynnItem item) {
		this.item = item;
		this.pairs = ViewPair.fromWynnItem(this.item);
		this.tooltip = ViewPair.tooltip(pairs);
	}
	
	private ViewItem(WynnItem item, ViewPair[] pairs) {
		this.item = item;
		this.pairs = pairs;
		this.tooltip = ViewPair.tooltip(this.pairs);
	}
	
	private ViewItem(WynnItem item, ViewPair[] pairs, List<String> tooltip) {
		this.item = item;
		this.pairs = pairs;
		this.tooltip = tooltip;
	}
	
	public WynnItem getItem() {
		return this.item;
	}
	
	public ViewPair[] getPairs() {
		return this.pairs;
	}
	
	public List<String> getTooltip() {
		return this.tooltip;
	}
	
	/**
	 * Keyed by WynnItem, so hits depend on its equals and hashCode; entries are never removed.
	 */
	private static Map<WynnItem, ViewItem> cacheMap = new HashMap<WynnItem, ViewItem>();
	
	private static ViewItem getCache(WynnItem item) {
		if (!ViewItem.cacheMap.containsKey(item)) return null;
		return ViewItem.cacheMap.get(item);
	}
	
	public static ViewItem createView(WynnItem item) {
		ViewItem view = getCache(item);
		if (view != null) return view;
		
		view = new ViewItem(item);
		ViewItem.cacheMap.put(item, view);
		return view;
	}
	
	/**
	 * The given pairs are used only on a cache miss, and the tooltip is then generated from them.
	 */
	public static ViewItem createView(WynnItem item, ViewPair[] pairs) {
		ViewItem view = getCache(item);
		if (view != null) return view;
		
		view = new ViewItem(item, pairs);
		ViewItem.cacheMap.put(item, view);
		return view;
	}
	
	public static ViewItem createView(WynnItem item, ViewPair[] pairs, List<String> tooltip) {
		ViewItem view = getCache(item);
		if (view != null) return view;
		
		view = new ViewItem(item, pairs, tooltip);
		ViewItem.cacheMap.put(item, view);
		return view;
	}

}
