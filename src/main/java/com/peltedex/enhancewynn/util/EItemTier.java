/*
 * Lists item tiers, each with a numeric id, a display name and a formatting colour character.
 * getFormatColor puts the section sign before that character. Ids do not follow declaration order:
 * RARE is 2 and SET is 3.
 */
package com.peltedex.enhancewynn.util;

public enum EItemTier {

    MYTHIC(5, "Mythic", '5'), LEGENDARY(4, "Legendary", 'b'), RARE(2, "Rare", 'd'),
    SET(3, "Set", 'a'), UNIQUE(1, "Unique", 'e'), NORMAL(0, "Normal", 'f'),;

    private int id;
    private String name;
    private char colorCode;

    private EItemTier(int id, String name, char colorCode) {
        this.id = id;
        this.name = name;
        this.colorCode = colorCode;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public char getColorCode() {
        return colorCode;
    }

    public String getFormatColor() {
        return "\u00a7" + colorCode;
    }

}
