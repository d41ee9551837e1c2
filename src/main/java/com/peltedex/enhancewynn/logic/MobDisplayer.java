/*
 * Client-side Forge event handler that changes how labels and players are drawn. Before a living
 * entity renders, armor-stand names matching a level-tagged colour pattern are redrawn through the
 * nameplate routine, and the stand's own rendering is cancelled. After a player renders, wrapper
 * players with one of two hard-coded names get an extra scaled label under their name. Each client
 * tick swaps remote player entities for the EntityOtherPlayerWE wrapper, sets cape textures and
 * toggles glowing and 'glowleader' team membership for party members. Reflection handles are
 * looked up lazily and cached in fields shared by these handlers.
 */
package com.peltedex.enhancewynn.logic;

import com.peltedex.enhancewynn.EnhancedWynn;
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
import net.minecraft.client.renderer.EntityRenderer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.BufferBuilder;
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
 * Every handler is an instance method, so none runs until an instance is registered on an event
 * bus; all read the Minecraft handle passed in here.
 */
public class MobDisplayer {

	private Minecraft mc;
	private GuiParty party;

	public MobDisplayer(Minecraft mcIn, GuiParty party) {
		this.mc = mcIn;
		this.party = party;
	}

	/**
	 * Counts only calls that pass the world and operate() checks; with tick_interval 20 the glow
	 * pass runs when ticks reaches 20, 40 and so on.
	 */
	int ticks = 0;
	final int tick_interval = 20;
	/**
	 * -1 marks that delta() has not been called yet.
	 */
	long lastMilli = -1L;

	/**
	 * Returns milliseconds since the previous call and stores the current time; the first call
	 * returns 0. Calls at 1000 and 1050 ms return 0, then 50.
	 */
	private int delta() {
		long milli = System.currentTimeMillis();
		if (lastMilli == -1L) {
			lastMilli = milli;
			return 0;
		}
		int delta = (int)(milli - lastMilli);
		lastMilli = milli;
		return delta;
	}

	/**
	 * True when the straight-line distance exceeds 5.5 blocks: an offset of (3,4,0) gives 5 and
	 * returns false, (4,4,0) gives about 5.66 and returns true.
	 */
	private boolean far(double x0, double y0, double z0, double x1, double y1, double z1) {
		return (Math.sqrt((x0-x1)*(x0-x1)+(y0-y1)*(y0-y1)+(z0-z1)*(z0-z1)) > ((double)5.5D));
	}

	private Set<EntityLivingBase> renderSet = new HashSet<EntityLivingBase>();

	/**
	 * Cached by _onEntityRender; while null, the name lookup is retried on every render event.
	 */
	private Method nametagRender = null;
	
	/**
	 * Compares squared distances so no square root is needed; with maxDistance 64 the cutoff is
	 * 4096. The label sits 0.5 above the entity's height, or 0.25 lower when sneaking; forceSneak
	 * true forces that lower, sneaking style whatever the entity is doing. One literal string is
	 * shifted up 10 text units.
	 */
	protected void renderLivingLabel(Render<EntityLivingBase> render, EntityLivingBase entityIn, String str, double x, double y, double z, int maxDistance, boolean forceSneak)
    {
		RenderManager renderManager = render.func_177068_d();
        double distSq = entityIn.func_70068_e(renderManager.field_78734_h);

        if (distSq <= maxDistance * maxDistance)
        {
            boolean sneak = forceSneak ? true : entityIn.func_70093_af();
            float yaw = renderManager.field_78735_i;
            float pitch = renderManager.field_78732_j;
            boolean thirdPerson = renderManager.field_78733_k.field_74320_O == 2;
            float height = entityIn.field_70131_O + 0.5F - (sneak ? 0.25F : 0.0F);
            int labelOffset = "deadmau5".equals(str) ? -10 : 0;
            EntityRenderer.func_189692_a(renderManager.func_78716_a(), str, (float)x, (float)y + height, (float)z, labelOffset, yaw, pitch, thirdPerson, sneak);
        }
    }

