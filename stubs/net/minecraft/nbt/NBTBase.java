// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * One NBT value. Type ids: 3 int, 8 string, 9 list, 10 compound (0 ends a compound). Written as
 * the id, then (in a compound) the name, then the value.
 */
public abstract class NBTBase {

	/** The type id of this value. */
	public abstract byte getId();

	/** A deep copy. */
	public abstract NBTBase copy();

	abstract void write(DataOutput output) throws IOException;

	abstract void read(DataInput input, int depth) throws IOException;

	static NBTBase create(byte id) throws IOException {
		switch (id) {
			case 3: return new NBTTagInt(0);
			case 8: return new NBTTagString("");
			case 9: return new NBTTagList();
			case 10: return new NBTTagCompound();
			default: throw new IOException("Unknown NBT type " + id);
		}
	}

	/** A quoted string, as NBT text shows it. */
	static String quote(String s) {
		StringBuilder sb = new StringBuilder("\"");
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '"' || c == '\\')
				sb.append('\\');
			sb.append(c);
		}
		return sb.append('"').toString();
	}
}
