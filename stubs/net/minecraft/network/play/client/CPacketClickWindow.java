// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.network.play.client;

import net.minecraft.inventory.ClickType;
import net.minecraft.item.ItemStack;
import net.minecraft.network.Packet;

/** Tells the server about a click in a window. */
public class CPacketClickWindow implements Packet {

	public final int windowId;
	public final int slotId;
	public final int packedClickData;
	public final short actionNumber;
	public final ItemStack clickedItem;
	public final ClickType mode;

	public CPacketClickWindow(int windowIdIn, int slotIdIn, int usedButtonIn, ClickType modeIn, ItemStack clickedItemIn, short actionNumberIn) {
		this.windowId = windowIdIn;
		this.slotId = slotIdIn;
		this.packedClickData = usedButtonIn;
		this.clickedItem = clickedItemIn == null ? ItemStack.EMPTY : clickedItemIn.func_77946_l();
		this.actionNumber = actionNumberIn;
		this.mode = modeIn;
	}

	@Override
	public String toString() {
		return "CPacketClickWindow{window=" + windowId + ", slot=" + slotId + ", button=" + packedClickData + ", mode=" + mode + ", item=" + clickedItem + ", action=" + actionNumber + "}";
	}
}
