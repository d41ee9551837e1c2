/*
 * Tracks a quest from the written book at inventory index 7 and draws that quest's page in the
 * first-person view while the book is held, through Forge event handlers that do nothing unless
 * EnhancedWynn.operate() is true. Each client tick updates a millisecond delta and replaces a
 * vanilla book screen with a GuiQuestbook that is handed this tracker. pages() reads the book's
 * NBT pages and caches them, counting the cache down by that delta. The hand-render handler runs
 * at highest priority. For a short window after interactions it keeps items at indices 6 to 8
 * fully equipped, and when index 7 is held it cancels the vanilla hand and draws the tracked page,
 * using transforms from the static pos map that chat input can change. Private ItemRenderer and
 * GuiScreenBook state is read and written by reflection, using declared-field indices.
 */
package com.peltedex.enhancewynn.logic;

import com.peltedex.enhancewynn.EnhancedWynn;
import com.peltedex.enhancewynn.input.KeyBindings;
import com.peltedex.enhancewynn.logic.gui.GuiQuestbook;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.GuiScreenBook;
import net.minecraft.client.gui.GuiUtilRenderComponents;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.ItemRenderer;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.common.eventhandler.Event;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.IEventListener;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import org.lwjgl.opengl.GL11;
import org.lwjgl.util.glu.Project;

public class QuestTracker {

    private Minecraft mc;

    /**
     * Holds the GuiQuestbook that replaced an open book screen, and is cleared on any tick where
     * the current screen is not a GuiScreenBook.
     */
    private GuiQuestbook questbook;

    /**
     * Name of the tracked quest as set by track; null or empty means renderPage draws nothing.
     */
    private String quest = null;

    public QuestTracker(Minecraft mcIn) {
        mc = mcIn;
    }

    /**
     * -1 means no time has been sampled yet, so the first delta() call returns 0 instead of the
     * whole epoch time.
     */
    private long lastMilli = -1;

    /**
     * Milliseconds between the two latest START-phase client ticks; pages() subtracts it from its
     * cache timer on every call.
     */
    private int delta;

    /**
     * Returns the wall-clock milliseconds since the previous call and records the new time, so
     * calls at 1000 and 1050 ms return 0 and then 50. The difference is cast to int.
     */
    private int delta() {
        long milli = System.currentTimeMillis();
        if (lastMilli == -1) {
            lastMilli = milli;
            return 0;
        }
        int delta = (int)(milli - lastMilli);
        lastMilli = milli;
        return delta;
    }

