// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NBTTagString extends NBTBase {

	private String data;

	public NBTTagString(String data) {
		if (data == null)
			throw new NullPointerException("Null string not allowed");
		this.data = data;
	}

	/** The string value. */
	public String func_150285_a_() {
		return data;
	}

	@Override
	public byte getId() {
		return 8;
	}

	@Override
	public NBTBase copy() {
		return new NBTTagString(data);
	}

	@Override
	void write(DataOutput output) throws IOException {
		output.writeUTF(data);
	}

	@Override
	void read(DataInput input, int depth) throws IOException {
		data = input.readUTF();
	}

	@Override
	public String toString() {
		return quote(data);
	}
}
