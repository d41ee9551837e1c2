/*
 * Turns one item record from the item database into labelled tooltip lines and assembles them into
 * a Minecraft tooltip with § colour codes. fromWynnItem walks a flat list of display kinds and
 * field values. It sends each value to one of three factories, chosen by the value's type and by
 * whether the item is identified, and drops empty or zero entries. tooltip then scans the
 * resulting pairs once per section, in a fixed order. It separates some sections with blank lines
 * and wraps the lore to the widest line already built, measured through the running Minecraft
 * client's font renderer.
 */
package com.peltedex.enhancewynn.logic.gui.itemguide;

import com.peltedex.enhancewynn.util.ItemDB;
import com.peltedex.enhancewynn.util.ItemDB.ItemDisplay;
import com.peltedex.enhancewynn.util.enums.EItemTier;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;

/**
 * One tooltip entry: the display kind, its name, the raw value as a string and the finished line
 * text. Fields are set only in the constructor and no setters exist.
 */
public class ViewPair {

    /**
     * The tag type.
     */
    private ItemDB.ItemDisplay display;

    /**
     * The tag name.
     */
    private String name;

    /**
     * The tag value.
     */
    private String value;

    /**
     * The tooltip text.
     */
    private String text;

    public ViewPair(ItemDB.ItemDisplay display, String name, String value, String text) {
        this.display = display;
        this.name = name;
        this.value = value;
        this.text = text;
    }

