/*
 * Adds lock markers, a worn-armor column and item-comparison tooltips to the horse inventory
 * screen. The draw method lets the base screen render first. Only while EnhancedWynn.operate() is
 * true, it then marks each container slot that the ItemLocks object reports as both locked and
 * rendered, draws the player's four armor pieces in a panel left of the GUI, shows a tooltip for a
 * hovered armor piece, and hands the slot under the mouse to drawHoveredItem. That method uses two
 * held key bindings to choose between the plain tooltip, drawHoveredCompare, which lines up
 * tooltips of worn or carried items of the same kind, and drawHoveredAdvancedCompare, which
 * appends roll percentages worked out from the ItemDB entry.
 */
package com.peltedex.enhancewynn.logic.itemlocks;

import com.peltedex.enhancewynn.EnhancedWynn;
import com.peltedex.enhancewynn.input.KeyBindings;
import com.peltedex.enhancewynn.logic.gui.GuiParty;
import com.peltedex.enhancewynn.logic.gui.itemguide.ViewPair;
import com.peltedex.enhancewynn.util.ItemDB;
import com.peltedex.enhancewynn.util.LinqSet;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.inventory.GuiScreenHorseInventory;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.passive.AbstractHorse;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.init.Items;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Slot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.nbt.NBTTagString;
import net.minecraft.util.text.TextFormatting;

import org.lwjgl.input.Keyboard;

public class GuiHorseLocks extends GuiScreenHorseInventory {

    /**
     * Asked about slots by their index in this screen's container, so its indices must follow that
     * container's slot order.
     */
    private ItemLocks locks;

    public GuiHorseLocks(IInventory playerInv, IInventory horseInv, AbstractHorse horse, ItemLocks locks){
        super(playerInv, horseInv, horse);
        this.locks = locks;
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks){
        super.func_73863_a(mouseX, mouseY, partialTicks);
        // The early return comes before the profiler section is started, so the start and end
        // calls further down always stay paired.
        if(!EnhancedWynn.operate()) return;
        field_146297_k.field_71424_I.func_76320_a("horselocks");

        this.field_146297_k.field_71446_o.func_110577_a(GuiParty.PARTY_TEXTURE);
        GlStateManager.func_179124_c(2.0f, 2.0f, 2.0f);
        // The matrix is pushed and scaled to half size so that the lock icon from the texture is
        // drawn at half size; depth is turned off so the icon draws over the slot's item.
        GlStateManager.func_179094_E();
        float scale = 0.5f;
        GlStateManager.func_179152_a(scale, scale, 1.0f);
        GlStateManager.func_179097_i();

        // The loop index is the container slot index, and it is passed to the locks unchanged.
        for(int i = 0; i < this.field_147002_h.field_75151_b.size(); i++) {
            Slot slot = this.field_147002_h.field_75151_b.get(i);

            if(locks.isLocked(i)) {
                if(locks.renderLock(i)) {
                    // Positions are divided by the scale to undo the 0.5 matrix scale. With
                    // guiLeft 100 and a slot x of 8, (100+8+10)/0.5 = 236 scaled units, which
                    // lands at 118 on screen, 10 pixels right of the slot's left edge.
                    func_73729_b((int) ((field_147003_i + slot.field_75223_e + 10) / scale),
                            (int)((field_147009_r + slot.field_75221_f - 2) / scale), 103, 104, 14, 18);
                }
            }
        }

        // Depth and the matrix are restored here, so the armor panel below is drawn at full size.
        GlStateManager.func_179126_j();
        GlStateManager.func_179121_F();
        GlStateManager.func_179124_c(4.0f, 4.0f, 4.0f);

        // Draws the armor column's background panel from the texture bound earlier, 23 pixels left
        // of the GUI and 109 pixels above its bottom edge.
        func_73729_b(field_147003_i - 23, field_147009_r + field_147000_g - 109, 148, 0, 27, 86);

        ItemStack[] stacks = new ItemStack[4];
        // The worn-armor list runs from feet at index 0 to head at index 3.
        stacks = field_146297_k.field_71439_g.field_71071_by.field_70460_b.toArray(stacks);
        // The first armor row sits 8 pixels below the panel's top, because 109 - 101 = 8; each row
        // is 18 pixels tall.
        int stacks_base = field_147009_r + field_147000_g - 101;
        int stacks_inc = 18;
        for(int i = 0; i < stacks.length; i++) {
            // Reading index 3 - i puts the head piece in the top row and the feet piece in the
            // bottom row.
            if(stacks[3 - i] == null || stacks[3 - i].func_190926_b()) {
                // Drawing an item can leave a different texture bound, so the party texture is
                // bound again before each empty-slot placeholder.
                field_146297_k.field_71446_o.func_110577_a(GuiParty.PARTY_TEXTURE);
                // The placeholder for row i comes from texture v = 8 + i*18, so each row gets its
                // own empty-slot icon.
                func_73729_b(field_147003_i - 15, stacks_base + i * stacks_inc, 234, 8 + i * 18, 16, 16);
            } else {
                field_146296_j.func_175042_a(stacks[3 - i], field_147003_i - 15, stacks_base + i * stacks_inc);
            }
        }

        Slot theSlot = this.getSlotUnderMouse();
        InventoryPlayer inventoryplayer = this.field_146297_k.field_71439_g.field_71071_by;

        // The armor column is only checked when the mouse is not over a filled container slot, so
        // real slots take priority.
        if(theSlot == null || !theSlot.func_75216_d()){
            float xMin = field_147003_i - 15;
            float xMax = xMin + 16;
            float yMin = field_147009_r + field_147000_g - 101;
            // The column is 72 pixels tall: four rows of 18.
            float yMax = yMin + 72;
            float x = mouseX >= xMin && mouseX < xMax ? mouseX - xMin : -1;
            float y = mouseY >= yMin && mouseY < yMax ? mouseY - yMin : -1;
            if(x >= 0 && y >= 0){
                // map the hovered row of the armor column to the player container's armor slots
                y /= 18;
                int slotId = (int)Math.floor(y);
                // The player container keeps its armor slots at indices 5 to 8, head first. A
                // mouse 40 pixels below yMin gives 40/18 = 2.22, which rounds down to row 2 and
                // gives slot 7.
                slotId = 5 + slotId;
                theSlot = this.field_146297_k.field_71439_g.field_71069_bz.func_75139_a(slotId);
            }
        }

        // Tooltips are only drawn while nothing is held on the cursor; here only for the armor
        // column, as drawHoveredItem draws the one for the slot under the mouse.
        if(inventoryplayer.func_70445_o().func_190926_b() && theSlot != null && theSlot.func_75216_d() && theSlot != this.getSlotUnderMouse()) {
            this.func_146285_a(theSlot.func_75211_c(), mouseX, mouseY);
        }

        // Runs for the container slot under the mouse only; it draws nothing when the cursor holds
        // an item or the slot is empty.
        drawHoveredItem(mouseX, mouseY);
        // Closes the "horselocks" profiler section started above.
        field_146297_k.field_71424_I.func_76319_b();
    }

