/*
 * Item tiers, each with an id, display name and one-character color code; declaration order is not
 * id order, e.g. MYTHIC is declared first but has id 5.
 */
package com.peltedex.enhancewynn.util.enums;

@SuppressWarnings("unused")
public enum EItemTier {

    MYTHIC(5,"Mythic",'5'),
    LEGENDARY(4,"Legendary",'b'),
    RARE(2,"Rare",'d'),
    SET(3,"Set",'a'),
    UNIQUE(1,"Unique",'e'),
    NORMAL(0,"Normal",'f');

    private int id;
    private String name;
    private char colorCode;

    EItemTier(int id, String name, char colorCode) {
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

    /**
     * Section sign followed by the code.
     */
    public String getFormatColor() {
        return "\u00a7" + colorCode;
    }
}
