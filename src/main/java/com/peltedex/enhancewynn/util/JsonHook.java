package com.peltedex.enhancewynn.util;

public interface JsonHook {

    /**
     * Called once per object key with the kind of its value.
     */
    public JsonHookResult hook(String name, EJsonType type);

}
