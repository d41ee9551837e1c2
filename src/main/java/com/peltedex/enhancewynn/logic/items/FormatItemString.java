/*
 * A chain piece whose text is fixed at construction and rendered unchanged.
 */
package com.peltedex.enhancewynn.logic.items;

public class FormatItemString extends FormatItem {

    private String text;

    public FormatItemString(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return this.text;
    }

}
