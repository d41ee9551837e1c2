/*
 * Checked parse error holding the index and character where parsing stopped; getMessage builds its
 * text from both.
 */
package com.peltedex.enhancewynn.util.json;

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
