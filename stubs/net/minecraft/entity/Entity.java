// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.entity;

import java.util.UUID;

import net.minecraft.scoreboard.ScorePlayerTeam;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.World;

/**
 * Something in the world: id, position (and the position at the last tick), rotation, name and
 * custom name, glowing, sneaking, riding.
 */
public abstract class Entity {

	private static int nextEntityID;

	private int entityId;
	public World field_70170_p;
	public double field_70142_S;
	public double field_70137_T;
	public double field_70136_U;
	public double field_70165_t;
	public double field_70163_u;
	public double field_70161_v;
	public float field_70177_z;
	public float field_70125_A;
	public float field_70131_O = 1.8F;
	protected UUID entityUniqueID = UUID.randomUUID();
	private String customNameTag = "";
	private boolean alwaysRenderNameTag;
	private boolean glowing;
	private boolean sneaking;
	private boolean outsideBorder;
	/** the entity this one sits on, or null */
	public Entity ridingEntity;

	public Entity(World worldIn) {
		this.entityId = nextEntityID++;
		this.field_70170_p = worldIn;
	}

	public int func_145782_y() {
		return entityId;
	}

	public void setEntityId(int id) {
		this.entityId = id;
	}

	public UUID func_110124_au() {
		return entityUniqueID;
	}

	/** Moves the entity; the last-tick position follows. */
	public void setPosition(double x, double y, double z) {
		this.field_70165_t = this.field_70142_S = x;
		this.field_70163_u = this.field_70137_T = y;
		this.field_70161_v = this.field_70136_U = z;
	}

	/** One game tick: the current position becomes the last-tick position. */
	public void func_70071_h_() {
		this.field_70142_S = this.field_70165_t;
		this.field_70137_T = this.field_70163_u;
		this.field_70136_U = this.field_70161_v;
	}

	/** The kind's name, used when there is no custom name. */
	protected String defaultName() {
		return getClass().getSimpleName();
	}

	/** The custom name if set, else the kind's name. */
	public String func_70005_c_() {
		return func_145818_k_() ? customNameTag : defaultName();
	}

	public ITextComponent func_145748_c_() {
		return new TextComponentString(func_70005_c_());
	}

	public void func_96094_a(String name) {
		this.customNameTag = name == null ? "" : name;
	}

	public String getCustomNameTag() {
		return customNameTag;
	}

	public boolean func_145818_k_() {
		return !customNameTag.isEmpty();
	}

	public void func_174805_g(boolean alwaysRenderNameTag) {
		this.alwaysRenderNameTag = alwaysRenderNameTag;
	}

	public boolean getAlwaysRenderNameTag() {
		return alwaysRenderNameTag;
	}

	public void func_184195_f(boolean glowingIn) {
		this.glowing = glowingIn;
	}

	public boolean func_184202_aL() {
		return glowing;
	}

	public boolean func_70093_af() {
		return sneaking;
	}

	public void setSneaking(boolean sneaking) {
		this.sneaking = sneaking;
	}

	public boolean isRiding() {
		return ridingEntity != null;
	}

	/** Marks the entity as outside the world border (nothing reads it here). */
	public void func_174821_h(boolean outsideBorderIn) {
		this.outsideBorder = outsideBorderIn;
	}

	public float func_70047_e() {
		return field_70131_O * 0.85F;
	}

	/** Light level 0..1; always full here. */
	public float func_70013_c() {
		return 1.0F;
	}

	public double func_70068_e(Entity entityIn) {
		double dx = field_70165_t - entityIn.field_70165_t;
		double dy = field_70163_u - entityIn.field_70163_u;
		double dz = field_70161_v - entityIn.field_70161_v;
		return dx * dx + dy * dy + dz * dz;
	}

	/** The name the scoreboard files this entity under. */
	protected String teamMemberName() {
		return entityUniqueID.toString();
	}

	/** The entity's scoreboard team, or null. */
	public ScorePlayerTeam func_96124_cp() {
		if (field_70170_p == null)
			return null;
		return field_70170_p.func_96441_U().func_96509_i(teamMemberName());
	}
}