	/**
	 * Same range, height and sneak rules as renderLivingLabel, except that sneak always comes from
	 * the entity, and drawing goes through renderScaledLabel with an extra scale and text colour.
	 */
	protected void renderLivingLabelScale(Render<EntityLivingBase> render, EntityLivingBase entityIn, String str, double x, double y, double z, int maxDistance, float scale, int clearColor)
    {
		RenderManager renderManager = render.func_177068_d();
        double distSq = entityIn.func_70068_e(renderManager.field_78734_h);

        if (distSq <= maxDistance * maxDistance)
        {
            boolean sneak = entityIn.func_70093_af();
            float yaw = renderManager.field_78735_i;
            float pitch = renderManager.field_78732_j;
            boolean thirdPerson = renderManager.field_78733_k.field_74320_O == 2;
            float height = entityIn.field_70131_O + 0.5F - (sneak ? 0.25F : 0.0F);
            int labelOffset = "deadmau5".equals(str) ? -10 : 0;
            renderScaledLabel(renderManager.func_78716_a(), str, (float)x, (float)y + height, (float)z, labelOffset, yaw, pitch, thirdPerson, sneak, scale, clearColor);
        }
    }

	/**
	 * Billboards the label toward the camera by translating, then rotating by yaw and by pitch
	 * (negated in third person), then flipping into text units at 0.025 per unit and applying
	 * scale on top. Lighting and depth writes are switched off, and depth testing too unless
	 * sneaking, so the first pass shows through blocks. Every state change is undone at the end
	 * and the pushed matrix is popped, leaving GL state as later rendering expects.
	 */
	public static void renderScaledLabel(FontRenderer fontRenderer, String str, float x, float y, float z, int yOffset, float yaw, float pitch, boolean thirdPerson, boolean sneak, float scale, int clearColor) {
		GlStateManager.func_179094_E();
		GlStateManager.func_179109_b(x, y, z);
		GlStateManager.func_187432_a(0.0F, 1.0F, 0.0F);
		GlStateManager.func_179114_b(-yaw, 0.0F, 1.0F, 0.0F);
		GlStateManager.func_179114_b((thirdPerson ? -1 : 1) * pitch, 1.0F, 0.0F, 0.0F);
		GlStateManager.func_179152_a(-0.025F, -0.025F, 0.025F);
		GlStateManager.func_179140_f();
		GlStateManager.func_179132_a(false);

		if (!sneak) {
			GlStateManager.func_179097_i();
		}

		GlStateManager.func_179152_a(scale, scale, scale);

		GlStateManager.func_179147_l();
		GlStateManager.func_187428_a(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA, GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ZERO);
		// Half the text width pads the backdrop by one unit each side: a width of 40 gives i = 20
		// and a quad from x -21 to 21, y -1 to 8 plus yOffset.
		int i = fontRenderer.func_78256_a(str) / 2;
		GlStateManager.func_179090_x();
		Tessellator tessellator = Tessellator.func_178181_a();
		BufferBuilder vertexbuffer = tessellator.func_178180_c();
		// Mode 7 is GL_QUADS; each vertex carries position and colour, drawn black at 25% alpha.
		vertexbuffer.func_181668_a(7, DefaultVertexFormats.field_181706_f);
		vertexbuffer.func_181662_b(-i - 1, -1 + yOffset, 0.0D).func_181666_a(0.0F, 0.0F, 0.0F, 0.25F).func_181675_d();
		vertexbuffer.func_181662_b(-i - 1, 8 + yOffset, 0.0D).func_181666_a(0.0F, 0.0F, 0.0F, 0.25F).func_181675_d();
		vertexbuffer.func_181662_b(i + 1, 8 + yOffset, 0.0D).func_181666_a(0.0F, 0.0F, 0.0F, 0.25F).func_181675_d();
		vertexbuffer.func_181662_b(i + 1, -1 + yOffset, 0.0D).func_181666_a(0.0F, 0.0F, 0.0F, 0.25F).func_181675_d();
		tessellator.func_78381_a();
		GlStateManager.func_179098_w();
		// Same colour with low alpha for the see-through pass
		int col = clearColor;
		// Keeps the RGB bits and forces alpha to 32: 0xFF0000 becomes 0x20FF0000.
		int r = (col >> 16) & 255, g = (col >> 8) & 255, b = (col) & 255;
		col = (r << 16) | (g << 8) | (b) | (32 << 24);
		// When not sneaking, the faint copy is drawn with depth testing off so it shows through
		// walls, then depth testing returns so the full-colour copy below is hidden by blocks in
		// front. When sneaking only the faint colour is used.
		if (!sneak) {
			fontRenderer.func_78276_b(str, -fontRenderer.func_78256_a(str) / 2, yOffset, col);
			GlStateManager.func_179126_j();
		}

		// Depth writes are restored before the last draw so the opaque text writes depth like
		// normal geometry.
		GlStateManager.func_179132_a(true);
		fontRenderer.func_78276_b(str, -fontRenderer.func_78256_a(str) / 2, yOffset, sneak ? col : clearColor);
		GlStateManager.func_179145_e();
		GlStateManager.func_179084_k();
		GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
		GlStateManager.func_179121_F();
	}

