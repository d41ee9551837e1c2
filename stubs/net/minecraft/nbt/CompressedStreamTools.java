// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.nbt;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Reads and writes a root compound: type byte 10, an empty name, then the compound's entries
 * (type, name, value each) and an end byte 0. Files are not compressed.
 */
public class CompressedStreamTools {

	/** The compound in file, or null when the file does not exist. */
	public static NBTTagCompound func_74797_a(File file) throws IOException {
		if (!file.exists())
			return null;
		DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
		try {
			return read(in);
		} finally {
			in.close();
		}
	}

	/** Writes to a temporary file beside it, then puts that in place of file. */
	public static void func_74795_b(NBTTagCompound compound, File file) throws IOException {
		File tmp = new File(file.getAbsolutePath() + "_tmp");
		if (tmp.exists())
			tmp.delete();
		DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(tmp)));
		try {
			write(compound, out);
		} finally {
			out.close();
		}
		if (file.exists())
			file.delete();
		if (file.exists())
			throw new IOException("Failed to delete " + file);
		if (!tmp.renameTo(file))
			throw new IOException("Failed to rename " + tmp + " to " + file);
	}

	public static NBTTagCompound read(DataInput input) throws IOException {
		byte id = input.readByte();
		if (id != 10)
			throw new IOException("Root tag must be a named compound tag");
		input.readUTF();
		NBTTagCompound tag = new NBTTagCompound();
		tag.read(input, 0);
		return tag;
	}

	public static void write(NBTTagCompound compound, DataOutput output) throws IOException {
		output.writeByte(10);
		output.writeUTF("");
		compound.write(output);
	}
}
