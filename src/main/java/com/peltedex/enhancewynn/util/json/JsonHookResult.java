/*
 * A hook's reply: the key to store under, a type where ARRAY gathers values into an array, and the
 * slot index, with -1 appending; the two-argument form uses index 0.
 */
package com.peltedex.enhancewynn.util.json;

import com.peltedex.enhancewynn.util.enums.EJsonType;

public class JsonHookResult {

    private EJsonType type;
    private String name;
    private int index;

    public JsonHookResult(EJsonType type, String name) {
        this(type, name, 0);
    }

    public JsonHookResult(EJsonType type, String name, int index) {
        this.type = type;
        this.name = name;
        this.index = index;
    }

    public EJsonType getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public int getIndex() {
        return this.index;
    }
}
