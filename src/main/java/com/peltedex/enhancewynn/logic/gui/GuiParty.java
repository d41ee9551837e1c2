/*
 * Client-side party overlay and chat handler driven by Forge events. It reads the party roster
 * from the sorted tab list, keeps a once-a-second snapshot of nearby members' health and level,
 * and draws member cards, invite and join popups and a party chat box. System chat is split into
 * party lines, mentions of the local player, invites, the friends-list reply and a filter, while
 * action-bar text is forwarded to the player wrapper. The roster from partyMembers is cached for
 * 2500 ms, counted down by the frame delta in onRenderGui, and each rebuild also replaces the
 * member-state map that getMemberState reads. onClientChat and onKeyInput return at once while
 * EnhancedWynn.operate() is false, but the render and tick handlers still do some work then.
 */
package com.peltedex.enhancewynn.logic.gui;

import com.google.common.collect.ComparisonChain;
import com.google.common.collect.Ordering;
import com.peltedex.enhancewynn.EnhancedWynn;
import com.peltedex.enhancewynn.Reference;
import com.peltedex.enhancewynn.TwitchDetect;
import com.peltedex.enhancewynn.input.KeyBindings;
import com.peltedex.enhancewynn.logic.ChatFilter;
import com.peltedex.enhancewynn.logic.PartyChat;
import com.peltedex.enhancewynn.logic.gui.itemguide.GuiItemGuide;
import com.peltedex.enhancewynn.logic.overrides.EntityPlayerWE;
import com.peltedex.enhancewynn.util.CacheThread;
import com.peltedex.enhancewynn.util.ModSettings;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.minecraft.MinecraftProfileTexture;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiIngameMenu;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.client.network.NetworkPlayerInfo;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.IImageBuffer;
import net.minecraft.client.renderer.ImageBufferDownload;
import net.minecraft.client.renderer.RenderItem;
import net.minecraft.client.renderer.ThreadDownloadImageData;
import net.minecraft.client.renderer.texture.ITextureObject;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.client.resources.SkinManager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTUtil;
import net.minecraft.scoreboard.ScorePlayerTeam;
import net.minecraft.tileentity.TileEntitySkull;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ChatType;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.GameType;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.InputEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Extends Gui to reuse its textured-rectangle and centred-string helpers; one instance receives
 * render, tick, chat and key events.
 */
public class GuiParty extends Gui {

    private Minecraft mc;

    /**
     * Texture atlas bound before each panel and member card; the u/v offsets in drawPartyInvite,
     * drawPartyJoined and onRenderGui index into it.
     */
    public static final ResourceLocation PARTY_TEXTURE = new ResourceLocation("kirwynenh:textures/gui/party-assist.png");
    /**
     * Stays null until setPartyMenu is called, because the constructor does not store the
     * GuiPartyMenu it creates; several methods call menu directly, so it must be set before those
     * events arrive.
     */
    private GuiPartyMenu menu = null;
    /**
     * Like menu, starts null and is set through setChat; onRenderGui, partyMessage and the chat
     * key all use it.
     */
    private PartyChat chat = null;
    private ChatFilter chatfilter;

    /**
     * Filled from the server's friends-list reply, cleared and refilled each time that reply is
     * parsed in onClientChat.
     */
    private Set<String> friendNames;

    public GuiParty(Minecraft mc, ChatFilter chatfilter) {
        this.mc = mc;
        this.chatfilter = chatfilter;
        new GuiPartyMenu(mc, this);
        this.friendNames = new HashSet<String>();

        // Both maps are keyed by colour-stripped names and rebuilt once a second by
        // updatePlayerData.
        playersHealth = new HashMap<String, Float>();
        playersLevel = new HashMap<String, Integer>();
    }

    public void setPartyMenu(GuiPartyMenu menu) {
        this.menu = menu;
    }

    public void setChat(PartyChat chat) {
        this.chat = chat;
    }

    public GuiPartyMenu getPartyMenu() { return this.menu; }
    public PartyChat getChat() { return this.chat; }

    /**
     * Inviter name while the invite popup shows, null otherwise; it also blocks new invites from
     * being recorded.
     */
    private String partyInvite = null;
    /**
     * Milliseconds left for whichever popup is showing; the invite and joined popups share it.
     */
    private int partyTicks = 0;
    private String partyJoined = null;
    /**
     * Popup lifetimes in milliseconds.
     */
    private final int PARTY_TIME_INVITE = 10000;
    private final int PARTY_TIME_JOINED = 4000;

    /**
     * Last results of hasParty and isLeader, stored for code that reads the field instead of
     * calling them again.
     */
    private boolean hasParty = false;
    private boolean leader = false;

    /**
     * Scaled screen size, refreshed each frame in onRenderGui before either popup is drawn.
     */
    private int width, height;

    private Map<String, Float> playersHealth;
    private Map<String, Integer> playersLevel;
    private int healthTicks = 0;
    private int delta = 0;

    /**
     * One player-head stack per displayed name; entries are only added, never removed.
     */
    private Map<String, ItemStack> skullCache = new HashMap<String, ItemStack>();

