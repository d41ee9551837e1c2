/*
 * Replaces the nametags of some named mobs and manages party glow highlighting, custom capes and
 * display names for players. Forge calls the event handlers on render and tick events. Before a
 * living entity is drawn, an armor stand whose label matches a coloured level pattern gets its
 * label drawn directly and its normal render cancelled. Every 20th client tick, remote players are
 * swapped for EntityOtherPlayerWE, and each player's glowing flag and scoreboard team are brought
 * in line with party membership read from GuiParty. Reflected fields and methods are looked up
 * once and cached in static or instance fields.
 */
package com.peltedex.enhancewynn.logic.world;

import com.peltedex.enhancewynn.EnhancedWynn;
import com.peltedex.enhancewynn.Reference;
import com.peltedex.enhancewynn.logic.gui.GuiParty;
import com.peltedex.enhancewynn.logic.gui.PartySettings;
import com.peltedex.enhancewynn.logic.overrides.EntityOtherPlayerWE;
import com.mojang.authlib.minecraft.MinecraftProfileTexture;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.client.entity.EntityOtherPlayerMP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.network.NetworkPlayerInfo;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.EntityRenderer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderLivingBase;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityArmorStand;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.scoreboard.ScorePlayerTeam;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * One instance is meant to be registered as an event listener, and the Minecraft client and party
 * GUI it is given are used for every world, scoreboard and party query.
 */
public class MobDisplayer {
	
	public MobDisplayer(Minecraft mcIn, GuiParty party) {
		mc = mcIn;
		this.party = party;
	}
	
	private Minecraft mc;
	private GuiParty party;
	
	/**
	 * Counts only ticks that reach the counting step in _onClientTick, so its body runs once per
	 * tick_interval of those ticks.
	 */
	int ticks = 0;
	final int tick_interval = 20;
	
	/**
	 * A value of -1 means no time has been recorded yet.
	 */
	long lastMilli = -1;
	
	/**
	 * Returns the milliseconds since the previous call and stores the current time. The first call
	 * returns 0; later calls at 1000 ms and then 1050 ms give 50.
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
	
	/**
	 * True when the straight-line distance exceeds 5.5 blocks, so (0,0,0) against (3,4,0), a
	 * distance of exactly 5, is not far.
	 */
	private boolean far(double x0, double y0, double z0, double x1, double y1, double z1) {
		return Math.sqrt((x0-x1) * (x0-x1) + (y0-y1) * (y0-y1) + (z0-z1) * (z0-z1)) > 5.5;
	}
	
	private Set<EntityLivingBase> renderSet = new HashSet<>();
	
	private Method nametagRender = null;
	
	/**
	 * Draws text above the entity only when its squared distance to the render manager's view
	 * entity is within maxDistance squared, so 64 means 4096. forceSneak lowers the label by 0.25
	 * as for a sneaking entity and passes the sneaking flag on to the label drawer.
	 */
	protected void renderLivingLabel(Render<EntityLivingBase> render, EntityLivingBase entityIn, String text, double x, double y, double z, int maxDistance, boolean forceSneak)
    {
        double distSq = entityIn.func_70068_e(render.func_177068_d().field_78734_h);

        if (distSq <= maxDistance * maxDistance)
        {
            boolean sneak = forceSneak ? true : entityIn.func_70093_af();
            float yaw = render.func_177068_d().field_78735_i;
            float pitch = render.func_177068_d().field_78732_j;
            boolean thirdPerson = render.func_177068_d().field_78733_k.field_74320_O == 2;
            float height = entityIn.field_70131_O + 0.5F - (sneak ? 0.25F : 0.0F);
            int labelOffset = "deadmau5".equals(text) ? -10 : 0;
            EntityRenderer.func_189692_a(render.func_177068_d().func_78716_a(), text, (float)x, (float)y + height, (float)z, labelOffset, yaw, pitch, thirdPerson, sneak);
        }
    }
	
