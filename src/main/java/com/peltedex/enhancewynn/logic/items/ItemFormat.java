/*
 * Parses user-written format lines into conditions and display templates, then fills the templates
 * for an item. format splits an optional {condition} from the body, sends a body ending in ']' to
 * ItemFormatter.parseKeyword and anything else to formatDisplay, and wraps the result in a keyword
 * or display condition. formatDisplay builds a FormatItem chain plus a key-to-node map; to render,
 * call begin, then bind for each key, then end. Rejected input is signalled by returning null.
 */
package com.peltedex.enhancewynn.logic.items;

import com.peltedex.enhancewynn.Reference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.item.ItemStack;

public class ItemFormat {

    /**
     * Head of the chain; only formatDisplay sets it, and begin, end and toString need it to be
     * non-null.
     */
    private FormatItem first = null;
    /**
     * If a key occurs twice in a template, the later node replaces the earlier here, so bind only
     * reaches that last node.
     */
    private Map<String, FormatItemKeyword> keymap;
    /**
     * Keys listed after a lone '!' in the template; getKeys reports them, but they have no node to
     * bind.
     */
    private String[] extraKeys = new String[0];

    public ItemFormat() {
        this.keymap = new HashMap<>();
    }

    public ItemFormat setExtraKeys(String[] keys) {
        this.extraKeys = keys == null ? new String[0] : keys;
        return this;
    }

    /**
     * Resets every placeholder to its unbound "none" state, so a value bound while rendering an
     * earlier item is not shown again.
     */
    public ItemFormat begin() {
        FormatItem item = this.first;
        do {
            if (item instanceof FormatItemKeyword)
                ((FormatItemKeyword) item).clear();
        } while((item = item.getNext()) != null);
        return this;
    }

    public String end() {
        return this.first.full();
    }

    /**
     * Unknown keys, extra keys among them, are ignored; the node's own keyword check then always
     * passes, because the map is keyed by that keyword.
     */
    public ItemFormat bind(ItemStack stack, String key, String value) {
        if (!this.keymap.containsKey(key))
            return this;

        FormatItemKeyword keyword = keymap.get(key);
        keyword.bind(stack, key, value);

        return this;
    }

    public String[] getFormatKeys() {
        Set<String> keys = this.keymap.keySet();
        String[] keyArray = new String[keys.size()];
        keys.toArray(keyArray);
        return keyArray;
    }

    public String[] getExtraKeys() {
        return this.extraKeys;
    }

    /**
     * Union of template keys and extra keys with duplicates removed; the array order comes from
     * the HashSet and is not fixed.
     */
    public String[] getKeys() {
        String[] keys = getFormatKeys();
        String[] extraKeys = getExtraKeys();

        Set<String> allSet = new HashSet<>();
        for (String key : keys)
            allSet.add(key);
        for (String key : extraKeys)
            allSet.add(key);

        String[] allKeys = new String[allSet.size()];
        allSet.toArray(allKeys);

        return allKeys;
    }

    @Override
    public String toString() {
        return this.first.full();
    }

    public static ItemFormatter.FormatCondition format(String fmt) {
        // Example: {count>1} "x{lvl}" gives the condition text count>1 and the body "x{lvl}",
        // which goes to formatDisplay. The first '}' ends the condition.
        String format = fmt.trim();

        String condFmt = null;

        if (format.startsWith("{")) {
            // A condition that is never closed makes the line invalid.
            if (format.indexOf("}") < 0)
                return null;
            int endIndex = -1;
            condFmt = format.substring(1, (endIndex = format.indexOf("}")));
            endIndex++;

            format = format.substring(endIndex).trim();
        }

        if (format.endsWith("]")) {
            // The keyword text is everything between the first '[' and the last ']' of the line.
            String work = fmt.substring(fmt.indexOf('[') + 1, fmt.lastIndexOf(']'));
            ItemFormatter.KeywordFormat kformat = ItemFormatter.parseKeyword(work);

            if (kformat == null)
                return null;

            if (condFmt == null)
                return new ItemFormatter.FormatConditionKeyword(kformat.key, kformat);
            else
                return formatCondition(condFmt, kformat);
        } else {
            ItemFormat displayFormat = formatDisplay(format);
            if (displayFormat == null)
                return null;

            if (condFmt == null)
                return new ItemFormatter.FormatConditionDisplay(new ItemFormatter.FormatKey(displayFormat.getKeys()), displayFormat);
            else
                return formatCondition(condFmt, displayFormat);
        }
    }