    private boolean compassQuest = false;
    private boolean operate = false;
    /**
     * Runs for both tick phases; the calls before and after _onClientTick open and close a section
     * labelled "questtracker" around the work.
     */
    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        mc.field_71424_I.func_76320_a("questtracker");
        _onClientTick(event.phase);
        mc.field_71424_I.func_76319_b();
    }

    /**
     * Captured from the first world seen while operating, and never refreshed afterwards, because
     * it is only read while still null.
     */
    private BlockPos spawn = null;
    /**
     * Reassigned at the start of every hand render, so it is null until the first RenderHandEvent
     * arrives.
     */
    private ItemRenderer itemRenderer;

    private void _onClientTick(TickEvent.Phase phase) {
        // delta is taken once a tick, before the operate check so lastMilli stays current.
        // Otherwise the first tick after operation resumes would report the whole pause.
        if (phase == TickEvent.Phase.START)
            delta = delta();
        operate = EnhancedWynn.operate();
        if (!operate) return;
        if (spawn == null && mc.field_71441_e != null) {
            spawn = mc.field_71441_e.func_175694_M();

        }
        // Everything below dereferences the player, so ticks without one stop here.
        if (mc.field_71439_g == null) return;

        boolean spawnPointed = false;
        // Only reacts when no screen is open, so the key does nothing inside another GUI; the
        // screen it opens shows the stack at inventory index 7.
        if (mc.field_71462_r == null && KeyBindings.questbook.func_151468_f()) {
            //Open GUI
            mc.func_147108_a(new GuiScreenBook(mc.field_71439_g, mc.field_71439_g.field_71071_by.func_70301_a(7), false));

        }
        // The GuiQuestbook exclusion stops a screen that is already wrapped from being wrapped
        // again on later ticks.
        if (mc.field_71462_r instanceof GuiScreenBook && !(mc.field_71462_r instanceof GuiQuestbook)) {
            GuiScreenBook book = (GuiScreenBook)mc.field_71462_r;
            // The JVM does not specify the order of getDeclaredFields, so the indices below rely
            // on the order the running JVM reports for this class.
            Field[] fields = GuiScreenBook.class.getDeclaredFields();
            // Fields 2, 3 and 4 hold the reader, the book stack and whether it is unsigned
            fields[2].setAccessible(true);
            fields[3].setAccessible(true);
            fields[4].setAccessible(true);

            try {
                // The reader, stack and flag read from the vanilla screen are passed on, so the
                // questbook shows the same book the vanilla screen was opened with.
                GuiQuestbook qb = new GuiQuestbook(book, (EntityPlayer)fields[2].get(book), (ItemStack)fields[3].get(book), fields[4].getBoolean(book), this);
                // Assigns the screen field directly rather than going through the display call, so
                // this assignment itself triggers no close or init callbacks.
                mc.field_71462_r = qb;
                questbook = qb;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        } else if (!(mc.field_71462_r instanceof GuiScreenBook)) {
            // With no book screen open, the wrapper is dropped and the pages of the index 7 book
            // are walked.
            questbook = null;
            if (mc.field_71439_g.field_71071_by != null) {
                ItemStack stack = mc.field_71439_g.field_71071_by.func_70301_a(7);
                if (stack != null && stack.func_77942_o()) {
                    NBTTagCompound tag = stack.func_77978_p();
                    if (tag.func_74764_b("pages")) {
                        NBTTagList pages = tag.func_150295_c("pages", 8);
                        StringBuilder sb = new StringBuilder("Text:");
                        for (int i = 0; i < pages.func_74745_c(); i++) {
                            NBTTagCompound listTag = pages.func_150305_b(i);
                            if (listTag != null) {
                                // An empty compound falls back to the raw string at that index;
                                // otherwise the compound's text form is parsed as a text component
                                // and added only if the parser returns one.
                                if (listTag.func_82582_d()) {
                                    String str = pages.func_150307_f(i);
                                    sb.append("\n").append(str);
                                } else {
                                    ITextComponent text = ITextComponent.Serializer.func_150699_a(listTag.toString());
                                    if (text != null)
                                        sb.append("\n").append(text.func_150254_d());
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Get the page contents from page
     * @param page
     * @return String contents of the page
     */
    public String getPage(int page) {
        // Goes through the cached pages(), so the text can be up to the cache lifetime old.
        // Indices out of range, including -1, give null, and the "" + concatenation turns a null
        // entry into the string "null".
        String[] pages = pages();
        if (page >= 0 && page < pages.length)
            return "" + pages[page];
        return null;
    }

    /**
     * Get id of page where the quest is located
     * @param name
     * @return index of the page, or -1 if not found
     */
    public int findQuest(String name) {
        // The title line must begin with a fixed formatting prefix followed by the name; the test
        // is startsWith, so tracking "Foo" also matches a page titled "Foobar".
        String find = "\2470\247l" + name;
        String[] pages = pages();
        String page = null;
        for (int i=0;i<pages.length;i++) {
            page = pages[i];
            if (page != null) {
                page = page.trim();
                // Each page is parsed as a JSON text component and flattened to formatted text; a
                // page for which the parser returns null is skipped.
                ITextComponent text = ITextComponent.Serializer.func_150699_a(page);
                page = text == null ? null : text.func_150254_d();
                if (page == null)
                    page = null;
                else
                    page = page.trim();
                if (page != null) {
                    String[] lines = (page).split("\n");
                    // A match needs at least two lines, so a page holding only its title is never
                    // found; the first matching page wins.
                    if (lines.length >= 2 && (lines[0].startsWith(find))) {
                        return i;
                    }
                }
            }
        }
        // -1 also results when the book cannot be read, since pages() then returns an empty array.
        return -1;
    }

    /**
     * Get the name of the quest in page
     * @param page
     * @return String name of quest in page
     */
    public String getQuestName(int page) {
        // Uses the same parse-and-flatten step as findQuest. For a flattened page made of the
        // title prefix, then "Foo", then a newline and "step 1", the result is "Foo".
        String pg = getPage(page);
        if (pg == null) return null;
        ITextComponent itc = ITextComponent.Serializer.func_150699_a(pg);
        if (itc == null) return null;
        pg = itc.func_150254_d();
        if (pg == null) return null;
        String pageContent = pg.trim();
        pageContent = pageContent.trim();
        // An optional two-character prefix is dropped first, so the four-character title prefix
        // may follow it.
        if (pageContent.startsWith("\u00A7r")) {
            pageContent = pageContent.substring(2).trim();
        }
        // Pages without the title prefix have no quest name and give null, which track turns into
        // clearing the tracked quest.
        if (!pageContent.startsWith("\u00A70\u00A7l"))
            return null;
        // substring(4) drops exactly the four characters checked above; a single-line page keeps
        // everything after them as the name.
        pageContent = pageContent.substring(4);
        if (pageContent.indexOf("\n") >= 0)
            pageContent = pageContent.substring(0, pageContent.indexOf("\n"));
        return pageContent;
    }

    public void track(int page) {
        // A page without a readable quest name clears tracking rather than keeping the previous
        // quest. The name is stored instead of the index, so renderPage finds the page again with
        // findQuest on every frame.
        String quest = getQuestName(page);
        if (quest == null) {
            this.quest = null;
            return;
        }
        compassQuest = false;
        this.quest = quest;
    }

    /**
     * Set on the first doneProgress call to declared field 5 of ItemRenderer, the same field
     * readHeldState keeps as its entry 2.
     */
    private Field fieldProg = null;

    /**
     * Any reflection failure falls through to return true, so the page is still drawn.
     */
    private boolean doneProgress() {
        if (fieldProg == null) {
            Field[] fields = ItemRenderer.class.getDeclaredFields();
            fieldProg = fields[5];
            fieldProg.setAccessible(true);
        }

        try {
            float progress = fieldProg.getFloat(itemRenderer);
            // The comparison is exact: 0.999F counts as not done, and only the 1.0F that
            // onRenderHanditem writes, or an identical value, counts as done.
            return (progress - 1.0F) == 0.0F;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Shared transform table for the page render. rx, ry and rz are rotation angles about X, Y and
     * Z, px-/py-/pz- is the translation applied before the rotations and px+/py+/pz+ the one
     * applied after them. getRot fills defaults lazily and onPlayerChat overwrites entries.
     */
    public static Map<String, Float> pos = new HashMap<>();

    /**
     * Syntax: [type]:-?[0-9]+(\.[0-9]+)?
     * @param msg Input string
     * @return True if processed properly, false otherwise
     */
    public static boolean onPlayerChat(String msg) {
        // When not operating, every message counts as handled and pos is left untouched.
        if (!EnhancedWynn.operate()) return true;

        String text = msg.trim();
        // The input must be exactly one key and one value around a single colon: "rx: -20.5"
        // stores -20.5 under rx, while "a:b:c" and "rx:" return false.
        if (!text.contains(":")) return false;
        String[] split = text.split(":");
        if (split.length != 2) return false;

        String type = split[0].trim();
        String val = split[1].trim();
        float fVal;
        try {
            // Float.parseFloat decides what counts as a number, so "rx:1e1" stores 10.
            fVal = Float.parseFloat(val);
        } catch(NumberFormatException e) {
            return false;
        }

        // Keys are matched case-insensitively but stored in lower case, which getRot depends on.
        // An unknown key with a valid number still returns true and changes nothing.
        if (type.equalsIgnoreCase("rx")) {
            pos.put("rx", fVal);
        } else if (type.equalsIgnoreCase("ry")) {
            pos.put("ry", fVal);
        } else if (type.equalsIgnoreCase("rz")) {
            pos.put("rz", fVal);
        } else if (type.equalsIgnoreCase("px-")) {
            pos.put("px-", fVal);
        } else if (type.equalsIgnoreCase("py-")) {
            pos.put("py-", fVal);
        } else if (type.equalsIgnoreCase("pz-")) {
            pos.put("pz-", fVal);
        } else if (type.equalsIgnoreCase("px+")) {
            pos.put("px+", fVal);
        } else if (type.equalsIgnoreCase("py+")) {
            pos.put("py+", fVal);
        } else if (type.equalsIgnoreCase("pz+")) {
            pos.put("pz+", fVal);
        }
        return true;
    }

    public static float getRot(String rot) {
        // Lower-cases the key to match how onPlayerChat stores it.
        rot = rot.toLowerCase();
        Float value = pos.get(rot);
        // A missing known key is seeded with its default and then read back, so the default stays
        // in pos. An unknown key returns 0.0 and is not stored.
        if (value == null) {
            if (rot.equalsIgnoreCase("rx")) {
                pos.put("rx", -35.0F);
            } else if (rot.equalsIgnoreCase("ry")) {
                pos.put("ry", 120.0F);
            } else if (rot.equalsIgnoreCase("rz")) {
                pos.put("rz", 180.0F);
            } else if (rot.equalsIgnoreCase("px+")) {
                pos.put("px+", -0.07f);
            } else if (rot.equalsIgnoreCase("py+")) {
                pos.put("py+", 0.37f);
            } else if (rot.equalsIgnoreCase("pz+")) {
                pos.put("pz+", 0.0f);
            } else if (rot.equalsIgnoreCase("px-")) {
                pos.put("px-", 0.8f);
            } else if (rot.equalsIgnoreCase("py-")) {
                pos.put("py-", 0.0f);
            } else if (rot.equalsIgnoreCase("pz-")) {
                pos.put("pz-", -1.7f);
            } else
                return 0.0f;
            value = pos.get(rot);
        }
        return value;
    }

    public static void logRot() {
        // Because getRot is called for each of the nine keys, this also seeds every missing
        // default into pos; sb gets one "key: value" line per key.
        StringBuilder sb = new StringBuilder();
        String[] types = new String[] {"rx", "ry", "rz", "px+", "py+", "pz+", "px-", "py-", "pz-"};
        for (int i=0;i<types.length;i++) {
            if (i > 0) sb.append("\n");
            sb.append(types[i]).append(": ").append(getRot(types[i]));
        }
    }

    private void logListeners(Event event) {
        // Reads declared field 3 of the event bus class as the id that selects this bus's
        // listeners from the event's listener list; if access fails it prints "nolog" and stops.
        Field field = MinecraftForge.EVENT_BUS.getClass().getDeclaredFields()[3];
        int id = 0;
        field.setAccessible(true);
        try {
            id = field.getInt(MinecraftForge.EVENT_BUS);
        } catch (IllegalArgumentException e) {
            System.out.println("nolog");
            return;
        } catch (IllegalAccessException e) {
            System.out.println("nolog");
            return;
        }

        // Prints each listener's position and class name, then a separator line.
        IEventListener[] listeners = event.getListenerList().getListeners(id);
        StringBuilder sb = new StringBuilder("Listener Log: ");
        for (int i=0;i<listeners.length;i++) {
            sb.append("\n").append(i).append(": ").append(listeners[i].getClass().getName());
        }
        sb.append("\n").append(" ------ ");
        System.out.println(sb.toString());
    }

    /**
     * Countdown of hand-render calls during which onRenderHanditem forces the held item's equip
     * state. onInteract sets it to 10, and each matching render call uses one.
     */
    float time = 0.0f;

    @SubscribeEvent
    public void onInteract(PlayerInteractEvent event) {
        if (!EnhancedWynn.operate()) return;
        ItemStack stack = event.getItemStack();
        // The window opens on every interaction while operating, before the slot check.
        // onRenderHanditem uses it only while a stack at index 6, 7 or 8 is held.
        time = 10.0f;
        // The comparisons are by reference, so only the exact stack objects at indices 6, 7 and 8
        // match. Only those interactions are cancelled, and only when the event type allows
        // cancelling.
        if (stack != mc.field_71439_g.field_71071_by.func_70301_a(6) &&
                stack != mc.field_71439_g.field_71071_by.func_70301_a(7) &&
                stack != mc.field_71439_g.field_71071_by.func_70301_a(8)) return;
        if (event.isCancelable()) {
            event.setCanceled(true);
        }
    }

    private int lastSlotId = -1;
    private boolean interacted = false;

    private int ticks = -5;

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onRenderHanditem(RenderHandEvent event) {
        // Assigned before the operate check so that doneProgress, readHeldState and writeHeldState always see
        // the current renderer.
        itemRenderer = mc.func_175597_ag();
        if (!EnhancedWynn.operate()) return;

        // Counts hand-render calls while operating, starting from -5.
        ticks++;

        if (ticks % 1000 == 0) {


        }

        // The section labelled "questbook_quest" is closed at the end of the method; the early
        // return above comes before it opens, so opening and closing stay paired.
        mc.field_71424_I.func_76320_a("questbook_quest");

        ItemStack heldStack = mc.field_71439_g.func_184614_ca();
        int id = mc.field_71439_g.field_71071_by.field_70461_c;
        // The held stack is compared by reference with the stacks at indices 6 to 8 to decide
        // whether the equip window applies.
        if (heldStack == mc.field_71439_g.field_71071_by.func_70301_a(6) ||
                heldStack == mc.field_71439_g.field_71071_by.func_70301_a(7) ||
                heldStack == mc.field_71439_g.field_71071_by.func_70301_a(8)) {
            if (time > 0.0f) {
                // Keep the held item fully equipped so no re-equip animation plays
                readHeldState();
                // readHeldState runs first, so the other four values go back unchanged and only
                // the main-hand stack and its progress are overridden.
                itemStackMainHand = heldStack;
                equippedProgressMainHand = 1.0F;
                writeHeldState();
                time -= 1.0f;
            }
        } else {
            // Holding any other item ends the window at once, so going back to the book needs a
            // new interaction to reopen it.
            time = 0.0f;
        }
        heldStack = null;


        // False whenever the view entity is not an EntityLivingBase.
        boolean viewerSleeping = this.mc.func_175606_aa() instanceof EntityLivingBase &&((EntityLivingBase)this.mc.func_175606_aa()).func_70608_bn();

        // The page is drawn only when the held stack is the one at index 7, each listed view and
        // game condition holds, and doneProgress sees the progress at 1.0; in every other case the
        // vanilla hand renders normally.
        if (mc.field_71439_g.func_184614_ca() == mc.field_71439_g.field_71071_by.func_70301_a(7) &&
                mc.field_71474_y.field_74320_O == 0 && !viewerSleeping &&
                !mc.field_71474_y.field_74319_N &&
                !mc.field_71442_b.func_78747_a() &&
                doneProgress()) {

            // The matrix pushes at this level and the next are each matched by a later pop, and
            // the branch below pairs its own push and pop, so the stack depth comes out the same
            // whether or not the branch runs.
            GlStateManager.func_179094_E();
            {

                GlStateManager.func_179094_E();

                AbstractClientPlayer player = mc.field_71439_g;
                // When this check fails, nothing is cancelled and the vanilla hand still renders,
                // but the surrounding push and pop pairs still run.
                if (!player.func_184587_cr()) {
                    // Cancelling at HIGHEST priority stops the vanilla first-person hand for this
                    // frame, and the page is drawn in its place.
                    event.setCanceled(true);
                    float partialTicks = event.getPartialTicks();

                    GlStateManager.func_179094_E();
                    GlStateManager.func_179128_n(GL11.GL_PROJECTION);
                    GlStateManager.func_179096_D();

                    // Sets a 70 degree perspective with the window's aspect ratio, near plane
                    // 0.05, and far plane equal to the option value × 16 × 2, so a value of 8
                    // gives 256.
                    Project.gluPerspective(70.0f, (float)mc.field_71443_c / (float)mc.field_71440_d, 0.05F, (float)(mc.field_71474_y.field_151451_c * 16) * 2.0F);
                    GlStateManager.func_179128_n(GL11.GL_MODELVIEW);
                    GlStateManager.func_179096_D();
                    // Clearing depth stops world geometry from hiding the page.
                    GlStateManager.func_179086_m(GL11.GL_DEPTH_BUFFER_BIT);
                    itemRenderer.func_78440_a(event.getPartialTicks());
                    GlStateManager.func_179097_i();

                    // The order is translate by the minus set, rotate about X, Y and then Z,
                    // translate by the plus set, and scale by 1/256. With the defaults, the page
                    // moves by (0.8, 0, -1.7), rotates by -35, 120 and 180, and then shifts by
                    // (-0.07, 0.37, 0).
                    GlStateManager.func_179109_b(getRot("px-"), getRot("py-"), getRot("pz-"));

                    GlStateManager.func_179114_b(getRot("rx"), 1.0f, 0.0f, 0.0f);
                    GlStateManager.func_179114_b(getRot("ry"), 0.0f, 1.0f, 0.0f);
                    GlStateManager.func_179114_b(getRot("rz"), 0.0f, 0.0f, 1.0f);

                    GlStateManager.func_179109_b(getRot("px+"), getRot("py+"), getRot("pz+"));
                    // At 1/256 scale, each 8-unit text line below spans 0.03125 model units, and
                    // the 116-unit wrap width spans about 0.45.
                    GlStateManager.func_179152_a(0.00390625F, 0.00390625F, 0.00390625F);




                    GlStateManager.func_179129_p();
                    GlStateManager.func_179141_d();

                    //Draw the tracked quest page

                    renderPage();

                    GlStateManager.func_179118_c();


                    GlStateManager.func_179121_F();

                    GlStateManager.func_179089_o();
                    GlStateManager.func_179126_j();
                }
                GlStateManager.func_179121_F();

            }
            GlStateManager.func_179121_F();
        }


        mc.field_71424_I.func_76319_b();
    }

    private void renderPage() {
        // Nothing is drawn without a tracked quest, or when findQuest can no longer find it in the
        // book.
        if (quest == null || quest.isEmpty()) {
            String page = getPage(-1);
            return;
        }
        int pageNr = findQuest(quest);
        if (pageNr < 0)
            return;

        mc.field_71424_I.func_76320_a("page");
        String page = getPage(pageNr);
        // The page findQuest located is parsed and flattened again, giving the same text findQuest
        // tested.
        page = ITextComponent.Serializer.func_150699_a(page).func_150254_d().trim();

        int index = 0;
        for (int i=0;i<1;i++) {
            // Skip past the quest name line
            index = page.indexOf('\n', index + 1);
        }
        // Everything up to the first newline after index 1 is dropped; findQuest's two-line rule
        // on the same flattened text ensures such a newline exists.
        page = page.substring(index + 1);

        float x = 0.0f;
        float y = 0.0f;
        StringBuilder sb = new StringBuilder();
        StringBuilder str = new StringBuilder();
        int len = 0;
        int maxlen = 116;

        // The body is wrapped to 116 units, and each wrapped line is drawn 8 units below the
        // previous one starting at the origin set above, so three lines sit at y = 0, 8 and 16.
        List<ITextComponent> texts = GuiUtilRenderComponents.func_178908_a(new TextComponentString(page), 116, mc.field_71466_p, true, true);
        {
            for (ITextComponent line : texts) {
                mc.field_71466_p.func_175065_a(line.func_150254_d(), x, y, 0, false);
                y += 8.0f;
            }

        }

        mc.field_71424_I.func_76319_b();
        return;
    }

    /**
     * Milliseconds left before pages() reads the book again. It starts at 0, so the first call
     * always reads.
     */
    int cache_pagesMillis = 0;
    String[] cache_pagesReturn = null;

    /**
     * Scratch copies of the ItemRenderer's held stacks and progress values; readHeldState fills
     * them and writeHeldState puts them back into the same fields.
     */
    private ItemStack itemStackMainHand;

    private ItemStack itemStackOffHand;

    private float equippedProgressMainHand;

    private float prevEquippedProgressMainHand;

    private float equippedProgressOffHand;

    private float prevEquippedProgressOffHand;

    private String[] pages() {
        // Reuse the cached pages until the cache time runs out
        if ((cache_pagesMillis -= delta) > 0) {
            String[] result;
            // Callers never get null from pages(); an empty array stands for an unreadable book.
            if (cache_pagesReturn == null) {
                result = (cache_pagesReturn = new String[0]);
            } else
                result = cache_pagesReturn;
            return result;
        }
        cache_pagesMillis = 1500;

        // A null from _pages, meaning no player, no inventory or no tagged stack at index 7, is
        // cached as an empty array for the next cache period.
        return (cache_pagesReturn = ((cache_pagesReturn = _pages()) == null ? (new String[0]) : cache_pagesReturn));
    }

    /**
     * Queries for the pages of the quest from the quest book.
     * @return Array of the pages
     */
    private String[] _pages() {
        if (mc.field_71439_g == null) {
            return null;
        }
        if (mc.field_71439_g.field_71071_by == null) {
            return null;
        }
        // Reads the stack at index 7. A stack without a tag gives null, a tag without "pages"
        // gives an empty array, and otherwise there is one string per list entry, with failed
        // entries as empty strings so indices match the book's pages.
        ItemStack stack = mc.field_71439_g.field_71071_by.func_70301_a(7);

        if (stack != null && stack.func_77942_o()) {
            NBTTagCompound tag = stack.func_77978_p();
            if (!tag.func_74764_b("pages")) {
                return new String[0];
            } else {
                NBTTagList pages = tag.func_150295_c("pages", 8);
                int len = pages.func_74745_c();
                StringBuilder sb = new StringBuilder();
                String[] strs = new String[len];
                for (int i = 0; i < len; i++) {
                    NBTTagCompound listTag = pages.func_150305_b(i);
                    if (listTag == null) {
                        strs[i] = "";
                    } else {
                        if (sb.length() > 0) {
                            sb.append("    PAGE NEXT    ");
                        }
                        if (listTag.func_82582_d()) {
                            String str = pages.func_150307_f(i);
                            strs[i] = str;
                        } else {
                            ITextComponent text = ITextComponent.Serializer.func_150699_a(listTag.toString());
                            if (text == null) {
                                strs[i] = "";
                                continue;
                            }
                            strs[i] = text.func_150254_d();
                        }
                        sb.append(strs[i]);
                    }
                }
                return strs;
            }
        } else {
            return null;
        }
    }

    private Field[] fields = null;

    private void rotateAroundXAndY(float angle, float angleY) {
        // The two rotations are wrapped in their own push and pop, so only the RenderHelper call
        // between them sees them and the caller's matrix is left as it was.
        GlStateManager.func_179094_E();
        GlStateManager.func_179114_b(angle, 1.0F, 0.0F, 0.0F);
        GlStateManager.func_179114_b(angleY, 0.0F, 1.0F, 0.0F);
        RenderHelper.func_74519_b();
        GlStateManager.func_179121_F();
    }

    private void readHeldState() {
        if (fields == null) {
            // ItemRenderer fields 3 to 8 hold the held stacks and equip progress
            fields = ItemRenderer.class.getDeclaredFields();
            Field[] nFields = new Field[6];
            // Keeps declared fields 3 through 8 as entries 0 through 5, so entry 2 here is
            // declared field 5. The array is shared with writeHeldState, and whichever of the two runs
            // first fills it.
            for (int i = 3; i <= 8; i++) {
                fields[i].setAccessible(true);
                nFields[i-3] = fields[i];
            }
            fields = nFields;
        }

        try {
            // The order matches writeHeldState entry by entry, so a value read here goes back to
            // the same field.
            itemStackMainHand = (ItemStack) fields[0].get(itemRenderer);
            itemStackOffHand = (ItemStack) fields[1].get(itemRenderer);
            equippedProgressMainHand = fields[2].getFloat(itemRenderer);
            prevEquippedProgressMainHand = fields[3].getFloat(itemRenderer);
            equippedProgressOffHand = fields[4].getFloat(itemRenderer);
            prevEquippedProgressOffHand = fields[5].getFloat(itemRenderer);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    private void writeHeldState() {
        if (fields == null) {
            // When this runs before readHeldState, it builds the same six-entry array.
            fields = ItemRenderer.class.getDeclaredFields();
            Field[] nFields = new Field[6];
            for (int i = 3; i <= 8; i++) {
                fields[i].setAccessible(true);
                nFields[i-3] = fields[i];
            }
            fields = nFields;
        }

        try {
            fields[0].set(itemRenderer, itemStackMainHand);
            fields[1].set(itemRenderer, itemStackOffHand);
            // Field.set unboxes the boxed float into each float field.
            fields[2].set(itemRenderer, equippedProgressMainHand);
            fields[3].set(itemRenderer, prevEquippedProgressMainHand);
            fields[4].set(itemRenderer, equippedProgressOffHand);
            fields[5].set(itemRenderer, prevEquippedProgressOffHand);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    private void setLightmap() {
        AbstractClientPlayer player = mc.field_71439_g;
        // Samples the packed light value at the player's position raised by func_70047_e(); the
        // low 16 bits give the block value and the high bits the sky value, so a packed 0x00F000F0
        // yields 240 and 240.
        int light = mc.field_71441_e.func_175626_b(new BlockPos(player.field_70165_t, player.field_70163_u + player.func_70047_e(), player.field_70161_v), 0);
        float blockLight = light & 0xFFFF;
        float skyLight = light >> 16;
        OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b,blockLight,skyLight);
    }

    private void rotateArm(float partialTicks) {
        EntityPlayerSP player = this.mc.field_71439_g;
        // Each value is interpolated from its previous to its current field by partialTicks, so 10
        // and 20 at 0.5 give 15. Each rotation is a tenth of the gap to another player field, so a
        // gap of 30 rotates by 3.
        float armYaw = player.field_71164_i + (player.field_71155_g - player.field_71164_i) * partialTicks;
        float armPitch = player.field_71163_h + (player.field_71154_f - player.field_71163_h) * partialTicks;
        GlStateManager.func_179114_b(((player.field_70125_A - armYaw) * 0.1F), 1.0F, 0.0F, 0.0F);
        GlStateManager.func_179114_b(((player.field_70177_z - armPitch) * 0.1F), 0.0F, 1.0F, 0.0F);
    }

}
