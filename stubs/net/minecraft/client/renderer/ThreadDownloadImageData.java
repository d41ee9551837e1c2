// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.client.renderer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import net.minecraft.client.renderer.texture.ITextureObject;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.util.ResourceLocation;

/**
 * A texture kept in a cache file and fetched from an address when the file is missing. Mojang's
 * skin servers are not reachable here, so nothing is fetched. The mod reads declared fields [2]
 * (the cache file), [3] (the address) and [6] (the fetch thread).
 */
public class ThreadDownloadImageData implements ITextureObject {

	private final ResourceLocation fallbackTexture;
	private BufferedImage bufferedImage;
	private final File cacheFile;
	private final String imageUrl;
	private final IImageBuffer imageBuffer;
	private boolean imageLoaded;
	private Thread imageThread;

	public ThreadDownloadImageData(File cacheFile, String imageUrl, ResourceLocation fallbackTexture, IImageBuffer imageBuffer) {
		this.cacheFile = cacheFile;
		this.imageUrl = imageUrl;
		this.fallbackTexture = fallbackTexture;
		this.imageBuffer = imageBuffer;
	}

	/** Loads the image from the cache file, or starts the fetch when there is none. */
	public void func_110551_a(IResourceManager resourceManager) throws IOException {
		if (imageThread != null)
			return;
		if (cacheFile != null && cacheFile.isFile()) {
			BufferedImage image = ImageIO.read(cacheFile);
			if (imageBuffer != null && image != null)
				image = imageBuffer.func_78432_a(image);
			bufferedImage = image;
			imageLoaded = image != null;
			if (imageLoaded && imageBuffer != null)
				imageBuffer.func_152634_a();
		} else {
			func_152433_a();
		}
	}

	/** Starts the fetch. No skin server is reachable here, so the thread ends without an image. */
	protected void func_152433_a() {
		imageThread = new Thread("Texture Downloader") {
			@Override
			public void run() {
			}
		};
		imageThread.setDaemon(true);
		imageThread.start();
	}
}