	private Map<EntityLivingBase, Boolean> sneakings = new HashMap<>();

	/**
	 * Wraps the work in a profiler section; the start and end calls must pair, so _onEntityRender
	 * returns rather than throwing.
	 */
	@SubscribeEvent
	public void onEntityRender(RenderLivingEvent.Pre<EntityLivingBase> event) {
		mc.field_71424_I.func_76320_a("mobdisplay1");
		_onEntityRender(event);
		mc.field_71424_I.func_76319_b();
	}

	/**
	 * Picked by its position among Minecraft's declared fields; partTick reads it as a float.
	 */
	private Field timerField = Minecraft.class.getDeclaredFields()[20];

	/**
	 * Returns 0 when the reflective read throws.
	 */
	private float partTick() {
		timerField.setAccessible(true);
		float tick = 0f;
		try {
			tick = timerField.getFloat(mc);
		} catch (IllegalArgumentException | IllegalAccessException e) {
		}
		return tick;
	}

	/**
	 * updateRenderPos treats a null fRenderZ as the sign that the three fields have not been
	 * looked up yet.
	 */
	private Field fRenderX, fRenderY, fRenderZ = null;
	private float renderX, renderY, renderZ;

	/**
	 * Reads the declared fields at positions 4 to 6 of the render manager as floats; on a failed
	 * read the previous values stay.
	 */
	private void updateRenderPos() {
		if (fRenderZ == null) {
			fRenderX = RenderManager.class.getDeclaredFields()[4];
			fRenderY = RenderManager.class.getDeclaredFields()[5];
			fRenderZ = RenderManager.class.getDeclaredFields()[6];
			fRenderX.setAccessible(true);
			fRenderY.setAccessible(true);
			fRenderZ.setAccessible(true);
		}
		try {
			renderX = fRenderX.getFloat(mc.func_175598_ae());
			renderY = fRenderY.getFloat(mc.func_175598_ae());
			renderZ = fRenderZ.getFloat(mc.func_175598_ae());
		} catch (IllegalArgumentException | IllegalAccessException e) {
		}
	}
	private static final double max_lower = Double.MAX_VALUE;

