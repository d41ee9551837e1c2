package com.peltedex.enhancewynn.util;

public interface JsonHook {

    /**
     * Called with the JSON text and the type it starts with.
     */
    public JsonHookResult hook(String json, EJsonType startType);

}
