package com.peltedex.enhancewynn;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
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
		reset();
		start = new Start(Files.createTempDirectory("game").toFile(), "TestPlayer");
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

	/** Forgets what an earlier run in this JVM registered: bus handlers, key bindings, drawn text. */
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

	public void ticks(int count) throws Exception {
		for (int i = 0; i < count; i++) {
			mc.runTick();
			mc.renderFrame();
		}
	}
}
