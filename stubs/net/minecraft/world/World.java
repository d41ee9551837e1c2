// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.scoreboard.Scoreboard;
import net.minecraft.util.math.BlockPos;

/** The loaded entities (players also in their own list), the scoreboard and the spawn point. */
public abstract class World {

	/** All loaded entities. */
	public final List<Entity> field_72996_f = new ArrayList<Entity>();
	/** The loaded players. */
	public final List<EntityPlayer> field_73010_i = new ArrayList<EntityPlayer>();
	private final Scoreboard worldScoreboard = new Scoreboard();
	private BlockPos spawnPoint = new BlockPos(0, 64, 0);

	/** Adds an entity (once). */
	public boolean func_72838_d(Entity entityIn) {
		if (entityIn == null || field_72996_f.contains(entityIn))
			return false;
		field_72996_f.add(entityIn);
		if (entityIn instanceof EntityPlayer)
			field_73010_i.add((EntityPlayer) entityIn);
		return true;
	}

	/** Removes an entity. */
	public void func_72900_e(Entity entityIn) {
		field_72996_f.remove(entityIn);
		if (entityIn instanceof EntityPlayer)
			field_73010_i.remove(entityIn);
	}

	/** The loaded entity with that id, or null. */
	public Entity getEntityByID(int id) {
		for (Entity e : field_72996_f)
			if (e.func_145782_y() == id)
				return e;
		return null;
	}

	/** The loaded player with that name, or null. */
	public EntityPlayer getPlayerEntityByName(String name) {
		for (EntityPlayer p : field_73010_i)
			if (name.equals(p.func_70005_c_()))
				return p;
		return null;
	}

	public Scoreboard func_96441_U() {
		return worldScoreboard;
	}

	public BlockPos func_175694_M() {
		return spawnPoint;
	}

	/** Packed light at a position (sky light << 20 | block light << 4): always full light here. */
	public int func_175626_b(BlockPos pos, int lightValue) {
		return 15 << 20 | 15 << 4;
	}
}
