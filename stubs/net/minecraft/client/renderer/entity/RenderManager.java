// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.renderer.RenderItem;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;

/**
 * Picks the renderer for each entity and holds the camera state renderers read. The mod reads
 * declared fields by index (jobs.md section 7): [1] the skin map (skin type to player renderer),
 * [2] the player renderer, [4..6] the render position (floats, so they can be read with getFloat).
 */
public class RenderManager {

	private final Render<EntityLivingBase> livingRenderer;
	private final Map<String, RenderPlayer> skinMap = new HashMap<String, RenderPlayer>();
	private RenderPlayer playerRenderer;
	private final TextureManager textureManager;
	/** render position: the camera position */
	public float field_78730_l;
	public float field_78731_m;
	public float field_78728_n;
	/** the entity the camera follows */
	public Entity field_78734_h;
	/** the viewer's yaw */
	public float field_78735_i;
	/** the viewer's pitch */
	public float field_78732_j;
	public GameSettings field_78733_k;
	private final RenderItem itemRenderer;
	private final Render<Entity> otherRenderer;

	public RenderManager(TextureManager textureManager, RenderItem itemRenderer) {
		this.textureManager = textureManager;
		this.itemRenderer = itemRenderer;
		this.playerRenderer = new RenderPlayer(this);
		skinMap.put("default", playerRenderer);
		skinMap.put("slim", new RenderPlayer(this, true));
		this.livingRenderer = new RenderLivingBase<EntityLivingBase>(this, new ModelBiped(0.0F), 0.5F) {
		};
		this.otherRenderer = new Render<Entity>(this) {
		};
	}

	/**
	 * Takes the camera state for a frame (the game's frame calls it before drawing entities): the
	 * viewer, its yaw and pitch, the settings and the camera position between the viewer's last
	 * and current tick positions.
	 */
	public void setViewer(Entity viewer, GameSettings options, float partialTicks) {
		this.field_78734_h = viewer;
		this.field_78733_k = options;
		this.field_78735_i = viewer.field_70177_z;
		this.field_78732_j = viewer.field_70125_A;
		this.field_78730_l = (float) (viewer.field_70142_S + (viewer.field_70165_t - viewer.field_70142_S) * partialTicks);
		this.field_78731_m = (float) (viewer.field_70137_T + (viewer.field_70163_u - viewer.field_70137_T) * partialTicks);
		this.field_78728_n = (float) (viewer.field_70136_U + (viewer.field_70161_v - viewer.field_70136_U) * partialTicks);
	}

	/** The font renderer labels are drawn with: the game's. */
	public FontRenderer func_78716_a() {
		return Minecraft.func_71410_x().field_71466_p;
	}

	/**
	 * The renderer for an entity: players by the skin map ("default"), other living entities and
	 * everything else by plain ones.
	 */
	public Render<? extends Entity> getRenderer(Entity entity) {
		if (entity instanceof AbstractClientPlayer) {
			RenderPlayer renderer = skinMap.get("default");
			return renderer != null ? renderer : playerRenderer;
		}
		if (entity instanceof EntityLivingBase)
			return livingRenderer;
		return otherRenderer;
	}

	/**
	 * Draws an entity at (x, y, z) relative to the camera (the game's entity pass calls it for each
	 * entity in the world, after setViewer).
	 */
	@SuppressWarnings("unchecked")
	public void renderEntity(Entity entity, double x, double y, double z, float yaw, float partialTicks) {
		((Render<Entity>) getRenderer(entity)).doRender(entity, x, y, z, yaw, partialTicks);
	}
}