    private void drawHoveredItem(int mouseX, int mouseY) {
        // Works on the slot returned by getSlotUnderMouse only; armor-column hovering is handled
        // by the draw method.
        Slot theSlot = this.getSlotUnderMouse();
        InventoryPlayer inventoryplayer = this.field_146297_k.field_71439_g.field_71071_by;

        if(inventoryplayer.func_70445_o().func_190926_b() && theSlot != null && theSlot.func_75216_d()) {
            if(Keyboard.isKeyDown(KeyBindings.itemCompare.func_151463_i())) {
                // The compare view draws the hovered item's own tooltip as well, which is why the
                // plain tooltip below is skipped while this key is held.
                drawHoveredCompare(mouseX, mouseY, inventoryplayer, theSlot);
            }

            ItemDB.WynnItem wynnitem = null;
            // The advanced view needs a database entry for the name with formatting removed;
            // without one the plain tooltip is drawn, unless the compare view already drew it.
            if(Keyboard.isKeyDown(KeyBindings.itemAdvancedCompare.func_151463_i()) &&
                    (wynnitem = ItemDB.getItemByName(TextFormatting.func_110646_a(theSlot.func_75211_c().func_82833_r()))) != null) {
                // If both keys are held, this draws on top of the compare view drawn just before.
                drawHoveredAdvancedCompare(mouseX, mouseY, inventoryplayer, theSlot, wynnitem);
            } else if(!Keyboard.isKeyDown(KeyBindings.itemCompare.func_151463_i())) {
                this.func_146285_a(theSlot.func_75211_c(), mouseX, mouseY);
            }
        }
    }

