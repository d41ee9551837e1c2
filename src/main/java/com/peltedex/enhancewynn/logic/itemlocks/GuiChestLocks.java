/*
 * Chest screen that, while EnhancedWynn.operate() is true, draws lock icons on locked slots, an
 * armor column left of the window, money totals and item tooltips with comparison views. When the
 * stripped title of the second inventory ends in "Bank", func_73876_c sums that inventory's
 * emeralds on every call and stores the sum through bankMoney. drawEmeraldDisplay then shows that
 * sum beside the player's own money. Rendering runs drawLocks, then drawArmorGui, then
 * drawHoveredItem, which picks the plain tooltip, drawHoveredCompare or drawHoveredAdvancedCompare
 * from the keys held.
 */
package com.peltedex.enhancewynn.logic.itemlocks;

import com.peltedex.enhancewynn.EnhancedWynn;
import com.peltedex.enhancewynn.Reference;
import com.peltedex.enhancewynn.input.KeyBindings;
import com.peltedex.enhancewynn.logic.gui.GuiParty;
import com.peltedex.enhancewynn.logic.gui.itemguide.ViewPair;
import com.peltedex.enhancewynn.logic.overrides.EntityPlayerWE;
import com.peltedex.enhancewynn.util.ItemDB;
import com.peltedex.enhancewynn.util.LinqSet;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.inventory.GuiChest;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.InventoryBasic;
import net.minecraft.inventory.Slot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.nbt.NBTTagString;
import net.minecraft.util.text.TextFormatting;

import org.lwjgl.input.Keyboard;

public class GuiChestLocks extends GuiChest {

    private ItemLocks locks;

    /**
     * Fixed at construction. It switches on both the bank emerald sum in func_73876_c and the
     * second money row in drawEmeraldDisplay.
     */
    private final boolean bank;
    private IInventory lowerInv;

    public GuiChestLocks(IInventory upperInv, IInventory lowerInv, ItemLocks locks) {
        super(upperInv, lowerInv);

        String chestName = TextFormatting.func_110646_a(lowerInv.func_145748_c_().func_150254_d());
        // Formatting codes are stripped first, so a coloured title still matches the "Bank"
        // suffix.
        this.bank = chestName.endsWith("Bank");

        this.locks = locks;

        this.lowerInv = lowerInv;
    }

    private void checkAndFixInv() {
        if (field_147002_h instanceof ContainerChestLocks) {
            ContainerChestLocks cont = (ContainerChestLocks)field_147002_h;
            int start = cont.getOffset();
            int end = start + 36;
            Slot slot = null;
            ItemStack s0 = null, s1 = null;
            boolean same = true;
            for (int i = start; i < end; i++) {
                 slot = field_147002_h.field_75151_b.get(i);
                 s0 = slot.func_75211_c();
                 s1 = field_146297_k.field_71439_g.field_71071_by.field_70462_a.get(i - start);
                 if ((s0 == null || s1 == null) && (s0 != s1)) {
                     same = false;
                     break;
                 } else if (s0 != null && s1 != null) {
                     if (!s0.equals(s1)) {
                         same = false;
                         break;
                     }
                 }
            }
            if (!same) return;
        }
    }

    @Override
    protected void func_146979_b(int mouseX, int mouseY)
    {
        super.func_146979_b(mouseX, mouseY);

        if (EnhancedWynn.operate()) {
            drawEmeraldDisplay(mouseX, mouseY);
        }
    }

