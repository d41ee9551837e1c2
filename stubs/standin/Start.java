// Stand-in for the host (Forge's loader and the game's start-up), which can't be had here: it does
// what Forge and the game do for this mod at start-up, and no more.
package standin;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.UUID;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.SidedProxy;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

/**
 * Loads a mod as Forge does and drives the game: {@link #main} takes the config folder and the
 * server address, starts, joins, runs a few ticks and frames, prints what was drawn and sent, and
 * exits. Tests use the same steps one by one.
 */
public class Start {

	public static final String MOD_CLASS = "com.peltedex.enhancewynn.EnhancedWynn";
	/** The game window's title. */
	public static final String TITLE = "Minecraft 1.12";

	public final Minecraft mc;
	public final Object mod;

	/** Creates the window, keyboard and mouse, the game, and the mod's class with its proxy. */
	public Start(File gameDir, String playerName) throws Exception {
		if (!Display.isCreated()) {
			Display.setDisplayMode(new DisplayMode(854, 480));
			Display.setTitle(TITLE);
			Display.create();
			Keyboard.create();
			Mouse.create();
		}
		UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + playerName).getBytes("UTF-8"));
		mc = new Minecraft(new GameProfile(id, playerName), gameDir);
		Class<?> modClass = Class.forName(MOD_CLASS);
		mod = modClass.newInstance();
		for (Field field : modClass.getDeclaredFields()) {
			if (field.isAnnotationPresent(Mod.Instance.class)) {
				field.set(null, mod);
			} else if (field.isAnnotationPresent(SidedProxy.class)) {
				field.set(null, Class.forName(field.getAnnotation(SidedProxy.class).clientSide()).newInstance());
			}
		}
	}

	/** Calls the mod's event handler that takes this event. */
	public void fire(Object event) throws Exception {
		for (Method method : mod.getClass().getDeclaredMethods()) {
			if (method.isAnnotationPresent(Mod.EventHandler.class) && method.getParameterTypes()[0] == event.getClass())
				method.invoke(mod, event);
		}
	}

	public void preInit() throws Exception {
		fire(new FMLPreInitializationEvent(new File(mc.gameDir, "config")));
	}

	public void initAndPostInit() throws Exception {
		fire(new FMLInitializationEvent());
		fire(new FMLPostInitializationEvent());
	}

	public static void main(String[] args) throws Exception {
		if (args.length < 2) {
			System.err.println("usage: Start <game folder> <server address> [player name]");
			System.exit(2);
		}
		Start start = new Start(new File(args[0]), args.length > 2 ? args[2] : "Player");
		start.preInit();
		start.initAndPostInit();
		start.mc.joinServer(args[1]);
		for (int i = 0; i < 40; i++) {
			start.mc.runTick();
			start.mc.renderFrame();
		}
		System.out.println("drawn: " + start.mc.field_71466_p.drawn);
		System.out.println("sent: " + start.mc.func_147114_u().sentChatMessages + " " + start.mc.func_147114_u().sentPackets);
		Display.destroy();
		System.exit(0);
	}
}
