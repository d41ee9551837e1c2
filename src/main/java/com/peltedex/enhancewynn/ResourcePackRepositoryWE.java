package com.peltedex.enhancewynn;

import com.peltedex.enhancewynn.util.ModSettings;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import net.minecraft.client.resources.ResourcePackRepository;

/**
 * Takes the game's resource pack repository's place (Reference.getResourcePackRepository) to watch
 * the server's resource pack download: "rpstate" is "loading" while it runs and "off" once it has
 * finished, failed or been dropped. GuiParty shows a banner while it is "loading".
 */
public class ResourcePackRepositoryWE extends ResourcePackRepository {

	/**
	 * The newest download; an older one that was dropped for it leaves "rpstate" alone.
	 */
	private volatile ListenableFuture<Object> download;

	/**
	 * Uses the same folders as the game's repository.
	 */
	public ResourcePackRepositoryWE(ResourcePackRepository rpr) {
		super(rpr.field_110612_e, rpr.field_148534_e);
		ModSettings.setLow("rpstate", "off");
	}

	@Override
	public ListenableFuture<Object> func_180601_a(String url, String hash) {
		final ListenableFuture<Object> future = super.func_180601_a(url, hash);
		download = future;
		ModSettings.setLow("rpstate", "loading");
		// Runs at once when the pack was already downloaded, otherwise when the download ends.
		future.addListener(new Runnable() {
			@Override
			public void run() {
				if (download == future)
					ModSettings.setLow("rpstate", "off");
			}
		}, MoreExecutors.directExecutor());
		return future;
	}

}
