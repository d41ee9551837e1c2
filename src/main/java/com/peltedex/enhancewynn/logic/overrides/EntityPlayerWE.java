/*
 * Replaces the client's own player entity after copying every declared field from the existing
 * one, then adds behaviour on top. While EnhancedWynn.operate() is true, sendStatusMessage reads
 * each status line and either lets it through (wynnStatus true) or parses health, sprint text and
 * a full powder charge into fields. On each update, func_70636_d totals emeralds and, when no
 * message was let through, writes its own overlay line from those fields. renderVignette tints the
 * screen while a powder special is set. Swings from hotbar slots 6 to 8 send only the animation
 * packet, and drops are refused when ItemLocks reports the selected slot locked.
 */
package com.peltedex.enhancewynn.logic.overrides;

import com.peltedex.enhancewynn.EnhancedWynn;
import com.peltedex.enhancewynn.logic.gui.GuiParty;
import com.peltedex.enhancewynn.logic.itemlocks.ItemLocks;
import com.peltedex.enhancewynn.util.enums.EPowderSymbol;

import java.lang.reflect.Field;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EnumPlayerModelParts;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.network.play.client.CPacketAnimation;
import net.minecraft.stats.RecipeBook;
import net.minecraft.stats.StatisticsManager;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;

public class EntityPlayerWE extends EntityPlayerSP {

    private EntityPlayerSP original;

    /**
     * Queried by func_71040_bB before any drop.
     */
    private ItemLocks locks;

    public EntityPlayerWE(Minecraft mcIn, World worldIn, NetHandlerPlayClient netHandler, StatisticsManager statFile, RecipeBook recipebook, EntityPlayerSP original, ItemLocks locks) {
        super(mcIn, worldIn, netHandler, statFile, recipebook);

        // One copyClass call per level, EntityPlayerSP and its four superclasses, because
        // getDeclaredFields returns only a class's own fields.
        Class<?> playerClass = EntityPlayerSP.class, clientPlayerClass = playerClass.getSuperclass(), entityPlayerClass = clientPlayerClass.getSuperclass(), livingClass = entityPlayerClass.getSuperclass(), entityClass = livingClass.getSuperclass();

        this.copyClass(playerClass, original, this);
        this.copyClass(clientPlayerClass, original, this);
        this.copyClass(entityPlayerClass, original, this);
        this.copyClass(livingClass, original, this);
        this.copyClass(entityClass, original, this);

        this.original = original;
        this.locks = locks;

    }



    @Override
    public void func_184609_a(EnumHand hand) {
        if (hand != EnumHand.MAIN_HAND) {
            super.func_184609_a(hand); return;
        }

        ItemStack stack = this.func_184614_ca();
        // Reference comparison: the held stack counts only if it is the very object in slot 6, 7
        // or 8. For those, a CPacketAnimation is sent through field_71174_a and the superclass
        // swing is skipped.
        if (stack == field_71071_by.func_70301_a(6) || stack == field_71071_by.func_70301_a(7) || stack == field_71071_by.func_70301_a(8)) {
            this.field_71174_a.func_147297_a(new CPacketAnimation(hand));
        }
        else {
            super.func_184609_a(hand);
        }
    }

    /**
     * Built from the first matching name and reused on later calls.
     */
    private ResourceLocation cape = null;

    @Override
    public ResourceLocation func_110303_q() {

        String playername = GuiParty.removeCol(this.func_70005_c_());

        // Four names get capes/<lower-cased name>.png; everyone else falls back to the superclass.
        if ("AlphaPlayer".equals(playername) || "BetaPlayer".equals(playername) || "GammaPlayer".equals(playername) || "DeltaPlayer".equals(playername))
            return cape != null ? cape : (cape = new ResourceLocation("kirwynenh:textures/capes/" + playername.toLowerCase() + ".png"));

        return super.func_110303_q();
    }

    @Override
    public boolean func_175148_a(EnumPlayerModelParts part) {

        if (part == EnumPlayerModelParts.CAPE) {
            String playername = GuiParty.removeCol(this.func_70005_c_());

            if ("AlphaPlayer".equals(playername) || "BetaPlayer".equals(playername) || "GammaPlayer".equals(playername) || "DeltaPlayer".equals(playername))
                return true;
        }


        return super.func_175148_a(part);
    }

    /**
     * inventoryHash holds the hash from the last recount, starting at -1; emeralds holds the total
     * returned by getMoney.
     */
    private int inventoryHash = -1, emeralds = 0;

    public int getMoney() {
        return this.emeralds;
    }

    /**
     * Set only through bankMoney(int); nothing in this class computes it.
     */
    private int bankEmeralds = 0;

