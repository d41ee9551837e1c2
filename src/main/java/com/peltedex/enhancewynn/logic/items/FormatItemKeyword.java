/*
 * A chain piece for a named placeholder. It holds the value bound for its keyword, which defaults
 * to "none", and renders a prefix, the formatted value and a suffix. Prefix and suffix each join a
 * fixed formatting code, set while building, with the matching part of
 * ItemFormatter.keywordFormat's result for the bound stack. Binding null resets the piece to the
 * fixed codes alone.
 */
package com.peltedex.enhancewynn.logic.items;

import net.minecraft.item.ItemStack;

public class FormatItemKeyword extends FormatItem {

    private static final String NONE = "none";
    private String prefix, suffix;
    private String keyword, value;
    private String prefixDefault, suffixDefault;
    private ItemStack boundStack;

    public FormatItemKeyword(String keyword) {
        this.keyword = keyword;
        this.value = NONE;

        this.prefixDefault = "";
        this.prefix = "";
        this.suffixDefault = "";
        this.suffix = "";
        this.boundStack = null;
    }

    /**
     * Calls meant for another keyword are ignored, so one call can be offered to several pieces.
     */
    public FormatItemKeyword bind(ItemStack stack, String keyword, String value) {
        if (!this.keyword.equals(keyword))
            return this;
        return bind(stack, value);
    }

    /**
     * Both the stack and the value are needed; if either is null the piece falls back to "none"
     * with only the default codes. Call setPrefix and setSuffix first, because bind appends to
     * those defaults.
     */
    public FormatItemKeyword bind(ItemStack stack, String value) {
        if (value == null || stack == null) {
            this.value = NONE;
            this.prefix = prefixDefault;
            this.suffix = suffixDefault;
            this.boundStack = null;
            return this;
        }

        boundStack = stack;
        this.value = value;
        this.prefix = String.format("%s%s", this.prefixDefault, ItemFormatter.keywordFormat(boundStack, this.keyword, this.value).prefix);
        this.suffix = String.format("%s%s", this.suffixDefault, ItemFormatter.keywordFormat(boundStack, this.keyword, this.value).suffix);
        return this;
    }

    public FormatItemKeyword clear(String keyword) {
        if (!this.keyword.equals(keyword))
            return this;
        else
            return clear();
    }

    public FormatItemKeyword clear() {
        return bind(null, null);
    }

    /**
     * Accepts only a hex digit or r/R and stores it as a Minecraft § formatting code in both the
     * live and the default prefix; any other char, including 0, clears both, which is how the
     * parser marks "no prefix".
     */
    public FormatItemKeyword setPrefix(char c) {
        if ((c >= '0' && c <= '9') || (c >= 'a' && c <= 'f') || (c >= 'A' && c <= 'F') || c == 'r' || c == 'R') {
            prefix = String.format("§%s", c);
            prefixDefault = prefix;
        }
        else
            prefix = prefixDefault = "";

        return this;
    }

    public FormatItemKeyword setSuffix(char c) {
        if ((c >= '0' && c <= '9') || (c >= 'a' && c <= 'f') || (c >= 'A' && c <= 'F') || c == 'r' || c == 'R') {
            suffix = String.format("§%s", c);
            suffixDefault = suffix;
        }
        else
            suffix = suffixDefault = "";

        return this;
    }

    @Override
    public String toString() {
        return String.format(
                "%s%s%s",
                prefix,
                ItemFormatter.keywordFormat(boundStack, keyword, value).value(value),
                suffix
        );
    }

}
