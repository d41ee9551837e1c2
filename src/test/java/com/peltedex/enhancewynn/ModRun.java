package com.peltedex.enhancewynn;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.util.text.ChatType;
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.eventhandler.EventBus;
import standin.Start;

/**
 * Starts the mod through the host's loader, as a run does. With behindGate, a fresh TwitchDetect
 * takes the mod's place after preInit has run the check (jobs.md section 3); only tests do this.
 */
public class ModRun {

	public final Start start;
	public final Minecraft mc;

	public ModRun(boolean behindGate) throws Exception {
		this(behindGate, new HashMap<String, byte[]>());
	}

	/** As above, with files put in the mod folder (<config>/EnhancedWynn) before the start. */
	public ModRun(boolean behindGate, Map<String, byte[]> modFiles) throws Exception {
		this(behindGate, modFiles, 0);
	}

	/** As above, with the files last changed ageMillis before the start. */
	public ModRun(boolean behindGate, Map<String, byte[]> modFiles, long ageMillis) throws Exception {
		reset();
		File gameDir = Files.createTempDirectory("game").toFile();
		for (Map.Entry<String, byte[]> file : modFiles.entrySet()) {
			File to = new File(gameDir, "config/EnhancedWynn/" + file.getKey());
			to.getParentFile().mkdirs();
			Files.write(to.toPath(), file.getValue());
			to.setLastModified(System.currentTimeMillis() - ageMillis);
		}
		start = new Start(gameDir, "TestPlayer");
		mc = start.mc;
		start.preInit();
		if (behindGate) {
			Field field = EnhancedWynn.class.getDeclaredField("twitchDetect");
			field.setAccessible(true);
			field.set(EnhancedWynn.instance, new TwitchDetect());
		}
		start.initAndPostInit();
		mc.joinServer("play.wynncraft.org");
		mc.field_71439_g.field_71068_ca = 1;
	}

	/** Forgets what an earlier run in this JVM registered: bus handlers, key bindings, drawn text, the game the mod keeps. */
	private static void reset() throws Exception {
		for (int i = 1; i <= 2; i++) {
			Field field = EventBus.class.getDeclaredFields()[i];
			field.setAccessible(true);
			Object value = field.get(MinecraftForge.EVENT_BUS);
			if (value instanceof Map)
				((Map<?, ?>) value).clear();
			else
				((List<?>) value).clear();
		}
		Field keys = KeyBinding.class.getDeclaredField("KEYBIND_ARRAY");
		keys.setAccessible(true);
		((List<?>) keys.get(null)).clear();
		FontRenderer.DRAWN.clear();
		Field game = EnhancedWynn.class.getDeclaredField("mc");
		game.setAccessible(true);
		game.set(null, null);
	}

	public File modFolder() {
		return EnhancedWynn.modFolder;
	}

	public NetHandlerPlayClient server() {
		return mc.func_147114_u();
	}

	public void chat(String line) {
		server().handleChat(ChatType.SYSTEM, new TextComponentString(line));
	}

	/**
	 * Holds (down) or releases a key as the game sees it: an X key event (X key name, e.g.
	 * "Alt_L") on the game window, then the window's messages until LWJGL shows the key's state.
	 */
	public void key(String xKeyName, int lwjglCode, boolean down) throws Exception {
		xdotool(down ? "keydown" : "keyup", "--window", gameWindow(), xKeyName);
		for (int i = 0; i < 100 && Keyboard.isKeyDown(lwjglCode) != down; i++) {
			Thread.sleep(10);
			Display.processMessages();
			Keyboard.poll();
		}
	}

	/** Moves the mouse to GUI coordinates on the game window, as the game sees it. */
	public void mouseTo(int guiX, int guiY) throws Exception {
		ScaledResolution res = new ScaledResolution(mc);
		int x = guiX * mc.field_71443_c / res.func_78326_a() + 1;
		int y = guiY * mc.field_71440_d / res.func_78328_b() + 1;
		xdotool("mousemove", "--window", gameWindow(), "" + x, "" + y);
		for (int i = 0; i < 100 && (Mouse.getX() != x || Mouse.getY() != mc.field_71440_d - 1 - y); i++) {
			Thread.sleep(10);
			Display.processMessages();
			Mouse.poll();
		}
	}

	/**
	 * A mouse click (button 0 left, 1 right; 3 wheel up, 4 wheel down) at GUI coordinates on the
	 * game window, then a tick.
	 */
	public void click(int guiX, int guiY, int button) throws Exception {
		mouseTo(guiX, guiY);
		if (button >= 3) {
			xdotool("click", "--window", gameWindow(), "" + (button + 1));
			Thread.sleep(50);
		} else {
			mouseButton(button, true);
			mouseButton(button, false);
		}
		ticks(1);
	}

	/** Presses (down) or releases a mouse button (0 left, 1 right) where the mouse is, as the game sees it. */
	public void mouseButton(int button, boolean down) throws Exception {
		xdotool(down ? "mousedown" : "mouseup", "--window", gameWindow(), button == 1 ? "3" : "" + (button + 1));
		for (int i = 0; i < 100 && Mouse.isButtonDown(button) != down; i++) {
			Thread.sleep(10);
			Display.processMessages();
			Mouse.poll();
		}
	}

	/** Moves the mouse to GUI coordinates on the game window, then a tick. */
	public void move(int guiX, int guiY) throws Exception {
		mouseTo(guiX, guiY);
		ticks(1);
	}

	private static String gameWindow() throws Exception {
		return xdotool("search", "--name", Start.TITLE).trim().split("\\s+")[0];
	}

	private static String xdotool(String... args) throws Exception {
		List<String> command = new ArrayList<String>(Arrays.asList(args));
		command.add(0, "xdotool");
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		Scanner scanner = new Scanner(process.getInputStream()).useDelimiter("\\A");
		String out = scanner.hasNext() ? scanner.next() : "";
		process.waitFor();
		return out;
	}

	public void ticks(int count) throws Exception {
		for (int i = 0; i < count; i++) {
			mc.runTick();
			mc.renderFrame();
		}
	}
}
