/*
 * With the gate refused through ModRun(false), neither TwitchDetect.validVersion nor
 * EnhancedWynn.operate passes, and pressing the party-accept key after a party invite sends no
 * chat message to the server.
 */
package com.peltedex.enhancewynn;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.peltedex.enhancewynn.input.KeyBindings;

import net.minecraft.client.settings.KeyBinding;

public class GateTest {

	@Test
	public void gateRefusesWithoutVersionServer() throws Exception {
		ModRun run = new ModRun(false);
		run.ticks(2);
		assertFalse(TwitchDetect.validVersion());
		assertFalse(EnhancedWynn.operate());

		run.chat("You have been invited to join Steve's party");
		run.ticks(2);
		KeyBinding.pressKey(KeyBindings.partyAccept.func_151463_i());
		run.ticks(2);
		assertTrue(run.server().sentChatMessages.isEmpty());
	}
}
