package com.peltedex.enhancewynn.util.enums;

/**
 * Symbols for the elements and the other stat kinds, as shown in item names, stats and the
 * action bar. The five elements are one character each: EntityPlayerWE puts AIR, FIRE, EARTH,
 * WATER and THUNDER into a regex character class and maps a match back by its index.
 */
public enum EPowderSymbol {
	NEUTRAL("\u2723"),
	FIRE("\u2739"),
	WATER("\u2749"),
	AIR("\u274B"),
	THUNDER("\u2726"),
	EARTH("\u2724"),
	LIFE("\u2764"),
	MANA("\u273A"),
	EXP("\u2726");

	private String symbol;

	EPowderSymbol(String symbol) {
		this.symbol = symbol;
	}

	public String getSymbol() {
		return symbol;
	}
}
