// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.init;

import net.minecraft.item.Item;

/** The items the mod looks for. */
public class Items {

	/**
	 * In this stub each item is a new object made right here, unlike the game, which takes each of
	 * these fields from its item registry when the class loads.
	 */
	public static final Item field_190931_a = new Item("air", "Air", 64);

	public static final Item field_151166_bC = new Item("emerald", "Emerald", 64);
	public static final Item field_151062_by = new Item("experience_bottle", "Bottle o' Enchanting", 64);
	public static final Item field_151144_bL = new Item("skull", "Skull", 64);

	// helmets
	public static final Item field_151024_Q = new Item("helmetCloth", "Leather Cap", 1);
	public static final Item field_151020_U = new Item("helmetChain", "Chain Helmet", 1);
	public static final Item field_151028_Y = new Item("helmetIron", "Iron Helmet", 1);
	public static final Item field_151161_ac = new Item("helmetDiamond", "Diamond Helmet", 1);
	public static final Item field_151169_ag = new Item("helmetGold", "Golden Helmet", 1);

	// chestplates
	public static final Item field_151027_R = new Item("chestplateCloth", "Leather Tunic", 1);
	public static final Item field_151023_V = new Item("chestplateChain", "Chain Chestplate", 1);
	public static final Item field_151030_Z = new Item("chestplateIron", "Iron Chestplate", 1);
	public static final Item field_151163_ad = new Item("chestplateDiamond", "Diamond Chestplate", 1);
	public static final Item field_151171_ah = new Item("chestplateGold", "Golden Chestplate", 1);

	// leggings
	public static final Item field_151026_S = new Item("leggingsCloth", "Leather Pants", 1);
	public static final Item field_151022_W = new Item("leggingsChain", "Chain Leggings", 1);
	public static final Item field_151165_aa = new Item("leggingsIron", "Iron Leggings", 1);
	public static final Item field_151173_ae = new Item("leggingsDiamond", "Diamond Leggings", 1);
	public static final Item field_151149_ai = new Item("leggingsGold", "Golden Leggings", 1);

	// boots
	public static final Item field_151021_T = new Item("bootsCloth", "Leather Boots", 1);
	public static final Item field_151029_X = new Item("bootsChain", "Chain Boots", 1);
	public static final Item field_151167_ab = new Item("bootsIron", "Iron Boots", 1);
	public static final Item field_151175_af = new Item("bootsDiamond", "Diamond Boots", 1);
	public static final Item field_151151_aj = new Item("bootsGold", "Golden Boots", 1);
}
