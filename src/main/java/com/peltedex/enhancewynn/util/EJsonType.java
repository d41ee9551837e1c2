/*
 * Kinds a JSON value can have, as reported to JsonHook for each key.
 */
package com.peltedex.enhancewynn.util;

public enum EJsonType {

    OBJECT,
    STRING,
    ARRAY,
    NUMBER,
    BOOLEAN,
    NULL

}
