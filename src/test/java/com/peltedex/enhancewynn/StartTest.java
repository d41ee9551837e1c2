/*
 * Starts a non-operating ModRun for five ticks and checks what startup left behind: default.wef in
 * the mod folder, every public KeyBindings field set, the resource pack repository replaced by
 * ResourcePackRepositoryWE, and exactly the seven listed parts registered on the Forge event bus.
 */
package com.peltedex.enhancewynn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.peltedex.enhancewynn.input.KeyBindings;
import com.peltedex.enhancewynn.logic.QuestTracker;
import com.peltedex.enhancewynn.logic.gui.GuiExp;
import com.peltedex.enhancewynn.logic.gui.GuiParty;
import com.peltedex.enhancewynn.logic.gui.GuiPartyMenu;
import com.peltedex.enhancewynn.logic.itemlocks.ItemLocks;
import com.peltedex.enhancewynn.logic.world.ItemDisplayer;
import com.peltedex.enhancewynn.logic.world.MobDisplayer;

import net.minecraftforge.common.MinecraftForge;

public class StartTest {

	@Test
	public void startCreatesAndRegistersEveryPart() throws Exception {
		ModRun run = new ModRun(false);
		run.ticks(5);

		assertTrue(new File(run.modFolder(), "default.wef").isFile());
		for (Field key : KeyBindings.class.getFields())
			assertNotNull(key.getName(), key.get(null));
		assertTrue(run.mc.func_110438_M() instanceof ResourcePackRepositoryWE);

		// The bus's listeners are read by reflection from the map at index 2 of its declared
		// fields, keyed by the registered objects; the size check below fails on any extra
		// registration.
		Field registered = MinecraftForge.EVENT_BUS.getClass().getDeclaredFields()[2];
		registered.setAccessible(true);
		List<Class<?>> parts = new ArrayList<Class<?>>();
		for (Object part : ((Map<?, ?>) registered.get(MinecraftForge.EVENT_BUS)).keySet())
			parts.add(part.getClass());
		Class<?>[] expected = { GuiParty.class, GuiPartyMenu.class, QuestTracker.class, GuiExp.class,
				MobDisplayer.class, ItemDisplayer.class, ItemLocks.class };
		for (Class<?> part : expected)
			assertTrue(part.getSimpleName(), parts.contains(part));
		assertEquals(expected.length, parts.size());
	}
}
