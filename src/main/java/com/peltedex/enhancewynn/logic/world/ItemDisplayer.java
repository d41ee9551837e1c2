/*
 * On each client tick, while the mod operates, a key press can reload the item formats, and every
 * tenth tick the loaded entity list is scanned for item entities. An item already in namedSet gets
 * its stored label put back, while any other gets one built by displayItem and cached when that is
 * not null. displayItem tries the tier lookup first, then three fixed base items, then the five
 * powder prefixes, and returns null when none match. namedSet is static, so clearCache empties it
 * for every instance.
 */
package com.peltedex.enhancewynn.logic.world;

import com.peltedex.enhancewynn.EnhancedWynn;
import com.peltedex.enhancewynn.input.KeyBindings;
import com.peltedex.enhancewynn.logic.gui.GuiParty;
import com.peltedex.enhancewynn.logic.items.ItemFormatter;
import com.peltedex.enhancewynn.util.ItemDB;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * Gives dropped item entities a visible custom name built from the stack's tier, level and type,
 * from a few fixed items, or from powder names, through the formats of default.wef.
 */
public class ItemDisplayer {

    private Minecraft mc;

    public ItemDisplayer(Minecraft mc) {
        this.mc = mc;
    }

    /**
     * Counts ticks since construction, and only every tickRate-th tick (10, 20, 30 and so on) goes
     * on to scan.
     */
    int ticks = 0;
    final int tickRate = 10;

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        if (!EnhancedWynn.operate())
            return;

        // Checked before the tick gate, so the reload key is looked at on every tick and not only
        // on scanning ticks.
        if (KeyBindings.reloadItemFormats.func_151468_f())
            ItemFormatter.reload();

        ticks++;
        if (ticks % tickRate != 0)
            return;

        // Nothing is scanned until a world and its entity list both exist.
        if (mc.field_71441_e == null)
            return;

        if (mc.field_71441_e.field_72996_f == null)
            return;

