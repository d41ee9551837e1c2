/*
 * Called per object key with the value kind; replies JsonHookResult or null.
 */
package com.peltedex.enhancewynn.util.json;

import com.peltedex.enhancewynn.util.enums.EJsonType;

public interface JsonHook {
    JsonHookResult hook(String name, EJsonType type);
}
