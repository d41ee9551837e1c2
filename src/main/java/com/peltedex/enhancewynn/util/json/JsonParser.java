/*
 * Turns JSON text into a tree of HashMaps, Object arrays, Strings, Doubles, Booleans and ParseNull
 * markers, then copies that tree into a new instance of a target class by reflection. parseJson
 * finds the first '{', runs the recursive char-array parseObject, and hands the resulting map to
 * the Map overload, which fills public @JsonProperty fields and recurses for nested objects and
 * object arrays. Each char-array step takes a start index and returns its value with the offset
 * from that start to the last character it consumed; callers add the offset, then step one
 * further. An optional JsonHook, passed down into nested objects and arrays, may rename keys and
 * gather values into arrays. The failures parseJson catches are printed and give null.
 */
package com.peltedex.enhancewynn.util.json;

import com.peltedex.enhancewynn.util.enums.EJsonType;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JsonParser {
    /**
     * One parse step's value and the distance from its start index to its last consumed character.
     */
    private static class ParseResult<T> {
        private T result;
        private int offset;

        public ParseResult(T result, int offset) {
            this.result = result;
            this.offset = offset;
        }

        public T getResult() {
            return this.result;
        }

        public int getOffset() {
            return this.offset;
        }
    }

    /**
     * Static counter shared by every parse, so ParseNull numbers keep rising across calls.
     */
    private static int nullCount = 0;
    /**
     * Stored for a JSON null instead of Java null; the Map overload skips fields whose value is
     * one, leaving their defaults.
     */
    private static class ParseNull {

        private final int nullValue;

        public ParseNull() {
            this.nullValue = ++nullCount;
        }
    }

    /**
     * Returns the populated object, or null if a caught exception occurs; the string must hold a
     * '{' or the scan runs off the array, which is caught too.
     */
    public static <T> T parseJson(String string, Class<? extends T> returnType, JsonHook hook) {
        T obj = null;

        try {
            char[] chars = string.toCharArray();

            int pos = 0;
            // Skips every character before the first '{', not only whitespace; an empty string
            // fails here with ArrayIndexOutOfBoundsException.
            char c = chars[pos];
            while (c != '{') {
                pos++;
                c = chars[pos];
            }

            ParseResult<Object> resultJson = parseObject(chars, pos, hook);
            Object resultObj = resultJson.getResult();
            if (!(resultObj instanceof Map)) {
                throw new JsonException(pos, c);
            }

            Map<String, Object> jsonMap = (Map<String, Object>)resultObj;

            // Fields are filled before the closing brace is checked, but the object is returned
            // only if that check passes.
            obj = parseObject(jsonMap, returnType);

            // The offset from pos lands on the top-level '}', and text after it is never read;
            // e.g. for "x{}", pos is 1 and the offset 1, giving index 2.
            pos += resultJson.getOffset();
            c = chars[pos];
            if (c != '}') {
                throw new JsonException(pos, c);
            }

            return obj;
        } catch (JsonException e) {
            e.printStackTrace();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return null;
    }

    private static <T> T parseObject(Map<String, Object> dataMap, Class<? extends T> returnType) throws InstantiationException, IllegalAccessException {
        Field[] fields = returnType.getFields();
        T t = returnType.newInstance();
        for (Field f : fields) {
            if (!f.isAnnotationPresent(JsonProperty.class))
                continue;

            JsonProperty prop = f.getAnnotation(JsonProperty.class);
            // Lookup uses the annotation's name exactly, never the Java field name.
            String name = prop.name();

            Object obj = dataMap.get(name);

            // Access is opened for the set calls and put back after every field, including the
            // null branch.
            boolean accessible = f.isAccessible();
            f.setAccessible(true);

            // Strings only fill String fields.
            if (obj instanceof String && f.getType() == obj.getClass()) {
                f.set(t, obj);
            } else if (obj instanceof Double) {
                Class<?> numType = f.getType();
                if (numType == obj.getClass() || numType == Double.TYPE) {
                    f.set(t, obj);
                } else if (numType == Integer.TYPE || numType == Integer.class) {
                    f.set(t, new Integer(((Double) obj).intValue()));
                } else if (numType == Short.TYPE || numType == Short.class) {
                    f.set(t, new Short(((Double) obj).shortValue()));
                } else if (numType == Byte.TYPE || numType == Byte.class) {
                    f.set(t, new Byte(((Double) obj).byteValue()));
                } else if (numType == Float.TYPE || numType == Float.class) {
                    f.set(t, new Float(((Double) obj).floatValue()));
                } else if (numType == Long.TYPE || numType == Long.class) {
                    f.set(t, new Long(((Double) obj).longValue()));
                }
            } else if (obj instanceof Boolean && (f.getType() == Boolean.TYPE || f.getType() == Boolean.class)) {
                f.set(t, ((Boolean) obj).booleanValue());
            } else if (f.getType().isArray() && obj != null && obj.getClass().isArray()) {
                int len = Array.getLength(obj);
                if (len == 0) {
                    f.set(t, Array.newInstance(f.getType().getComponentType(), 0));
                } else {
                    // Elements that fit the component type are kept in order and the rest dropped,
                    // so [1,"a",2] into int[] gives {1, 2}; count is the kept length.
                    int count = 0;
                    Class<?> type = f.getType().getComponentType();

                    List<Object> list = new ArrayList<>();
                    for (int i = 0; i < len; i++) {
                        Object o = Array.get(obj, i);
                        // String, boxed and primitive component types take scalar elements; any
                        // other component type takes only JSON objects, so nested JSON arrays and
                        // nulls are dropped.
                        if (isNonObject(type) || type.isPrimitive()) {
                            // Numbers parse as Double and take the array's number type.
                            if (o instanceof Double)
                                o = toNumber((Double) o, type);

                            // Boxed types need an exact class match, while primitive types accept
                            // any Number that toNumber produced.
                            if (o != null && (type == o.getClass() || type.isPrimitive() && o instanceof Number)) {
                                count++;
                                list.add(o);
                            }

                        } else if (o instanceof Map) {
                            // Objects become instances of the component type through the Map
                            // overload.
                            Map<String, Object> elementMap = (Map<String, Object>) o;
                            Object elementObj = parseObject(elementMap, type);
                            if (elementObj != null && type == elementObj.getClass()) {
                                count++;
                                list.add(elementObj);
                            }
                        }
                    }

                    // Array.set unwraps boxed values, so kept Integers fill an int[].
                    Object newArray = Array.newInstance(type, count);
                    for (int i = 0; i < count; i++)
                        Array.set(newArray, i, list.get(i));

                    f.set(t, newArray);
                }
            } else if (obj instanceof Map) {
                // Nested JSON objects recurse with the field's declared type, so that type needs a
                // no-argument constructor.
                Map<String, Object> nestedMap = (Map<String, Object>)obj;

                Object valObj = parseObject(nestedMap, f.getType());
                if (valObj != null && f.getType() == valObj.getClass())
                    f.set(t, valObj);
            } else if (obj instanceof ParseNull) {
                f.setAccessible(accessible);
                continue;
            }

            f.setAccessible(accessible);

        }

        return t;
    }

    /**
     * A parsed number as the given number type, primitive or boxed; null for any other type.
     */
    private static Object toNumber(Double d, Class<?> type) {
        if (type == Double.TYPE || type == Double.class) return d;
        if (type == Integer.TYPE || type == Integer.class) return d.intValue();
        if (type == Long.TYPE || type == Long.class) return d.longValue();
        if (type == Float.TYPE || type == Float.class) return d.floatValue();
        if (type == Short.TYPE || type == Short.class) return d.shortValue();
        if (type == Byte.TYPE || type == Byte.class) return d.byteValue();
        return null;
    }

    /**
     * Classes the array step treats as scalars: String plus the boxed number and Boolean types;
     * Character is not included.
     */
    private static boolean isNonObject(Class<?> type) {
        return type == String.class ||
                type == Short.class ||
                type == Byte.class ||
                type == Integer.class ||
                type == Long.class ||
                type == Double.class ||
                type == Float.class ||
                type == Boolean.class;
    }

    /**
     * Only the four JSON whitespace characters count.
     */
    private static boolean isWhitespace(char c) {
        return c == ' ' || c == '\t' || c == '\r' || c == '\n';
    }

    /**
     * pos must be at '{' or at whitespace before it. "{}" gives an empty map; a trailing comma
     * throws.
     */
    public static ParseResult<Object> parseObject(char[] chars, int pos, JsonHook hook) throws JsonException {
        char c;

        Map<String, Object> map = new HashMap<>();

        // Starts one before pos because each read pre-increments.
        int p = pos - 1;

        ParseResult<String> resultString;

        ++p;
        c = chars[p];
        // Leading whitespace is allowed and counted in the returned offset, which runs from pos.
        while (isWhitespace(c)) {
            ++p;
            c = chars[p];
        }
        if (c != '{') {
            throw new JsonException(p, c);
        }

        // One key-value pair per pass; the loop continues while the character after a value is a
        // comma.
        do {

            ++p;
            c = chars[p];
            while (isWhitespace(c)) {
                ++p;
                c = chars[p];
            }
            // '}' may stop the loop here only before any pair is stored, i.e. directly after '{'.
            if (c == '}' && map.isEmpty()) {
                break;
            }
            if (c != '"') {
                throw new JsonException(p, c);
            }
            // Keys must be quoted; the offset moves p onto the closing quote.
            resultString = parseString(chars, p);

            String key = resultString.getResult();

            p += resultString.getOffset();
            ++p;
            c = chars[p];
            while (isWhitespace(c)) {
                ++p;
                c = chars[p];
            }
            if (c != ':') {
                throw new JsonException(p, c);
            }
            ++p;
            c = chars[p];

            int valueOffset = 0;
            Object value = null;

            while (isWhitespace(c)) {
                ++p;
                c = chars[p];
            }

            EJsonType valueType = null;

            if (c == '"') {
                valueType = EJsonType.STRING;
                resultString = parseString(chars, p);
                value = resultString.getResult();
                valueOffset = resultString.getOffset();
            } else if (c == '-' || (c >= '0' && c <= '9')) {
                valueType = EJsonType.NUMBER;
                ParseResult<Double> resultNumber = parseNumber(chars, p);
                value = resultNumber.getResult();
                valueOffset = resultNumber.getOffset();
            } else if (c == '[') {
                valueType = EJsonType.ARRAY;
                // Nested arrays and objects get the same hook, so it also sees keys at deeper
                // levels.
                ParseResult<Object[]> resultArray = parseArray(chars, p, hook);
                value = resultArray.getResult();
                valueOffset = resultArray.getOffset();
            } else if (c == 't' || c == 'f') {
                valueType = EJsonType.BOOLEAN;
                ParseResult<Boolean> resultBoolean = parseBoolean(chars, p);
                value = resultBoolean.getResult();
                valueOffset = resultBoolean.getOffset();
            } else if (c == 'n') {
                valueType = EJsonType.NULL;
                ParseResult<ParseNull> resultNull = parseNull(chars, p);
                value = resultNull.getResult();
                valueOffset = resultNull.getOffset();
            } else if (c == '{') {
                valueType = EJsonType.OBJECT;
                ParseResult<Object> resultObject = parseObject(chars, p, hook);
                value = resultObject.getResult();
                valueOffset = resultObject.getOffset();
            }

            // p now sits on the value's last character.
            p += valueOffset;

            // A hook may rename the key and collect values into an array stored under that key
            if (hook != null) {
                // The hook receives the key as written and the kind of value; a null reply keeps
                // both key and value.
                JsonHookResult hookResult = hook.hook(key, valueType);
                if (hookResult != null) {
                    // Different source keys may be renamed to one entry, where later ones replace
                    // or join earlier ones.
                    key = hookResult.getName();

                    EJsonType hookType = hookResult.getType();

                    Object valueObj = value;
                    // ARRAY stores the value into an Object[] under the new key, creating it with
                    // index + 1 slots on first use.
                    if (hookType == EJsonType.ARRAY) {
                        int index = hookResult.getIndex();

                        Object[] list = null;
                        if (map.containsKey(key)) {
                            // An existing entry here must be an Object[], else a
                            // ClassCastException reaches parseJson.
                            list = (Object[])map.get(key);
                        } else {
                            list = new Object[index + 1];
                        }

                        // Index -1 appends by copying into an array one longer; first use makes an
                        // empty array, so three appends give length 3.
                        if (index == -1) {
                            Object[] newList = new Object[list.length + 1];
                            for (int i = 0, n = list.length; i < n; i++) {
                                newList[i] = list[i];
                            }
                            newList[list.length] = valueObj;
                            list = newList;
                        } else if (index >= -1) {
                            if (index >= list.length) {
                                Object[] newList = new Object[index + 1];
                                for (int i = 0, n = list.length; i < n; i++) {
                                    newList[i] = list[i];
                                }

                                newList[index] = valueObj;
                                list = newList; 
                            } else {
                                list[index] = valueObj;
                            }
                        }

                        valueObj = list;
                    }

                    // Non-ARRAY replies keep the parsed value and only rename the key.
                    value = valueObj;
                }
            }

            // A repeated key outside the ARRAY path overwrites the earlier value.
            map.put(key, value);

            // Step past the value to the separator.
            ++p;
            c = chars[p];

            while (isWhitespace(c)) {
                ++p;
                c = chars[p];
            }

        } while (c == ',');

        // Only '}' may end the object; the offset measured from pos stops on it.
        if (c == '}') {
            return new ParseResult<>(map, p - pos);
        } else {
            throw new JsonException(p, c);
        }
    }

    /**
     * pos must be on the opening quote; returns the decoded text and the offset to the closing
     * quote, so "ab" with its quotes gives offset 3. An unterminated string runs off the array.
     */
    private static ParseResult<String> parseString(char[] chars, int pos) throws JsonException {
        int offset = 0;

        StringBuilder stringBuilder = new StringBuilder();

        int p = pos;
        char c;
        StringBuilder u = null;

        while (true) {
            ++p;
            c = chars[p];

            if (c == '"') {
                String ret = stringBuilder.toString();
                offset = p - pos;
                return new ParseResult<>(ret, offset);
            } else if (c == '\\') {
                ++p;
                c = chars[p];

                // Escaped quote, backslash and slash stand for themselves.
                if (c == '\"' || c == '\\' || c == '/') {
                    stringBuilder.append(c);
                } else if (c == 'b') {
                    stringBuilder.append('\b');
                } else if (c == 'f') {
                    stringBuilder.append('\f');
                } else if (c == 'n') {
                    stringBuilder.append('\n');
                } else if (c == 'r') {
                    stringBuilder.append('\r');
                } else if (c == 't') {
                    stringBuilder.append('\t');
                } else if (c == 'u') {
                    // A backslash-u escape reads exactly four following characters as hex, e.g.
                    // 0041 gives 'A'; non-hex makes Integer.parseInt throw NumberFormatException.
                    u = new StringBuilder();
                    for (int i = 0; i < 4; i++) {
                        ++p;
                        c = chars[p];
                        u.append(c);
                    }
                    int hex = Integer.parseInt(u.toString(), 16);
                    u = null;

                    c = (char)hex;

                    stringBuilder.append(c);
                } else {
                    // Any other escape letter is rejected.
                    throw new JsonException(p, c);
                }
            } else {
                // All other characters, raw control characters included, are copied unchanged.
                stringBuilder.append(c);
            }
        }
    }

    /**
     * pos is '['. "[]" gives an empty array, a trailing comma throws; the offset ends on ']'.
     */
    private static ParseResult<Object[]> parseArray(char[] chars, int pos, JsonHook hook) throws JsonException {
        List<Object> array = new ArrayList<>();

        int p = pos;
        char c;

        do {

            ++p;
            c = chars[p];

            while (isWhitespace(c)) {
                ++p;
                c = chars[p];
            }

            // ']' ends the loop here only before the first element.
            if (c == ']' && array.isEmpty()) {
                break;
            }

            int valueOffset = 0;

            if (c == '"') {
                ParseResult<String> resultString = parseString(chars, p);
                String value = resultString.getResult();
                valueOffset = resultString.getOffset();
                array.add(value);
            } else if (c == '-' || (c >= '0' && c <= '9')) {
                ParseResult<Double> resultNumber = parseNumber(chars, p);
                Double value = resultNumber.getResult();
                valueOffset = resultNumber.getOffset();
                array.add(value);
            } else if (c == '[') {
                ParseResult<Object[]> resultArray = parseArray(chars, p, hook);
                Object[] value = resultArray.getResult();
                valueOffset = resultArray.getOffset();
                array.add(value);
            } else if (c == '{') {
                ParseResult<Object> resultObject = parseObject(chars, p, hook);
                Object value  = resultObject.getResult();
                valueOffset = resultObject.getOffset();
                array.add(value);
            } else if (c == 't' || c == 'f') {
                ParseResult<Boolean> resultBoolean = parseBoolean(chars, p);
                Boolean value = resultBoolean.getResult();
                valueOffset = resultBoolean.getOffset();
                array.add(value);
            } else if (c == 'n') {
                ParseResult<ParseNull> resultNull = parseNull(chars, p);
                ParseNull value = resultNull.getResult();
                valueOffset = resultNull.getOffset();
                array.add(value);
            } else {
                // Unlike object values, an unrecognised start character is an error here.
                throw new JsonException(p, c);
            }

            // p now on the element's last character; the next read looks for ',' or ']'.
            p += valueOffset;

            ++p;
            c = chars[p];

            while (isWhitespace(c)) {
                ++p;
                c = chars[p];
            }
        } while (c == ',');

        if (c == ']') {
            // Copied to a plain Object[], the form the Map overload reads through reflection.
            Object[] objs = new Object[array.size()];
            array.toArray(objs);
            return new ParseResult<>(objs, p - pos);
        } else {
            throw new JsonException(p, c);
        }
    }

    /**
     * Matches true or false letter by letter; the offset stops on the final 'e', so 3 for true and
     * 4 for false, and letters after it are left to the caller.
     */
    private static ParseResult<Boolean> parseBoolean(char[] chars, int pos) throws JsonException {
        int p = pos - 1;

        ++p;
        char c = chars[p];

        if (c == 't') {
            ++p;
            if (chars[p] == 'r') {
                ++p;
                if (chars[p] == 'u') {
                    ++p;
                    if (chars[p] == 'e') {
                        return new ParseResult<Boolean>(true, p - pos);
                    }
                }
            }
        } else if (c == 'f') {
            ++p;
            if (chars[p] == 'a') {
                ++p;
                if (chars[p] == 'l') {
                    ++p;
                    if (chars[p] == 's') {
                        ++p;
                        if (chars[p] == 'e') {
                            return new ParseResult<Boolean>(false, p - pos);
                        }
                    }
                }
            }
        } else {
            throw new JsonException(p, c);
        }

        // Reports the first character that broke the match.
        throw new JsonException(p, chars[p]);
    }

    /**
     * Matches null letter by letter, returning offset 3 and a fresh ParseNull.
     */
    private static ParseResult<ParseNull> parseNull(char[] chars, int pos) throws JsonException {
        int p = pos - 1;

        ++p;
        char c = chars[p];

        if (c == 'n') {
            ++p;
            if (chars[p] == 'u') {
                ++p;
                if (chars[p] == 'l') {
                    ++p;
                    if (chars[p] == 'l') {
                        return new ParseResult<>(new ParseNull(), p - pos);
                    }
                }
            }
        } else {
            throw new JsonException(p, c);
        }

        throw new JsonException(p, chars[p]);
    }

    /**
     * Reads an optional '-', integer digits, optional fraction and optional exponent; p finishes
     * one past the number, hence the extra -1. E.g. "-12.5," at pos 0 stops on ',' at 5, giving
     * offset 4.
     */
    private static ParseResult<Double> parseNumber(char[] chars, int pos) throws JsonException {
        StringBuilder numberBuilder = new StringBuilder();

        int p = pos - 1;

        char c;

        ++p;
        c = chars[p];

        double num = 0.0f;

        if (c == '-') {
            numberBuilder.append(c);
            ++p;
            c = chars[p];
        }

        // A leading '0' takes no further integer digits, so "012" reads as 0 and leaves "12" for
        // the caller.
        if (c >= '1' && c <= '9') {
            numberBuilder.append(c);

            ++p;
            c = chars[p];

            while (c >= '0' && c <= '9') {
                numberBuilder.append(c);

                ++p;
                c = chars[p];
            }
        } else if (c == '0') {
            numberBuilder.append(c);
            ++p;
            c = chars[p];
        }


        // A '.' with no digits after it still parses, e.g. "1." gives 1.0.
        if (c == '.') {
            numberBuilder.append(c);
            ++p;
            c = chars[p];

            while (c >= '0' && c <= '9') {
                numberBuilder.append(c);
                ++p;
                c = chars[p];
            }
        }

        // Text such as "-" alone throws NumberFormatException, caught in parseJson.
        num = Double.parseDouble(numberBuilder.toString());

        double power = 1;
        StringBuilder exponent = null;

        if (c == 'e' || c == 'E') {
            exponent = new StringBuilder();

            ++p;
            c = chars[p];

            if (c == '+') {
                exponent.append(c);
                ++p;
                c = chars[p];
            } else if (c == '-') {
                exponent.append(c);
                ++p;
                c = chars[p];
            }

            while (c >= '0' && c <= '9') {
                exponent.append(c);
                ++p;
                c = chars[p];
            }

            // A sign is accepted, so "+3" is 3; an empty exponent, as in "1e", throws
            // NumberFormatException.
            int pow = Integer.parseInt(exponent.toString());

            // lowercase 'e' and uppercase 'E' both use base 10
            power = Math.pow(10.0, pow);
        }

        // Applied by multiplication, so "2E3" gives 2000.0, "2e1" 20.0, and "1E400"
        // Infinity.
        num = num * power;

        return new ParseResult<Double>(num, p - pos - 1);
    }

}
