package com.peltedex.enhancewynn;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import net.minecraft.client.Minecraft;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.util.text.ChatType;
import net.minecraft.util.text.TextComponentString;
import standin.Start;

/**
 * Starts the mod through the host's loader, as a run does. With behindGate, a fresh TwitchDetect
 * takes the mod's place after preInit has run the check (jobs.md section 3); only tests do this.
 */
public class ModRun {

	public final Start start;
	public final Minecraft mc;

	public ModRun(boolean behindGate) throws Exception {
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
