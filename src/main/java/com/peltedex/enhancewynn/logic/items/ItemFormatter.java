/*
 * Keeps the item display formats and keyword decorations that are read, one per line, from a text
 * file in the mod folder, and serves them when an item's label is built. reload empties both
 * static registries and writes a default file when none exists or a reset is asked for. It then
 * passes each trimmed line through save, which hands it to ItemFormat.format and files the
 * returned condition under either its set of placeholder names or its keyword and base value. At
 * display time, format picks a stored ItemFormat by the names it is given and by the stack, and
 * keywordFormat picks a prefix, suffix and replacement for one placeholder value.
 */
package com.peltedex.enhancewynn.logic.items;

import com.peltedex.enhancewynn.EnhancedWynn;
import com.peltedex.enhancewynn.logic.world.ItemDisplayer;
import com.peltedex.enhancewynn.util.enums.EPowderSymbol;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.item.ItemStack;

import scala.xml.Null;

public class ItemFormatter {

    /**
     * Identifies a display format by the set of placeholder names it uses, so order and repeats do
     * not matter: names count, type and type, count, type give equal keys with equal hashes. It
     * keys savedformats and is rebuilt from the argument names in format to find a match.
     */
    public static class FormatKey {

        private Set<String> keys = new HashSet<>();

        public FormatKey() {

        }

        /**
         * Duplicate names collapse into one set entry.
         */
        public FormatKey(String... keys) {
            this();
            for (String key : keys) {
                this.keys.add(key);
            }
        }

        /**
         * Takes the names that the condition's ItemFormat reports through getKeys.
         */
        public static FormatKey createKey(FormatConditionDisplay cond) {
            return new FormatKey(cond.format.getKeys());
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (obj instanceof FormatKey) {
                FormatKey other = (FormatKey) obj;
                return this.keys.equals(other.keys);
            } else if (obj instanceof String[]) {
                FormatKey other = new FormatKey((String[])obj);
                return this.keys.equals(other.keys);
            }
            return false;
        }

        /**
         * Derived from the set alone, so keys that are equal by set hash alike; the HashMap
         * lookups in savedformats rely on this.
         */
        public int hashCode() {
            final int BASE = 17;
            final int MULTIPLIER = 31;

            int result = BASE;

            result = MULTIPLIER * result + this.keys.hashCode();

            return result;
        }

    }

    /**
     * Pairs a placeholder name with the exact raw value it must have, such as tier with Unique.
     * Both strings take part in equals and hashCode, so a lookup matches only when both agree
     * exactly, case included. Neither part may be null, because equals and hashCode call methods
     * on them without checks.
     */
    static class KeywordKey {

        private String keyword;
        private String value;

        public KeywordKey(String keyword, String value) {
            this.keyword = keyword;
            this.value = value;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof KeywordKey)) {
                return false;
            }

            KeywordKey other = (KeywordKey) obj;

