/*
 * Forge entry point that sets up the config folder, item data and proxy across the three load
 * phases, and decides whether the mod's features should act. Operation needs a valid version, a
 * connection to the Wynncraft address and a present player whose field_71068_ca is at least 1. A
 * separate blocked state comes from a TwitchDetect that is created on first use and held on the
 * mod instance. postInit registers BlockedHandler, which polls operate() and re-runs updateBlocked
 * when operation stops. The class also offers reflection helpers and registries for packet block
 * counts, savers and a drop locker.
 */
package com.peltedex.enhancewynn;

import com.peltedex.enhancewynn.logic.items.ItemFormatter;
import com.peltedex.enhancewynn.proxy.CommonProxy;
import com.peltedex.enhancewynn.util.ItemDB;
import com.peltedex.enhancewynn.util.interfaces.IDropLocker;
import com.peltedex.enhancewynn.util.interfaces.IModSave;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.network.Packet;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.SidedProxy;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

@Mod(modid=Reference.MOD_ID, name=Reference.NAME, version=Reference.VERSION, acceptedMinecraftVersions=Reference.MCVERSION)
public class EnhancedWynn {
	
	public static final boolean DEBUG = false;
	
	@Mod.Instance(Reference.MOD_ID)
	public static EnhancedWynn instance;
	
	@SidedProxy(clientSide=Reference.CLIENT_PROXY_CLASS, serverSide=Reference.SERVER_PROXY_CLASS)
	public static CommonProxy proxy;
	
	public static File modFolder;
	
	@Mod.EventHandler
	public void preInit(FMLPreInitializationEvent event) {
		// mc may not be set yet at this point, so it is filled here; _operate repeats the same
		// lookup when mc is still null.
		if (mc == null)
			mc = Minecraft.func_71410_x();
		// Resolves to an EnhancedWynn subfolder of Forge's config directory; mkdirs also creates
		// any missing parent folders.
		modFolder = new File(event.getModConfigurationDirectory(), "/EnhancedWynn/");
		if (!modFolder.exists()) {
			modFolder.mkdirs();
		}
		// Runs the full check (both = true) before the item data and the proxy load; updateBlocked
		// dereferences the static instance, so Forge must already have injected it.
		updateBlocked(true);
		ItemDB.init();
		ItemFormatter.reload();
		proxy.preInit();
	}
	
	private TwitchDetect twitchDetect = null;
	/**
	 * Creates the TwitchDetect on first use and reuses it afterwards, so repeated calls share its
	 * state. operateBlocked and operateBlockType read that same object and would hit a null
	 * twitchDetect if called before the first updateBlocked.
	 */
	public static void updateBlocked(boolean both) {
		if (instance.twitchDetect == null)
			instance.twitchDetect = new TwitchDetect();
		instance.twitchDetect.run(both);
	}
	
	@Mod.EventHandler
	public void init(FMLInitializationEvent event) {
		proxy.init();
	}
	
	@Mod.EventHandler
	public void postInit(FMLPostInitializationEvent event) {
		proxy.postInit();
		// BlockedHandler is registered only when the version is valid, so with an invalid version
		// the recheck on stopping never happens.
		if (TwitchDetect.validVersion()) {
			MinecraftForge.EVENT_BUS.register(new BlockedHandler(this));
		}
		proxy.registerEvents();
	}
	
	/**
	 * Keyed by the class's full name, so a second call for the same packet class overwrites the
	 * earlier count.
	 */
	public static void blockPacket(Class<? extends Packet> block, int count) throws NoSuchFieldException, SecurityException, IllegalArgumentException, IllegalAccessException {
		blockers.put(block.getName(), count);
	}
	
	private static Map<String, Integer> blockers = new HashMap<String, Integer>();
	
	public static void printObject(Object o) {
		printClass(o.getClass());
	}
	
