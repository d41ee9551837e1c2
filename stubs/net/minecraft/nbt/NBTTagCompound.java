// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

/** Named NBT values. Getters give a default (0, "", an empty tag) for a missing key or wrong type. */
public class NBTTagCompound extends NBTBase {

	private static final Pattern SIMPLE_KEY = Pattern.compile("[A-Za-z0-9._+-]+");

	private Map<String, NBTBase> tagMap = new LinkedHashMap<String, NBTBase>();

	public void func_74782_a(String key, NBTBase value) {
		tagMap.put(key, value);
	}

	public void func_74768_a(String key, int value) {
		tagMap.put(key, new NBTTagInt(value));
	}

	public void setString(String key, String value) {
		tagMap.put(key, new NBTTagString(value));
	}

	public boolean func_74764_b(String key) {
		return tagMap.containsKey(key);
	}

	/** True when key holds a value of that type id (99: any number). */
	public boolean func_150297_b(String key, int type) {
		NBTBase b = tagMap.get(key);
		if (b == null)
			return false;
		int id = b.getId();
		return id == type || (type == 99 && id >= 1 && id <= 6);
	}

	public int func_74762_e(String key) {
		NBTBase b = tagMap.get(key);
		return b instanceof NBTTagInt ? ((NBTTagInt) b).getInt() : 0;
	}

	public String func_74779_i(String key) {
		NBTBase b = tagMap.get(key);
		return b instanceof NBTTagString ? ((NBTTagString) b).func_150285_a_() : "";
	}

	/** The compound under key, or a new empty one (not stored). */
	public NBTTagCompound func_74775_l(String key) {
		NBTBase b = tagMap.get(key);
		return b instanceof NBTTagCompound ? (NBTTagCompound) b : new NBTTagCompound();
	}

	/** The list under key if its elements have the given type (or it is empty), else a new empty list. */
	public NBTTagList func_150295_c(String key, int type) {
		NBTBase b = tagMap.get(key);
		if (b instanceof NBTTagList) {
			NBTTagList list = (NBTTagList) b;
			if (list.func_74745_c() == 0 || list.getTagType() == type)
				return list;
		}
		return new NBTTagList();
	}

	public void func_82580_o(String key) {
		tagMap.remove(key);
	}

	public boolean func_82582_d() {
		return tagMap.isEmpty();
	}

	@Override
	public byte getId() {
		return 10;
	}

	@Override
	public NBTBase copy() {
		NBTTagCompound copy = new NBTTagCompound();
		for (Map.Entry<String, NBTBase> e : tagMap.entrySet())
			copy.tagMap.put(e.getKey(), e.getValue().copy());
		return copy;
	}

	@Override
	void write(DataOutput output) throws IOException {
		for (Map.Entry<String, NBTBase> e : tagMap.entrySet()) {
			output.writeByte(e.getValue().getId());
			output.writeUTF(e.getKey());
			e.getValue().write(output);
		}
		output.writeByte(0);
	}

	@Override
	void read(DataInput input, int depth) throws IOException {
		if (depth > 512)
			throw new IOException("NBT too deep");
		tagMap.clear();
		byte id;
		while ((id = input.readByte()) != 0) {
			String key = input.readUTF();
			NBTBase b = create(id);
			b.read(input, depth + 1);
			tagMap.put(key, b);
		}
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("{");
		for (Map.Entry<String, NBTBase> e : tagMap.entrySet()) {
			if (sb.length() > 1)
				sb.append(',');
			String key = e.getKey();
			sb.append(SIMPLE_KEY.matcher(key).matches() ? key : quote(key)).append(':').append(e.getValue());
		}
		return sb.append('}').toString();
	}
}
