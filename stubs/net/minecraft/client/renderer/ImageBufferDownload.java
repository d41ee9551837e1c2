// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.client.renderer;

import java.awt.image.BufferedImage;

/** Prepares downloaded skins; here the image is kept as it is. */
public class ImageBufferDownload implements IImageBuffer {

	public BufferedImage func_78432_a(BufferedImage image) {
		return image;
	}

	public void func_152634_a() {
	}
}