    /**
     * Fits a coloured name on a member card by keeping its leading colour codes, then appending
     * plain characters while their summed glyph widths stay under 60 px. With 6 px glyphs, nine
     * characters total 54 and the tenth would reach 60, so nine are kept.
     */
    private String displayName(String player) {
        String plain = removeCol(player);
        // Colour codes before the first occurrence of the plain text, e.g. "§aBob" gives the
        // prefix "§a".
        String colorPrefix = player.substring(0, player.indexOf(plain));
        int MAX = 60;
        int lc = 0;
        StringBuilder sb = new StringBuilder(colorPrefix);
        char[] chars = plain.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            lc += mc.field_71466_p.func_78263_a(c);
            if (lc >= MAX) {
                return sb.toString();
            }
            sb.append(c);
        }
        return sb.toString();
    }

    /**
     * Exact, case-sensitive lookup.
     */
    public boolean hasFriend(String name) {
        return friendNames.contains(name);
    }

    public boolean hasFriend(EntityPlayer player) { return hasFriend(player.func_70005_c_()); }

    public void clearFriends() {
        friendNames.clear();
    }

    /**
     * Duplicates collapse because friendNames is a set.
     */
    public void addFriend(String... names) {
        for (String name : names) {
            friendNames.add(name);
        }
    }

    public void removeFriend(String... names) {
        for (String name : names) {
            if (hasFriend(name))
                friendNames.remove(name);
        }
    }

    private boolean hasSkin(ItemStack stack) {
        GameProfile profile = null;
        if (stack.func_77942_o()) {
            NBTTagCompound tag = stack.func_77978_p();
            if (tag.func_150297_b("SkullOwner", 10)) {
                profile = NBTUtil.func_152459_a(tag.func_74775_l("SkullOwner"));
            } else if (tag.func_150297_b("SkullOwner", 8) && !StringUtils.isBlank(tag.func_74779_i("SkullOwner"))) {
                GameProfile newProfile = new GameProfile(null, tag.func_74779_i("SkullOwner"));
                profile = TileEntitySkull.func_174884_b(newProfile);
                tag.func_82580_o("SkullOwner");
                tag.func_74782_a("SkullOwner", NBTUtil.func_180708_a(new NBTTagCompound(), profile));
            }
        }

        Map<MinecraftProfileTexture.Type, MinecraftProfileTexture> map = mc.func_152342_ad().func_152788_a(profile);
        MinecraftProfileTexture profileTexture = map.get(MinecraftProfileTexture.Type.SKIN);
        ResourceLocation skinLocation = new ResourceLocation("skins/" + profileTexture.getHash());
        ITextureObject textureObject = mc.func_110434_K().func_110581_b(skinLocation);
        if (textureObject != null) {
            return true;
        } else {
            return false;
        }
    }

    private Thread thread = null;
    private ThreadDownloadImageData downloadImage = null;
    private void downloadSkin(ItemStack stack) {
        if (thread != null) return;

        downloadImage = null;

        thread = new Thread(() -> {
            GameProfile profile = null;
            if (stack.func_77942_o()) {
                NBTTagCompound tag = stack.func_77978_p();
                if (tag.func_150297_b("SkullOwner", 10)) {
                    profile = NBTUtil.func_152459_a(tag.func_74775_l("SkullOwner"));
                } else if (tag.func_150297_b("SkullOwner", 8) && !StringUtils.isBlank(tag.func_74779_i("SkullOwner"))) {
                    GameProfile newProfile = new GameProfile(null, tag.func_74779_i("SkullOwner"));
                    profile = TileEntitySkull.func_174884_b(newProfile);
                    tag.func_82580_o("SkullOwner");
                    tag.func_74782_a("SkullOwner", NBTUtil.func_180708_a(new NBTTagCompound(), profile));
                }
            }

            Map<MinecraftProfileTexture.Type, MinecraftProfileTexture> map = mc.func_152342_ad().func_152788_a(profile);
            MinecraftProfileTexture profileTexture = map.get(MinecraftProfileTexture.Type.SKIN);
            MinecraftProfileTexture.Type textureType = MinecraftProfileTexture.Type.SKIN;
            SkinManager skinManager = mc.func_152342_ad();
            Field skinCacheDirField = SkinManager.class.getDeclaredFields()[2];
            skinCacheDirField.setAccessible(true);
            File skinCacheDir = null;
            try {
                skinCacheDir = (File) skinCacheDirField.get(skinManager);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            File dir = new File(skinCacheDir, profileTexture.getHash().length() > 2 ?
                    profileTexture.getHash().substring(0, 2) : "xx");
            File file = new File(dir, profileTexture.getHash());
            final ImageBufferDownload imageBuffer = textureType == MinecraftProfileTexture.Type.SKIN ? new ImageBufferDownload() : null;
            downloadImage = new ThreadDownloadImageData(file, profileTexture.getUrl(), DefaultPlayerSkin.func_177335_a(), new IImageBuffer() {
                                @Override
                                public BufferedImage func_78432_a(BufferedImage par1BufferedImage) {
                                    if (imageBuffer != null) {
                                        par1BufferedImage = imageBuffer.func_78432_a(par1BufferedImage);
                                    }

                                    return par1BufferedImage;
                                }

                                @Override
                                public void func_152634_a() {
                                    if (imageBuffer != null) {
                                        imageBuffer.func_152634_a();
                                    }

                                }
                            }){

                                @Override
                                public void func_110551_a(IResourceManager resourceManager) {
                                    this.cacheFile = null;
                                    this.imageThread = null;

                                    // read the private cache file and image thread of the download object
                                    Field[] fields = ThreadDownloadImageData.class.getDeclaredFields();
                                    Field cacheFileField = fields[2], imageThreadField = fields[6];
                                    cacheFileField.setAccessible(true); imageThreadField.setAccessible(true);
                                    try {
                                        this.cacheFile = (File) cacheFileField.get(downloadImage);
                                        this.imageThread = (Thread)imageThreadField.get(downloadImage);
                                    } catch (IllegalArgumentException e) {
                                        e.printStackTrace();
                                    } catch (IllegalAccessException e) {
                                        e.printStackTrace();
                                    }
                                    if (this.imageThread == null) {
                                        if (this.cacheFile != null && this.cacheFile.isFile()) {
                                            return;
                                        }
                                        func_152433_a();
                                    }
                                }

                                private File cacheFile = null;
                                private String imageUrl = null;
                                private Thread imageThread = null;

                                protected void func_152433_a() {
                                    Field imageUrlField = ThreadDownloadImageData.class.getDeclaredFields()[3];
                                    imageUrlField.setAccessible(true);
                                    try {
                                        this.imageUrl = (String) imageUrlField.get(downloadImage);
                                    } catch (IllegalArgumentException e) {
                                        e.printStackTrace();
                                    } catch (IllegalAccessException e) {
                                        e.printStackTrace();
                                    }
                                    this.imageThread = new Thread(() -> {
                                        HttpURLConnection connection = null;

                                        try {
                                            connection = (HttpURLConnection)(new URL(imageUrl)).openConnection(Minecraft.func_71410_x().func_110437_J());
                                            connection.setDoInput(true);
                                            connection.setDoOutput(false);
                                            connection.connect();

                                            if (connection.getResponseCode() / 100 == 2) {
                                                if (cacheFile == null) {
                                                    return;
                                                }
                                                FileUtils.copyInputStreamToFile(connection.getInputStream(), cacheFile);
                                            }
                                        } catch (Exception exception) {
                                            exception.printStackTrace();
                                        } finally {
                                            if (connection != null) {
                                                connection.disconnect();
                                            }

                                        }
                                    });
                                    imageThread.setDaemon(true);
                                    this.imageThread.start();
                                    try {
                                        imageThread.join();
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                                
                            };
            try {
                downloadImage.func_110551_a(mc.func_110442_L());
            } catch (IOException e) {
                e.printStackTrace();
            }

            thread = null;
        });
        thread.start();
    }
    
    /**
     * Runs once per frame, after the experience bar or jump bar has been drawn.
     */
    @SubscribeEvent
    public void onRenderGui(RenderGameOverlayEvent.Post event) {
        // && binds tighter than ||, so this returns for any cancelable event or for any element
        // other than EXPERIENCE and JUMPBAR.
        if (event.isCancelable() || event.getType() != RenderGameOverlayEvent.ElementType.EXPERIENCE && event.getType() != RenderGameOverlayEvent.ElementType.JUMPBAR) {
            return;
        }

        // Updates width and height, which drawPartyInvite and drawPartyJoined read, so this must
        // come before either is called.
        ScaledResolution res = new ScaledResolution(mc);
        width = res.func_78326_a();
        height = res.func_78328_b();

        // Placed three pixels plus one font line above the bottom edge; it shows only on the pause
        // menu and is drawn whether or not operate() is true.
        if (!TwitchDetect.validInstall() && mc.field_71462_r instanceof GuiIngameMenu) {
            int x = 3;
            int y = -3 - mc.field_71466_p.field_78288_b;
            y = height + y;
            func_73731_b(mc.field_71466_p, "No Twitch Detected", x, y, 0xff303030);
        }

        // When not operating and the "rpstate" setting reads "loading", a large centred banner is
        // drawn.
        if (mc.field_71439_g != null && !EnhancedWynn.operate()) {
            if (ModSettings.hasLow("rpstate") && ModSettings.getLow("rpstate").equals("loading")) {
                String str = "§cDownloading Resource Pack";
                float x = (width - mc.field_71466_p.func_78256_a(str)) / 2;
                float y = 80;
                float scale = 2.5f;
                GlStateManager.func_179094_E();
                GlStateManager.func_179152_a(scale, scale, 1f);

                // x is recomputed in scaled space: with width 400 and a 100 px string, (400/2.5 -
                // 100)/2 = 30 scaled units, and y/scale = 32 keeps the text 80 screen pixels down.
                x = (width / scale - mc.field_71466_p.func_78256_a(str)) / 2f;

                mc.field_71466_p.func_175063_a(str, x, y/scale, 0xffffffff);
                GlStateManager.func_179121_F();
            }
        }

        // delta and the cache countdown run before the operate check, so lastMilli stays current
        // and a cached roster still expires while the overlay is off.
        delta = delta();
        if (cache_partyMembers_expire > 0) {
            cache_partyMembers_expire -= delta;
        }
        if (!EnhancedWynn.operate()) return;
        // The profiler section opens after the last early return, so the end call at the bottom
        // always balances it.
        mc.field_71424_I.func_76320_a("guiparty");
        // Refreshes the hasParty field that drawPartyInvite reads to pick its icon.
        hasParty();

        EntityPlayerWE wePlayer = Reference.getPlayer();
        if (wePlayer != null && mc.field_71439_g != null) {
            wePlayer.renderVignette(mc.field_71439_g.func_70013_c());
        }


        mc.field_71446_o.func_110577_a(PARTY_TEXTURE);
        // A pending invite hides the joined popup until it expires; each popup is cleared once the
        // shared countdown reaches zero.
        if (partyInvite != null) {
            partyTicks -= delta;
            drawPartyInvite();
            if (partyTicks <= 0) {
                partyInvite = null;
            }
        } else if (partyJoined != null) {
            partyTicks -= delta;
            drawPartyJoined();
            if (partyTicks <= 0) {
                partyJoined = null;
            }
        }

        String[] displayPlayers = hasParty() && menu != null ? menu.partyDisplayPlayers() : null;
        if (displayPlayers != null) {

            String localP = removeCol(mc.field_71439_g.func_70005_c_());

            // If the local player is in the list, the top slot at y=5 is kept for them and
            // everyone else starts at 45, 40 px apart. For [A, me, B] this gives A at 45, me at 5
            // and B at 85; without the local player the first card sits at 5.
            int y = 5;
            int x = 5;
            for (int i = 0; i < displayPlayers.length; i++) {
                String player = displayPlayers[i];
                if (player.equalsIgnoreCase(localP)) {
                    y += 40;
                    break;
                }
            }

            for (int i = 0; i < displayPlayers.length; i++) {
                int memberY = y;
                String player = displayPlayers[i];
                float health = 0f;
                if (player.equalsIgnoreCase(localP)) {
                    // Local health is read live; other members come from the once-a-second
                    // playersHealth snapshot and show an empty bar when out of range.
                    health = mc.field_71439_g.func_110143_aJ() / mc.field_71439_g.func_110138_aP();
                    memberY = 5;
                } else {
                    if (playersHealth.containsKey(removeCol(player))) {
                        health = playersHealth.get(removeCol(player));
                    }
                    y += 40;
                }
                if (health < 0f) health = 0f;
                if (health > 1f) health = 1f;

                // The bar is at most 63 px, so half health draws 31 px.
                int healthBar = (int) (63 * health);

                mc.field_71446_o.func_110577_a(PARTY_TEXTURE);
                GlStateManager.func_179124_c(1f, 1f, 1f);

                // The 101x37 card background comes first, then the health fill cut to healthBar
                // pixels wide.
                func_73729_b(x, memberY, 1, 104, 101, 37);
                func_73729_b(x + 34, memberY + 17, 35, 143, healthBar, 5);

                // State 0 (gray tab entry) becomes gray text and state 2 (first listed member)
                // becomes orange.
                int color = getMemberState(player);
                if (color == 0) {
                    color = 0xaaaaaa;
                } else if (color == 2) {
                    color = 0xffac06;
                }

                if (playersLevel.containsKey(player)) {
                }

                boolean hasLevel = false;
                mc.field_71466_p.func_78276_b(displayName(player), x + 37, memberY + 8, color);

                if (!mc.field_71474_y.field_74330_P) {
                    RenderItem itemRender = mc.func_175599_af();
                    // A skull item with damage 3, whose SkullOwner tag holds the profile filled in
                    // by TileEntitySkull for this name, is built once and reused on later frames.
                    if (!skullCache.containsKey(player)) {
                        ItemStack stack = new ItemStack(Items.field_151144_bL, 1, 3);
                        // If the stack already has a tag, any existing owner is replaced;
                        // otherwise a new tag is created holding only the owner.
                        if (stack.func_77942_o()) {
                            NBTTagCompound tag = stack.func_77978_p();
                            GameProfile gmp = new GameProfile(null, player);
                            GameProfile skullProfile = TileEntitySkull.func_174884_b(gmp);
                            
                            if (tag.func_74764_b("SkullOwner"))
                                tag.func_82580_o("SkullOwner");
                            tag.func_74782_a("SkullOwner", NBTUtil.func_180708_a(new NBTTagCompound(), skullProfile));
                        } else {
                            NBTTagCompound tag = new NBTTagCompound();
                            GameProfile gmp = new GameProfile(null, player);
                            GameProfile skullProfile = TileEntitySkull.func_174884_b(gmp);
                            tag.func_74782_a("SkullOwner", NBTUtil.func_180708_a(new NBTTagCompound(), skullProfile));
                            stack.func_77982_d(tag);
                        }
                        skullCache.put(player, stack);
                    }
                    ItemStack stack = skullCache.get(player);

                    GlStateManager.func_179124_c(1f, 1f, 1f);
                    GlStateManager.func_179094_E();
                    float scale = hasLevel ? 1.5f : 1.85f;
                    GlStateManager.func_179152_a(scale, scale, scale);

                    GameProfile rawProfile = new GameProfile(null, player);
                    GameProfile skinProfile = TileEntitySkull.func_174884_b(rawProfile);
                    
                    // only render the skull once its skin texture is loaded, otherwise request the skin
                    TextureManager textureManager = (TextureManager) Reference.getField(SkinManager.class, 1, mc.func_152342_ad()); 
                    // The profile is filled through TileEntitySkull on every frame, and the
                    // texture key is the skin hash under "skins/"; the texture manager is read
                    // from a SkinManager field by position through Reference.getField.
                    if (mc.func_152342_ad().func_152788_a(skinProfile).containsKey(MinecraftProfileTexture.Type.SKIN) && 
                        textureManager.func_110581_b(new ResourceLocation("skins/"+ mc.func_152342_ad().func_152788_a(skinProfile).get(MinecraftProfileTexture.Type.SKIN).getHash())) != null ) {
                            // Coordinates are divided by the matrix scale so the head lands at
                            // x+5, y+4 in screen pixels.
                            itemRender.func_175042_a(stack, (int) ((x + (hasLevel ? 7 : 5)) / scale), (int) ((memberY + (hasLevel ? 2 : 4)) / scale));
                    } else {
                        // The skin-manager load call runs inside the callable handed to
                        // CacheThread.cacheThread.
                        CacheThread.cacheThread(() -> {
                            Map<MinecraftProfileTexture.Type, MinecraftProfileTexture> map = mc.func_152342_ad().func_152788_a(skinProfile);
                            if (map.containsKey(MinecraftProfileTexture.Type.SKIN)) {
                                mc.func_152342_ad().func_152792_a(map.get(MinecraftProfileTexture.Type.SKIN), MinecraftProfileTexture.Type.SKIN);
                            }

                            return 0;
                        }, 0);
                    }

                    GlStateManager.func_179121_F();
                }

                if (hasLevel) {
                    GlStateManager.func_179097_i();
                    GlStateManager.func_179094_E();
                    float textScale = 0.9f;
                    GlStateManager.func_179152_a(textScale, textScale, 1f);
                    func_73732_a(mc.field_71466_p, "" + playersLevel.get(player),
                            (int) ((x + 20) / textScale), (int) ((memberY + 26) / textScale), 0x79f21e);
                    GlStateManager.func_179121_F();
                    GlStateManager.func_179126_j();
                }
                
            }

        }

        
        
        
        // Party chat is drawn 48 px above the bottom of the screen by translating the matrix, so
        // chat must be set by this point.
        GlStateManager.func_179094_E();
        GlStateManager.func_179137_b(0.0, height - 48, 0.0);
        chat.getChat().drawChat();
        GlStateManager.func_179121_F();
        
        // Closes the "guiparty" profiler section opened above.
        mc.field_71424_I.func_76319_b();
    }

    private int levelTicks = 0;
    private boolean operate = false;
    int saveTicks = 0;
    private boolean hasLoadedSettings = false;
    private int settingsSaveTicks = 0;
    /**
     * Stays true until operate() turns on, then is cleared so that exactly one friends-list reply
     * is captured and hidden.
     */
    private boolean friendsGot = true;

    /**
     * Runs every client tick: the party update inside a "guiparty" profiler section, then
     * chatfilter.fixBacklit inside "chatfix", which runs even when not operating.
     */
    @SubscribeEvent
    public void onClientUpdate(TickEvent.ClientTickEvent event) {
        mc.field_71424_I.func_76320_a("guiparty");
        _update();
        mc.field_71424_I.func_76319_b();
        
        mc.field_71424_I.func_76320_a("chatfix");
        chatfilter.fixBacklit();
        mc.field_71424_I.func_76319_b();
    }

    /**
     * Both timestamps start at construction, so the first save and the first health refresh are
     * measured from then.
     */
    long lastSave = System.currentTimeMillis();
    long lastUpdate = System.currentTimeMillis();
    private void _update() {
        boolean operate = EnhancedWynn.operate();
        // On the tick where operate() turns true, this sends the friends-list command;
        // onClientChat parses and hides the reply while friendsGot is false.
        if (operate && !this.operate) {
            mc.field_71439_g.func_71165_d("/friends list");
            friendsGot = false;
        }

        //Save every 30 seconds
        long now = System.currentTimeMillis();
        // The 30-second clock resets even when not operating, but PartySettings.save runs only
        // while operating.
        if (now - lastSave > 30000) {
            if (operate) {
                PartySettings.save(EnhancedWynn.modFolder);
            }
            lastSave = now;
        }

        // Settings load once per operating period: leaving operate() clears the flag, so the next
        // start loads them again.
        if (!operate) {
            hasLoadedSettings = false;
        } else if (!hasLoadedSettings) {
            PartySettings.load(EnhancedWynn.modFolder);
            hasLoadedSettings = true;
        }
        this.operate = operate;

        // Returns before lastUpdate is refreshed, so the first tick after resuming adds the whole
        // idle time; the loop below absorbs that.
        if (!operate) {
            menu.resetDisplayPlayers();
            return;
        }
        // Each update adds the time since the last one, whatever the frame rate.
        int elapsed = (int) (now - lastUpdate);
        lastUpdate = now;
        healthTicks += elapsed;
        levelTicks += elapsed;
        saveTicks += elapsed;
        // The refresh fires at most once per tick however much time has built up: a backlog of
        // 2500 ms steps to 1500, then 500, and refreshes once.
        if (healthTicks > 1000) {
            while (healthTicks > 1000) {
                healthTicks -= 1000;
            }
            updatePlayerData();
        }

        // The item-guide key opens its screen only when no other screen is open; func_151468_f
        // uses up one press each time it returns true.
        if (KeyBindings.itemGuide.func_151468_f()) {
            if (mc.field_71462_r == null) {
                mc.func_147108_a(new GuiItemGuide(mc));
            }
        }
    }

    /**
     * Matches loaded player entities to roster names and records each match's health fraction and
     * experience level; members out of render range get no entry.
     */
    private void updatePlayerData() {
        if (!hasParty()) {
            if (playersHealth.size() > 0) {
                playersHealth.clear();
            }
            return;
        }

        List<EntityPlayer> entities = mc.field_71441_e.field_73010_i;
        String[] members = partyMembers();
        // Both maps are cleared on every pass, so members who leave range lose their bar and
        // level.
        playersHealth.clear();
        playersLevel.clear();

        for (int i = 0; i < entities.size(); i++) {
            EntityPlayer player = entities.get(i);
            String name = removeCol(player.func_70005_c_()).trim();
            
            // A "[Disguised]" suffix is removed so such players still match their roster name.
            if (name.endsWith("[Disguised]"))
                name = name.replace("[Disguised]", "").trim();
            String found = null;
            for (int j = 0; j < members.length; j++) {
                // Matched slots are nulled so each roster name is claimed by at most one entity;
                // the comparison ignores case and colour codes.
                if (members[j] == null) continue;
                if (name.equalsIgnoreCase(removeCol(members[j]))) {
                    found = members[j];
                    members[j] = null;
                    break;
                }
            }

            if (found != null) {
                // Health is a fraction of max, clamped to 0..1, so 10 of 20 gives 0.5.
                float health = player.func_110143_aJ() / player.func_110138_aP();
                if (health < 0f) health = 0f;
                if (health > 1f) health = 1f;
                playersHealth.put(removeCol(found), health);
                playersLevel.put(removeCol(found), player.field_71068_ca);
            }
        }
    }

    /**
     * Fades over the last 2000 ms: above that alpha is 1, below it is linear, then scaled by 0.9.
     * At 1000 ms left alpha is 0.45 and iAlpha is 114 << 24, which is OR-ed into each text colour.
     */
    private void drawPartyInvite() {
        int alphaEdge = 2000;
        float alpha = partyTicks > alphaEdge ? 1f : partyTicks / (float) alphaEdge;
        alpha = alpha  * 0.9f;
        int iAlpha = (int) (alpha * 255) << 24;

        GlStateManager.func_179131_c(1f, 1f, 1f, 0.9f * alpha);

        // The 146x83 panel is centred on the screen; x+73 is its centre line for the centred text.
        int x = (width / 2 - 73);
        int y = 30;
        super.func_73729_b(x, y, 0, 2, 146, 83);

        // The left icon depends on whether a party is already held; the right icon never changes.
        if (!hasParty) {
            super.func_73729_b(x + 20, y + 46, 1, 87, 16, 16);
        } else {
            super.func_73729_b(x + 20, y + 46, 18, 87, 16, 16);
        }
        super.func_73729_b(x + 106, y + 46, 52, 87, 16, 16);

        x += 73;
        // Text is skipped below 1% alpha, so in roughly the last 22 ms only the panel is drawn.
        if (alpha >= 0.01f) {
            super.func_73732_a(mc.field_71466_p, "Party invite by", x, y + 15, 0x888888 | iAlpha);
            super.func_73732_a(mc.field_71466_p, partyInvite, x, y + 26, 0x888888 | iAlpha);

            x -= 73;

            // The accept and deny key names sit under the left and right icons.
            this.func_73732_a(mc.field_71466_p, KeyBindings.partyAccept.getDisplayName(), x + 28, y + 62, 0x3a9e38 | iAlpha);
            this.func_73732_a(mc.field_71466_p, KeyBindings.partyDeny.getDisplayName(), x + 114, y + 62, 0xd20315 | iAlpha);
        }
    }

    /**
     * Uses the same fade as drawPartyInvite. Text wider than 120 px is split into "Joined" and
     * "<name>'s" with "party" at panel top + 37; otherwise one line at +15 with "party" at +26.
     */
    private void drawPartyJoined() {
        int alphaEdge = 2000;
        float alpha = partyTicks > alphaEdge ? 1f : partyTicks / (float) alphaEdge;
        alpha = alpha  * 0.9f;
        int iAlpha = (int) (alpha * 255) << 24;

        GlStateManager.func_179131_c(1f, 1f, 1f, 0.9f * alpha);

        int x = (width / 2 - 73);
        int y = 30;
        super.func_73729_b(x, y, 0, 2, 146, 83);

        if (alpha >= 0.01f) {
            x += 73;
            String text = "Joined " + partyJoined + "'s";
            int len = mc.field_71466_p.func_78256_a(text);

            if (len > 120) {
                super.func_73732_a(mc.field_71466_p, "Joined", x, y + 15, 0x888888 | iAlpha);
                super.func_73732_a(mc.field_71466_p, partyJoined + "'s", x, y + 26, 0x888888 | iAlpha);
    
                y += 22;
            } else {
                super.func_73732_a(mc.field_71466_p, "Joined " + partyJoined + "'s", x, y + 15, 0x888888 | iAlpha);
                y += 11;
            }
            y += 15;
            super.func_73732_a(mc.field_71466_p, "party", x, y, 0x888888 | iAlpha);
        }
    }

    /**
     * Sort order for tab entries, used by _partyMembers to find the party block.
     */
    private static final Ordering<NetworkPlayerInfo> ENTRY_ORDERING = Ordering.from(new PlayerComparator());

    @SubscribeEvent
    public void onClientChat(ClientChatReceivedEvent event) {
        if (!EnhancedWynn.operate()) return;


        ChatType type = event.getType();
        String formatted = event.getMessage().func_150254_d();
        String message = TextFormatting.func_110646_a(formatted);

        // System chat goes through party-chat detection, then mention highlighting, then invite,
        // friends-reply or filter handling, in that order.
        if (type == ChatType.SYSTEM) {

            boolean inParty = false;
            if ((inParty = hasParty()) && message.startsWith("[")) {
                // Check for valid chat format, not just [a] because then I wouldn't
                // be able to talk in parties because it would assume everything I wrote
                // was party chat
                int index = formatted.indexOf('\u00a7', formatted.indexOf('['));
                int indexEndbracket = formatted.indexOf(']');

                // make sure the end bracket is after the where the color would be found
                // (if the color would be found(index is -1 otherwise))
                if (indexEndbracket > index) {
                    char sectionSign = formatted.charAt(index + 2);

                    // make sure SECTIONsign is the char followed by the player color
                    if (sectionSign == '\u00a7') {
                        char first = formatted.charAt(index + 1);
                        char third = formatted.charAt(index + 3);

                        boolean validChatColor = (first == 'r' || first == 'R') &&
                                (third == 'e' || third == 'E');

                        // The name is the stripped text between '[' and ']', and the body starts
                        // two characters after ']' to drop "] "; accepted lines go to the party
                        // chat and are cancelled from normal chat.
                        String name = message.substring(1, message.indexOf(']'));
                        if (menu.validPlayerName(name) && validChatColor) {

                            message = message.substring(message.indexOf(']') + 2);
                            partyMessage(name, message);
                            event.setCanceled(true);
                            return;
                        }
                    }
                }
            }

            // highlight chat messages that mention the local player
            String tagMe = TextFormatting.func_110646_a(
                    String.format("@%s", mc.field_71439_g.getDisplayNameString())
            );
            // Only the first "@name" occurrence is recoloured; text after it is copied unchanged.
            if (formatted.contains(tagMe)) {
                StringBuilder sb = new StringBuilder();
                int index = 0;

                index = formatted.indexOf(tagMe);
                int endIdx = index + tagMe.length();

                if (index == -1) {
                    sb.append(formatted);
                } else {
                    String prefixText = formatted.substring(0, index);

                    boolean mayBeChat = true;
                    String marker = ": §f";
                    // First chat form: a bracket with 1–3 digits and one or two '/'-separated
                    // parts of up to seven characters, found before the mention and at the very
                    // start of the stripped message, uses the marker ": §f".
                    Pattern pattern = Pattern.compile("\\[[0-9]{1,3}(\\/[^\\/^\\]]{1,7}){1,2}\\]");
                    Matcher matcher = pattern.matcher(prefixText);
                    if (!(matcher.find() && message.startsWith(prefixText.substring(matcher.start(), matcher.end())))) {
                        mayBeChat = false;
                        marker = "] §f";
                        pattern = Pattern.compile("\\[[^\u27a4]{1,}\u27a4[^\\]]{1,}\\]");
                        matcher = pattern.matcher(message);

                        if (matcher.find() && matcher.start() <= 0) {
                            mayBeChat = true;
                        }
                    }



                    if (mayBeChat) {
                        if (!prefixText.contains(marker)) {
                            sb.append(formatted);
                        } else {

                            // Adding 4, the marker's length, places the inserted codes just after
                            // it; prefixes without the marker leave the message unchanged.
                            int idx = prefixText.indexOf(marker) + 4;

                            sb.append(prefixText.substring(0, idx));
                            // The rest of the line is wrapped in the "§q6" and "§q#" sequences,
                            // the mention itself gets §3 and then §f, and a sound plays.
                            sb.append("§q6");
                            sb.append(prefixText.substring(idx));
                            sb.append("§3").append(tagMe).append("§f");
                            if (endIdx < formatted.length()) {
                                sb.append(formatted.substring(endIdx));
                            }
                            sb.append("§q#");
                            MenuButton.sound(2.0f);
                        }
                    } else {
                        sb.append(formatted);

                    }
                }

                String msg = sb.toString();

                // The event message becomes a single string component, and formatted and message
                // are recomputed so the checks below see the new text.
                event.setMessage(new TextComponentString(msg));
                formatted = event.getMessage().func_150254_d();
                message = removeCol(formatted);
            }

            String partyStart = "You have been invited to join ";
            // Only one invite is held at a time; later ones are ignored until it is accepted,
            // denied or expires. The inviter is the text before the first apostrophe.
            if (message.startsWith(partyStart) && partyInvite == null) {
                message = message.substring(partyStart.length());

                String player = message.substring(0, message.indexOf('\''));
                menu.addInvite(player);
                partyTicks = PARTY_TIME_INVITE;
                partyInvite = player;

            } else if (!friendsGot && message.startsWith(String.format("%s\' friends", mc.field_71439_g.func_70005_c_()))) {
                String friends = message.substring(message.indexOf(':') + 2).replace(" ", "").replace(",", "|").trim();
                System.out.println("GOT FRIENDS: " + friends);
                String[] friendArray = friends.split("\\|");
                clearFriends();
                addFriend(friendArray);
                event.setCanceled(true);
                friendsGot = true;
                return;
            } else {


                // Any other system message for which chatfilter.filterChat returns true is
                // cancelled.
                if (chatfilter.filterChat(event.getMessage())) {
                    event.setCanceled(true);
                    return;
                }
            }
        } else if (type == ChatType.GAME_INFO && Reference.getPlayer() != null) {
            // The action bar goes to the player's status line parser, which shows what it can't parse.
            Reference.getPlayer().sendStatusMessage(event.getMessage());
            // Cancelling stops the game from also showing the text on its own action bar.
            event.setCanceled(true);
        }
    }

    /**
     * The else-if chain handles at most one binding per key event, in this priority: accept, deny,
     * menu, chat.
     */
    @SubscribeEvent
    public void onKeyInput(InputEvent.KeyInputEvent event) {
        if (!EnhancedWynn.operate()) return;

        // Accepting needs no current party (the hasParty field from the last check) and a pending
        // invite; it sends the join command and switches to the 4000 ms joined popup.
        if (KeyBindings.partyAccept.func_151468_f() && !hasParty) {
            if (partyInvite != null) {
                mc.field_71439_g.func_71165_d("/party join " + partyInvite);
                partyJoined = partyInvite;
                partyTicks = PARTY_TIME_JOINED;
                this.menu.removeInvite(partyInvite);
                partyInvite = null;
            }
        } else if (KeyBindings.partyDeny.func_151468_f()) {
            this.menu.removeInvite(partyInvite);
            partyInvite = null;
        } else if (KeyBindings.partyMenu.func_151468_f()) {
            if (this.menu != null)
                this.menu.setPage(0);
            // Reuses the stored menu, reset to page 0, or opens a new GuiPartyMenu when none is
            // set.
            mc.func_147108_a(this.menu == null ? new GuiPartyMenu(mc, this) : this.menu);
        } else if (KeyBindings.partyChat.func_151468_f() && chat.chatClosed()) {
            if (mc.field_71462_r == null) {
                chat.getChatBox().func_73866_w_();
                chat.openChat();

            }

        }
    }

    /**
     * The leader is the first roster entry, compared ignoring case; the leader's name is printed
     * in gold (§6), others in dark gray (§8).
     */
    private void partyMessage(String name, String message) {
        boolean leader = this.partyMembers()[0].equalsIgnoreCase(name);
        ITextComponent text = new TextComponentString((leader ? "§6" : "§8") + name + ": §r" + message);
        chat.getChat().printChatMessage(text);
    }

    /**
     * Drops each section sign together with the character after it, so "§6Ab§lc" becomes "Abc".
     */
    public static String removeCol(String string) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < string.length(); i++) {
            char c = string.charAt(i);
            if (c == '\u00a7') {
                i++;
            } else {
                sb.append(c);
            }
        }
        return sb.toString().replace("§", "");
    }

    long lastMilli = 0;
    /**
     * Returns milliseconds since the previous call; the first call only records the time and
     * returns 0. onRenderGui calls it once per frame, so it drives the popup and cache countdowns.
     */
    private int delta() { // ms
        long milli = System.currentTimeMillis();
        if (lastMilli == 0) {
            lastMilli = milli;
            return 0;
        }
        int delta = (int) (milli - lastMilli);
        lastMilli = milli;
        return delta;
    }

    /**
     * A party exists when a world is loaded and partyMembers returns non-null; the result is also
     * stored in the hasParty field.
     */
    public boolean hasParty() {
        if (mc.field_71441_e == null) {
            hasParty = false;
            return hasParty;
        }

        String[] partyMembers = partyMembers();
        hasParty = partyMembers != null;

        return hasParty;
    }
    /**
     * Compares the first roster entry exactly (case-sensitive) with the local player's name and
     * stores the result in leader; with no world or no party both fields are reset to false.
     */
    public boolean isLeader() {
        if (mc.field_71441_e == null) {
            hasParty = leader = false;
            return false;
        }

        String[] partyMembers = partyMembers();
        if (partyMembers == null) {
            hasParty = false;
            leader = false;
            return false;
        }


        leader = partyMembers[0].equals(mc.field_71439_g.func_70005_c_());

        return leader;
    }

    /**
     * Same exact comparison as isLeader(), but against the given name, and it leaves leader
     * untouched when a party exists.
     */
    public boolean isLeader(String name) {
        if (mc.field_71441_e == null) return false;

        String[] partyMembers = partyMembers();
        if (partyMembers == null) {
            hasParty = leader = false;
            return false;
        }

        return partyMembers[0].equals(name);
    }

    /**
     * Replaced, never edited in place, by _partyMembers on each rebuild: 2 for the first entry, 0
     * for gray entries, 1 otherwise.
     */
    private Map<String, Integer> memberState = new HashMap<String, Integer>();
    private boolean tmp = true;
    /**
     * Milliseconds left before the cached roster is rebuilt; counted down in onRenderGui by the
     * frame delta.
     */
    int cache_partyMembers_expire = 0;
    /**
     * The last roster built; handed out only as copies.
     */
    String[] cache_partyMembers_return = null;
    
    /**
     * Copies each element so callers cannot change the cached array; null stays null.
     */
    private String[] _clone(String[] array) {
        if (array == null) { return null; }
        String[] cloned = new String[array.length];
        for (int i = 0; i < array.length; i++) {
            cloned[i] = new String(array[i]);
        }
        return cloned;
    }

    /**
     * Returns a copy of the cached roster while it is fresh; otherwise hands the rebuild to
     * CacheThread.cacheThread, with a copy of the last roster as the second argument. A rebuild
     * resets the countdown to 2500 ms.
     */
    public String[] partyMembers() {
        if (cache_partyMembers_expire > 0) return _clone(cache_partyMembers_return);
        return CacheThread.cacheThread(() -> {
            String[] members = _partyMembers();
            if (members != null) {
                // complete names cut off in the tab list using nearby players
                String[] nearby = menu.nearbyPlayers(true);
                String possible = null;
                boolean found = false;
                for (int i = 0; i < members.length; i++) {
                    String member = removeCol(members[i]).trim();
                    // Only names of 11 to 15 characters are completed; shorter names and full
                    // 16-character names are kept as they are.
                    if (member.length() == 16 || member.length() < 11) continue;

                    possible = null;
                    found = false;
                    // An exact nearby match keeps the name; otherwise the last nearby name that
                    // starts with it replaces it, colour-stripped, so "LongPlayerNa" becomes
                    // "LongPlayerName" if that player is nearby.
                    for (int j = 0; j < nearby.length; j++) {
                        String near = removeCol(nearby[j]).trim();
                        if (near.equals(member)) {
                            found = true;
                            break;
                        }
                        if (near.startsWith(member)) {
                            possible = near;
                        }
                    }

                    if (!found && possible != null) {
                        member = possible;
                        members[i] = member;
                        continue;
                    }
                }
            }
            cache_partyMembers_expire = 2500;
            cache_partyMembers_return = members;
            return _clone(members);
        }, _clone(cache_partyMembers_return));
    }

    public boolean hasMember(String name) {
        String[] members = partyMembers();
        if (members == null) return false;
        for (int i = 0; i < members.length; i++) {
            if (members[i] == null) continue;
            if (removeCol(members[i]).equals(name)) return true;
        }
        return false;
    }

    /**
     * Order-sensitive hash of the roster: start at 17, then multiply by 31 and add each name's
     * hash, so [a, b] gives (17·31 + h(a))·31 + h(b); no party gives 0 and an empty roster gives
     * 17.
     */
    public int partyMembersHash() {
        String[] partyMembers = partyMembers();
        if (partyMembers == null) return 0;

        final int BASE = 17;
        final int MULTIPLIER = 31;

        int result = BASE;
        for (int i = 0; i < partyMembers.length; i++) {
            result = result * MULTIPLIER + partyMembers[i].hashCode();
        }

        return result;
    }

    /**
     * Scans the tab entries, sorted by ENTRY_ORDERING, for the party header, then takes the
     * following entries as members until a blank one. Returns null when there is no header or the
     * first entry after it is the "make a party" prompt, and an empty array when there is no local
     * player. Every exit installs a newly built memberState map.
     */
    private synchronized String[] _partyMembers() {

        Map<String, Integer> memberState = new HashMap<String, Integer>();

        if (mc.field_71439_g == null) {
            this.memberState = memberState;
            return new String[0];
        }
        NetHandlerPlayClient nethandlerplayclient = mc.field_71439_g.field_71174_a;
        Collection<NetworkPlayerInfo> collection = nethandlerplayclient.func_175106_d();
        List<NetworkPlayerInfo> list = ENTRY_ORDERING.sortedCopy(collection);
        int size = list.size();

        List<String> players = new ArrayList<String>();

        boolean found = false;
        int playerSize = 0;
        // Indices below 40 are never scanned, so the party block must fall at sorted position 40
        // or later.
        for (int i = 40; i < size; i++)
        {
            NetworkPlayerInfo info = list.get(i);
            if (info != null && info.func_178854_k() != null)
            {
                //Skip to when party list indicator starts
                if (!found) {
                    String text = info.func_178854_k().func_150254_d();
                    if (text.equals("§e  §lParty§r")) {
                        found = true;
                    }
                } else {
                    String text = info.func_178854_k().func_150254_d();
                    if (playerSize == 0 && text.equals("§7Make a party§r")) {
                        this.memberState = memberState;
                        return null;
                    }
                    // A blank entry after colour stripping ends the member block.
                    text = removeCol(text).trim();
                    if (text.length() <= 0) {
                        String[] strings = new String[playerSize];
                        players.toArray(strings);
                        this.memberState = memberState;
                        return strings;
                    }
                    players.add(text);

                    // The first member gets state 2; later ones get 0 when their entry starts with
                    // the gray code §7, else 1.
                    if (playerSize == 0) {
                        memberState.put(text, 2);
                    } else {
                        // The current entry's formatted text, re-read before colour stripping.
                        String entryText = info.func_178854_k().func_150254_d().trim();
                        if (entryText.startsWith("§7")) {
                            memberState.put(text, 0);
                        } else {
                            memberState.put(text, 1);
                        }
                    }

                    playerSize++;
                }
            }
        }
        // With no header the result is null; if the list ends right after the members with no
        // blank entry, the names collected so far are still returned.
        if (!found) {
            this.memberState = memberState;
            return null;
        }
        String[] strings = new String[playerSize];
        players.toArray(strings);
        this.memberState = memberState;
        return strings;
    }

    /**
     * Partystate
     * @param name name to get status for
     * @return number: 0 = gray, 1 = regular, 2 = first listed member, -1 = unknown
     */
    public int getMemberState(String name) {
        // Keys are the colour-stripped tab names from the last rebuild, matched exactly.
        Integer state = this.memberState.get(name);
        if (state == null) {
            return -1;
        }
        return state;
    }

    /**
     * Orders tab entries with non-spectators first, then by team name (empty when there is no
     * team), then by profile name; _partyMembers depends on this order to find the party block.
     */
    @SideOnly(Side.CLIENT)
    static class PlayerComparator implements Comparator<NetworkPlayerInfo> {
        private PlayerComparator() {
        }
    
        public int compare(NetworkPlayerInfo p_compare_1_, NetworkPlayerInfo p_compare_2_) {
            ScorePlayerTeam scoreplayerteam = p_compare_1_.func_178850_i();
            ScorePlayerTeam scoreplayerteam1 = p_compare_2_.func_178850_i();
            return ComparisonChain.start().compareTrueFirst(p_compare_1_.func_178848_b() != GameType.SPECTATOR, p_compare_2_.func_178848_b() != GameType.SPECTATOR).compare(scoreplayerteam != null ? scoreplayerteam.func_96661_b() : "", scoreplayerteam1 != null ? scoreplayerteam1.func_96661_b() : "").compare(p_compare_1_.func_178845_a().getName(), p_compare_2_.func_178845_a().getName()).result();
        }
    }
    
}
