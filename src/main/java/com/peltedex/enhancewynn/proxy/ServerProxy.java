/*
 * Implements every proxy hook as an empty method, so calling any of them on this proxy does
 * nothing.
 */
package com.peltedex.enhancewynn.proxy;

public class ServerProxy implements CommonProxy{

	@Override
	public void registerEvents() {
		
	}

	@Override
	public void init() {
		
	}

	@Override
	public void preInit() {

	}

	@Override
	public void postInit() {

	}
	
}