    public int bankMoney() {
        return this.bankEmeralds;
    }

    /**
     * Stores the given amount and returns it unchanged.
     */
    public int bankMoney(int money) {
        this.bankEmeralds = money;
        return money;
    }

    @Override
    public void func_70636_d() {

        if (EnhancedWynn.operate()) {

            ItemStack[] stacks = new ItemStack[field_71071_by.field_70462_a.size()];
            field_71071_by.field_70462_a.toArray(stacks);

            int hash = stacks.hashCode();

            // Totals are rebuilt only when the hash differs from the one stored at the last
            // recount.
            if (inventoryHash != hash) {

                int emeralds = 0;

                // Worth per item: Items.field_151166_bC counts 1, Items.field_151062_by counts
                // 4096, the Blocks.field_150475_bE item counts 64, anything else 0. Three blocks
                // plus ten singles give 3*64 + 10 = 202.
                for (ItemStack stack : stacks) {
                    if (stack == null)
                        continue;

                    if (stack.func_77973_b() == Items.field_151166_bC) {
                        emeralds += stack.func_190916_E();
                    }
                    else if (stack.func_77973_b() == Items.field_151062_by) {
                        emeralds += 4096 * stack.func_190916_E();
                    }
                    else if (stack.func_77973_b() == Item.func_150898_a(Blocks.field_150475_bE)) {
                        emeralds += 64 * stack.func_190916_E();
                    }

                }

                inventoryHash = hash;
                this.emeralds = emeralds;
            }

            // wynnStatus is true when sendStatusMessage last let a message through; this update
            // then leaves the overlay to that message and builds no line of its own.
            if (!wynnStatus) {
                String textLeft = healthText;
                // Right part: mana symbol, then field_71100_bB.func_75116_a() over a fixed 20, so
                // a value of 14 shows as 14/20.
                String textRight = String.format("%s%s %s%s/%s", "§r§b", EPowderSymbol.MANA.getSymbol(), "§r§b", this.field_71100_bB.func_75116_a(), 20);

                String textMiddle = null;
                // Sprint text replaces the position readout unless a powder special is active.
                // Otherwise x and z are cast to int, which truncates toward zero, so -3.7 shows as
                // -3.
                if (sprintText != null && getPowderSpecial() == null) {
                    textMiddle = sprintText;
                }
                else {
                    textMiddle = String.format("%s%s %s%s %s%s", "§r§7", (int) field_70165_t, "§r", getDirectionDisplay(), "§r§7", (int) field_70161_v);
                }

                String delimiter = "    ";
                // The three parts are joined with four spaces and shown through
                // field_71456_v.func_110326_a, the same call sendStatusMessage uses for messages
                // it lets through.
                String display = String.join(delimiter, textLeft, textMiddle, textRight);

                ITextComponent component = new TextComponentString(display);
                this.field_71159_c.field_71456_v.func_110326_a(component.func_150260_c(), false);
            }

        }

        // Runs whether or not EnhancedWynn.operate() is true, after the overlay work.
        super.func_70636_d();
    }

    public String getDirectionDisplay() {
        // Shifts yaw by 180 plus half a 45-degree sector, then splits the circle into eight
        // sectors. Yaw 0 gives floor(202.5/45) = 4, S; yaw -90 gives 2, E; yaw 180 gives 8, which
        // wraps to 0, N.
        int dir = (int) Math.floor((field_70177_z + 180 + 22.5) / 45);
        while (dir < 0) dir += 8;
        // Java's % keeps the sign, so the loop first lifts negatives into range: yaw -400 gives
        // -5, then 3, SE.
        dir %= 8;

        switch (dir) {
            case 0: return "N";
            case 1: return "NE";
            case 2: return "E";
            case 3: return "SE";
            case 4: return "S";
            case 5: return "SW";
            case 6: return "W";
            case 7: return "NW";
        }

        return "N";
    }

    /**
     * Set by sendStatusMessage on a full powder reading and cleared when a health line arrives
     * without sprint text; getPowderSpecial hides powderSpecial while the flag is false.
     */
    private boolean powderSpecialActive = false;
    private EPowderSymbol powderSpecial = null;
    public EPowderSymbol getPowderSpecial() {
        if (!powderSpecialActive)
            return null;

        return powderSpecial;
    }

    private float[] getPowderColor() {

        EPowderSymbol powder = getPowderSpecial();
        if (powder == null)
            return null;

        // Maps each powder to a formatting-code character for FontRendererWE; unmatched powders
        // keep 'f'.
        char c = 'f';
        if (powder == EPowderSymbol.AIR) c = 'f';
        else if (powder == EPowderSymbol.FIRE) c = 'c';
        else if (powder == EPowderSymbol.EARTH) c = '2';
        else if (powder == EPowderSymbol.WATER) c = 'b';
        else if (powder == EPowderSymbol.THUNDER) c = 'e';

        return FontRendererWE.getInstance().getColorCodeRgb(c);
    }

