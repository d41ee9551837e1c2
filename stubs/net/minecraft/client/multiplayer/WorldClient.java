// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.client.multiplayer;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

/** The client's world. */
public class WorldClient extends World {

	public WorldClient() {
	}

	/** Adds an entity under a server id, replacing any entity that had it. */
	public void func_73027_a(int entityID, Entity entityToSpawn) {
		Entity old = getEntityByID(entityID);
		if (old != null)
			func_72900_e(old);
		entityToSpawn.setEntityId(entityID);
		func_72838_d(entityToSpawn);
	}
}
