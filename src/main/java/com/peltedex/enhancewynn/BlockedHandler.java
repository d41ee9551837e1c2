/*
 * Checks on each client tick whether EnhancedWynn.operate() has just changed from true to false.
 * When it has, and operation is not already blocked, it re-runs the blocked check through
 * updateBlocked(false). If that check now reports a block, it registers a new Outdated object on
 * the Forge event bus.
 */
package com.peltedex.enhancewynn;

import com.peltedex.enhancewynn.logic.gui.Outdated;

import net.minecraft.client.Minecraft;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public class BlockedHandler {
	
	public EnhancedWynn instance;
	
	public BlockedHandler(EnhancedWynn instance) {
		this.instance = instance;
	}
	
	private long lastMilli = -1;
	
	private int delta() {
		long milli = System.currentTimeMillis();
		if (lastMilli == -1) {
			lastMilli = milli;
			return 0;
		}
		int delta = (int) (milli - lastMilli);
		lastMilli = milli;
		return delta;
	}
	
	private int delta = 0;
	
	private boolean lastOperate = false;
	
	@SubscribeEvent
	public void onClientTick(TickEvent.ClientTickEvent event) {
		boolean operate = EnhancedWynn.operate();
		// This fires only on the tick where operate() changes from true to false, and only while
		// no block is in force yet.
		if (!operate && lastOperate && !EnhancedWynn.operateBlocked()) {
			EnhancedWynn.updateBlocked(false);
			if (EnhancedWynn.operateBlocked())
				MinecraftForge.EVENT_BUS.register(new Outdated(Minecraft.func_71410_x()));
		}
		// The value is kept for the next tick so the change is acted on once, not on every tick
		// where operate() stays false.
		lastOperate = operate;
	}
}