    /**
     * Health part of the composed overlay line, taken from the last parsed health message; empty
     * until one arrives.
     */
    private String healthText = "";

    /**
     * Bracketed segment with its colour code; null when the last health message had none.
     */
    private String sprintText = null;

    private boolean wynnStatus = false;

    /**
     * wynnStatus starts true and stays true unless the text is recognised as a powder or health
     * line; a true result means the original message is shown unchanged.
     */
    public void sendStatusMessage(ITextComponent chatComponent) {

        if (EnhancedWynn.operate()) {

            String text = chatComponent.func_150254_d().trim();
            String rawText = TextFormatting.func_110646_a(text);

            wynnStatus = true;

            String[] sides = null;

            // Passes a message through when the stripped text splits into exactly two non-empty
            // sides around a pattern such as R-L-?, i.e. three of ?, L or R joined by dashes.
            if ((sides = rawText.split("[\\?LR]-[\\?LR]-[\\?LR]")).length == 2 && sides[0].length() > 0 && sides[1].length() > 0) {
                wynnStatus = true;
            }
            else if (text.contains("/20§r")) {

                // Only formatted texts containing '/20§r' reach this point. The five powder
                // symbols form a bracket expression, so a symbol followed by ' 100%' marks a full
                // charge, and a symbol followed by one or two digits and '%' marks a partial one.
                String lookForPowder = String.format("%s%s%s%s%s", EPowderSymbol.AIR.getSymbol(), EPowderSymbol.FIRE.getSymbol(), EPowderSymbol.EARTH.getSymbol(), EPowderSymbol.WATER.getSymbol(), EPowderSymbol.THUNDER.getSymbol());
                String lookForFull = "[" + lookForPowder + "] 100%";
                String lookForFill = "[" + lookForPowder + "] [0-9]{1,2}%";

                if (rawText.split(lookForFull).length > 1) {
                    wynnStatus = false;

                    String beforePowder = rawText.split(lookForFull)[0];

                    // The character where the full-charge match begins is taken as the symbol. Its
                    // position in the stripped symbol string follows the array order AIR, FIRE,
                    // EARTH, WATER, THUNDER, and the 0..4 check keeps the lookup inside that
                    // array.
                    String powder = rawText.substring(beforePowder.length(), beforePowder.length() + 1);
                    int index = TextFormatting.func_110646_a(lookForPowder).indexOf(powder);

                    if (index >= 0 && index < 5) {

                        EPowderSymbol symbol = new EPowderSymbol[] {
                                EPowderSymbol.AIR,
                                EPowderSymbol.FIRE,
                                EPowderSymbol.EARTH,
                                EPowderSymbol.WATER,
                                EPowderSymbol.THUNDER
                        }[index];

                        powderSpecialActive = true;
                        powderSpecial = symbol;
                    }

                }
                else if (rawText.split(lookForFill).length > 1) {
                    // A partial charge only stops pass-through; the powder fields keep their
                    // values.
                    wynnStatus = false;
                }
                else {
                    String uncolor = TextFormatting.func_110646_a(text);

                    boolean hasSprint = uncolor.contains("Sprint");
                    // Health is everything up to the first space after the first '/', so '340/500
                    // rest' gives '340/500'; the text must have such a space.
                    int index = uncolor.indexOf("/");
                    index = uncolor.indexOf(" ", index + 1);

                    healthText = uncolor.substring(0, index);
                    healthText = String.format("%s%s", "§r§c", healthText);

                    if (hasSprint) {

                        // Walks back from the first '[' to the nearest '§' so the colour code is
                        // kept, then ends just past the next ']': '..§a[xx]..' yields '§a[xx]'. A
                        // '§' must come before the '['.
                        index = text.indexOf('[');
                        while (text.charAt(index) != '§') index--;
                        int sprintEnd = text.indexOf(']', index + 1) + 1;

                        sprintText = text.substring(index, sprintEnd);
                    }
                    else {
                        sprintText = null;
                        // Clearing the powder special here also makes renderVignette draw nothing.
                        powderSpecialActive = false;
                    }

                    wynnStatus = false;
                }

            }

            // Messages claimed by neither parse are written to the overlay as their unformatted
            // text.
            if (wynnStatus) {
                this.field_71159_c.field_71456_v.func_110326_a(chatComponent.func_150260_c(), false);
            }
        }
    }