	/**
	 * Does the same distance and height work as renderLivingLabel, but hands off to
	 * renderScaledLabel so that a scale and a text colour can be chosen.
	 */
	public static void renderLivingLabelScale(Render<EntityLivingBase> render, EntityLivingBase entityIn, String text, double x, double y, double z, int maxDistance, float scale, int clearColor)
    {
        double distSq = entityIn.func_70068_e(render.func_177068_d().field_78734_h);

        if (distSq <= maxDistance * maxDistance)
        {
            boolean sneak = entityIn.func_70093_af();
            float yaw = render.func_177068_d().field_78735_i;
            float pitch = render.func_177068_d().field_78732_j;
            boolean thirdPerson = render.func_177068_d().field_78733_k.field_74320_O == 2;
            float height = entityIn.field_70131_O + 0.5F - (sneak ? 0.25F : 0.0F);
            int labelOffset = "deadmau5".equals(text) ? -10 : 0;
            renderScaledLabel(render.func_177068_d().func_78716_a(), text, (float)x, (float)y + height, (float)z, labelOffset, yaw, pitch, thirdPerson, sneak,scale,clearColor);
        }
    }
	
    /**
     * Draws a camera-facing label: a translucent background quad sized to the text, then the text.
     * Every GL state change is undone before the matrix pop at the end, so callers get back the
     * state they had.
     */
    public static void renderScaledLabel(FontRenderer fontRenderer,String str, float x, float y, float z, int verticalShift, float viewerYaw, float viewerPitch, boolean isThirdPersonFrontal, boolean isSneaking, float scale, int clearColor)
    {
        GlStateManager.func_179094_E();
        GlStateManager.func_179109_b(x, y, z);
        GlStateManager.func_187432_a(0.0F, 1.0F, 0.0F);
        GlStateManager.func_179114_b(-viewerYaw, 0.0F, 1.0F, 0.0F);
        GlStateManager.func_179114_b((isThirdPersonFrontal ? -1 : 1) * viewerPitch, 1.0F, 0.0F, 0.0F);
        // The negative X and Y scale flips the font's screen coordinates into world space, and
        // 0.025 shrinks pixel units to blocks.
        GlStateManager.func_179152_a(-0.025F, -0.025F, 0.025F);
        GlStateManager.func_179140_f();
        GlStateManager.func_179132_a(false);

        // Without sneaking, depth testing is turned off so the background and the first text pass
        // show through walls.
        if (!isSneaking)
        {
            GlStateManager.func_179097_i();
        }

        
        // Applied after the base scale, so a scale of 2 doubles both the quad and the text around
        // the label's anchor.
        GlStateManager.func_179152_a(scale, scale, scale);

        GlStateManager.func_179147_l();
        GlStateManager.func_187428_a(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA, GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ZERO);
        // Half the text width in font pixels. The quad runs from -i-1 to i+1 horizontally and from
        // -1 to 8 vertically, padding the text by one pixel.
        int i = fontRenderer.func_78256_a(str) / 2;
        GlStateManager.func_179090_x();
        Tessellator tessellator = Tessellator.func_178181_a();
        BufferBuilder vertexbuffer = tessellator.func_178180_c();
        // Mode 7 is GL_QUADS; the four vertices are black with 0.25 alpha.
        vertexbuffer.func_181668_a(7, DefaultVertexFormats.field_181706_f);
        vertexbuffer.func_181662_b(-i - 1, -1 + verticalShift, 0.0D).func_181666_a(0.0F, 0.0F, 0.0F, 0.25F).func_181675_d();
        vertexbuffer.func_181662_b(-i - 1, 8 + verticalShift, 0.0D).func_181666_a(0.0F, 0.0F, 0.0F, 0.25F).func_181675_d();
        vertexbuffer.func_181662_b(i + 1, 8 + verticalShift, 0.0D).func_181666_a(0.0F, 0.0F, 0.0F, 0.25F).func_181675_d();
        vertexbuffer.func_181662_b(i + 1, -1 + verticalShift, 0.0D).func_181666_a(0.0F, 0.0F, 0.0F, 0.25F).func_181675_d();
        tessellator.func_78381_a();
        GlStateManager.func_179098_w();
        // Keeps only the RGB bytes of clearColor and sets the alpha byte to 0x20. For example,
        // 0xFF55FF55 becomes 0x2055FF55, a faint copy of the colour.
        int col = clearColor;
        int r = (col >> 16) & 0xFF;
        int g = (col >> 8) & 0xFF;
        int b = col & 0xFF;
        col = (r << 16) | (g << 8) | b | 0x20000000;
        // The faint pass is drawn with depth off so it shows through blocks; depth testing is then
        // turned back on for the full-colour pass.
        if (!isSneaking)
        {
            fontRenderer.func_78276_b(str, -fontRenderer.func_78256_a(str) / 2, verticalShift, col);
            GlStateManager.func_179126_j();
        }

        // The second pass uses the faint colour when sneaking, otherwise the full clearColor,
        // drawn with depth writes enabled again.
        GlStateManager.func_179132_a(true);
        fontRenderer.func_78276_b(str, -fontRenderer.func_78256_a(str) / 2, verticalShift, isSneaking ? col : clearColor);
        GlStateManager.func_179145_e();
        GlStateManager.func_179084_k();
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
        GlStateManager.func_179121_F();
    }

