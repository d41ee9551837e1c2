/*
 * Parse error holding the position and character where JSON input went wrong; neither has a
 * getter, so they appear only in getMessage.
 */
package com.peltedex.enhancewynn.util;

public class JsonException extends Exception {

    private int index;
    private char character;

    public JsonException(int index, char character) {
        this.index = index;
        this.character = character;
    }

    @Override
    public String getMessage() {
        return String.format("Malformed Json at %s. Got %s.", this.index, this.character);
    }

}