    /**
     * Brightness used when the tint value f is not positive, eased toward the inverted light level
     * on each call.
     */
    private float prevVignetteBrightness = 1.0F;
    private static final ResourceLocation VIGNETTE_TEX_PATH = new ResourceLocation("textures/misc/vignette.png");
    float ticks = 0;

    public void renderVignette(float lightLevel)
    {
        // Draws nothing unless a powder special supplies a colour.
        float[] rgb = getPowderColor();

        if (rgb == null)
            return;

        ScaledResolution scaledRes = new ScaledResolution(this.field_71159_c);
        lightLevel = 1.0F - lightLevel;
        lightLevel = MathHelper.func_76131_a(lightLevel, 0.0F, 1.0F);

        float f = 4.0F;
        // d1 = max(200 + 180*sin(ticks), 29), which lies between 29 and 380; f becomes 1 - 4/d1,
        // so ticks 0 gives d1 = 200 and f = 0.98.
        double d0 = Math.min(1000000, Math.abs(-29));
        double dist = 200d + Math.sin(ticks) * 180d;
        double d1 = Math.max(dist, d0);
        if (f < d1)
        {
            f = 1.0F - (float)(f / d1);
        }
        else
        {
            f = 0.0F;
        }

        // Moves 1% of the way toward the target on each call: from 1.0 with lightLevel 0 it
        // becomes 0.99.
        prevVignetteBrightness = (float)(prevVignetteBrightness + (lightLevel - prevVignetteBrightness) * 0.01D);
        // Depth test and depth writes are turned off. The blend adds the source colour to the
        // screen scaled by one minus the source colour, so the quad brightens what is beneath it.
        GlStateManager.func_179097_i();
        GlStateManager.func_179132_a(false);
        GlStateManager.func_187428_a(GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ONE_MINUS_SRC_COLOR, GlStateManager.SourceFactor.ZERO, GlStateManager.DestFactor.ONE);
        float scale = 0.5f;
        if (f > 0.0F)
        {
            // The powder colour is halved before use.
            GlStateManager.func_179131_c(rgb[0] * scale, rgb[1] * scale, rgb[2] * scale, 1.0F);
        }
        else
        {
            GlStateManager.func_179131_c(prevVignetteBrightness, prevVignetteBrightness, prevVignetteBrightness, 1.0F);
        }

        this.field_71159_c.func_110434_K().func_110577_a(VIGNETTE_TEX_PATH);
        Tessellator tessellator = Tessellator.func_178181_a();
        BufferBuilder vertexbuffer = tessellator.func_178180_c();
        // Mode 7 is GL_QUADS; the four vertices span the whole scaled screen at z -90, with
        // texture corners from 0 to 1.
        vertexbuffer.func_181668_a(7, DefaultVertexFormats.field_181707_g);
        vertexbuffer.func_181662_b(0.0D, scaledRes.func_78328_b(), -90.0D).func_187315_a(0.0D, 1.0D).func_181675_d();
        vertexbuffer.func_181662_b(scaledRes.func_78326_a(), scaledRes.func_78328_b(), -90.0D).func_187315_a(1.0D, 1.0D).func_181675_d();
        vertexbuffer.func_181662_b(scaledRes.func_78326_a(), 0.0D, -90.0D).func_187315_a(1.0D, 0.0D).func_181675_d();
        vertexbuffer.func_181662_b(0.0D, 0.0D, -90.0D).func_187315_a(0.0D, 0.0D).func_181675_d();
        tessellator.func_78381_a();
        // Restores depth, a white colour and the standard alpha blend so later drawing is
        // unaffected.
        GlStateManager.func_179132_a(true);
        GlStateManager.func_179126_j();
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
        GlStateManager.func_187428_a(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA, GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ZERO);
    }

    /**
     * References are assigned, so dest shares object fields with src. Any access or argument error
     * is swallowed, leaving that field as constructed.
     */
    private void copyClass(Class<?> c, Object src, Object dest)
    {
        Field[] fields = c.getDeclaredFields();

        // Copies every declared field, static and final ones included
        for (int i = 0; i < fields.length; ++i) {
            Field field = fields[i];

            field.setAccessible(false);
            field.setAccessible(true);

            try {
                field.set(dest, field.get(src));
            } catch (IllegalArgumentException | IllegalAccessException e) {
            }
        }

    }

    @Override
    public EntityItem func_71040_bB(boolean dropAll) {
        // Refuses the drop and returns null when locks reports index field_70461_c + 27 locked
        // with argument 1; selected slot 3 is checked as 30.
        if (locks.isLocked(field_71071_by.field_70461_c + 27, 1)) return null;
        return super.func_71040_bB(dropAll);
    }

}