	private Map<EntityLivingBase, Boolean> sneakings = new HashMap<>();
	
	/**
	 * Wraps the pre-render work in a profiler section, so _onEntityRender must not return past the
	 * end call.
	 */
	@SubscribeEvent
	public void onEntityRender(RenderLivingEvent.Pre<EntityLivingBase> event) {
		mc.field_71424_I.func_76320_a("mobdisplay1");
		_onEntityRender(event);
		mc.field_71424_I.func_76319_b();
	}
	
	/**
	 * Reads a field of Minecraft by its position in the declared-field array, so the result
	 * depends on the order in which the class declares its fields.
	 */
	private static Field timerField = Minecraft.class.getDeclaredFields()[20];
	
	private static Field fRenderX, fRenderY, fRenderZ = null;
	/**
	 * Returns 0 when reading the field fails.
	 */
	public static float partTick() {
        timerField.setAccessible(true);
        float partTick = 0.0f;
		try {
			Minecraft mc = Reference.mc();
			partTick = timerField.getFloat(mc);
		} catch (IllegalArgumentException | IllegalAccessException e) {
		}
		return partTick;
	}
	
	private static float renderX, renderY, renderZ;
	
	private static final double max_lower = Double.MAX_VALUE;
	/**
	 * Caches the three RenderManager fields at declared-field positions 4 to 6 on first use, then
	 * copies their current float values into the static render position. A failed read keeps the
	 * previous values.
	 */
	public static void updateRenderPos() {
		
		if (fRenderZ == null) {
			fRenderX = RenderManager.class.getDeclaredFields()[4];
			fRenderY = RenderManager.class.getDeclaredFields()[5];
			fRenderZ = RenderManager.class.getDeclaredFields()[6];
			fRenderX.setAccessible(true);
			fRenderY.setAccessible(true);
			fRenderZ.setAccessible(true);
		}
		
		Minecraft mc = Reference.mc();
		try {
			renderX = fRenderX.getFloat(mc.func_175598_ae());
			renderY = fRenderY.getFloat(mc.func_175598_ae());
			renderZ = fRenderZ.getFloat(mc.func_175598_ae());
		} catch (IllegalArgumentException | IllegalAccessException e) {}
	}
	