    public ItemDB.ItemDisplay getDisplay() {
        return display;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getText() {
        return text;
    }

    /**
     * Builds a view pair for a string value.
     * @return The view pair, or null if the value is empty or "0-0"
     */
    public static ViewPair fromItemDisplay(ItemDB.ItemDisplay display, String value) {
        // A null, blank or exactly "0-0" (after trimming) value gives null, and fromWynnItem then
        // leaves the entry out.
        if (value == null || value == "" || value.trim().length() <= 0 || value.trim().equals("0-0"))
            return null;
        StringBuilder sb = new StringBuilder();
        sb.append(display.getDisplay());
        // The ": " separator is added only when the label is non-empty, so a kind with an empty
        // label (display "", value "X") yields just "X".
        if (display.getDisplay().length() > 0) {
            sb.append(": ");
        }
        // The string overload of formatInfo adds no colour, only the value followed by the kind's
        // suffix.
        sb.append(formatInfo(display, value));
        return new ViewPair(display, display.getName(), value, sb.toString());
    }

    /**
     * Builds a view pair for an unidentified numeric value, shown as a range.
     * @return The view pair, or null if the value is zero
     */
    public static ViewPair fromItemDisplay(ItemDB.ItemDisplay display, int value) {
        if (value == 0)
            return null;
        // The label is grey (§7). For basic kinds the number that follows stays grey; other kinds
        // get §r first so that formatInfo's own colour codes start from a reset state.
        StringBuilder sb = new StringBuilder("§7"+display.getDisplay());
        if (display.getDisplay().length() > 0) {
            sb.append(": ");
        }
        if (!ItemDB.DisplayTypes.isBasic(display)) {
            sb.append("§r");
        }
        // Unidentified values are shown as a range computed by formatInfo, while the stored value
        // keeps the original integer.
        sb.append(formatInfo(display, value));
        return new ViewPair(display, display.getName(), Integer.toString(value), sb.toString());
    }
    
    /**
     * Builds a view pair for an identified numeric value, shown as is.
     * @return The view pair, or null if the value is zero
     */
    public static ViewPair fromItemDisplayIdentified(ItemDB.ItemDisplay display, int value) {
        if (value == 0)
            return null;
        StringBuilder sb = new StringBuilder("§7"+display.getDisplay());
        if (display.getDisplay().length() > 0) {
            sb.append(": ");
        }
        if (!ItemDB.DisplayTypes.isBasic(display)) {
            sb.append("§r");
        }
        // Same layout as the unidentified overload, but formatInfoIdentified prints the single
        // exact value instead of a range.
        sb.append(formatInfoIdentified(display, value));
        return new ViewPair(display, display.getName(), Integer.toString(value), sb.toString());
    }

    public static ViewPair[] fromWynnItem(ItemDB.WynnItem item) {
        // Even slots hold the display kind, odd slots hold the item's value for it. The order here
        // is the order of entries inside each tooltip section, because tooltip keeps pair order
        // within a section.
        Object[] objectList = new Object[] {
            ItemDisplay.ATTACK_SPEED, item.attackSpeed,
            ItemDisplay.CLASS_REQUIREMENT, item.classRequirement,
            ItemDisplay.DAMAGE, item.damage,
            ItemDisplay.FIRE_DAMAGE, item.fireDamage,
            ItemDisplay.WATER_DAMAGE, item.waterDamage,
            ItemDisplay.AIR_DAMAGE, item.airDamage,
            ItemDisplay.THUNDER_DAMAGE, item.thunderDamage,
            ItemDisplay.EARTH_DAMAGE, item.earthDamage,
            ItemDisplay.NAME, item.name,
            ItemDisplay.TIER, item.tier,
            ItemDisplay.RESTRICTIONS, item.restrictions,
            ItemDisplay.TYPE, item.type,
            ItemDisplay.ACCESSORY_TYPE, item.accessoryType,
            ItemDisplay.LEVEL, item.level,
            ItemDisplay.SET, item.set,
            ItemDisplay.SOCKETS, item.sockets,
            ItemDisplay.ARMOR_TYPE, item.armorType,
            ItemDisplay.ARMOR_COLOR, item.armorColor,
            ItemDisplay.ADDED_LORE, item.addedLore,
            ItemDisplay.DROP_TYPE, item.dropType,
            ItemDisplay.HEALTH, item.health,
            ItemDisplay.FIRE_DEFENSE, item.fireDefense,
            ItemDisplay.WATER_DEFENSE, item.waterDefense,
            ItemDisplay.AIR_DEFENSE, item.airDefense,
            ItemDisplay.THUNDER_DEFENSE, item.thunderDefense,
            ItemDisplay.EARTH_DEFENSE, item.earthDefense,
            ItemDisplay.QUEST, item.quest,
            ItemDisplay.STRENGTH, item.strength,
            ItemDisplay.DEXTERITY, item.dexterity,
            ItemDisplay.INTELLIGENCE, item.intelligence,
            ItemDisplay.AGILITY, item.agility,
            ItemDisplay.DEFENSE, item.defense,
            ItemDisplay.HEALTH_REGEN, item.healthRegen,
            ItemDisplay.MANA_REGEN, item.manaRegen,
            ItemDisplay.SPELL_DAMAGE, item.spellDamage,
            ItemDisplay.DAMAGE_BONUS, item.damageBonus,
            ItemDisplay.LIFE_STEAL, item.lifeSteal,
            ItemDisplay.MANA_STEAL, item.manaSteal,
            ItemDisplay.XP_BONUS, item.xpBonus,
            ItemDisplay.LOOT_BONUS, item.lootBonus,
            ItemDisplay.REFLECTION, item.reflection,
            ItemDisplay.STRENGTH_POINTS, item.strengthPoints,
            ItemDisplay.DEXTERITY_POINTS, item.dexterityPoints,
            ItemDisplay.INTELLIGENCE_POINTS, item.intelligencePoints,
            ItemDisplay.AGILITY_POINTS, item.agilityPoints,
            ItemDisplay.DEFENSE_POINTS, item.defensePoints,
            ItemDisplay.THORNS, item.thorns,
            ItemDisplay.EXPLODING, item.exploding,
            ItemDisplay.SPEED, item.speed,
            ItemDisplay.ATTACK_SPEED_BONUS, item.attackSpeedBonus,
            ItemDisplay.POISON, item.poison,
            ItemDisplay.HEALTH_BONUS, item.healthBonus,
            ItemDisplay.SOUL_POINTS, item.soulPoints,
            ItemDisplay.EMERALD_STEALING, item.emeraldStealing,
            ItemDisplay.HEALTH_REGEN_RAW, item.healthRegenRaw,
            ItemDisplay.SPELL_DAMAGE_RAW, item.spellDamageRaw,
            ItemDisplay.DAMAGE_BONUS_RAW, item.damageBonusRaw,
            ItemDisplay.BONUS_FIRE_DAMAGE, item.bonusFireDamage,
            ItemDisplay.BONUS_WATER_DAMAGE, item.bonusWaterDamage,
            ItemDisplay.BONUS_AIR_DAMAGE, item.bonusAirDamage,
            ItemDisplay.BONUS_THUNDER_DAMAGE, item.bonusThunderDamage,
            ItemDisplay.BONUS_EARTH_DAMAGE, item.bonusEarthDamage,
            ItemDisplay.CATEGORY, item.category,

            ItemDisplay.BONUS_AIR_DEFENSE, item.bonusAirDefense,
            ItemDisplay.BONUS_FIRE_DEFENSE, item.bonusFireDefense,
            ItemDisplay.BONUS_WATER_DEFENSE, item.bonusWaterDefense,
            ItemDisplay.BONUS_THUNDER_DEFENSE, item.bonusThunderDefense,
            ItemDisplay.BONUS_EARTH_DEFENSE, item.bonusEarthDefense
        };
        // Number of kind/value pairs; the array must keep an even length, or the last kind is
        // ignored.
        int len = objectList.length / 2;
        List<ViewPair> resultList = new ArrayList<>();
        ItemDisplay display = null;
        Object o = null;
        ViewPair pair = null;
        String s = null;
        int intValue = 0;
        for (int i = 0; i < len; i++) {
            display = (ItemDisplay)objectList[i * 2 + 0];

            o = objectList[i * 2 + 1];
            pair = null;
            // Dispatch depends on the runtime type: a value that is neither a String nor an
            // Integer, including null, produces no pair.
            if (o instanceof String) {
                s = (String)o;
                pair = fromItemDisplay(display, s);
            } else if (o instanceof Integer) {
                intValue = (Integer)o;
                // The identified flag decides whether integers show as exact values or as rolled
                // ranges.
                if (item.identified) {
                    pair = fromItemDisplayIdentified(display, intValue);
                } else {
                    pair = fromItemDisplay(display, intValue);
                }
            }
            if (pair != null) {
                resultList.add(pair);
            }
        }
        display = null;
        o = null;
        pair = null;
        s = null;
        intValue = 0;
        // The returned array holds only the non-null pairs, in the same order as objectList.
        ViewPair[] result = new ViewPair[resultList.size()];
        resultList.toArray(result);
        resultList = null;
        objectList = null;
        return result;
    }

    /**
     * Generate tooltip from view pair array
     * @param pairs View pair array
     * @return Tooltip generated
     */
    public static List<String> tooltip(ViewPair[] pairs) {
        List<String> tt = new ArrayList<>();
        Set<ItemDB.ItemDisplay> infoSet = new HashSet<>();
        Set<ItemDB.ItemDisplay> reqSet = new HashSet<>();
        Set<ItemDB.ItemDisplay> basicSet = new HashSet<>();
        infoSet.addAll(Arrays.asList(ItemDB.DisplayTypes.INFO));
        reqSet.addAll(Arrays.asList(ItemDB.DisplayTypes.REQ));
        basicSet.addAll(Arrays.asList(ItemDB.DisplayTypes.BASIC));
        // Each pass i from -2 to 6 is one section: name, attack speed, basic stats, requirements,
        // info stats, sockets, tier, restrictions, lore. Every pass scans all pairs, so section
        // order is fixed whatever the order of the input array.
        for (int i = -2; i < 7; i++) {
            boolean empty = true;
            for (ViewPair pair : pairs) {
                // Only the first NAME pair is used, because of the break. It is coloured by the
                // tier of the item found under that name, or left uncoloured if no item matches.
                if (i == -2 && pair.getDisplay() == ItemDB.ItemDisplay.NAME) {
                    ItemDB.WynnItem item = ItemDB.getItemByName(pair.getValue());
                    if (item == null) {
                        tt.add(pair.getValue());
                    } else {
                        EItemTier tier = ItemDB.getItemTier(item);
                        tt.add(tier.getFormatColor() + pair.getValue() + "§r");
                    }
                    empty = false;
                    break;
                } else if (i == -1 && pair.getDisplay() == ItemDB.ItemDisplay.ATTACK_SPEED) {
                    String speed = null;
                    String val = pair.getValue();
                    if ("SUPER_SLOW".equals(val)) speed = "Super Slow";
                    else if ("VERY_SLOW".equals(val)) speed = "Very Slow";
                    else if ("SLOW".equals(val)) speed = "Slow";
                    else if ("NORMAL".equals(val)) speed = "Normal";
                    else if ("FAST".equals(val)) speed = "Fast";
                    else if ("VERY_FAST".equals(val)) speed = "Very Fast";
                    else if ("SUPER_FAST".equals(val)) speed = "Super Fast";
                    if (speed != null)  {
                        tt.add("§7"+speed+" Attack Speed§r");
                    }
                    empty = false;
                } else if (i == 0 && ItemDB.DisplayTypes.isBasic(pair.getDisplay())) {
                    // DAMAGE is printed from its raw value with its label instead of from the
                    // prebuilt text.
                    if (pair.getDisplay() == ItemDisplay.DAMAGE) {
                        tt.add("§7" + pair.getDisplay().getDisplay() + ": " + pair.getValue() + "§r");
                    } else {
                        tt.add("§7"+pair.getText()+"§r");
                    }
                    empty = false;
                } else if (i == 1 && ItemDB.DisplayTypes.isReq(pair.getDisplay())) {
                    tt.add("§7"+pair.getText()+"§r");
                    empty = false;
                } else if (i == 2 && ItemDB.DisplayTypes.isInfo(pair.getDisplay())) {
                    tt.add(pair.getText());
                    empty = false;
                } else if (i == 3 && pair.getDisplay() == ItemDB.ItemDisplay.SOCKETS) {
                    // Sockets always show as none used out of the value, e.g. value "3" gives
                    // "[0/3] Powder Slot".
                    tt.add("§7["+"0/"+pair.getValue()+"] Powder Slot§r");
                    empty = false;
                } else if (i == 4 && pair.getDisplay() == ItemDB.ItemDisplay.TIER) {
                    // The tier's format colour is taken from the tier value itself, e.g. a value T
                    // yields "T Item" in that tier's colour.
                    EItemTier tier = ItemDB.getItemTier(pair.getValue());
                    tt.add(tier.getFormatColor()+pair.getValue()+" Item"+"§r");
                    empty = false;
                } else if (i == 5 && pair.getDisplay() == ItemDB.ItemDisplay.RESTRICTIONS) {
                    tt.add("§c"+pair.getValue()+" Item"+"§r");
                    empty = false;
                } else if (i == 6 && pair.getDisplay() == ItemDB.ItemDisplay.ADDED_LORE) {
                    // width becomes the largest func_78256_a result among the lines already in tt,
                    // so lore wraps to the widest earlier line. With tt empty it stays
                    // Integer.MIN_VALUE and every later width check succeeds.
                    int width = Integer.MIN_VALUE;
                    Minecraft mc = Minecraft.func_71410_x();
                    for (String t : tt) {
                        int len = mc.field_71466_p.func_78256_a(t);
                        if (len > width) {
                            width = len;
                        }
                    }
                    List<String> loreLines = new ArrayList<>();
                    String buildStr = "";
                    String word = "";
                    char[] chars = pair.getValue().toCharArray();
                    FontRenderer f = mc.field_71466_p;
                    // A space commits the pending word to buildStr. Any other character first
                    // checks whether buildStr plus the word plus that character reaches width. If
                    // it does, buildStr is emitted as a dark grey (§8) line and cleared, while the
                    // word carries over. A single word wider than width is therefore never split.
                    for (char c : chars) {
                        if (c == ' ') {
                            if (buildStr.length() > 0) {
                                buildStr += ' ';
                            }
                            buildStr += word;
                            word = "";
                        } else {
                            if (f.func_78256_a(buildStr + word + c) >= width) {
                                loreLines.add("§8" + buildStr.trim() + "§r");
                                buildStr = "";
                            }
                            word += c;
                        }
                    }
                    // The last word has no trailing space to commit it, so it is appended here
                    // after the loop.
                    if (word.trim().length() > 0) {
                        if (buildStr.length() > 0) {
                            buildStr += ' ';
                        }
                        buildStr += word;
                        word = "";
                    }
                    // The final partial line is emitted only if it has visible content, so an
                    // all-space lore adds nothing.
                    if (buildStr.trim().length() > 0) {
                        loreLines.add("§8" + buildStr.trim() + "§r");
                    }
                    buildStr = null;
                    word = null;
                    chars = null;
                    tt.addAll(loreLines);
                    empty = false;
                }
            }
            // A blank line follows the attack speed, basic, requirement and info sections when
            // they produced output. The name and the later sections get none.
            if (i >= -1 && i < 3 && !empty) {
                tt.add("");
            }
        }
        return tt;
    }

    /**
     * Formats an unidentified integer by category: info kinds as a coloured range, requirement
     * kinds in grey with the suffix, basic kinds as a bare number. Any other kind gives an empty
     * string, leaving only the label.
     */
    public static String formatInfo(ItemDB.ItemDisplay display, int i) {
        StringBuilder sb = new StringBuilder();
        if (ItemDB.DisplayTypes.isInfo(display)) {
            double d = i;
            int min = 0;
            int max = 0;

            // Non-negative values span ceil(0.3·i) to ceil(1.3·i), e.g. 7 gives 3 to 10. Negative
            // values span ceil(1.3·i) to ceil(0.7·i), e.g. -7 gives -9 to -4, so min stays the
            // more negative end.
            if (i >= 0) {
                min = (int) Math.ceil(0.3 * d);
                max = (int) Math.ceil(1.3 * d);
            } else {
                max = (int) Math.ceil(0.7 * d);
                min = (int) Math.ceil(1.3 * d);
            }

            // Only non-negative values get an explicit "+", since negatives already carry a minus.
            // Green (§a) marks non-negative values and red (§c) negative ones, both in bold (§l).
            // Zero would print "+0 to +0", but both integer factories return null for it first.
            String sign = (i >= 0) ? "+" : "";
            String prefix = (i >= 0) ? "§a" : "§c";

            sb.append(prefix).append("§l").append(sign).append(min).append(display.getSuffix())
                .append("§r")
                .append(prefix).append(" to ")
                .append("§l")
                .append(sign).append(max).append(display.getSuffix());
        } else if (ItemDB.DisplayTypes.isReq(display)) {
            sb.append("§7").append(i).append(display.getSuffix()).append("§r");
        } else if (ItemDB.DisplayTypes.isBasic(display)) {
            sb.append(i);
        }

        return sb.toString();
    }
    
    /**
     * Same category split as formatInfo, but info kinds show the single signed value, e.g. 7 gives
     * bold green "+7" plus the suffix, and -7 gives bold red "-7".
     */
    public static String formatInfoIdentified(ItemDB.ItemDisplay display, int i) {
        StringBuilder sb = new StringBuilder();
        if (ItemDB.DisplayTypes.isInfo(display)) {
            String sign = (i >= 0) ? "+" : "";
            String prefix = (i >= 0) ? "§a" : "§c";          
            sb.append(prefix).append("§l").append(sign).append(i).append(display.getSuffix());
        } else if (ItemDB.DisplayTypes.isReq(display)) {
            sb.append("§7").append(i).append(display.getSuffix()).append("§r");
        } else if (ItemDB.DisplayTypes.isBasic(display)) {
            sb.append(i);
        }
        return sb.toString();
    }

    /**
     * Used for string-valued kinds: the value followed by the kind's suffix, with no colour codes
     * of its own.
     */
    public static String formatInfo(ItemDB.ItemDisplay display, String s) {
        StringBuilder sb = new StringBuilder();
        sb.append(s).append(display.getSuffix());
        return sb.toString();
    }

}