            return other.keyword.equals(this.keyword) && other.value.equals(this.value);
        }

        public int hashCode() {
            final int BASE = 17;
            final int MULTIPLIER = 31;

            int result = BASE;

            result = MULTIPLIER * result + this.keyword.hashCode();
            result = MULTIPLIER * result + this.value.hashCode();

            return result;
        }

    }

    /**
     * Text to put around, and optionally replace, one placeholder value; prefix and suffix start
     * empty, and value starts null, meaning no replacement.
     */
    public static class KeywordFormat {
        /**
         * Shared fallback that keywordFormat returns when nothing matches: it has an empty prefix
         * and suffix and no replacement, so the caller's text passes through as it is. Its key is
         * null.
         */
        private static final KeywordFormat DEFAULT = new KeywordFormat(null);

        public final KeywordKey key;
        public String prefix;
        public String suffix;
        public String value;

        public KeywordFormat(KeywordKey key) {
            this.key = key;
            this.prefix = this.suffix = "";
            this.value = null;
        }

        /**
         * Returns the parsed replacement when there is one, otherwise the given text. An empty
         * replacement, which the tiercolor lines of the default file produce, yields an empty
         * string, so only the prefix and suffix remain visible.
         */
        public String value(String value) {
            return this.value == null ? value : this.value;
        }

    }

    /**
     * Ties a display ItemFormat to a condition; the two-argument constructor makes the entry
     * unconditional.
     */
    public static class FormatConditionDisplay extends FormatCondition<FormatKey, ItemFormat> {
        public FormatConditionDisplay(FormatKey key, ItemFormat format) {
            super(key, format);
        }

        public FormatConditionDisplay(FormatKey key, ItemFormat format, int cond, int type, Object value) {
            super(key, format, cond, type, value);
        }
    }
    /**
     * Keyword counterpart: ties a KeywordFormat to a condition, with the same unconditional
     * two-argument form.
     */
    public static class FormatConditionKeyword extends FormatCondition<KeywordKey, KeywordFormat> {
        public FormatConditionKeyword(KeywordKey key, KeywordFormat format) {
            super(key, format);
        }

        public FormatConditionKeyword(KeywordKey key, KeywordFormat format, int cond, int type, Object value) {
            super(key, format, cond, type, value);
        }
    }

    /**
     * Attaches a format to a test on an ItemStack: type selects which property of the stack is
     * read, and condition selects how it is compared with value. The checks cast value, so it must
     * be an Integer for the two count types and a String for TYPE_NAME.
     */
    public static abstract class FormatCondition<T1, T2> {

        /**
         * For names, only COND_TRUE, COND_EQUAL, COND_NOT_EQUAL, COND_GREAT and COND_LESS are
         * handled; any other code makes the name test false.
         */
        public static final int COND_TRUE = 1;
        public static final int COND_LESS = 2;
        public static final int COND_LESS_EQUAL = 3;
        public static final int COND_EQUAL = 4;
        public static final int COND_GREAT_EQUAL = 5;
        public static final int COND_GREAT = 6;
        public static final int COND_NOT_EQUAL = 7;

        /**
         * A type code outside these four makes isTrue(ItemStack) false.
         */
        public static final int TYPE_TRUE = 1;
        public static final int TYPE_COUNT = 2;
        public static final int TYPE_STACK_COUNT = 3;
        public static final int TYPE_NAME = 4;

        public final T1 key;
        public final int condition, type;
        public final Object value;
        public final T2 format;

        public FormatCondition(T1 key, T2 format, int cond, int type, Object value) {
            this.key = key;
            this.condition = cond;
            this.type = type;
            this.value = value;
            this.format = format;
        }

        /**
         * Unconditional form: with COND_TRUE and TYPE_TRUE, the parameterless isTrue reports true,
         * and formatFor(ItemStack) uses that to choose its fallback. value stays null.
         */
        public FormatCondition(T1 key, T2 format) {
            this.key = key;
            this.value = null;
            this.condition = COND_TRUE;
            this.type = TYPE_TRUE;
            this.format = format;
        }

        /**
         * Reads the property chosen by type from the stack: func_190916_E for TYPE_COUNT,
         * func_77976_d for TYPE_STACK_COUNT and func_82833_r for TYPE_NAME. It then hands that
         * property to the overload for its class.
         */
        public boolean isTrue(ItemStack stack) {
            if (this.type == TYPE_COUNT) {
                return isTrue(stack.func_190916_E());
            } else if (this.type == TYPE_STACK_COUNT) {
                return isTrue(stack.func_77976_d());
            } else if (this.type == TYPE_NAME) {
                return isTrue(stack.func_82833_r());
            } else if (this.type == TYPE_TRUE) {
                return true;
            }
            return false;
        }

        /**
         * String tests: COND_GREAT checks for a suffix and COND_LESS for a prefix, not an
         * ordering, so a COND_LESS entry with value WISDOM accepts any name that starts with
         * WISDOM. The cast happens only after the COND_TRUE check, so an unconditional entry may
         * carry a null value.
         */
        public boolean isTrue(String s) {
            if (this.condition == COND_TRUE) {
                return true;
            }

            String value = (String) this.value;

            switch (this.condition) {
                case COND_EQUAL:
                    return value.equals(s);
                case COND_NOT_EQUAL:
                    return !value.equals(s);
                case COND_GREAT:
                    return s.endsWith(value);
                case COND_LESS:
                    return s.startsWith(value);
            }

            return false;
        }

        public boolean isTrue(int n) {
            if (this.condition == COND_TRUE) {
                return true;
            }

            // Unboxes the stored Integer. For COND_GREAT with value 1, a count of 3 passes because
            // 3 > 1, and a count of 1 fails.
            int value = (int) this.value;

            switch (this.condition) {
                case COND_EQUAL:
                    return n == value;
                case COND_NOT_EQUAL:
                    return n != value;
                case COND_GREAT:
                    return n > value;
                case COND_GREAT_EQUAL:
                    return n >= value;
                case COND_LESS:
                    return n < value;
                case COND_LESS_EQUAL:
                    return n <= value;
            }

            return false;
        }

        /**
         * Marks an entry that needs no test; either code alone is enough, so a TYPE_COUNT entry
         * with COND_TRUE also counts as unconditional.
         */
        public boolean isTrue() {
            return this.condition == COND_TRUE || this.type == TYPE_TRUE;
        }

        /**
         * Equality looks only at condition and type; key, format and value are not compared.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof FormatCondition)) {
                return false;
            }

            FormatCondition other = (FormatCondition) obj;

            return other.condition == this.condition && other.type == this.type;
        }

        /**
         * Hashes value according to the class that type implies, Integer for the count types and
         * String for names. For any other type the value may be null, so scala.xml.Null's hashCode
         * is used instead of touching it.
         */
        private int valHash() {
            if (this.type == TYPE_STACK_COUNT || this.type == TYPE_COUNT) {
                return Integer.hashCode((int) this.value);
            } else if (this.type == TYPE_NAME) {
                return ((String) this.value).hashCode();
            }
            return Null.hashCode();
        }

        /**
         * Mixes condition, type and the value hash from valHash, in that order, starting from 17
         * and multiplying by 31 each step.
         */
        public int hashCode() {
            final int BASE = 17;
            final int MULTIPLIER = 31;

            int result = BASE;

            result = MULTIPLIER * result + Integer.hashCode(this.condition);
            result = MULTIPLIER * result + Integer.hashCode(this.type);
            result = MULTIPLIER * result + this.valHash();

            return result;
        }

    }

    /**
     * Display collection; the constructor that takes defaultItem seeds it with an unconditional
     * entry for that format.
     */
    public static class FormatCollectionDisplay extends FormatCollection<FormatConditionDisplay, FormatKey, ItemFormat> {
        public FormatCollectionDisplay(FormatKey key) {
            super(key);
        }
        public FormatCollectionDisplay(FormatKey key, ItemFormat defaultItem) {
            super(key, new FormatConditionDisplay(key, defaultItem));
        }
    }

    /**
     * Keyword collection; its second constructor seeds an unconditional entry in the same way.
     */
    public static class FormatCollectionKeyword extends FormatCollection<FormatConditionKeyword, KeywordKey, KeywordFormat> {
        public FormatCollectionKeyword(KeywordKey key) {
            super(key);
        }
        public FormatCollectionKeyword(KeywordKey key, KeywordFormat defaultItem) {
            super(key, new FormatConditionKeyword(key, defaultItem));
        }
    }

    /**
     * Holds every condition registered for one key, with each condition mapped to itself, so a
     * lookup with an equal condition returns the instance that was stored first, along with its
     * format.
     */
    public static abstract class FormatCollection<T extends FormatCondition, T2, T3> {

        public final T2 key;
        /**
         * Keyed and valued by the same condition object; HashMap iteration does not follow
         * insertion order, and formatFor(ItemStack) walks the entries in whatever order the map
         * gives.
         */
        private Map<T, T> conditions = new HashMap<>();

        public FormatCollection(T2 key) {
            this.key = key;
        }

        public FormatCollection(T2 key, T defaultItem) {
            this.key = key;
            addFormat(defaultItem);
        }

        /**
         * Replaces any equal stored condition; formatFor(T) avoids that by checking first. Returns
         * this so calls can be chained.
         */
        public FormatCollection addFormat(T cond) {
            conditions.put(cond, cond);
            return this;
        }

        /**
         * Register-or-get: if an equal condition is already stored, its format wins and the new
         * one is dropped; otherwise the new condition is stored and its own format returned.
         * Filing the same line twice therefore keeps the first copy.
         */
        public T3 formatFor(T cond) {
            if (conditions.containsKey(cond)) {
                return (T3) conditions.get(cond).format;
            }

            addFormat(cond);
            return (T3) cond.format;
        }

        /**
         * The first unconditional entry met is held back as the fallback and skipped, and any
         * later entry whose test passes is returned at once. With an unconditional entry and a
         * COND_EQUAL count entry for 1, a stack of 1 gets the count entry and a stack of 5 gets
         * the fallback. A further unconditional entry also passes the stack test, so it can be
         * returned. With no passing test and no fallback, the result is null.
         */
        public T3 formatFor(ItemStack stack) {
            T base = null;
            for (T cond : conditions.keySet()) {
                if (cond.isTrue() && base == null) {
                    base = cond;
                    continue;
                }
                if (cond.isTrue(stack)) {
                    return (T3) cond.format;
                }
            }
            return base == null ? null : (T3) base.format;
        }

    }

    /**
     * Display collections keyed by placeholder-name set; save fills them, and clear empties them
     * at the start of each reload.
     */
    private static Map<FormatKey, FormatCollectionDisplay> savedformats = new HashMap<>();
    /**
     * Keyword collections keyed by name and base value, filled and emptied the same way.
     */
    private static Map<KeywordKey, FormatCollectionKeyword> savedkeywordformats = new HashMap<>();

    /**
     * Turns one line into a condition through ItemFormat.format and files it.
     */
    private static boolean formatFor(String format) {
        return formatFor(ItemFormat.format(format));
    }

    /**
     * Files a condition in the registry that fits its class and reports whether a format is now
     * stored for it. A null condition, a null format or any other subclass yields false.
     */
    private static boolean formatFor(FormatCondition rcond) {

        if (rcond instanceof FormatConditionDisplay) {

            FormatConditionDisplay cond = (FormatConditionDisplay) rcond;

            ItemFormat format = cond.format;
            if (format == null) return false;
            // The collection key comes from the format's own placeholder names, not from cond.key,
            // so all lines that use the same set of names share one collection.
            String[] keys = format.getKeys();
            FormatKey key = new FormatKey(keys);
            if (savedformats.containsKey(key)) {
                FormatCollectionDisplay formatc = savedformats.get(key);
                ItemFormat itemf = formatc.formatFor(cond);
                return itemf != null;
            } else {
                // First line for this key: the new collection starts with no default entry, and
                // the condition becomes its first entry.
                FormatCollectionDisplay collection = new FormatCollectionDisplay(key);
                collection.formatFor(cond);
                savedformats.put(key, collection);
                return true;
            }

        } else if (rcond instanceof FormatConditionKeyword) {

            FormatConditionKeyword cond = (FormatConditionKeyword) rcond;
            KeywordFormat format = cond.format;
            if (format == null) return false;

            // Keyword entries are filed under the KeywordKey held by the format itself, that is,
            // its name and base value.
            KeywordKey key = format.key;
            if (savedkeywordformats.containsKey(key)) {
                FormatCollectionKeyword formatc = savedkeywordformats.get(key);
                KeywordFormat itemf = formatc.formatFor(cond);
                return itemf != null;
            } else {
                FormatCollectionKeyword collection = new FormatCollectionKeyword(key);
                collection.formatFor(cond);
                savedkeywordformats.put(key, collection);
                return true;
            }

        }
        return false;
    }

    /**
     * Returns null when no line registered exactly this set of names; otherwise the collection
     * chooses by the stack, which may also give null.
     */
    private static ItemFormat formatForKeys(ItemStack stack, String... keys) {
        FormatKey key = new FormatKey(keys);
        if (savedformats.containsKey(key)) {
            return savedformats.get(key).formatFor(stack);
        } else {
            return null;
        }
    }

    /**
     * Drops blank lines and lines starting with #, which also covers the ## headings of the
     * default file. Returns true only when something was filed.
     */
    public static boolean save(String format) {

        String fmt = format.trim();
        if (fmt.length() == 0 || fmt.startsWith("#")) return false;

        return formatFor(fmt);

    }

    /**
     * Parses keyword:base:prefix:suffix:replacement, where ; may end the text early: after the
     * base, it makes the rest of the line the prefix, and after the prefix, it ends the prefix. It
     * returns null for any separator after a ;, a colon after the replacement has begun, a colon
     * form that stops before the replacement field, or a line lacking the first two separators;
     * that last case lands in the ArrayIndexOutOfBoundsException handler.
     */
    public static KeywordFormat parseKeyword(String format) {

        char[] chars = format.toCharArray();
        StringBuilder sb = new StringBuilder();

        try {
            char c;

            String keyword = null;
            String keyvalue = null;
            String prefix = "", suffix = "", value = null;

            int index = 0;

            boolean skip = false;

            // Reads the keyword up to the first colon; running off the end of the array throws,
            // and the method returns null.
            c = chars[index++];
            while (c != ':') {
                sb.append(c);
                c = chars[index++];
            }
            keyword = sb.toString();
            sb = new StringBuilder();

            // Reads the base value up to ; or :, and an immediate separator leaves the base empty.
            c = chars[index++];
            while (c != ';' && c != ':') {
                sb.append(c);
                c = chars[index++];
            }
            keyvalue = sb.toString();
            sb = new StringBuilder();

            // part counts the fields after the base, with 1 for the prefix, 2 for the suffix and 3
            // for the replacement; skip records that a ; has ended the colon form.
            int part = 0;

                // Steps back so the loop starts on the separator that ended the base and sees
                // whether it was : or ;.
                index--;
                for (; index < chars.length; index++) {
                    c = chars[index];
                    if (c == ':') {
                        if (skip) return null;
                        // The separator after the base opens the prefix field.
                        if (part == 0) {
                            part++;
                        } else {
                            // Each later colon closes the open field; an empty field leaves the
                            // default empty string in place.
                            if (part == 1) {
                                if (sb.length() > 0)
                                    prefix = sb.toString();
                            } else if (part == 2) {
                                if (sb.length() > 0)
                                    suffix = sb.toString();
                            } else {
                                // A colon after the replacement field has opened means one field
                                // too many.
                                return null;
                            }

                            sb = new StringBuilder();
                            part++;
                        }
                    } else if (c == ';') {
                        if (skip) return null;
                        if (part == 0) {
                            part++;
                            skip = true;
                        } else if (part == 1) {
                            // A semicolon after the prefix sets it and marks the form as ended;
                            // the buffer is not reset, and the end-of-line step reads it again.
                            if (sb.length() > 0)
                                prefix = sb.toString();
                            skip = true;
                        } else {
                            // A semicolon in the suffix or replacement field is rejected.
                            return null;
                        }
                    } else {
                        // part is already 1 after the first loop step, since the loop starts on
                        // the separator; any other character goes into the open field.
                        if (part == 0) return null;
                        sb.append(c);
                    }
                }

            if (sb.length() >= 0 && part == 3) {
                value = sb.toString();
            } else {
                // Without a ; the colon form must reach the replacement field, so tier:Unique:x:y
                // is rejected.
                if (part < 3 && !skip)
                    return null;

                // After a ; the trailing text fills whichever field is open, prefix or suffix.
                if (sb.length() > 0 && skip) {
                    switch (part) {
                        case 1:
                            prefix = sb.toString();
                            break;
                        case 2:
                            suffix = sb.toString();
                            break;
                        default:
                            return null;
                    }
                }
            }

            if (keyword == null || keyvalue == null) return null;
            KeywordKey keywordkey = new KeywordKey(keyword, keyvalue);
            KeywordFormat keyformat = new KeywordFormat(keywordkey);
            if (prefix != null)
                keyformat.prefix = prefix.replace("\\u00A7", "\u00A7");
            if (suffix != null)
                keyformat.suffix = suffix.replace("\\u00A7", "\u00A7");
            if (value != null)
                keyformat.value = value;
            return keyformat;

        } catch (ArrayIndexOutOfBoundsException iooe) {
        }

        return null;

    }

    /**
     * Builds a stack's label from name and value pairs given as alternating arguments; an unpaired
     * last argument is ignored, and a repeated name keeps its last value. Only the names select
     * the collection, so format(stack, "count", "3", "type", "Emerald") looks up the set {count,
     * type}, and finding no match gives an empty string.
     */
    public static String format(ItemStack stack, String... args) {

        Map<String, String> valuesMap = new HashMap<>();

        int i = 0;
        while (i + 1 < args.length) {
            valuesMap.put(args[i], args[i + 1]);
            i += 2;
        }

        String[] keyArray = new String[valuesMap.size()];
        valuesMap.keySet().toArray(keyArray);

        ItemFormat format = formatForKeys(stack, keyArray);
        if (format == null) return "";

        // The chosen ItemFormat is the stored instance, shared by every call that selects it, and
        // it is driven in the order begin, one bind per name, end. The binds follow the map's key
        // order, not argument order.
        format.begin();
        for (String key : keyArray) {
            format.bind(stack, key, valuesMap.get(key));
        }

        return format.end();

    }

    /**
     * Looks up the decoration for one placeholder value, such as key tier with value Rare. A null
     * argument, an unknown pair or no applicable entry all return the shared DEFAULT rather than
     * null, so callers can use the result directly.
     */
    public static KeywordFormat keywordFormat(ItemStack stack, String key, String value) {

        if (key == null || value == null) return KeywordFormat.DEFAULT;
        KeywordKey keywordkey = new KeywordKey(key, value);

        if (!savedkeywordformats.containsKey(keywordkey)) {
            return KeywordFormat.DEFAULT;
        }

        FormatCollectionKeyword formatc = savedkeywordformats.get(keywordkey);

        KeywordFormat format = formatc.formatFor(stack);

        return format == null ? KeywordFormat.DEFAULT : format;

    }

    /**
     * Empties both registries; reload calls it before the file is read again.
     */
    private static void clear() {
        savedformats.clear();
        savedkeywordformats.clear();
    }

    /**
     * Passes each line of the named file in the mod folder, read as UTF-8, to save and counts the
     * lines that were filed. A missing file or read error returns 0, though lines filed before the
     * error stay registered.
     */
    private static int load(String filename) {
        int loaded = 0;

        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(new File(EnhancedWynn.modFolder, filename)), StandardCharsets.UTF_8))) {

            String line = null;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (save(line)) loaded++;
            }

            return loaded;
        } catch (FileNotFoundException e) {
            return 0;
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * Reloads without overwriting an existing file.
     */
    public static void reload() {
        reload(false);
    }

    /**
     * Rebuilds the registries from default.wef: with reset, or when the file is absent, a fresh
     * default file is written first, and then the file is loaded and the display cache cleared.
     */
    public static void reload(boolean reset) {

        System.out.println("Reloading language formats");

        // Because the registries are cleared first, a failed load leaves no formats, so format
        // returns empty strings and keywordFormat returns DEFAULT.
        clear();
        final String filename = "default.wef";

        File file = new File(EnhancedWynn.modFolder, filename);
        if (!file.exists() || reset) {

            if (reset) {
                System.out.println("Resetting to default file.");
                if (file.exists()) {
                    System.out.println("Deleting current file.");
                    // The result of delete is not checked; opening the FileOutputStream below
                    // truncates an existing file in any case.
                    file.delete();
                }
            }

            System.out.println("Creating default language format");
            try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8))) {
                writer.write("# Comments are made by starting the line with a #\n");
                writer.newLine();

                writer.write("# Display Translations are made within \" quotes, and can have prefix+suffix\n");
                writer.write("# by writing ; followed by the prefix color code, comma, and then the suffix color code.\n");
                writer.write("# The prefix/suffix fields are optional and can be left empty.\n");
                // Each whole line, including any leading condition such as {count=1}, reaches
                // ItemFormat.format through save.
                writer.write("\"{tier} {type;,6} [Lv. {lvl}]\"\n");
                writer.write("\"{count} {type}\"\n");
                writer.write("# If you want to hide emeralds on the ground, uncomment the following line...\n");
                writer.write("# {name=§aEmerald}\" !count,type\"\n");
                writer.write("# ... and comment out the following line.\n");
                writer.write("{count=1} \"{type}!count\"\n");
                writer.write("\"{count} {typesymbol} {typename} {rlevel}\"\n");
                writer.write("{count=1}\"{typesymbol} {typename} {rlevel}!count\"\n");
                writer.write("\"{tiercolor}{name} §6[Lv. {lvl}]\"\n");
                writer.write("\"{icon} {tier} Powder {lvl}\"\n");
                writer.write("\"{typesymbol} {typename} [{rem}/{max_rem}]\"\n");
                writer.write("{name=§cZhight Potion}\"{typesymbol} {typename}!rem,max_rem\"\n");
                writer.write("{name<WISDOM}\"{typesymbol} {typename}!rem,max_rem\"\n");
                writer.newLine();

                writer.write("# Keyword Translations are made within [ square brackets, and are used in the following order:\n");
                writer.write("# <key name>:<base value>:<prefix (String)>:<suffix (String)>:<replacement value>\n");
                writer.write("# A keyword translation can be ended earlier by typing ; instead of : before the last input.\n");
                writer.write("# ; can not be used before the replacement value\n");
                writer.newLine();

                writer.write("# Unidentified items\n");
                writer.write("[tier:Unique;\\u00A7e]\n");
                writer.write("[tier:Rare;\\u00A7d]\n");
                writer.write("[tier:Set;\\u00A7a]\n");
                writer.write("[tier:Legendary;\\u00A7b\\u00A7l]\n");
                writer.write("[tier:Mythic;\\u00A75\\u00A7l]\n");
                writer.newLine();

                writer.write("# Identified items\n");
                writer.write("[tiercolor:Unique:\\u00A7e::]\n");
                writer.write("[tiercolor:Rare:\\u00A7d::]\n");
                writer.write("[tiercolor:Set:\\u00A7a::]\n");
                writer.write("[tiercolor:Legendary:\\u00A7b\\u00A7l::]\n");
                writer.write("[tiercolor:Mythic:\\u00A75\\u00A7l::]\n");
                writer.newLine();

                writer.write("# Misc\n");
                writer.write("[type:Emerald;\\u00A7a]\n");
                writer.write("[type:Block of Emerald;\\u00A7a]\n");
                writer.write("[type:Liquified Emerald;\\u00A7a]\n");
                writer.write("[type:Bottle o' Enchanting:\\u00A7a::Liquified Emerald]\n");

                // Entries whose KeywordFormat carries the same name and base share one collection,
                // so these conditioned lines sit beside the plain lines above for the same value.
                writer.write("{count>1}[type:Emerald:\\u00A7a::Emeralds]\n");
                writer.write("{count>1}[type:Block of Emerald:\\u00A7a::Blocks of Emerald]\n");
                writer.write("{count>1}[type:Liquified Emerald;\\u00A7a]\n");
                writer.newLine();

                writer.write("# Powders\n");
                writer.write("## Level\n");
                writer.write("[rlevel:1:::I]\n");
                writer.write("[rlevel:2:::II]\n");
                writer.write("[rlevel:3:::III]\n");
                writer.write("[rlevel:4:::IV]\n");
                writer.write("[rlevel:5:::V]\n");
                writer.write("[rlevel:6:::VI]\n");
                writer.write("## Symbol\n");
                // The symbols come from EPowderSymbol when the file is written, so the file holds
                // the characters themselves.
                writer.write("[typesymbol:FIRE:\\u00A7c::" + EPowderSymbol.FIRE.getSymbol() + "]\n");
                writer.write("[typesymbol:THUNDER:\\u00A7e::" + EPowderSymbol.THUNDER.getSymbol() + "]\n");
                writer.write("[typesymbol:AIR:\\u00A7f::" + EPowderSymbol.AIR.getSymbol() + "]\n");
                writer.write("[typesymbol:EARTH:\\u00A72::" + EPowderSymbol.EARTH.getSymbol() + "]\n");
                writer.write("[typesymbol:WATER:\\u00A7b::" + EPowderSymbol.WATER.getSymbol() + "]\n");
                writer.write("## Name\n");
                writer.write("[typename:FIRE:\\u00A7c::Fire Powder]\n");
                writer.write("[typename:THUNDER:\\u00A7e::Thunder Powder]\n");
                writer.write("[typename:AIR:\\u00A7f::Air Powder]\n");
                writer.write("[typename:EARTH:\\u00A72::Earth Powder]\n");
                writer.write("[typename:WATER:\\u00A7b::Water Powder]\n");
                writer.newLine();

                writer.write("# Potions\n");
                writer.write("## Typenames\n");
                writer.write("[typename:HEALING:\\u00A7c:\\u00A74:Healing Potion]\n");
                writer.write("[typename:INTELLIGENCE:\\u00A7b:\\u00A7a:Intelligence Potion]\n");
                writer.write("[typename:HUNGER:\\u00A7b:\\u00A73:Mana Potion]\n");
                writer.write("[typename:DEFENSE:\\u00A7c:\\u00A7a:Defense Potion]\n");
                writer.write("[typename:AGILITY:\\u00A7f:\\u00A7a:Agility Potion]\n");
                writer.write("[typename:DEXTERITY:\\u00A7e:\\u00A7a:Dexterity Potion]\n");
                writer.write("[typename:STRENGTH:\\u00A72:\\u00A7a:Strength Potion]\n");
                writer.write("[typename:Zhight:\\u00A76:\\u00A7a:Wisdom Potion]\n");
                writer.write("[typename:WISDOM:\\u00A76:\\u00A7a:Wisdom Potion]\n");
                writer.write("## Typesymbols\n");
                writer.write("[typesymbol:HEALING:\\u00A7c::" + EPowderSymbol.LIFE.getSymbol() + "]\n");
                writer.write("[typesymbol:INTELLIGENCE:\\u00A7b::" + EPowderSymbol.WATER.getSymbol() + "]\n");
                writer.write("[typesymbol:HUNGER:\\u00A7b::" + EPowderSymbol.MANA.getSymbol() + "]\n");
                writer.write("[typesymbol:DEFENSE:\\u00A7c::" + EPowderSymbol.FIRE.getSymbol() + "]\n");
                writer.write("[typesymbol:AGILITY:\\u00A7f::" + EPowderSymbol.AIR.getSymbol() + "]\n");
                writer.write("[typesymbol:DEXTERITY:\\u00A7e::" + EPowderSymbol.THUNDER.getSymbol() + "]\n");
                writer.write("[typesymbol:STRENGTH:\\u00A72::" + EPowderSymbol.EARTH.getSymbol() + "]\n");
                writer.write("[typesymbol:Zhight:\\u00A76::" + EPowderSymbol.EXP.getSymbol() + "]\n");
                writer.write("[typesymbol:WISDOM:\\u00A76::" + EPowderSymbol.EXP.getSymbol() + "]\n");
                writer.write("## Uses modifications\n");
                writer.write("{name<INTELLIGENCE}[max_rem:3:::2]\n");
                writer.write("{name<INTELLIGENCE}[rem:3:::2]\n");
                writer.write("{name<DEFENSE}[max_rem:3:::2]\n");
                writer.write("{name<DEFENSE}[rem:3:::2]\n");
                writer.write("{name<DEXTERITY}[max_rem:3:::2]\n");
                writer.write("{name<DEXTERITY}[rem:3:::2]\n");
                writer.write("{name<STRENGTH}[max_rem:3:::2]\n");
                writer.write("{name<STRENGTH}[rem:3:::2]\n");
                writer.write("{name<AGILITY}[max_rem:3:::2]\n");
                writer.write("{name<AGILITY}[rem:3:::2]\n");
                writer.write("{name<HUNGER}[max_rem:3:::2]\n");
                writer.write("{name<HUNGER}[rem:3:::2]\n");

                writer.flush();
            } catch (IOException ioe) {
                // A failed write is only logged; loading still runs and reads whatever reached the
                // disk.
                ioe.printStackTrace();
                System.err.println("Failed to create default format");
            }
        }

        // Loading runs whether the file was just written or already existed.
        int loaded = load(filename);

        System.out.println(String.format("Loaded %s language formats", loaded));

        // The displayer's cache is cleared last, after the new formats are in place.
        ItemDisplayer.clearCache();

    }

}