	/**
	 * Before the operate check, it refreshes the nametag on every EntityOtherPlayerWE, so this
	 * runs even when the mod's features are off.
	 */
	private void _onEntityRender(RenderLivingEvent.Pre<EntityLivingBase> event) {
		if (event.getEntity() instanceof EntityOtherPlayerWE) {
			((EntityOtherPlayerWE)event.getEntity()).updateNametag();
		}
		
		if (!EnhancedWynn.operate()) {
			return;
		}
		
		updateRenderPos();
		
		// Finds the nametag method on RenderLivingBase's superclass by name once. If it is not
		// found, the method returns early each time and no mob label is replaced.
		if (nametagRender == null) {
			Class renderClass = RenderLivingBase.class;
			Class superClass = renderClass.getSuperclass();
			
			Method[] methods = superClass.getDeclaredMethods();
			for(int i = 0; i < methods.length; i ++) {
				if (methods[i].getName().equals("func_147906_a")) {
					nametagRender = methods[i];
					break;
				}
			}
			if (nametagRender == null) return;
			
			nametagRender.setAccessible(true);
		}
		
		EntityLivingBase living = event.getEntity();
		
		// Only armor stands, whose custom names carry mob labels, are considered; every check
		// below must pass before the event is cancelled.
		if (living instanceof EntityArmorStand) {
			
			String name = living.func_145748_c_().func_150254_d().trim();
			String plainName = GuiParty.removeCol(name);
			
			// For a plain name like "Wolf [Lv. 12]", the substring after "[Lv. " up to the next ']'
			// gives "12". A value that does not parse, or no ']', leaves level at -1, which
			// exceptionMob does not exclude.
			int levelIndex = plainName.indexOf("[Lv. ");
			// The index must be above 0, so a label that starts with the level tag is skipped;
			// this also keeps levelIndex-1 valid.
			if (levelIndex > 0) {
				int level = -1;
				try {
					level = Integer.parseInt(plainName.substring(levelIndex+5, plainName.indexOf(']', levelIndex)));
				} catch (NumberFormatException | StringIndexOutOfBoundsException e) {}
				// Drops the space before the tag, so for "Wolf [Lv. 12]" the index 5 gives "Wolf".
				plainName = plainName.substring(0, levelIndex-1);
				int nameIndex = name.indexOf(plainName);
				
				// The plain name must appear in the formatted name so that the formatting before
				// it can be taken as pre.
				if (nameIndex == -1) {
					return;
				}
				String pre = name.substring(0, name.indexOf(plainName));
				
				int bracketIndex;
				
				if ((bracketIndex = name.indexOf("[Lv. ")) >= 0) {
					
					// Labels containing a hyphen after the tag are left alone.
					if (name.indexOf("-", bracketIndex) == -1) {
						
						// Requires the §a code right before the name and at the start of the
						// label, and the §6 level tag beginning past index 2.
						if (pre.endsWith("\u00A7a")) {
							if (name.startsWith("\u00A7a")) {
								if (name.indexOf("\u00A76 [Lv.") > 2) {
									if (!exceptionMob(name, level)) {
										
										RenderLivingBase<EntityLivingBase> render = event.getRenderer();
										double x, y, z;
										float partTick = partTick();
										x = living.field_70142_S + (living.field_70165_t - living.field_70142_S) * partTick;
										y = living.field_70137_T + (living.field_70163_u - living.field_70137_T) * partTick;
										z = living.field_70136_U + (living.field_70161_v - living.field_70136_U) * partTick;
										
										// The event's camera-relative position and a 0.25 lift are
										// what the label is drawn at.
										x = event.getX();
										y = event.getY() + 0.25;
										z = event.getZ();
										
										this.renderLivingLabel(render, living, living.func_145748_c_().func_150254_d(), x, y, z, 64, true);
										// Cancelling stops the normal armor-stand render, so the
										// label drawn above is the only one shown.
										event.setCanceled(true);
										 
									}
								}
							}
						}
					}
				}
			
			}
		}
	}
	
	/**
	 * Works like renderLivingLabel, but measures distance with EntityOtherPlayerWE's own distance
	 * method and takes the render manager directly.
	 */
	protected void renderPlayerLabel(RenderManager renderManager,EntityOtherPlayerWE entityIn, String str, double x, double y, double z, int maxDistance)
    {
        double distSq = entityIn.getDistanceSqToEntity2(renderManager.field_78734_h);

        if (distSq <= maxDistance * maxDistance)
        {
            boolean sneak = entityIn.func_70093_af();
            float yaw = renderManager.field_78735_i;
            float pitch = renderManager.field_78732_j;
            boolean thirdPerson = renderManager.field_78733_k.field_74320_O == 2;
            float height = entityIn.field_70131_O + 0.5F - (sneak ? 0.25F : 0.0F);
            int labelOffset = "deadmau5".equals(str) ? -10 : 0;
            EntityRenderer.func_189692_a(renderManager.func_78716_a(), str, (float)x, (float)y + height, (float)z, labelOffset, yaw, pitch, thirdPerson, sneak);
        }
    }
	
	@SubscribeEvent
	public void onEntityRenderDone(RenderLivingEvent.Post<EntityLivingBase> event) {
		
		mc.field_71424_I.func_76320_a("mobdisplay2");
		
		EntityLivingBase living = event.getEntity();
		
		if (living instanceof EntityPlayer) {
			
			
			EntityPlayer player = (EntityPlayer) living;
				
			String displayBelow = null;
			
			String name = GuiParty.removeCol(living.func_145748_c_().func_150254_d()).trim();
			
			if ("DevPlayer".equals(name)) {
				displayBelow = "[Modpack Developer]";
			} else if ("CreatorPlayer".equals(name)) {
				displayBelow = "[Modpack Creator]";
			}
			
		}
		
		mc.field_71424_I.func_76319_b();
		
	}
	