	private void _onEntityRender(RenderLivingEvent.Pre<EntityLivingBase> event) {
		// Runs before the operate() check, so wrapper nametags are refreshed even when the rest of
		// the handler is off.
		if (event.getEntity() instanceof EntityOtherPlayerWE) {
			((EntityOtherPlayerWE)event.getEntity()).updateNametag();
		}

		if (!EnhancedWynn.operate())
			return;

		updateRenderPos();

		// Searches the superclass of RenderLivingBase for the method by name; if none is found the
		// handler returns and tries again on the next event.
		if (nametagRender == null) {
			Class renderClass = RenderLivingBase.class;
			Class superClass = renderClass.getSuperclass();
			Method[] methods = superClass.getDeclaredMethods();
			for (int i = 0; i < methods.length; i++) {
				if (methods[i].getName().equals("func_147906_a")) {
					nametagRender = methods[i];
					break;
				}
			}
			if (nametagRender == null) {
				return;
			}
			nametagRender.setAccessible(true);
		}
		EntityLivingBase living = event.getEntity();
		// Only armor stands are handled. Their labels are read with colour codes stripped, and
		// index0 > 0 requires some text before the level tag.
		if (living instanceof EntityArmorStand) {
			String name = living.func_145748_c_().func_150254_d().trim();
			String unc_name = GuiParty.removeCol(name);
			int index0 = unc_name.indexOf("[Lv. ");
			if (index0 > 0) {
				int level = -1;
				try {
					// level stays -1 when the text between the tag and the first ']' after it is not
					// a number, or there is no ']'. exceptionMob then does not filter the mob by level.
					level = Integer.parseInt(unc_name.substring(index0 + 5, unc_name.indexOf(']', index0)));
				} catch (NumberFormatException | StringIndexOutOfBoundsException e) {}
				// Keeps the text before the tag and drops the one character just before it:
				// "Zombie [Lv. 12]" gives index0 7, level 12 and "Zombie".
				unc_name = unc_name.substring(0, index0 - 1);
				int index1 = name.indexOf(unc_name);
				if (index1 != -1) {
					// Everything in the formatted name before the plain name is its colour prefix.
					String col_part = name.substring(0, name.indexOf(unc_name));
					int index;
					// Accepts a label whose formatted name has a level tag with no '-' after it,
					// starts with §a, has a colour prefix ending in §a and has "§6 [Lv." past
					// index 2. For example, "§aZombie§6 [Lv. 12]" passes with prefix "§a" and the
					// tag at index 8. Level 0 or 1 and listed names are excluded.
					if ((index = name.indexOf("[Lv. ")) >= 0 && (name.indexOf("-", index) == -1) && col_part.endsWith("§a") && name.startsWith("§a") && name.indexOf("§6 [Lv.") > 2 && !exceptionMob(name, level)) {
						RenderLivingBase<EntityLivingBase> render = event.getRenderer();
						float partTick = partTick();
						double interpX = living.field_70142_S + (living.field_70165_t - living.field_70142_S) * partTick;
						double interpY = living.field_70137_T + (living.field_70163_u - living.field_70137_T) * partTick;
						double interpZ = living.field_70136_U + (living.field_70161_v - living.field_70136_U) * partTick;
						double x = event.getX();
						// Raises the label a quarter block above the render position.
						double y = event.getY() + 0.25;
						double z = event.getZ();
						// Redraws the full formatted name with forced sneak and a 64-block range;
						// cancelling the Pre event then skips the stand's normal rendering, so
						// only this label is drawn.
						renderLivingLabel(render, living, living.func_145748_c_().func_150254_d(), x, y, z, 64, true);
						event.setCanceled(true);
					}
				}
			}
		}
	}

	@SubscribeEvent
	public void onEntityRenderSpecial(RenderLivingEvent.Specials.Post<EntityLivingBase> event) {
	}

	
	/**
	 * Same as renderLivingLabel but measures distance through the wrapper's getDistanceSqToEntity2
	 * and takes sneak from the entity.
	 */
	protected void renderPlayerLabel(RenderManager renderManager, EntityOtherPlayerWE entityIn, String str, double x, double y, double z, int maxDistance)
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
	
