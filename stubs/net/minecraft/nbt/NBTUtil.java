// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.nbt;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

/** Game profiles in NBT: "Name" and "Id" (a UUID string). */
public final class NBTUtil {

	/** The profile in compound, or null when it has neither a name nor an id. */
	public static GameProfile func_152459_a(NBTTagCompound compound) {
		String name = compound.func_150297_b("Name", 8) ? compound.func_74779_i("Name") : null;
		String id = compound.func_150297_b("Id", 8) ? compound.func_74779_i("Id") : null;
		UUID uuid = null;
		if (id != null) {
			try {
				uuid = UUID.fromString(id);
			} catch (IllegalArgumentException e) {
				uuid = null;
			}
		}
		if (name == null && uuid == null)
			return null;
		return new GameProfile(uuid, name);
	}

	/** Writes profile into tagCompound and returns it. */
	public static NBTTagCompound func_180708_a(NBTTagCompound tagCompound, GameProfile profile) {
		if (profile.getName() != null && !profile.getName().isEmpty())
			tagCompound.setString("Name", profile.getName());
		if (profile.getId() != null)
			tagCompound.setString("Id", profile.getId().toString());
		return tagCompound;
	}
}
