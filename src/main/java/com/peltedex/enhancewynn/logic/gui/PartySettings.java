/*
 * Keeps four party display settings in a static map keyed by bit-flag constants and saves them to
 * a compressed NBT file. The setters and getters test the flag bits of their argument, so one call
 * may touch several settings. The getters store a default the first time a setting is read. load
 * replaces the map's contents from the file, and save writes whichever keys are present after
 * renaming any existing file.
 */
package com.peltedex.enhancewynn.logic.gui;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;

public class PartySettings {

	/**
	 * Each constant is a distinct bit, so callers can OR several together; the map keys are always
	 * the single-bit values.
	 */
	public static final int SETTING_AUTODISPLAY = 1;
	public static final int SETTING_MAXDISPLAY = 2;
	public static final int SETTING_GLOW = 4;
	public static final int SETTING_GLOWLEADER = 8;

	/**
	 * Booleans are stored as 1 or 0; a missing key means the setting was never set, read or
	 * loaded.
	 */
	private static Map<Integer, Integer> map = new HashMap<Integer, Integer>();

	private PartySettings() {}

	/**
	 * Only the max-display bit is honoured here; e.g. set(SETTING_MAXDISPLAY | SETTING_GLOW, 6)
	 * stores 6 for max display and ignores the glow bit.
	 */
	public static void set(int setting, int val) {
		if ((setting & SETTING_MAXDISPLAY) == SETTING_MAXDISPLAY) {
			map.put(SETTING_MAXDISPLAY, val);
		}
	}

	/**
	 * Every boolean flag present in setting gets the same value, so set(SETTING_GLOW |
	 * SETTING_GLOWLEADER, false) stores 0 under both keys.
	 */
	public static void set(int setting, boolean val) {
		if ((setting & SETTING_AUTODISPLAY) == SETTING_AUTODISPLAY) {
			map.put(SETTING_AUTODISPLAY, val ? 1 : 0);
		}
		if ((setting & SETTING_GLOW) == SETTING_GLOW) {
			map.put(SETTING_GLOW, val ? 1 : 0);
		}
		if ((setting & SETTING_GLOWLEADER) == SETTING_GLOWLEADER) {
			map.put(SETTING_GLOWLEADER, val ? 1 : 0);
		}
	}

	/**
	 * Returns -1 when the max-display bit is absent; on first read the default 4 is written into
	 * the map, so a later save persists it.
	 */
	public static int getInt(int setting) {
		if ((setting & SETTING_MAXDISPLAY) == SETTING_MAXDISPLAY) {
			Integer i = map.get(SETTING_MAXDISPLAY);
			if (i == null) {
				map.put(SETTING_MAXDISPLAY, 4);
				return 4;
			} else {
				return i.intValue();
			}
		}
		return -1;
	}

	/**
	 * Flags are checked in a fixed order and only the first one set is answered, so
	 * getBoolean(SETTING_GLOW | SETTING_AUTODISPLAY) reports auto-display only. Unset settings
	 * default to true and are stored; any stored value other than 1 reads as false.
	 */
	public static boolean getBoolean(int setting) {
		if ((setting & SETTING_AUTODISPLAY) == SETTING_AUTODISPLAY) {
			Integer i = map.get(SETTING_AUTODISPLAY);
			if (i == null) {
				map.put(SETTING_AUTODISPLAY,  1);
				return true;
			} else {
				return i.intValue() == 1;
			}
		}
		if ((setting & SETTING_GLOW) == SETTING_GLOW) {
			Integer i = map.get(SETTING_GLOW);
			if (i == null) {
				map.put(SETTING_GLOW, 1);
				return true;
			} else {
				return i.intValue() == 1;
			}
		}
		if ((setting & SETTING_GLOWLEADER) == SETTING_GLOWLEADER) {
			Integer i = map.get(SETTING_GLOWLEADER);
			if (i == null) {
				map.put(SETTING_GLOWLEADER, 1);
				return true;
			} else {
				return i.intValue() == 1;
			}
		}
		return false;
	}

	/**
	 * A missing file, or a file without a data compound, leaves the current map untouched.
	 */
	public static void load(File folder) {
		File file = new File(folder, "partysettings.dat");
		if (!file.exists()) return;

		try {
			NBTTagCompound tag = CompressedStreamTools.func_74797_a(file);
			if (!tag.func_74764_b("data")) return;
			NBTTagCompound data = tag.func_74775_l("data");

			// The map is cleared only after the file has been read, so keys absent from the file
			// fall back to the getter defaults afterwards.
			map.clear();

			if (data.func_150297_b("autodisplay", 3))
				map.put(SETTING_AUTODISPLAY, data.func_74762_e("autodisplay"));

			if (data.func_150297_b("glow", 3))
				map.put(SETTING_GLOW, data.func_74762_e("glow"));

			if (data.func_150297_b("glowleader", 3))
				map.put(SETTING_GLOWLEADER, data.func_74762_e("glowleader"));

			if (data.func_150297_b("maxdisplay", 3))
				map.put(SETTING_MAXDISPLAY, data.func_74762_e("maxdisplay"));
		} catch (FileNotFoundException e) {
			// Read errors are only printed, never passed back to the caller.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * An existing file is renamed before writing; if there was none, the folder is created so the
	 * write has a place to go.
	 */
	public static void save(File folder) {
		File file = new File(folder, "partysettings.dat");
		if (file.exists()) {
			file.renameTo(new File(folder, "partysettings_old.dat"));
			file = new File(folder, "partysettings.dat");
		} else {
			folder.mkdirs();
		}

		try {
			NBTTagCompound tag = new NBTTagCompound();
			NBTTagCompound data = new NBTTagCompound();
			// Only keys present in the map are written, so a setting never set or read is left out
			// of the file.
			if (map.containsKey(SETTING_AUTODISPLAY))
				data.func_74768_a("autodisplay", map.get(SETTING_AUTODISPLAY));
			if (map.containsKey(SETTING_GLOW))
				data.func_74768_a("glow", map.get(SETTING_GLOW));
			if (map.containsKey(SETTING_GLOWLEADER))
				data.func_74768_a("glowleader", map.get(SETTING_GLOWLEADER));
			if (map.containsKey(SETTING_MAXDISPLAY))
				data.func_74768_a("maxdisplay", map.get(SETTING_MAXDISPLAY));

			tag.func_74782_a("data", data);

			CompressedStreamTools.func_74795_b(tag, file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
