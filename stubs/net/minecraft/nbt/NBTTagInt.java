// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NBTTagInt extends NBTBase {

	private int data;

	public NBTTagInt(int data) {
		this.data = data;
	}

	public int getInt() {
		return data;
	}

	@Override
	public byte getId() {
		return 3;
	}

	@Override
	public NBTBase copy() {
		return new NBTTagInt(data);
	}

	@Override
	void write(DataOutput output) throws IOException {
		output.writeInt(data);
	}

	@Override
	void read(DataInput input, int depth) throws IOException {
		data = input.readInt();
	}

	@Override
	public String toString() {
		return String.valueOf(data);
	}
}
