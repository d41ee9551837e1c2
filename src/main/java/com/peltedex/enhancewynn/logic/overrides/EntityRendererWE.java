package com.peltedex.enhancewynn.logic.overrides;

import net.minecraft.client.renderer.EntityRenderer;

/**
 * The mod's entity renderer. Reference.getEntityRenderer() returns the game's renderer when it is
 * one of these, and null otherwise.
 */
public class EntityRendererWE extends EntityRenderer {

}