    /**
     * Collects other stacks to compare with the hovered one, reverses them, places their tooltips
     * side by side to the left of the mouse, and finally draws the hovered tooltip shifted by the
     * same offset.
     */
    private void drawHoveredCompare(int mouseX, int mouseY, InventoryPlayer inventoryplayer, Slot theSlot) {
        int xOff = 0, yOff = 0;
        ItemStack hovered = theSlot.func_75211_c();

        if(Keyboard.isKeyDown(KeyBindings.itemCompare.func_151463_i())) {
            Item item = hovered.func_77973_b();
            List<ItemStack> otherList = new ArrayList<>();
            // Each of the four item groups is compared against one worn armor piece: index 2, 3, 1
            // or 0 of the worn-armor list, which runs from feet at 0 to head at 3.
            if (item.equals(Items.field_151023_V) || item.equals(Items.field_151163_ad)
                    || item.equals(Items.field_151171_ah) || item.equals(Items.field_151030_Z)
                    || item.equals(Items.field_151027_R)) {
                otherList.add(field_146297_k.field_71439_g.field_71071_by.field_70460_b.get(2));

            } else if (item.equals(Items.field_151020_U) || item.equals(Items.field_151161_ac)
                    || item.equals(Items.field_151169_ag) || item.equals(Items.field_151028_Y)
                    || item.equals(Items.field_151024_Q) || item.equals(Items.field_151144_bL)) {
                otherList.add(field_146297_k.field_71439_g.field_71071_by.field_70460_b.get(3));

            } else if (item.equals(Items.field_151022_W) || item.equals(Items.field_151173_ae)
                    || item.equals(Items.field_151149_ai) || item.equals(Items.field_151165_aa)
                    || item.equals(Items.field_151026_S)) {
                otherList.add(field_146297_k.field_71439_g.field_71071_by.field_70460_b.get(1));

            } else if (item.equals(Items.field_151029_X) || item.equals(Items.field_151175_af)
                    || item.equals(Items.field_151151_aj) || item.equals(Items.field_151167_ab)
                    || item.equals(Items.field_151021_T)) {
                otherList.add(field_146297_k.field_71439_g.field_71071_by.field_70460_b.get(0));

            } else {
                // Items that are not in those groups are matched through their ItemDB entry,
                // looked up by the name after GuiParty.removeCol.
                String name = GuiParty.removeCol(hovered.func_82833_r());
                if (ItemDB.hasItemByName(name)) {
                    ItemDB.WynnItem hwitem = ItemDB.getItemByName(name);
                    InventoryPlayer inv = field_146297_k.field_71439_g.field_71071_by;
                    ItemStack stack = null;
                    int i = 0;
                    // Scans player inventory slots 0 to 12: slots below 9 are the hotbar, and
                    // slots 9 to 12 are the next four slots.
                    for (i = 0; i <= 12; i++) {
                        stack = inv.func_70301_a(i);
                        if (stack != null) {

                            ItemDB.WynnItem witem = ItemDB.getItemByName(TextFormatting.func_110646_a(stack.func_82833_r()));
                            if (witem != null) {
                                // Accessories only count in slots 9 to 12, and typed non-accessory
                                // items only count in the hotbar; anything found in the wrong
                                // range is ignored.
                                if (witem.accessoryType != null && i < 9) {
                                    stack = null;
                                } else if (witem.accessoryType == null && witem.type != null && i >= 9) {
                                    stack = null;
                                } else {
                                    if (witem.accessoryType != null) {
                                        // Every accessory of the same accessory type is collected,
                                        // whereas only the first item of a matching type is taken
                                        // before the loop stops.
                                        if (witem.accessoryType.equalsIgnoreCase(hwitem.accessoryType)) {
                                            otherList.add(stack);
                                        }
                                    } else if (witem.type != null && witem.type.equalsIgnoreCase(hwitem.type)) {
                                        otherList.add(stack);
                                        break;
                                    }
                                    stack = null;
                                }
                            }
                        }
                    }
                }
            }

            // Drops the hovered stack so that it is not shown next to itself.
            if (otherList.contains(hovered)) {
                otherList.remove(hovered);
            }
            //reverse
            if (otherList.size() > 0) {
                List<ItemStack> stackList = new ArrayList<>();
                for (int j = otherList.size() - 1; j >= 0; j--) {
                    stackList.add(otherList.get(j));
                }
                otherList = stackList;

                List<String> list = hovered.func_82840_a(this.field_146297_k.field_71439_g, this.field_146297_k.field_71474_y.field_82882_x ? ITooltipFlag.TooltipFlags.ADVANCED : ITooltipFlag.TooltipFlags.NORMAL);

                int i = 0;
                for (String s : list) {
                    int j = this.field_146297_k.field_71466_p.func_78256_a(s);

                    if (j > i) {
                        i = j;
                    }
                }
                int x = mouseX;
                int y = mouseY;
                ItemStack other = null;
                int[] xs = new int[otherList.size()];
                for (int index = 0; index < otherList.size(); index++) {
                    other = otherList.get(index);
                    list = other.func_82840_a(this.field_146297_k.field_71439_g, this.field_146297_k.field_71474_y.field_82882_x ? ITooltipFlag.TooltipFlags.ADVANCED : ITooltipFlag.TooltipFlags.NORMAL);


                    // k is the pixel width of the widest line of this stack's tooltip, used to
                    // place it.
                    int k = 0;
                    for (String s : list) {
                        int l = this.field_146297_k.field_71466_p.func_78256_a(s);

                        if (l > k) {
                            k = l;
                        }
                    }
                    // Each tooltip sits left of the previous one by its widest line plus a gap: 22
                    // for the first, 10 after that. Example: mouseX 100 and width 150 give p =
                    // -72, so xOff becomes -72 and all the tooltips shift right by 72. They are
                    // drawn once the leftmost one has set xOff.
                    int p = x - k - (index == 0 ? 22 : 10);
                    if (p < 0) {
                        xOff = p;
                    }

                    x = p;
                    xs[index] = x;
                }
                for (int index = 0; index < otherList.size(); index++) {
                    // Each tooltip is shifted right by -xOff, so the whole row stays on screen;
                    // yOff is never changed and stays 0.
                    this.func_146285_a(otherList.get(index), xs[index] - xOff, y - yOff);
                }
            }
        }
        // The hovered tooltip is drawn last, even when there was nothing to compare, and with the
        // same shift as the others.
        this.func_146285_a(hovered, mouseX - xOff, mouseY - yOff);
    }

