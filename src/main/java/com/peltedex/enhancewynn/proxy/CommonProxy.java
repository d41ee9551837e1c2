/*
 * Lifecycle hooks that a side-specific proxy implements: event registration plus pre-init, init
 * and post-init.
 */
package com.peltedex.enhancewynn.proxy;

public interface CommonProxy {

	public void registerEvents();

	public void init();

	public void preInit();

	public void postInit();
	
}