    /**
     * Each total is drawn right-aligned to its x coordinate. While the mouse is over a total's
     * row, the raw number is replaced by a breakdown into the larger units.
     */
    private void drawEmeraldDisplay(int mouseX, int mouseY) {
        EntityPlayerWE player = Reference.getPlayer();
        if (player == null) return;

        // Single-character unit suffixes. E follows plain counts, LE follows the 4096 count and EB
        // the 64 count.
        final String E = new String(new char[]{(char)178});
        final String EB = new String(new char[]{(char)189});
        final String LE = new String(new char[]{(char)188});

        int[] totals = null;
        int[] coords = null;

        if (bank) {
            totals = new int[] { player.getMoney(), player.bankMoney() };
            // The player's row sits below the chest slots. A 27-slot inventory gives y = 20 + 27*2
            // = 74, and the bank row is fixed at y = 6.
            coords = new int[] {
                    170, 20 + (lowerInv.func_70302_i_() * 2),
                    170, 6
            };
        } else {
            totals = new int[] { player.getMoney() };
            coords = new int[] {
                    170, 20 + (lowerInv.func_70302_i_() * 2)
            };
        }
        // totals and coords run in parallel, with coords holding an x,y pair per total, so both
        // arrays must grow together.
        for (int i = 0; i < totals.length; i++) {
            int total = totals[i];
            String moneyText = total + E;
            int x = mouseX - field_147003_i;
            int y = mouseY - field_147009_r;
            // The hover box spans x 88 to 177 relative to the window and one font height down from
            // the row's y.
            if (x >= 88 && x < 178 && y >= coords[i * 2 + 1] && y < coords[i * 2 + 1] + field_146297_k.field_71466_p.field_78288_b) {
                // 64 emeralds per block, 4096 per liquid emerald
                int le = total / 4096;
                // Example: 5000 gives le = 5000/4096 = 1, eb = 904/64 = 14, e = 8.
                int eb = (total % 4096) / 64;
                int e = total % 64;
                StringBuilder sb = new StringBuilder();
                // The bank row shows only the largest nonzero unit, so 5000 becomes "1" + LE + E.
                if (bank && i == 1) {
                    if (le > 0)
                        sb.append(le).append(LE).append(E);
                    else if (eb > 0)
                        sb.append(eb).append(E).append(EB);
                    else
                        sb.append(e).append(E);
                } else {
                    // Other rows list every nonzero unit, so 5000 becomes the 1, 14 and 8 parts
                    // separated by spaces.
                    if (le > 0)
                        sb.append(le).append(LE).append(E).append(" ");
                    if (eb > 0)
                        sb.append(eb).append(E).append(EB).append(" ");
                    // A zero total still prints "0" + E, so the text is never empty. The trim
                    // below removes the space left after the last part.
                    if (e > 0 || (le + eb == 0))
                        sb.append(e).append(E);
                }
                moneyText = sb.toString().trim();
            }
            // Subtracting the text width from x right-aligns each total at that x.
            field_146297_k.field_71466_p.func_78276_b(moneyText, coords[i * 2 + 0] - field_146297_k.field_71466_p.func_78256_a(moneyText), coords[i * 2 + 1], 0x404040);
        }
    }