        // Opens a section named item_display, which the call after the loop closes, so no return
        // may come between them.
        mc.field_71424_I.func_76320_a("item_display");
        // Labels of entities that have left the world are let go.
        namedSet.keySet().retainAll(mc.field_71441_e.field_72996_f);
        // The list and its size are read again on each pass, with a fresh null check, rather than
        // held in a local.
        for (int i = 0; mc.field_71441_e.field_72996_f != null && i < mc.field_71441_e.field_72996_f.size(); i++) {
            Entity entity = mc.field_71441_e.field_72996_f.get(i);
            if (entity instanceof EntityItem) {
                // A cached label is put back on every scan instead of being built again.
                if (namedSet.containsKey(entity)) {
                    entity.func_96094_a(namedSet.get(entity));
                    entity.func_174805_g(true);
                    if (mc.field_71441_e.field_72996_f != null)
                        mc.field_71441_e.field_72996_f.set(i, entity);
                    continue;
                }
                EntityItem item = (EntityItem)entity;
                ItemStack sitem = item.func_92059_d();
                Item baseItem = sitem.func_77973_b();
                String name = displayItem(item, sitem, baseItem);
                // Null means no rule matched, and nothing is cached, so such an item is checked
                // again on every scan.
                if (name != null) {
                    item.func_96094_a(name);
                    item.func_174805_g(true);
                    namedSet.put(entity, name);
                    if (mc.field_71441_e.field_72996_f != null)
                        mc.field_71441_e.field_72996_f.set(i, item);
                }
            }
        }
        mc.field_71424_I.func_76319_b();
    }

    /**
     * Keyed by the entity object itself, not by its id, which a later entity may reuse. An entry
     * is added once a label has been built for it and dropped once it is no longer loaded.
     */
    private static Map<Entity, String> namedSet = new IdentityHashMap<>();

    /**
     * Drops every cached label, so each item gets its label built again (ItemFormatter.reload).
     */
    public static void clearCache() {
        namedSet.clear();
    }

    private String displayItem(EntityItem item, ItemStack sitem, Item baseItem) {
        // Colour codes are stripped from the display name before it is used for lookups and prefix
        // tests.
        String NAME_RAW = sitem.func_82833_r();
        String NAME = GuiParty.removeCol(NAME_RAW);
        String tier = ItemDB.getTierByName(NAME);
        String itype = ItemDB.getItemTypeByName(NAME);

        // Upper-cases an ASCII lowercase first letter by subtracting 32, so "wand" becomes "Wand".
        // Any other first character is left unchanged.
        if (itype != null && itype.length() > 0) {
            int i = itype.charAt(0);
            if (i >= 'a' && i <= 'z')
                i -= 32;
            itype = "" + (itype.length() > 1 ? ""+((char)i)+itype.substring(1) : ""+((char)i));
        }

        // An unrecognised tier falls through to the later checks.
        if (tier != null && ItemDB.getItemTier(tier).getName().equalsIgnoreCase(tier)) {
            // A level of 20 gives "20-24" and 0 gives "1-4", while exactly 100 gives "100" alone.
            int levelRange = ItemDB.getLevelGround(NAME);
            String range = levelRange == 100 ? String.format("%s", 100) : String.format("%s-%s", (levelRange == 0 ? 1 : levelRange), levelRange + 4);
            return ItemFormatter.format(sitem, "tier", tier, "type", itype, "lvl", range);
        }

        // Matches any of three base items, but the first of them is skipped when its name starts
        // with "DROP ". The count is the stack size and the type is the plain name.
        if (sameItem(baseItem, Items.field_151166_bC, Items.field_151062_by, Item.func_150898_a(Blocks.field_150475_bE))) {
            if (sameItem(baseItem, Items.field_151166_bC) && NAME.startsWith("DROP ")) {
                return null;
            }
            return ItemFormatter.format(sitem, "count", "" + sitem.func_190916_E(), "type", NAME);
        }

        // The trailing digit of a powder name is its level
        if (NAME.startsWith("THUNDER ") && NAME.length() == 9) {
            // Length 9 leaves exactly one character after "THUNDER ", so "THUNDER 3" gives rlevel
            // 3, which default.wef shows as III.
            return ItemFormatter.format(sitem, "count", "" + sitem.func_190916_E(), "typesymbol", "THUNDER", "typename", "THUNDER", "rlevel", NAME.substring(8));
        }

        // The same rule as above: a length of 6 leaves one character after "FIRE ", which becomes
        // rlevel.
        if (NAME.startsWith("FIRE ") && NAME.length() == 6) {
            return ItemFormatter.format(sitem, "count", "" + sitem.func_190916_E(), "typesymbol", "FIRE", "typename", "FIRE", "rlevel", NAME.substring(5));
        }

        if (NAME.startsWith("AIR ") && NAME.length() == 5) {
            return ItemFormatter.format(sitem, "count", "" + sitem.func_190916_E(), "typesymbol", "AIR", "typename", "AIR", "rlevel", NAME.substring(4));
        }

        if (NAME.startsWith("WATER ") && NAME.length() == 7) {
            return ItemFormatter.format(sitem, "count", "" + sitem.func_190916_E(), "typesymbol", "WATER", "typename", "WATER", "rlevel", NAME.substring(6));
        }

        if (NAME.startsWith("EARTH ") && NAME.length() == 7) {
            return ItemFormatter.format(sitem, "count", "" + sitem.func_190916_E(), "typesymbol", "EARTH", "typename", "EARTH", "rlevel", NAME.substring(6));
        }

        return null;
    }

    /**
     * Compares items by the string func_77658_a returns, not by identity. With extra items it is
     * true if target matches first or any of them, and each recursive call passes no extras, so it
     * lands in the single comparison.
     */
    private boolean sameItem(Item target, Item first, Item... items) {
        if (items == null || items.length <= 0) {
            return target.func_77658_a().equals(first.func_77658_a());
        } else {
            Item[] others = new Item[items.length + 1];
            others[0] = first;
            for (int i = 0; i < items.length; i++) {
                others[1 + i] = items[i];
            }
            for (int i = 0; i < others.length; i++) {
                Item item = others[i];
                if (sameItem(target, item))
                    return true;
            }
            return false;
        }
    }

    /**
     * The varargs alternate Item then Integer, so (stack, A, 0, B, 3) checks A with meta 0 and B
     * with meta 3. A wrongly typed element makes the whole check false, and an unpaired trailing
     * element is dropped by the integer division.
     */
    private boolean sameItemExact(ItemStack stack, Item first, int meta, Object... items) {
        if (items == null || items.length <= 0) {
            return stack.func_77973_b().func_77658_a().equals(first.func_77658_a())
                    && stack.func_77952_i() == meta;
        } else {
            // Room for first and meta plus one slot per pair.
            Item[] otherItems = new Item[items.length / 2 + 1];
            int[] otherDamages = new int[items.length / 2 + 1];
            otherItems[0] = first;
            otherDamages[0] = meta;
            for (int i = 0; i < items.length / 2; i++) {
                if (!(items[i * 2] instanceof Item))
                    return false;
                Item otherItem = (Item) (items[i * 2]);

                if (!(items[i * 2 + 1] instanceof Integer))
                    return false;
                int otherDamage = (Integer)items[i * 2 + 1];

                otherItems[1 + i] = otherItem;
                otherDamages[1 + i] = otherDamage;
            }
            for (int i = 0; i < otherItems.length; i++) {
                Item item = otherItems[i];
                int damage = otherDamages[i];
                if (sameItemExact(stack, item, damage))
                    return true;
            }
            return false;
        }
    }

}
