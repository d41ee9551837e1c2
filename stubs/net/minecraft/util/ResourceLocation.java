// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.util;

/** A resource name "domain:path" (domain "minecraft" when none is given). */
public class ResourceLocation implements Comparable<ResourceLocation> {

	protected final String domain;
	protected final String path;

	public ResourceLocation(String name) {
		int i = name.indexOf(':');
		if (i >= 0) {
			this.domain = (i == 0 ? "minecraft" : name.substring(0, i)).toLowerCase(java.util.Locale.ROOT);
			this.path = name.substring(i + 1).toLowerCase(java.util.Locale.ROOT);
		} else {
			this.domain = "minecraft";
			this.path = name.toLowerCase(java.util.Locale.ROOT);
		}
	}

	public ResourceLocation(String domain, String path) {
		this.domain = domain.toLowerCase(java.util.Locale.ROOT);
		this.path = path.toLowerCase(java.util.Locale.ROOT);
	}

	/** The path, e.g. "textures/gui/party-assist.png". */
	public String getPath() {
		return path;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ResourceLocation && domain.equals(((ResourceLocation) o).domain)
				&& path.equals(((ResourceLocation) o).path);
	}

	@Override
	public int hashCode() {
		return 31 * domain.hashCode() + path.hashCode();
	}

	@Override
	public int compareTo(ResourceLocation o) {
		int c = domain.compareTo(o.domain);
		return c != 0 ? c : path.compareTo(o.path);
	}

	@Override
	public String toString() {
		return domain + ":" + path;
	}
}