    /**
     * The condition class is chosen from endFormat's runtime type; anything other than an
     * ItemFormat or a KeywordFormat yields null.
     */
    public static <T> ItemFormatter.FormatCondition formatCondition(int cond, int type, Object value, T endFormat) {
        if (endFormat instanceof ItemFormat) {
            return new ItemFormatter.FormatConditionDisplay(new ItemFormatter.FormatKey(((ItemFormat) endFormat).getKeys()), (ItemFormat)endFormat, cond, type, value);
        } else if (endFormat instanceof ItemFormatter.KeywordFormat) {
            return new ItemFormatter.FormatConditionKeyword(((ItemFormatter.KeywordFormat)endFormat).key, (ItemFormatter.KeywordFormat)endFormat, cond, type, value);
        } else
            return null;
    }

    public static <T> ItemFormatter.FormatCondition formatCondition(String format, T endFormat) {

        String[] operators = new String[] {
                "<=", ">=", "<", ">", "=", "!="
        };

        // Only one comparison is allowed, so a comma-joined list such as count>1,count<5 is
        // rejected.
        String[] parts = format.split(",");
        if (parts.length != 1)
            return null;

        String part = parts[0];
        // The earliest match wins, and a tie goes to the earlier entry in the list, which is why
        // the two-char operators come first: in count>=3 both >= and > start at index 5, so >= is
        // chosen, and in name!=x the != at index 4 beats the = at index 5.
        String operator = indexOf(part, operators);
        if (operator == null)
            return null;

        int index = part.indexOf(operator);
        // Both sides are trimmed, so count >= 3 parses the same as count>=3.
        String left = part.substring(0, index).trim();
        String right = part.substring(index + operator.length()).trim();

        int cond = -1;
        if ("<".equals(operator)) {
            cond = ItemFormatter.FormatCondition.COND_LESS;
        } else if ("<=".equals(operator)) {
            cond = ItemFormatter.FormatCondition.COND_LESS_EQUAL;
        } else if (">".equals(operator)) {
            cond = ItemFormatter.FormatCondition.COND_GREAT;
        } else if (">=".equals(operator)) {
            cond = ItemFormatter.FormatCondition.COND_GREAT_EQUAL;
        } else if ("=".equals(operator)) {
            cond = ItemFormatter.FormatCondition.COND_EQUAL;
        } else if ("!=".equals(operator)) {
            cond = ItemFormatter.FormatCondition.COND_NOT_EQUAL;
        } else
            return null;

        int type = -1;
        if ("count".equals(left)) {
            type = ItemFormatter.FormatCondition.TYPE_COUNT;
        } else if ("max_count".equals(left)) {
            type = ItemFormatter.FormatCondition.TYPE_STACK_COUNT;
        } else if ("name".equals(left)) {
            type = ItemFormatter.FormatCondition.TYPE_NAME;
        } else
            return null;

        Object value = null;
        // count and max_count need integers. Non-numeric text returns null.
        try {
            if (type == ItemFormatter.FormatCondition.TYPE_COUNT) {
                value = Integer.parseInt(right);
            } else if (type == ItemFormatter.FormatCondition.TYPE_STACK_COUNT) {
                value = Integer.parseInt(right);
            } else if (type == ItemFormatter.FormatCondition.TYPE_NAME) {
                value = right;
            } else
                return null;
        } catch (NumberFormatException e) {
            return null;
        }

        return formatCondition(cond, type, value, endFormat);
    }

    private static String indexOf(String haystack, String... needles) {
        return indexOf(haystack, 0, needles);
    }

    // Returns the needle that occurs earliest in the haystack at or after the given index
    private static String indexOf(String haystack, int index, String... needles) {
        int bestIndex = -1;
        String bestNeedle = null;

        int pos = -1;
        for (String needle : needles) {
            if ((pos = haystack.indexOf(needle, index)) != -1 && pos >= index && (pos < bestIndex || bestIndex < 0)) {
                bestIndex = pos;
                bestNeedle = needle;
            }
        }

        return bestNeedle;
    }

