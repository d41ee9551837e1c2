/*
 * Stores the Minecraft instance given to its constructor in a package-private field and defines
 * nothing else.
 */
package com.peltedex.enhancewynn.logic;

import net.minecraft.client.Minecraft;

public class PartyHandler {
	
	Minecraft mc;
	
	public PartyHandler(Minecraft mc) {
		this.mc = mc;
	}
	
}