	/**
	 * There is no early return after the profiler section starts, so it always closes at the end.
	 */
	@SubscribeEvent
	public void onEntityRenderDone(RenderLivingEvent.Post<EntityLivingBase> event) {
		mc.field_71424_I.func_76320_a("mobdisplay2");
		EntityLivingBase living = event.getEntity();
		if (living instanceof EntityPlayer) {
			EntityPlayer player = (EntityPlayer)living;
			String name = GuiParty.removeCol(living.func_145748_c_().func_150254_d()).trim();
			String displayBelow = null;
			if ("PlayerAlpha".equals(name)) {
				displayBelow = "[Mod Developer]";
			} else if ("PlayerBravo".equals(name)) {
				displayBelow = "[Mod Creator]";
			}
			if (displayBelow != null) {
				// Triples of text, height offset and scale
				Object[] labels = new Object[] {
					player.getDisplayNameString(), 0.13f, 1.0f, "§l" + displayBelow, -0.10f, 0.6666667f
				};
				// Only wrapper entities get the extra labels; labels.length/3 gives two passes,
				// the display name at +0.13 and full scale, then the bold tag at -0.10 and
				// two-thirds scale.
				if ((player instanceof EntityOtherPlayerWE)) {
					for (int i=0; i < labels.length/3; i++) {
						String text = (String)labels[i*3+0];
						float heightOffset = (float)labels[i*3+1];
						
						RenderLivingBase render = event.getRenderer();
						
						GlStateManager.func_179094_E();
						float scale = (float)labels[i*3+2];

						updateRenderPos();
						
						float partTick = partTick();
						
						// Position relative to the render manager's camera offset, plus the
						// label's height offset.
						double x = living.field_70165_t - render.func_177068_d().field_78730_l;
						double y = living.field_70163_u - render.func_177068_d().field_78731_m + heightOffset;
						double z = living.field_70161_v - render.func_177068_d().field_78728_n;
						// Range 64 and a fixed text colour; the push and pop around this call keep
						// each label's matrix changes separate.
						renderLivingLabelScale(render, living, text, x, y, z, 64, scale, 15827456);
						
						GlStateManager.func_179121_F();
					}
				}
			}
		}
		mc.field_71424_I.func_76319_b();
	}

	/**
	 * Starts from the colour for 0xFFFFFF. When the team exists, FontRenderer turns its prefix
	 * into a string, and the second character of that string, if there is one, is looked up as a
	 * colour code.
	 */
	protected int getTeamColor(FontRenderer fontRenderer, EntityLivingBase entityIn)
    {
        int color = 16777215;
        ScorePlayerTeam scoreTeam = (ScorePlayerTeam)entityIn.func_96124_cp();

        if (scoreTeam != null)
        {
            String s = FontRenderer.func_78282_e(scoreTeam.func_96668_e());

            if (s.length() >= 2)
            {
                color = fontRenderer.func_175064_b(s.charAt(1));
            }
        }
        return color;
    }

	/**
	 * Draws the full formatted name a quarter block above the entity, relative to the camera
	 * offset, with forced sneak and a 64-block range.
	 */
	private void shiftNametag(RenderLivingBase<EntityLivingBase> render, EntityLivingBase living) {
		double x = living.field_70165_t - render.func_177068_d().field_78730_l;
		double y = living.field_70163_u - render.func_177068_d().field_78731_m + 0.25;
		double z = living.field_70161_v - render.func_177068_d().field_78728_n;
		renderLivingLabel(render, living, living.func_145748_c_().func_150254_d(), x, y, z, 64, true);
	}

	@SubscribeEvent
	public void onPlayerName(PlayerEvent.NameFormat event) {
		String user = event.getUsername();
		String newName = null;
		if ("PlayerBravo".equals(user) || "PlayerAlpha".equals(user)) {
			newName = "§l" + user;
		}
		else if ("PlayerCharlie".equals(user)) {
			newName = "§b" + user;
		}
		if (newName != null) {
			event.setDisplayname(newName);
		}
	}