    /**
     * Draws a copy of the hovered stack whose lore is annotated: each stat line that matches the
     * ItemDB entry gets its roll percentage, and the name gets the average of those percentages.
     */
    private void drawHoveredAdvancedCompare(int mouseX, int mouseY, InventoryPlayer inventoryplayer, Slot theSlot, ItemDB.WynnItem wynnitem) {
        ItemStack hovered = theSlot.func_75211_c();
        int xOff = 0, yOff = 0;

        // Edits go into a copy of the stack, so the item in the slot keeps its original lore and
        // name.
        ItemStack stack = hovered.func_77946_l();
        // The lore is read as a list of NBT string tags, type 8.
        NBTTagList tagsSrc = hovered.func_77978_p().func_74775_l("display").func_150295_c("Lore", 8);
        boolean lvFound = false;
        boolean space = false;
        boolean spec = false;
        stack.func_82840_a(this.field_146297_k.field_71439_g, this.field_146297_k.field_71474_y.field_82882_x ? ITooltipFlag.TooltipFlags.ADVANCED : ITooltipFlag.TooltipFlags.NORMAL);

        LinqSet<ViewPair> pairs = new LinqSet<>(ViewPair.fromWynnItem(wynnitem));

        NBTTagList tagsDest = new NBTTagList();

        double totalPercent = 0;
        int totalStats = 0;

        for(int i = 0; i < tagsSrc.func_74745_c(); i++){
            String str = tagsSrc.func_150307_f(i);

            // Stat lines are found in three phases: skip lines until one contains "Lv. Min", keep
            // lines until the first blank one, then treat each line as a stat until the next blank
            // line.
            if(!lvFound){
                if(str.contains("Lv. Min")) lvFound = true;
            } else if(!space) {
                if(TextFormatting.func_110646_a(str).trim().length() <= 0) {
                    space = true;
                    tagsDest.func_74742_a(new NBTTagString(str));
                    continue;
                }
            } else if(!spec) {
                if(TextFormatting.func_110646_a(str).trim().length() <= 0){
                    spec = true;
                } else {
                    if(str.indexOf("\u00a77", 1) >= 1) {
                        String stat = TextFormatting.func_110646_a(str.substring(0, str.indexOf("\u00a77", 1))).trim();
                        char[] statc = stat.toCharArray();
                        StringBuilder number = new StringBuilder();
                        // Keeps a leading sign and the digits up to the first other character. For
                        // example, "+12%" gives "+12", and the '%' marks the stat as not raw.
                        for(char c : statc) {
                            if((c == '-' || c == '+') && number.length() == 0) {
                                number.append(c);
                            } else if(c >= '0' && c <= '9') {
                                number.append(c);
                            } else break;
                        }
                        int istat = 0;
                        try {
                            istat = Integer.parseInt(number.toString());
                            System.out.println(number.toString());
                        } catch(Exception ex) {
                            // A value with no digits cannot be parsed, so the line is copied into
                            // the new lore unchanged.
                            tagsDest.func_74742_a(new NBTTagString(str));
                            continue;
                        }
                        String name = TextFormatting.func_110646_a(str.substring(str.indexOf("\u00a77", 1) + 2)).trim();
                        boolean raw = !(stat.contains("/") || stat.contains("%"));

                        // Stats are matched by display text, ignoring case.
                        LinqSet<ViewPair> result = pairs.where(p -> p.getDisplay().getDisplay().equalsIgnoreCase(name));
                        ViewPair display = result.toList().firstOrDefault();

                        if(result.size() > 1) {
                            // When several stats share a display text, a raw value picks a name
                            // containing "raw", or containing "bonus" but not starting with
                            // "damagebonus"; a '/' or '%' value picks a name without "raw".
                            display = result.where(p -> raw ? (p.getDisplay().getName().toLowerCase().contains("raw") || p.getDisplay().getName().toLowerCase().contains("bonus") && !p.getDisplay().getName().toLowerCase().startsWith("damagebonus")) : !p.getDisplay().getName().toLowerCase().contains("raw")).toList().firstOrDefault();
                        }

                        if(display != null) {
                            double d = 0;
                            try {
                                // The entry's base value must be an integer; if it is not, the
                                // line is left unannotated.
                                d = Integer.parseInt(display.getValue());
                            } catch(Exception ex) {
                                tagsDest.func_74742_a(new NBTTagString(str));
                                continue;
                            }
                            int min = 0;
                            int max = 0;
                            if(wynnitem.identified) {
                                min = (int)(d);
                                max = (int)(d);
                            } else {
                                // For an unidentified item, a base of 10 gives a range of 3 to 13,
                                // and a reading of 8 scores (8-3)/10 = 0.5. A base of -10 gives
                                // min ceil(-13) = -13 and max ceil(-7) = -7, so a reading of -10
                                // also scores 0.5.
                                if (d >= 0) {
                                    min = (int) Math.ceil(0.3 * d);
                                    max = (int) Math.ceil(1.3 * d);
                                } else {
                                    max = (int) Math.ceil(0.7 * d);
                                    min = (int) Math.ceil(1.3 * d);
                                }
                            }

                            String color = "\u00a7a";
                            double intval = (max - min);
                            double percent = wynnitem.identified ? 1 : (((double)istat - min) / intval);

                            if(percent <= 0.3f) {
                                color = "\u00a7c";
                            } else if(percent <= 0.8f){
                                color = "\u00a76";
                            }

                            totalPercent += percent;
                            totalStats++;

                            // The percentage is truncated, so 0.999 shows as 99%.
                            int perc = (int)(percent * 100);

                            str += String.format(" %s(%s%%)", color, perc);
                        }
                    }
                }
            }

            tagsDest.func_74742_a(new NBTTagString(str));
        }

        NBTTagCompound nbt = stack.func_77978_p();
        NBTTagCompound display = nbt.func_74775_l("display");
        // The rebuilt lore replaces the copy's Lore tag inside its display compound.
        display.func_74782_a("Lore", tagsDest);
        nbt.func_74782_a("display", display);
        stack.func_77982_d(nbt);

        String displayName = stack.func_82833_r();
        String color = "\u00a7a";
        // The name's score is the plain average of the per-stat scores; each rated stat has the
        // same weight.
        double overallPercent = totalPercent / totalStats;
        int overallPerc = (int)(overallPercent * 100);

        boolean rainbow = false;

        if(overallPercent <= 0.3) {
            color = "\u00a7c";
        } else if(overallPercent <= 0.8){
            color = "\u00a76";
        } else if(overallPercent >= 0.9) {
            rainbow = true;
        }

        if(rainbow) {
            displayName = String.format("%s%s %s(%s%%)", "\u00a7p", TextFormatting.func_110646_a(displayName), color, overallPerc);
        }else
            displayName += String.format(" %s(%s%%)", color, overallPerc);

        // With no rated stat there is no score, and the name is left as it is.
        if(totalStats > 0) stack.func_151001_c(displayName);

        func_146285_a(stack, mouseX - xOff, mouseY - yOff);
    }

}
