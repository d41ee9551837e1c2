package com.peltedex.enhancewynn.util.enums;

/**
 * Item types the item guide searches. Declaration order is the group order of ItemDB's sort.
 */
public enum EGearType {
	HELMET("helmet"),
	CHESTPLATE("chestplate"),
	LEGGINGS("leggings"),
	BOOTS("boots"),
	RING("ring"),
	NECKLACE("necklace"),
	BRACELET("bracelet"),
	DAGGER("dagger"),
	SPEAR("spear"),
	BOW("bow"),
	WAND("wand");

	private String text;

	EGearType(String text) {
		this.text = text;
	}

	/**
	 * The lower-case type name, matched against an item's lower-cased type or accessory type.
	 */
	public String getText() {
		return text;
	}
}