    @Override
    public void func_73876_c()
    {
        super.func_73876_c();

        // This runs whenever the screen is a bank, independent of EnhancedWynn.operate(), and
        // recomputes the sum from zero on every call.
        if (bank) {
            // The stack list is read from lowerInv through Reference.getField on InventoryBasic
            // with index 2.
            List<ItemStack> chestStacks = Reference.getField(InventoryBasic.class, 2, lowerInv);
            ItemStack[] stacks = new ItemStack[chestStacks.size()];
            chestStacks.toArray(stacks);
            int emeralds = 0;
            for (ItemStack stack : stacks) {
                if (stack != null) {
                    // Weights are 1 per Items.field_151166_bC, 4096 per Items.field_151062_by and
                    // 64 per the item of Blocks.field_150475_bE. These match the ratios
                    // drawEmeraldDisplay splits by, so 2 of the 64-weight item plus 10 of the
                    // 1-weight item give 138.
                    if (stack.func_77973_b() == Items.field_151166_bC) {
                        emeralds += stack.func_190916_E();
                    } else if (stack.func_77973_b() == Items.field_151062_by) {
                        emeralds += stack.func_190916_E() * 4096;
                    } else if (stack.func_77973_b() == Item.func_150898_a(Blocks.field_150475_bE)) {
                        emeralds += stack.func_190916_E() * 64;
                    }
                }
            }
            // The stored sum is what drawEmeraldDisplay reads for the second row.
            Reference.getPlayer().bankMoney(emeralds);
        }
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks)
    {
        super.func_73863_a(mouseX, mouseY, partialTicks);

        // Everything below, including the tooltip, is drawn only when operate() holds.
        if (!EnhancedWynn.operate()) return;

        // Opens the "chestlocks" section that func_76319_b closes at the end. The early return
        // above comes before this call, so the pair stays balanced.
        this.field_146297_k.field_71424_I.func_76320_a("chestlocks");
        Slot theSlot = this.getSlotUnderMouse();
        // -999 never equals a slot index, so with no slot under the mouse no lock is drawn in its
        // hover form.
        drawLocks(theSlot == null ? -999 : theSlot.getSlotIndex(), mouseX, mouseY);
        // drawLocks runs first because it leaves GuiParty.PARTY_TEXTURE bound, and drawArmorGui
        // draws its background with that texture.
        drawArmorGui(mouseX, mouseY);
        if (theSlot == null || !theSlot.func_75216_d())
        {
            // Hovering the armor column drawn left of the chest
            float xMin = (this.field_147003_i - 15);
            float xMax = xMin + 16;
            float yMin = (field_147009_r + field_147000_g - 79);
            float yMax = yMin + 72;
            // A coordinate outside the column becomes -1, so the check below passes only when both
            // lie inside.
            float x = (mouseX >= xMin && mouseX < xMax ? mouseX - xMin : -1.0F);
            float y = (mouseY >= yMin && mouseY < yMax ? mouseY - yMin : -1.0F);
            if (x >= 0 && y >= 0) {
                // Rows are 18 pixels tall and map to slots 5 to 8 of field_71069_bz. A mouse 40
                // pixels below yMin gives 40/18 = 2.2, floor 2, slot 7. This matches
                // drawArmorGui's rows at stacks_base + i*18.
                y /= 18.0f;
                int slotId = (int)Math.floor(y);
                slotId = 5 + slotId;
                theSlot = this.field_146297_k.field_71439_g.field_71069_bz.func_75139_a(slotId);
            }
        }

        // theSlot may now be an armor slot of the player's own container instead of a chest slot.
        this.drawHoveredItem(theSlot, mouseX, mouseY);
        this.field_146297_k.field_71424_I.func_76319_b();
    }

    /**
     * Draws a lock icon on every slot whose position in the container's slot list is locked and
     * whose renderLock is true. The hover match compares getSlotIndex values instead.
     */
    private void drawLocks(int index, int mouseX, int mouseY) {
        this.field_146297_k.field_71446_o.func_110577_a(GuiParty.PARTY_TEXTURE);
        GlStateManager.func_179124_c(2.0F, 2.0F, 2.0F);
        GlStateManager.func_179094_E();
        float scale = 0.5f;
        // Drawing at half scale means screen positions are divided by scale, so each icon lands 10
        // pixels right of and 2 pixels above its slot.
        GlStateManager.func_179152_a(scale, scale, 1.0f);
        // Depth testing is turned off so icons draw over item renders, then turned back on before
        // the matrix pop. Both pairs must stay matched.
        GlStateManager.func_179097_i();
        for (int i = 0; i < field_147002_h.field_75151_b.size(); i++) {
            Slot slot = field_147002_h.field_75151_b.get(i);
            if (locks.isLocked(i)) {
                if (locks.renderLock(i)) {
                    boolean unlock = index == slot.getSlotIndex() && Keyboard.isKeyDown(KeyBindings.itemLocker.func_151463_i());
                    // A hovered locked slot with the itemLocker key held uses the 18-wide texture
                    // region at u = 122 instead of the 14-wide one at u = 103.
                    func_73729_b((int) ((field_147003_i + slot.field_75223_e + 10) / scale), (int) ((field_147009_r + slot.field_75221_f - 2) / scale), 103 + (unlock ? 19 : 0), 104, unlock ? 18 : 14, 18);
                }
            }
        }
        GlStateManager.func_179126_j();
        GlStateManager.func_179121_F();
    }