	/**
	 * Starts from white (0xFFFFFF) and, when the entity has a team whose formatting string is at
	 * least two characters long, uses the font's colour for that string's second character.
	 */
	protected int getTeamColor(FontRenderer fontRenderer,EntityLivingBase entityIn)
    {
        int color = 16777215;
        ScorePlayerTeam scoreplayerteam = (ScorePlayerTeam)entityIn.func_96124_cp();

        if (scoreplayerteam != null)
        {
            String s = FontRenderer.func_78282_e(scoreplayerteam.func_96668_e());

            if (s.length() >= 2)
            {
                color = fontRenderer.func_175064_b(s.charAt(1));
            }
        }

        return color;
    }
	
	/**
	 * Works out the entity's camera-relative position from its current coordinates minus the
	 * render manager's render position, raises it by 0.25, and draws its label in the same way as
	 * the armor-stand path.
	 */
	private void shiftNametag(RenderLivingBase<EntityLivingBase> render, EntityLivingBase living) {
		double x = living.field_70165_t - render.func_177068_d().field_78730_l;
		double y = living.field_70163_u - render.func_177068_d().field_78731_m + 0.25;
		double z = living.field_70161_v - render.func_177068_d().field_78728_n;
		
		renderLivingLabel(render, living, living.func_145748_c_().func_150254_d(), x, y, z, 64, true);
	}

	/**
	 * Gives a formatting-code prefix to the display name of three fixed usernames; other names are
	 * left unchanged.
	 */
	@SubscribeEvent
	public void onPlayerName(PlayerEvent.NameFormat event) {
		final String user = event.getUsername();
		String newName = null;
		
		if ("CreatorPlayer".equals(user) || "DevPlayer".equals(user)) {
			newName = "\u00A7l" + user;
		} else if ("FriendPlayer".equals(user)) {
			newName = "\u00A7b" + user;
		}
		
		if (newName != null) {
			event.setDisplayname(newName);
		}
	}
	
	/**
	 * Levels 0 and 1, and names containing a listed word, keep their normal label.
	 */
	private boolean exceptionMob(String name, int level) {
		return level == 0 || level == 1 || exceptionName(name);
	}
	
	private final String[] names = new String[] {
			"Suspicious Crate",
			"Touroto"
	};
	