	/**
	 * A level of -1 (unparsed) matches neither value, so only the name list can exclude such a
	 * mob.
	 */
	private boolean exceptionMob(String n, int level) {
		return level == 0 || level == 1 || exceptionName(n);
	}

	private final String[] names = new String[] {
		"Suspicious Crate",
		"Touroto"
	};

	/**
	 * Case-insensitive substring match against the formatted name, colour codes included, so
	 * "§aSuspicious Crate" matches.
	 */
	private boolean exceptionName(String n) {
		n = n.toLowerCase();
		for (int i=0; i < names.length; i++) {
			if (n.contains(names[i].toLowerCase())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Gets the 'glowleader' team, creating it when absent. Only a new team is styled with the GOLD
	 * format, a §6 prefix and a §r suffix, and it is returned unstyled if that format lookup fails
	 * its check. Callers use it to make sure the team exists before adding players to it.
	 */
	private ScorePlayerTeam getGlowTeam() {
		ScorePlayerTeam team = mc.field_71441_e.func_96441_U().func_96508_e("glowleader");
		if (team == null) {
			team = mc.field_71441_e.func_96441_U().func_96527_f("glowleader");
			TextFormatting format = TextFormatting.func_96300_b("GOLD");
			if (format == null || format.func_96301_b()) {
				return team;
			}
			team.func_178774_a(format);
			team.func_96666_b("§6");
			team.func_96662_c("§r");
		}
		return team;
	}

	/**
	 * Read as the map from texture type to resource location for a player's network info, chosen
	 * by its position among the declared fields.
	 */
	Field texturesField = NetworkPlayerInfo.class.getDeclaredFields()[1];
	/**
	 * Weak keys let entries vanish once their player entities are no longer referenced elsewhere.
	 */
	private Set<EntityPlayer> capedPlayers = Collections.newSetFromMap(new WeakHashMap<EntityPlayer, Boolean>());

	private int delta = 0;

	/**
	 * The event phase is not checked, so both phases of each client tick run this and advance
	 * ticks.
	 */
	@SubscribeEvent
	public void onClientTick(TickEvent.ClientTickEvent event) {
		mc.field_71424_I.func_76320_a("mobdisplay");
		_onClientTick();
		mc.field_71424_I.func_76319_b();
	}

	private void _onClientTick() {
		// Updated before any check, so the gap is measured even on ticks that return early.
		delta = delta();
		if (mc.field_71441_e == null) return;
		if (mc.field_71441_e.field_72996_f == null) return;

		if (!EnhancedWynn.operate())
			return;

		ticks = ticks + 1;
		if (ticks % tick_interval != 0) {
			return;
		}

		// Setting 4 gates the whole pass, including entity swaps and capes.
		boolean glow = PartySettings.getBoolean(4);
		if (!glow) {
			return;
		}

		double px = mc.field_71439_g.field_70165_t;
		double py = mc.field_71439_g.field_70163_u;
		double pz = mc.field_71439_g.field_70161_v;

		String pname = GuiParty.removeCol(mc.field_71439_g.func_145748_c_().func_150254_d()).trim();

		// The world and entity list are rechecked and size re-read on every iteration because the
		// loop body changes the world.
		for (int i = 0; (mc.field_71441_e != null) && (mc.field_71441_e.field_72996_f != null) && i < mc.field_71441_e.field_72996_f.size(); i++) {
			Entity entity = mc.field_71441_e.field_72996_f.get(i);

			String name = GuiParty.removeCol(entity.func_145748_c_().func_150254_d()).trim();
			if ((entity instanceof EntityOtherPlayerMP) && !(entity instanceof EntityOtherPlayerWE)) {
				// Swap the vanilla player entity for the mod's wrapper
				EntityOtherPlayerWE newEntity = new EntityOtherPlayerWE(entity.field_70170_p, ((EntityOtherPlayerMP)entity).func_146103_bH(), (EntityOtherPlayerMP)entity);
				// The plain entity is removed and the wrapper added under the same entity id.
				mc.field_71441_e.func_72900_e(entity);
				mc.field_71441_e.func_73027_a(newEntity.func_145782_y(), newEntity);
			}
			else if (entity instanceof EntityPlayer) {
				EntityPlayer player = (EntityPlayer)entity;
				if (player instanceof AbstractClientPlayer) {
					AbstractClientPlayer acPlayer = (AbstractClientPlayer)player;
					// The local player gets no cape change.
					if (player == mc.field_71439_g) {

					} else if ("PlayerAlpha".equals(name) || "PlayerBravo".equals(name) || "PlayerCharlie".equals(name) || "PlayerDelta".equals(name)) {
						// Give listed players a custom cape texture
						NetworkPlayerInfo info = Minecraft.func_71410_x().func_147114_u().func_175102_a(acPlayer.func_110124_au());
						try {
							texturesField.setAccessible(true);
							Map<MinecraftProfileTexture.Type, ResourceLocation> map = (Map<MinecraftProfileTexture.Type, ResourceLocation>) texturesField.get(info);
							// The cape path is built from the stripped name; the map is changed in
							// place and then written back.
							map.put(MinecraftProfileTexture.Type.CAPE, new ResourceLocation("kirwynenh:textures/capes/" + name + ".png"));
							capedPlayers.add(player);
							texturesField.set(info, map);
						} catch (IllegalArgumentException | IllegalAccessException e) {
						}
						
					}
				}

				// With a party, members other than yourself glow, and the leader also joins
				// 'glowleader' when setting 8 is on. Everyone else leaves that team and stops
				// glowing. getGlowTeam runs first so the team exists before anyone is added.
				if (party.hasParty()) {
					if (party.hasMember(name) && !pname.equals(name) && PartySettings.getBoolean(4)) {
						player.func_184195_f(true);

						getGlowTeam();

						ScorePlayerTeam team = mc.field_71441_e.func_96441_U().func_96509_i(player.func_70005_c_());
						if (PartySettings.getBoolean(8) && party.isLeader(name)) {
							if (team == null || !team.func_96669_c().equals("glowleader")) {
								mc.field_71441_e.func_96441_U().func_151392_a(player.func_70005_c_(), "glowleader");
							}
						} else {
							if (team != null && team.func_96669_c().equalsIgnoreCase("glowleader")) {
								mc.field_71441_e.func_96441_U().func_96512_b(player.func_70005_c_(), mc.field_71441_e.func_96441_U().func_96508_e("glowleader"));
							}
						}
					} else {
						getGlowTeam();

						ScorePlayerTeam team = mc.field_71441_e.func_96441_U().func_96509_i(player.func_70005_c_());
						if (team != null && team.func_96669_c().equalsIgnoreCase("glowleader")) {
							mc.field_71441_e.func_96441_U().func_96512_b(player.func_70005_c_(), mc.field_71441_e.func_96441_U().func_96508_e("glowleader"));
						}
						player.func_184195_f(false);
					}
					// Stores the same player back at its index in the loaded entity list.
					mc.field_71441_e.field_72996_f.set(i, player);
				} else {
					// Without a party, every player leaves 'glowleader' and stops glowing.
					getGlowTeam();

					ScorePlayerTeam team = mc.field_71441_e.func_96441_U().func_96509_i(player.func_70005_c_());
					if (team != null && team.func_96669_c().equalsIgnoreCase("glowleader")) {
						mc.field_71441_e.func_96441_U().func_96512_b(player.func_70005_c_(), mc.field_71441_e.func_96441_U().func_96508_e("glowleader"));
					}
					player.func_184195_f(false);
					mc.field_71441_e.field_72996_f.set(i, player);
				}
			}
		}
	}
}
