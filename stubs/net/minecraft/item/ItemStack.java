// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

/**
 * A stack of items: item, count, damage (meta) and an optional NBT tag. ItemStack.EMPTY (never
 * null) is the empty stack. The shown name is the tag's display.Name, else the item's name; the
 * lore is the string list display.Lore.
 */
public final class ItemStack {

	public static final ItemStack EMPTY = new ItemStack((Item) null);

	/** The count. */
	public int count;

	private final Item item;
	private int itemDamage;
	private NBTTagCompound stackTagCompound;

	public ItemStack(Item itemIn) {
		this(itemIn, 1);
	}

	public ItemStack(Item itemIn, int amount) {
		this(itemIn, amount, 0);
	}

	public ItemStack(Item itemIn, int amount, int meta) {
		this.item = itemIn;
		this.count = amount;
		this.itemDamage = meta < 0 ? 0 : meta;
	}

	/** True for EMPTY, air, or a count of 0 or less. */
	public boolean func_190926_b() {
		return this == EMPTY || item == null || item == Items.field_190931_a || count <= 0;
	}

	/** The item; air when empty. */
	public Item func_77973_b() {
		return func_190926_b() ? Items.field_190931_a : item;
	}

	/** The count; 0 when empty. */
	public int func_190916_E() {
		return func_190926_b() ? 0 : count;
	}

	public void setCount(int size) {
		if (this == EMPTY)
			return;
		this.count = size;
	}

	public void grow(int quantity) {
		setCount(count + quantity);
	}

	public void shrink(int quantity) {
		grow(-quantity);
	}

	/** Takes up to amount off this stack and returns them as a new stack. */
	public ItemStack splitStack(int amount) {
		int i = Math.min(amount, func_190916_E());
		ItemStack split = func_77946_l();
		split.setCount(i);
		shrink(i);
		return split;
	}

	/** The damage value (meta). */
	public int func_77952_i() {
		return itemDamage;
	}

	public int func_77976_d() {
		return func_190926_b() ? 64 : item.maxStackSize();
	}

	public boolean func_77942_o() {
		return !func_190926_b() && stackTagCompound != null;
	}

	/** The tag, or null. */
	public NBTTagCompound func_77978_p() {
		return stackTagCompound;
	}

	public void func_77982_d(NBTTagCompound nbt) {
		if (this == EMPTY)
			return;
		this.stackTagCompound = nbt;
	}

	/** A copy with its own tag; EMPTY for an empty stack. */
	public ItemStack func_77946_l() {
		if (func_190926_b())
			return EMPTY;
		ItemStack copy = new ItemStack(item, count, itemDamage);
		if (stackTagCompound != null)
			copy.stackTagCompound = (NBTTagCompound) stackTagCompound.copy();
		return copy;
	}

	/** display.Name if there is one, else the item's name. */
	public String func_82833_r() {
		NBTTagCompound display = stackTagCompound == null ? null : stackTagCompound.func_74775_l("display");
		if (display != null && display.func_150297_b("Name", 8))
			return display.func_74779_i("Name");
		return func_77973_b().getItemStackDisplayName(this);
	}

	/** Sets display.Name. */
	public ItemStack func_151001_c(String displayName) {
		if (this == EMPTY)
			return this;
		if (stackTagCompound == null)
			stackTagCompound = new NBTTagCompound();
		if (!stackTagCompound.func_150297_b("display", 10))
			stackTagCompound.func_74782_a("display", new NBTTagCompound());
		stackTagCompound.func_74775_l("display").setString("Name", displayName);
		return this;
	}

	/** The tooltip lines: the shown name, then the lore lines. */
	public List<String> func_82840_a(EntityPlayer playerIn, ITooltipFlag advanced) {
		return tooltip();
	}

	/** The tooltip lines (older form with a boolean for advanced tooltips). */
	public List<String> func_82840_a(EntityPlayer playerIn, boolean advanced) {
		return tooltip();
	}

	private List<String> tooltip() {
		List<String> list = new ArrayList<String>();
		list.add(func_82833_r());
		if (stackTagCompound != null && stackTagCompound.func_150297_b("display", 10)) {
			NBTTagList lore = stackTagCompound.func_74775_l("display").func_150295_c("Lore", 8);
			for (int i = 0; i < lore.func_74745_c(); i++)
				list.add(lore.func_150307_f(i));
		}
		return list;
	}

	@Override
	public String toString() {
		return func_190916_E() + "x" + func_77973_b().func_77658_a() + "@" + itemDamage;
	}
}