    /**
     * Draws a 27x86 panel left of the window and the four field_70460_b stacks in reverse, so
     * index 3 is the top row.
     */
    private void drawArmorGui(int mouseX, int mouseY) {
        GlStateManager.func_179124_c(4.0F, 4.0F, 4.0F);
        func_73729_b(this.field_147003_i - 23, this.field_147009_r + field_147000_g - 87, 148, 0, 27, 86);
        ItemStack[] stacks = new ItemStack[4];
        stacks = field_146297_k.field_71439_g.field_71071_by.field_70460_b.<ItemStack>toArray(stacks);
        int stacks_base = field_147009_r + field_147000_g - 79;
        int stacks_inc = 18;
        for (int i = 0; i < stacks.length; i++) {
            // An empty entry draws a placeholder from GuiParty.PARTY_TEXTURE at v = 8 + i*18. The
            // texture is rebound on each such row because the item render in the other branch can
            // leave another texture bound.
            if (stacks[3 - i] == null || stacks[3 - i].func_190926_b()) {
                field_146297_k.field_71446_o.func_110577_a(GuiParty.PARTY_TEXTURE);
                func_73729_b(field_147003_i - 15, stacks_base + i * stacks_inc, 234, 8 + i * stacks_inc, 16, 16);
            } else {
                this.field_146296_j.func_175042_a(stacks[3 - i], field_147003_i - 15, stacks_base + i * stacks_inc);
            }
        }
    }

    private void drawHoveredItem(Slot theSlot, int mouseX, int mouseY) {
        InventoryPlayer inventoryplayer = this.field_146297_k.field_71439_g.field_71071_by;
        // Tooltips appear only when func_70445_o is empty and the slot under the mouse holds a
        // stack.
        if (inventoryplayer.func_70445_o().func_190926_b() && theSlot != null && theSlot.func_75216_d())
        {
            ItemDB.WynnItem wynnitem = null;
            // With the compare key held, drawHoveredCompare also draws the hovered item's own
            // tooltip, which is why the plain tooltip below is skipped in that case.
            if (Keyboard.isKeyDown(KeyBindings.itemCompare.func_151463_i())) {
                drawHoveredCompare(mouseX, mouseY, inventoryplayer, theSlot);
            }
            // The advanced view needs the stripped display name to be found in the item database;
            // otherwise the plain tooltip is drawn, unless the compare view already drew it.
            if (Keyboard.isKeyDown(KeyBindings.itemAdvancedCompare.func_151463_i()) && (wynnitem = ItemDB.getItemByName(TextFormatting.func_110646_a(theSlot.func_75211_c().func_82833_r()))) != null) {
                drawHoveredAdvancedCompare(mouseX, mouseY, inventoryplayer, theSlot, wynnitem);
            } else if (!Keyboard.isKeyDown(KeyBindings.itemCompare.func_151463_i())) {
                this.func_146285_a(theSlot.func_75211_c(), mouseX, mouseY);
            }
        }
    }

