// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** A list of NBT values, all of one type. */
public class NBTTagList extends NBTBase {

	private List<NBTBase> tagList = new ArrayList<NBTBase>();
	private byte tagType = 0;

	/** Appends a value; one of another type than the first is refused. */
	public void func_74742_a(NBTBase nbt) {
		if (tagType == 0)
			tagType = nbt.getId();
		else if (tagType != nbt.getId())
			return;
		tagList.add(nbt);
	}

	/** The compound at i, or an empty compound when there is none. */
	public NBTTagCompound func_150305_b(int i) {
		if (i >= 0 && i < tagList.size() && tagList.get(i) instanceof NBTTagCompound)
			return (NBTTagCompound) tagList.get(i);
		return new NBTTagCompound();
	}

	/** The string at i, or "" when there is none. */
	public String func_150307_f(int i) {
		if (i >= 0 && i < tagList.size() && tagList.get(i) instanceof NBTTagString)
			return ((NBTTagString) tagList.get(i)).func_150285_a_();
		return "";
	}

	public int func_74745_c() {
		return tagList.size();
	}

	/** The type id of the elements (0 while empty). */
	public int getTagType() {
		return tagType;
	}

	@Override
	public byte getId() {
		return 9;
	}

	@Override
	public NBTBase copy() {
		NBTTagList copy = new NBTTagList();
		copy.tagType = tagType;
		for (NBTBase b : tagList)
			copy.tagList.add(b.copy());
		return copy;
	}

	@Override
	void write(DataOutput output) throws IOException {
		output.writeByte(tagList.isEmpty() ? 0 : tagType);
		output.writeInt(tagList.size());
		for (NBTBase b : tagList)
			b.write(output);
	}

	@Override
	void read(DataInput input, int depth) throws IOException {
		if (depth > 512)
			throw new IOException("NBT too deep");
		tagType = input.readByte();
		int n = input.readInt();
		tagList = new ArrayList<NBTBase>();
		for (int i = 0; i < n; i++) {
			NBTBase b = create(tagType);
			b.read(input, depth + 1);
			tagList.add(b);
		}
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("[");
		for (int i = 0; i < tagList.size(); i++) {
			if (i > 0)
				sb.append(',');
			sb.append(tagList.get(i));
		}
		return sb.append(']').toString();
	}
}
