// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.client.resources;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.FileUtils;

import com.google.common.hash.Hashing;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

/**
 * The game's resource packs; here only the server resource pack matters. When a server offers a pack,
 * the game calls func_180601_a(url, hash): the pack is fetched from the URL (any URL Java opens, so a
 * run can use a file: or local http: URL) on a background thread into the server pack folder, under
 * its hash, then put in use with setServerPack. The returned future completes when that is done
 * (with the download's failure, if it failed). A subclass built from the game's repository
 * (new Sub(rpr.field_110612_e, rpr.field_148534_e)) may override these to watch the download.
 */
public class ResourcePackRepository {

	/** The player's resource pack folder. */
	public final File field_110612_e;
	/** Where downloaded server packs are kept. */
	public final File field_148534_e;
	private File serverPack;
	private ListenableFuture<Object> downloadingPacks;

	public ResourcePackRepository(File dirResourcepacks, File dirServerResourcepacks) {
		this.field_110612_e = dirResourcepacks;
		this.field_148534_e = dirServerResourcepacks;
	}

	/** Downloads the server's resource pack and puts it in use. */
	public ListenableFuture<Object> func_180601_a(final String url, String hash) {
		final String name = hash != null && hash.matches("[0-9a-fA-F]{40}") ? hash.toLowerCase()
				: Hashing.sha1().hashString(url, StandardCharsets.UTF_8).toString();
		final File file = new File(field_148534_e, name);
		synchronized (this) {
			clearServerPack();
			if (file.isFile())
				return setServerPack(file);
			final SettableFuture<Object> future = SettableFuture.create();
			downloadingPacks = future;
			Thread thread = new Thread("Server resource pack download") {
				@Override
				public void run() {
					try {
						InputStream in = new URL(url).openStream();
						try {
							FileUtils.copyInputStreamToFile(in, file);
						} finally {
							in.close();
						}
						synchronized (ResourcePackRepository.this) {
							if (downloadingPacks == future)
								setServerPack(file);
						}
						future.set(file);
					} catch (IOException e) {
						FileUtils.deleteQuietly(file);
						future.setException(e);
					}
				}
			};
			thread.setDaemon(true);
			thread.start();
			return future;
		}
	}

	/** Puts a downloaded server pack in use. */
	public ListenableFuture<Object> setServerPack(File file) {
		synchronized (this) {
			serverPack = file;
		}
		return Futures.<Object>immediateFuture(file);
	}

	/** Stops using the server pack (on leaving the server), and drops a download still running. */
	public void clearServerPack() {
		synchronized (this) {
			if (downloadingPacks != null)
				downloadingPacks.cancel(true);
			downloadingPacks = null;
			serverPack = null;
		}
	}
}
