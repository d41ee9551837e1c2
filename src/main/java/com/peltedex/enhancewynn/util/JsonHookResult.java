/*
 * Holds a value type, a name and an index as a hook result; the two-argument constructor sets the
 * index to 0, and fields are only set at construction.
 */
package com.peltedex.enhancewynn.util;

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
        return index;
    }

}