    /**
     * Template syntax: the text between the first and last double quote; {key} is a placeholder,
     * {key;p,s} adds one-char prefix and suffix codes, {{, }} and !! stand for literal characters,
     * and a lone ! starts a comma-separated extra-key list that runs to the end.
     */
    public static ItemFormat formatDisplay(String format) {
        List<FormatItem> parts = new ArrayList<>();

        int start = format.indexOf('"') + 1;
        int end = format.lastIndexOf('"');
        // With no quote, start is 0 and end is -1; with one quote, end is start - 1; both fail end
        // > start and return null.
        if (start < 0 || !(end > start))
            return null;

        String work = format.substring(start, end);
        char[] chars = work.toCharArray();
        StringBuilder sb = new StringBuilder();

        char c = 0;
        int i = 0;

        boolean inExtraKeys = false;
        boolean extraKeysStarted = false;
        String[] extraKeys = null;

        // Any chars[i++] that runs past the end lands in the catch below, so an unclosed brace, a
        // trailing lone '}' or a trailing '!' returns null.
        try {
            while (i < chars.length) {
                c = chars[i++];

                if (inExtraKeys) {
                    if (sb.length() > 0 && !extraKeysStarted) {
                        String text = sb.toString();
                        parts.add(new FormatItemString(text));
                        sb = new StringBuilder();
                    }
                    // The first extra-key character flushes the pending literal text as its own
                    // piece; from then on every character, braces included, is collected raw.
                    extraKeysStarted = true;
                    sb.append(c);
                    continue;
                }

                // A '}' must be doubled; a single one outside a placeholder makes the template
                // invalid.
                if (c == '}') {
                    c = chars[i++];
                    if (c == '}') {
                        sb.append(c);
                        continue;
                    } else {
                        return null;
                    }
                }

                if (c == '{') {
                    c = chars[i++];
                    if (c == '{') {
                        sb.append(c);
                        continue;
                    }

                    {
                        // Pending text is flushed even when it is empty, so a template that starts
                        // with {key} begins with an empty string piece.
                        String text = sb.toString();
                        parts.add(new FormatItemString(text));
                        sb = new StringBuilder();

                        char prefix = 0;
                        char suffix = 0;

                        while (c != '}') {
                            // Trace of {lvl;a,c}: l, v and l go to the key, ';' reads the prefix
                            // a, a ',' is required, the suffix c is read, and the next read hits
                            // '}' and ends the loop. {lvl;,} skips the prefix and breaks at '}',
                            // leaving both codes at 0.
                            if (c == ';') {
                                c = chars[i++];
                                if (c != ',') {
                                    prefix = c;
                                    c = chars[i++];
                                }
                                if (c != ',')
                                    return null;
                                c = chars[i++];
                                if (c != '}')
                                {
                                    suffix = c;
                                }
                                else
                                    break;
                            } else {
                                sb.append(c);
                            }
                            c = chars[i++];
                        }

                        String key = sb.toString().trim();
                        // An empty or blank key, as in {} or { }, is rejected.
                        if (key.length() == 0)
                            return null;

                        // A code of 0 means none was given, and setPrefix and setSuffix turn it
                        // into an empty code.
                        parts.add(new FormatItemKeyword(key).setPrefix(prefix).setSuffix(suffix));
                        sb = new StringBuilder();
                    }
                    continue;
                }

                if (c == '!') {
                    c = chars[i++];
                    if (c == '!') {
                        sb.append(c);
                        continue;
                    }

                    // The '!' is consumed, but the index steps back so the character after it is
                    // read again as the first extra-key character.
                    inExtraKeys = true;
                    i--;
                    continue;
                }

                sb.append(c);
            }

            if (sb.length() > 0) {
                if (extraKeysStarted) {
                    String extraKeysStr = sb.toString();
                    // The extra keys are split on commas without trimming, so !a, b yields a and a
                    // key with a leading space.
                    extraKeys = extraKeysStr.split(",");
                } else {
                    String text = sb.toString();
                    parts.add(new FormatItemString(text));
                }
            }
        } catch (ArrayIndexOutOfBoundsException ex) {
            return null;
        }

        // A template made only of an extra-key list, such as !a,b, produces no pieces and is
        // rejected.
        if (parts.size() == 0)
            return null;

        ItemFormat result = new ItemFormat();
        result.setExtraKeys(extraKeys);

        // Pieces are linked in parse order, and setNext also sets each back link, so full gives
        // the whole text from any node.
        for (int i2 = 0; i2 < parts.size(); i2++) {
            FormatItem step = parts.get(i2);
            FormatItem stepNext = (i2 + 1 < parts.size()) ? parts.get(i2 + 1) : null;

            if (i2 == 0)
                result.first = step;

            // Keyed by the item's keyword field, read via reflection
            if (step instanceof FormatItemKeyword)
                result.keymap.put(Reference.<String>getField(FormatItemKeyword.class, 3, step), (FormatItemKeyword)step);

            if (stepNext != null)
                step.setNext(stepNext);
        }

        return result;
    }

}
