/*
 * Kinds of JSON value the parser reports to a JsonHook.
 */
package com.peltedex.enhancewynn.util.enums;

public enum EJsonType {
    OBJECT,
    STRING,
    ARRAY,
    NUMBER,
    BOOLEAN,
    NULL;
}
