// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.Block;

/** A kind of item: a name, a shown name and a stack size. */
public class Item {

	private static final Map<Block, Item> BLOCK_ITEMS = new HashMap<Block, Item>();

	private String unlocalizedName;
	private String displayName;
	private int maxStackSize = 64;
	private String registryName;

	public Item() {
	}

	/** Stand-in constructor: id name (e.g. "emerald"), shown name and stack size. */
	public Item(String name, String displayName, int maxStackSize) {
		this.unlocalizedName = name;
		this.displayName = displayName;
		this.maxStackSize = maxStackSize;
	}

	/** The item of a block (one per block). */
	public static Item func_150898_a(Block blockIn) {
		synchronized (BLOCK_ITEMS) {
			Item item = BLOCK_ITEMS.get(blockIn);
			if (item == null) {
				item = new Item(blockIn.getStandInName(), blockIn.getStandInDisplayName(), 64);
				BLOCK_ITEMS.put(blockIn, item);
			}
			return item;
		}
	}

	/** "item." followed by the name. */
	public String func_77658_a() {
		return "item." + unlocalizedName;
	}

	public Item func_77655_b(String name) {
		this.unlocalizedName = name;
		return this;
	}

	/** Forge: the registry name. */
	public final Item setRegistryName(String name) {
		this.registryName = name;
		return this;
	}

	int maxStackSize() {
		return maxStackSize;
	}

	/** The name a stack of this item shows when it has no custom name. */
	public String getItemStackDisplayName(ItemStack stack) {
		return displayName != null ? displayName : String.valueOf(unlocalizedName);
	}

	@Override
	public String toString() {
		return "Item{" + unlocalizedName + "}";
	}
}