	/**
	 * Prints only declared, not inherited, names. For a class with fields a and b and method m, it
	 * prints the class name and ': {', then '{a, b},', then '{m}' and a closing '}', each on its
	 * own line.
	 */
	public static void printClass(Class<?> c) {
		Field[] fields = c.getDeclaredFields();
		Method[] methods = c.getDeclaredMethods();
		
		StringBuilder sb = new StringBuilder(c.getName());
		sb.append(": {\n{");
		for (int i = 0; i < fields.length; i++) {
			if (i > 0)
				sb.append(", ");
			sb.append(fields[i].getName());
		}
		sb.append("},\n{");
		for (int i = 0; i < methods.length; i++) {
			if (i > 0)
				sb.append(", ");
			sb.append(methods[i].getName());
		}
		sb.append("}\n}");
		System.out.println(sb.toString());
	}
	
	/**
	 * The choice follows the compile-time DEBUG constant; while DEBUG is false this returns
	 * noDebug.
	 */
	public static <T> T debug2(T onDebug, T noDebug) {
		return EnhancedWynn.DEBUG ? onDebug : noDebug;
	}
	
	public static void accessTrue(Field... fields) {
		for (int i = 0; i < fields.length; i++) {
			fields[i].setAccessible(true);
		}
	}
	
	public static void accessTrue(Method... methods) {
		for (int i = 0; i < methods.length; i++) {
			methods[i].setAccessible(true);
		}
	}
	
	private static int checkCount = 0;
	private static int blockerSet = 0;
	private static final int BLOCKER_PLAYER = 1;
	private static final int BLOCKER_CONTROL = 2;
	
	private static IDropLocker dropLocker = null;
	
	public static void setDropLocker(IDropLocker locker) {
		dropLocker = locker;
	}
	
	/**
	 * Failures are printed and swallowed, so the caller cannot tell whether the connection was
	 * replaced.
	 */
	private static void setConnection(Field field, Object obj, NetHandlerPlayClient con) {
		try {
			field.setAccessible(true);
			field.set(obj, con);
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}
	
	private static boolean setBlocker = false;
	
	private static Minecraft mc;
	
	private static boolean prevOperate = false;
	
	private static List<IModSave> savers = new ArrayList<IModSave>();
	
	public static void registerSaver(IModSave saver) {
		savers.add(saver);
	}
	
	/**
	 * An invalid version returns false before _operate runs, which leaves prevOperate at its
	 * earlier value.
	 */
	public static boolean operate() {
		if (!TwitchDetect.validVersion())
			return false;
		boolean operating = _operate();
		prevOperate = operating;
		return operating;
	}
	
	
	public static boolean operateBlocked() {
		// True unless both the version check and the player check in TwitchDetect pass.
		return instance.twitchDetect.validVersion() && instance.twitchDetect.validPlayer() ? false : true;
	}
	
	public static int operateBlockType() {
		return instance.twitchDetect.operateBlockType();
	}
	
	private static boolean _operate() {
		if (mc == null)
			mc = Minecraft.func_71410_x();
		ServerData data = mc.func_147104_D();
		// The checks short-circuit from left to right, so the address is trimmed and compared only
		// when the server data and its address exist, and the player is checked last.
		return hasOtherJars() && data != null && data.field_78845_b != null && validServer(data.field_78845_b.trim()) && mc.field_71439_g != null && mc.field_71439_g.field_71068_ca >= 1;
	}
	
	
	private static boolean has_jars = false;
	private static boolean has_jars_set = false;
	/**
	 * The result is computed once; after that, has_jars_set makes every call return the cached
	 * has_jars.
	 */
	private static boolean hasOtherJars() {
		if (has_jars_set)
			return has_jars;
		// The lookup result is ignored; this always reports true
		boolean exists = true;
		try {
			Class.forName("lumien.custommainmenu.CustomMainMenu");
		} catch (ClassNotFoundException cnfe) {
		}
		has_jars_set = true;
		has_jars = exists;
		return exists;
	}
	
	/**
	 * Only the default port suffix is stripped. 'play.wynncraft.org:25565' becomes
	 * 'play.wynncraft.org' and matches, while any other port or different letter case fails the
	 * exact equals.
	 */
	private static boolean validServer(String ip) {
		if (ip.endsWith(":25565"))
			ip = ip.substring(0, ip.lastIndexOf(":25565"));
		return ip.equals("play.wynncraft.org");
	}
}