	/**
	 * Matching ignores case and looks for any listed word inside the name, colour codes included.
	 */
	private boolean exceptionName(String name) {
		name = name.toLowerCase();
		for(int i = 0 ; i < names.length; i ++) {
			if (name.contains(names[i].toLowerCase())) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Makes sure both glow teams exist on the world scoreboard; the returned array itself is not
	 * used by tickGlow.
	 */
	private ScorePlayerTeam[] getGlowTeam() {
		return new ScorePlayerTeam[]{
			getGlowTeamLeader(),	
			getGlowTeamFriend(),	
		};
	}
	
	/**
	 * Creates the team on first use and gives it the GOLD colour and a matching prefix. If the
	 * colour lookup gives null or a value the check rejects, the team is returned without a
	 * colour.
	 */
	private ScorePlayerTeam getGlowTeamLeader() {
		
		ScorePlayerTeam team = mc.field_71441_e.func_96441_U().func_96508_e("glowleader");
		if (team == null) {
			team = mc.field_71441_e.func_96441_U().func_96527_f("glowleader");
			
			TextFormatting color = TextFormatting.func_96300_b("GOLD");
			if (color == null || color.func_96301_b()) {
				return team;
			}
			
			team.func_178774_a(color);
			team.func_96666_b("\u00A76");
			
			return team;
			
		}
		
		return team;
	}
	
	private ScorePlayerTeam getGlowTeamFriend() {
		
		ScorePlayerTeam team = mc.field_71441_e.func_96441_U().func_96508_e("glowfriend");
		if (team == null) {
			team = mc.field_71441_e.func_96441_U().func_96527_f("glowfriend");
			
			TextFormatting color = TextFormatting.func_96300_b("DARK_GREEN");
			if (color == null || color.func_96301_b()) {
				return team;
			}
			
			team.func_178774_a(color);
			team.func_96666_b("\u00A72");
			
			return team;
			
		}
		
		return team;
	}
	
	/**
	 * The second declared field of NetworkPlayerInfo is read as the map from texture type to
	 * resource location.
	 */
	Field texturesField = NetworkPlayerInfo.class.getDeclaredFields()[1];
	
	/**
	 * Backed by a WeakHashMap, so adding a player here does not keep a player entity alive after
	 * the world drops it.
	 */
	private Set<EntityPlayer> capedPlayers = Collections.newSetFromMap(new WeakHashMap<EntityPlayer, Boolean>());
	private int delta = 0;
	
	/**
	 * Runs on every client tick. The model lookup runs before the profiler section, and the rest
	 * is timed as one section.
	 */
	@SubscribeEvent
	public void onClientTick(TickEvent.ClientTickEvent event) {
		
		Reference.getPlayerModel();
		
		mc.field_71424_I.func_76320_a("mobdisplay");
		_onClientTick();
		mc.field_71424_I.func_76319_b();
		
	}
	
	/**
	 * The delta is updated before the world checks, so it measures time between client ticks even
	 * when nothing else runs.
	 */
	private void _onClientTick() {
		
		delta = delta();
		
		if (mc.field_71441_e == null) return;
		if (mc.field_71441_e.field_72996_f == null) return;
		
		if (!EnhancedWynn.operate()) {
			return;
		}
		
		// Ticks spent without a world, or with the mod off, are not counted.
		ticks ++;
		if ((ticks % tick_interval) != 0) {
			return;
		}
		
		boolean glow = PartySettings.getBoolean(4);
		
		// When setting 4 is off, glow is cleared on every player, and no player is swapped, caped
		// or assigned a team.
		if (!glow) {
			
			for(int i = 0; mc.field_71441_e != null && mc.field_71441_e.field_72996_f != null && i < mc.field_71441_e.field_72996_f.size(); i++) {
				
				Entity entity = mc.field_71441_e.field_72996_f.get(i);
				
				if (entity instanceof EntityPlayer) {
					
					EntityPlayer player = (EntityPlayer) entity;
					
					player.func_184195_f(false);
				
				}
				
			}
			
			return;
			
		}
		
		double px = mc.field_71439_g.field_70165_t;
		double py = mc.field_71439_g.field_70163_u;
		double pz = mc.field_71439_g.field_70161_v;
		
		// The local player's plain name lets tickGlow skip the player itself.
		String pname = GuiParty.removeCol(mc.field_71439_g.func_145748_c_().func_150254_d()).trim();
		
		for(int i = 0; mc.field_71441_e != null && mc.field_71441_e.field_72996_f != null && i < mc.field_71441_e.field_72996_f.size(); i++) {
			
			Entity entity = mc.field_71441_e.field_72996_f.get(i);
			
			String name = GuiParty.removeCol(entity.func_145748_c_().func_150254_d()).trim();
			
			// Swap vanilla remote players for the mod's own player entity
			if (entity instanceof EntityOtherPlayerMP && !(entity instanceof EntityOtherPlayerWE)) {
				EntityOtherPlayerMP other = (EntityOtherPlayerMP) entity;
				
				// The replacement is built from the old player and the old player's world and
				// profile, then added under its own entity id after the old player is removed.
				EntityOtherPlayerWE newEntity = new EntityOtherPlayerWE(other.field_70170_p, other.func_146103_bH(), other);
				mc.field_71441_e.func_72900_e(other);
				mc.field_71441_e.func_73027_a(newEntity.func_145782_y(), newEntity);
				
				// The replacement is not processed on this pass; any player still present after
				// swapping gets its cape and glow on a later interval.
				continue;
				
			}
			
			if (entity instanceof EntityPlayer) {
				EntityPlayer player = (EntityPlayer) entity;
				
				tickCape(player, name);
				
				tickGlow(player, pname, name);
				
			}
			
		}
	    
	}
	
	/**
	 * For remote players with one of four fixed names, it sets the cape entry in their texture map
	 * to a mod texture path built from the name. This is repeated on every interval while the
	 * player info exists.
	 */
	private void tickCape(EntityPlayer player, String name) {
		if (player instanceof AbstractClientPlayer) {
			
			AbstractClientPlayer acPlayer = (AbstractClientPlayer) player;
			
			if (player != mc.field_71439_g) {
				
				if (
						"DevPlayer".equals(name) || 
								"CreatorPlayer".equals(name) || 
								"FriendPlayer".equals(name)
								|| "GuestPlayer".equals(name)) {
					
					NetworkPlayerInfo info = Minecraft.func_71410_x().func_147114_u().func_175102_a(acPlayer.func_110124_au());
					if (info != null) {
						
						try {
							texturesField.setAccessible(true);
							@SuppressWarnings("unchecked")
							Map<MinecraftProfileTexture.Type, ResourceLocation> map = (Map<MinecraftProfileTexture.Type, ResourceLocation>) texturesField.get(info);
							map.put(MinecraftProfileTexture.Type.CAPE, new ResourceLocation("kirwynenh:textures/capes/" + name + ".png"));
							
							// Recorded in the weak set each time, so duplicates are absorbed.
							capedPlayers.add(player);
							
							texturesField.set(info, map);
							
						} catch (IllegalArgumentException | IllegalAccessException e) {}
						
					}
					
				}
				
			}
			
		}
		
	}
	
	/**
	 * Works out the wanted glow state, reads the current one from the glowing flag and scoreboard
	 * team, then applies only the changes needed.
	 */
	private void tickGlow(EntityPlayer player, String pname, String name) {
		
		getGlowTeam();

		// 0 = none, 1 = party member, 2 = party leader, 3 = friend
		int glowState = 0;
		
		if (!pname.equals(name)) {
			if (party.hasParty() && party.hasMember(name)) {
				// A party leader gets state 2 only when setting 8 is on; otherwise the leader
				// counts as a plain member (1).
				if (PartySettings.getBoolean(8) && party.isLeader(name)) {
					glowState = 2;
				} else  {
					glowState = 1;
				}
			} else if (party.hasFriend(name)) {
				glowState = 3;
			}
		}
		
				
		// A glowing player with no team reads as 1, one in the leader or friend team reads as 2 or
		// 3, and one in any other team reads as 0.
		int glowStateNow = 0;
		ScorePlayerTeam team;
		
		if (player.func_184202_aL()) {
			team = mc.field_71441_e.func_96441_U().func_96509_i(player.func_70005_c_());
			if (team == null) {
				glowStateNow = 1;
			} else {
				if (team.func_96661_b().equalsIgnoreCase("glowleader")) {
					glowStateNow = 2;
				} else if (team.func_96661_b().equalsIgnoreCase("glowfriend")) {
					glowStateNow = 3;
				}
			}
		}
		
		// State 0 removes the player from a glow team it is in and turns glowing off.
		if (glowState == 0) {
			if (glowStateNow > 0) {
				if (glowStateNow > 1) {
					team = mc.field_71441_e.func_96441_U().func_96509_i(player.func_70005_c_());
					mc.field_71441_e.func_96441_U().func_96512_b(player.func_70005_c_(), team);
				}
				
				player.func_184195_f(false);
				
			}
		} else if (glowState == 1) {
			// State 1 means glowing with the default colour, so any coloured glow team is left.
			player.func_184195_f(true);
			
			if (glowStateNow > 1) {
				team = mc.field_71441_e.func_96441_U().func_96509_i(player.func_70005_c_());
				mc.field_71441_e.func_96441_U().func_96512_b(player.func_70005_c_(), team);
			}
			
		} else if (glowState > 1) {
			
			String teamName = glowState == 2 ? "glowleader" : "glowfriend";
			
			// A player already in the other coloured team is moved; one already in the right team
			// is left as is.
			if (glowStateNow > 1) {
				if (glowStateNow != glowState) {
					team = mc.field_71441_e.func_96441_U().func_96509_i(player.func_70005_c_());
					mc.field_71441_e.func_96441_U().func_96512_b(player.func_70005_c_(), team);
					
					mc.field_71441_e.func_96441_U().func_151392_a(player.func_70005_c_(), teamName);
				}
			} else {
				mc.field_71441_e.func_96441_U().func_151392_a(player.func_70005_c_(), teamName);
				
				// A player that was glowing with no team is only added to the team; a player that
				// was not glowing also has glowing turned on.
				if (glowStateNow == 0) {
					player.func_184195_f(true);
				}
			}
			
		}
		
	}

}
