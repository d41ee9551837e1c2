// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.client.renderer;

import java.awt.image.BufferedImage;

public interface IImageBuffer {

	/** Prepares a downloaded image. */
	BufferedImage func_78432_a(BufferedImage image);

	/** Called when the image is available. */
	void func_152634_a();
}