    /**
     * Finds stacks comparable to the hovered one and draws their tooltips in a row to its left,
     * then draws the hovered tooltip.
     */
    private void drawHoveredCompare(int mouseX, int mouseY, InventoryPlayer inventoryplayer, Slot theSlot) {
        int xOff = 0;
        int yOff = 0;
        ItemStack hovered = theSlot.func_75211_c();
        if (Keyboard.isKeyDown(KeyBindings.itemCompare.func_151463_i()))
        {
            Item item = hovered.func_77973_b();

            List<ItemStack> otherList = new ArrayList<ItemStack>();
            // Each of the first four groups of items maps to one field_70460_b entry: index 2, 3,
            // 1 and 0 in turn.
            if (item.equals(Items.field_151023_V) || item.equals(Items.field_151163_ad) || item.equals(Items.field_151171_ah) || item.equals(Items.field_151030_Z) || item.equals(Items.field_151027_R))
            {
                otherList.add(field_146297_k.field_71439_g.field_71071_by.field_70460_b.get(2));
            }
            else if (item.equals(Items.field_151020_U) || item.equals(Items.field_151161_ac) || item.equals(Items.field_151169_ag) || item.equals(Items.field_151028_Y) || item.equals(Items.field_151024_Q) || item.equals(Items.field_151144_bL))
            {
                otherList.add(field_146297_k.field_71439_g.field_71071_by.field_70460_b.get(3));
            }
            else if (item.equals(Items.field_151022_W) || item.equals(Items.field_151173_ae) || item.equals(Items.field_151149_ai) || item.equals(Items.field_151165_aa) || item.equals(Items.field_151026_S))
            {
                otherList.add(field_146297_k.field_71439_g.field_71071_by.field_70460_b.get(1));
            }
            else if (item.equals(Items.field_151029_X) || item.equals(Items.field_151175_af) || item.equals(Items.field_151151_aj) || item.equals(Items.field_151167_ab) || item.equals(Items.field_151021_T))
            {
                otherList.add(field_146297_k.field_71439_g.field_71071_by.field_70460_b.get(0));
            }
            else
            {
                // Items outside those groups are compared through ItemDB, using the
                // colour-stripped display name.
                String name = GuiParty.removeCol(hovered.func_82833_r());
                if (ItemDB.hasItemByName(name)) {
                    ItemDB.WynnItem hwitem = ItemDB.getItemByName(name);
                    InventoryPlayer inv = this.field_146297_k.field_71439_g.field_71071_by;
                    ItemStack stack = null;
                    // Hotbar holds weapons, slots 9 to 12 hold accessories
                    for (int i = 0; i <= 12; i++) {
                        stack = inv.func_70301_a(i);
                        if (stack == null)
                        {

                        }
                        else
                        {
                            ItemDB.WynnItem witem = ItemDB.getItemByName(TextFormatting.func_110646_a(stack.func_82833_r()));
                            if (witem != null)
                            {
                                // Skips entries whose kind does not fit their position:
                                // accessories found in 0 to 8, or typed non-accessories found in 9
                                // to 12.
                                if (witem.accessoryType != null && (i < 9) || (witem.accessoryType == null && witem.type != null && i >= 9))
                                {

                                }
                                else
                                {
                                    // Every accessory of the same accessoryType is collected, but
                                    // for weapons only the first matching type is kept, and the
                                    // break ends the whole scan.
                                    if (witem.accessoryType != null) {
                                        if (witem.accessoryType.equalsIgnoreCase(hwitem.accessoryType))
                                            otherList.add(stack);
                                    } else if (witem.type != null && witem.type.equalsIgnoreCase(hwitem.type)) {
                                        otherList.add(stack);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // The hovered stack itself is dropped, so it is never compared with itself.
            if (otherList.contains(hovered))
                otherList.remove(hovered);
            if (otherList.size() > 0) {
                List<ItemStack> stackList = new ArrayList<ItemStack>();
                // The list is reversed, so the last stack found is placed nearest the hovered
                // tooltip.
                for (int i = otherList.size() - 1; i >= 0; i--) {
                    stackList.add(otherList.get(i));
                }
                otherList = stackList;
                ItemStack other = null;
                List<String> list = hovered.func_82840_a(field_146297_k.field_71439_g, field_146297_k.field_71474_y.field_82882_x ? ITooltipFlag.TooltipFlags.ADVANCED : ITooltipFlag.TooltipFlags.NORMAL);
                int i = 0;
                for (String s : list) {
                    int j = this.field_146297_k.field_71466_p.func_78256_a(s);
                    if (j > i) {
                        i = j;
                    }
                }
                int x = mouseX;
                int y = mouseY;
                int[] xs = new int[otherList.size()];
                for (int index = 0; index < otherList.size(); index++) {
                    other = otherList.get(index);
                    list = other.func_82840_a(field_146297_k.field_71439_g, field_146297_k.field_71474_y.field_82882_x ? ITooltipFlag.TooltipFlags.ADVANCED : ITooltipFlag.TooltipFlags.NORMAL);
                    int k = 0;
                    for (String s : list) {
                        int l = this.field_146297_k.field_71466_p.func_78256_a(s);
                        if (l > k) {
                            k = l;
                        }
                    }
                    // Each extra tooltip sits left of the previous one by its widest line plus a
                    // gap. Example: mouse at 100 and a 120-wide tooltip give p=-42, so xOff=-42
                    // and every tooltip, including the hovered one, shifts 42 right. They are drawn
                    // once the leftmost one has set xOff.
                    int p = x - k - (index == 0 ? 22 : 10);
                    if (p < 0) xOff = p;
                    x = p;
                    xs[index] = x;
                }
                for (int index = 0; index < otherList.size(); index++) {
                    this.func_146285_a(otherList.get(index), xs[index] - xOff, y - yOff);
                }
            }
        }
        // Drawn last with the same xOff shift as the others, so a row pushed off the left edge
        // stays aligned.
        this.func_146285_a(hovered, mouseX - xOff, mouseY - yOff);
    }

    /**
     * Rebuilds the stat lines of the hovered item's lore with a percentage per stat, adds the
     * average percentage to the name, and draws the result as the tooltip.
     */
    private void drawHoveredAdvancedCompare(int mouseX, int mouseY, InventoryPlayer inventoryplayer, Slot theSlot, ItemDB.WynnItem wynnitem) {
        ItemStack hovered = theSlot.func_75211_c();

        int xOff = 0;
        int yOff = 0;
        ItemStack stack = hovered.func_77946_l();
        NBTTagList tagsSrc = hovered.func_77978_p().func_74775_l("display").func_150295_c("Lore", 8);
        boolean lvFound = false, space = false, spec = false;
        stack.func_82840_a(field_146297_k.field_71439_g, field_146297_k.field_71474_y.field_82882_x ? ITooltipFlag.TooltipFlags.ADVANCED : ITooltipFlag.TooltipFlags.NORMAL);
        LinqSet<ViewPair> pairs = new LinqSet<ViewPair>(ViewPair.fromWynnItem(wynnitem));
        NBTTagList tagsDest = new NBTTagList();
        double totalPercent = 0;
        int totalStats = 0;
        // The lines are scanned in three stages. Lines are copied unchanged until one contains
        // "Lv. Min". From there up to the first blank line is still copied. Lines after that blank
        // are rated until the next blank line, and every later line is copied unchanged.
        for (int i = 0; i < tagsSrc.func_74745_c(); i++) {
            String str = tagsSrc.func_150307_f(i);
            if (!lvFound) {
                if (str.contains("Lv. Min")){
                    lvFound = true;
                }
            } else if (!space) {
                if (TextFormatting.func_110646_a(str).trim().length() <= 0) {
                    space = true;
                    tagsDest.func_74742_a(new NBTTagString(str));
                    // The continue prevents the blank line from being added a second time at the
                    // end of the loop.
                    continue;
                }
            } else if (!spec) {
                if (TextFormatting.func_110646_a(str).trim().length() <= 0) {
                    spec = true;
                } else {
                    // A stat line needs "§7" at position 1 or later. The text before it is the
                    // value and the text after it is the stat name. Example: "§a+12%§7 Stat" gives
                    // the value "+12%" and the name "Stat".
                    if (str.indexOf("§7", 1) >= 1) {
                        String stat = TextFormatting.func_110646_a(str.substring(0, str.indexOf("§7", 1))).trim();
                        char[] statc = stat.toCharArray();
                        StringBuilder number = new StringBuilder();
                        // Keeps a leading sign and the digits up to the first other character, so
                        // "+12%" yields "+12". An empty result fails parseInt, and the line is
                        // then copied unchanged.
                        for (char c : statc) {
                            if ((c == '-' || c == '+') && number.length() == 0) {
                                number.append(c);
                            } else if (c >= '0' && c <= '9') {
                                number.append(c);
                            } else break;
                        }
                        int istat = 0;
                        try {
                            istat = Integer.parseInt(number.toString());
                        } catch (Exception e) {
                            tagsDest.func_74742_a(new NBTTagString(str));
                            continue;
                        }
                        String name = TextFormatting.func_110646_a(str.substring(str.indexOf("§7", 1) + 2)).trim();
                        // Values without "/" or "%" count as raw and steer the choice below
                        // between several ViewPairs that share the same display name.
                        boolean raw = !stat.contains("/") && !stat.contains("%");
                        TextFormatting.func_110646_a(str);
                        LinqSet<ViewPair> result = pairs.where((p -> p.getDisplay().getDisplay().equalsIgnoreCase(name)));
                        ViewPair display = result.toList().firstOrDefault();
                        if (result.size() > 1) {
                            // When several match, raw values prefer names containing "raw", or
                            // containing "bonus" without starting with "damagebonus". Other values
                            // prefer names without "raw".
                            display = result.where((p) -> raw ? (p.getDisplay().getName().toLowerCase().contains("raw") || (p.getDisplay().getName().toLowerCase().contains("bonus") && !p.getDisplay().getName().toLowerCase().startsWith("damagebonus"))) : !p.getDisplay().getName().toLowerCase().contains("raw")).toList().firstOrDefault();
                        }
                        if (display != null) {
                            double d = 0;
                            try {
                                // The database value must be an integer, or the line stays as it
                                // was.
                                d = Integer.parseInt(display.getValue());
                            } catch (Exception e) {
                                tagsDest.func_74742_a(new NBTTagString(str));
                                continue;
                            }
                            int min, max;
                            // Unidentified positive values range from 30% to 130% of d, so d = 10
                            // gives 3..13. Negative values range from 130% to 70%, so d = -10
                            // gives -13..-7. Identified items always score 1.
                            if (wynnitem.identified) {
                                min = (int) d;
                                max = (int) d;
                            } else if (d >= 0) {
                                min = (int) Math.ceil(0.3 * d);
                                max = (int) Math.ceil(1.3 * d);
                            } else {
                                max = (int) Math.ceil(0.7 * d);
                                min = (int) Math.ceil(1.3 * d);
                            }
                            String color2 = "§a";
                            double intval = (max - min);
                            // Example: with 3..13, a shown 12 scores (12-3)/10 = 0.9. With
                            // -13..-7, a shown -10 scores 3/6 = 0.5.
                            double percent = wynnitem.identified ? 1 : ((istat - min) / intval);
                            // A score up to 0.3 gets §c, up to 0.8 gets §6, and above that keeps
                            // §a.
                            if (percent <= 0.3f) {
                                color2 = "§c";
                            } else if (percent <= 0.8f) {
                                color2 = "§6";
                            }

                            totalPercent += percent;
                            totalStats++;
                            // Truncates, so 0.899 prints as 89.
                            int perc = (int) (percent * 100);
                            str = str + String.format(" %s(%s%%)", color2, perc);
                        }
                    }
                }
            }
            tagsDest.func_74742_a(new NBTTagString(str));
        }
        NBTTagCompound nbt = stack.func_77978_p();
        NBTTagCompound display = nbt.func_74775_l("display");
        // The rebuilt list replaces Lore in the display compound of the working stack.
        display.func_74782_a("Lore", tagsDest);
        nbt.func_74782_a("display", display);
        stack.func_77982_d(nbt);
        String displayName = stack.func_82833_r();
        String color = "§a";
        // The average of all rated stats. Scores of 0.9 and 0.5 average 0.7, shown in §6 as 70.
        double overallPercent = totalPercent / totalStats;
        int overallPerc = (int)(overallPercent * 100);
        boolean rainbow = false;
        if (overallPercent <= 0.3) {
            color = "§c";
        } else if (overallPercent <= 0.8) {
            color = "§6";
        } else if (overallPercent >= 0.9) {
            // An average of 0.9 or more prefixes the stripped name with §p. Averages between 0.8
            // and 0.9 keep the name with §a.
            rainbow = true;
        }
        if (rainbow) {
            displayName = String.format("%s%s %s(%s%%)", "§p", TextFormatting.func_110646_a(displayName), color, overallPerc);
        } else {
            displayName = displayName + String.format(" %s(%s%%)", color, overallPerc);
        }
        // With no rated stat there is no score, and the name is left as it is.
        if (totalStats > 0) stack.func_151001_c(displayName);
        this.func_146285_a(stack, mouseX - xOff, mouseY - yOff);
    }

}
