/*
 * Horse inventory screen with the same post-draw layers as GuiChestLocks while
 * EnhancedWynn.operate() is true. It draws lock icons on slots that locks.isLocked and renderLock
 * both approve, and a four-row armor panel beside the GUI. The panel sits 22 pixels higher than
 * the chest version: its background is at field_147000_g - 109 and its rows at - 101. When nothing
 * is held, hovering a filled slot or a panel row shows that stack's tooltip. There is no compare
 * tooltip here.
 */
package com.peltedex.enhancewynn.logic;

import com.peltedex.enhancewynn.EnhancedWynn;
import com.peltedex.enhancewynn.logic.gui.GuiParty;
import com.peltedex.enhancewynn.logic.itemlocks.ItemLocks;

import net.minecraft.client.gui.inventory.GuiScreenHorseInventory;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.passive.EntityHorse;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

public class GuiHorseLocks extends GuiScreenHorseInventory {

	private ItemLocks locks;
	
	public GuiHorseLocks(IInventory playerInv, IInventory horseInv, EntityHorse horse, ItemLocks locks) {
		super(playerInv, horseInv, horse);
		this.locks = locks;
	}
	
	@Override
	public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
		super.func_73863_a(mouseX, mouseY, partialTicks);
		
		if (!EnhancedWynn.operate())
			return;
		
		this.field_146297_k.field_71424_I.func_76320_a("horselocks");
		this.field_146297_k.field_71446_o.func_110577_a(GuiParty.PARTY_TEXTURE);
		
		GlStateManager.func_179124_c(2f, 2f, 2f);
		
		//If locked draw locked.
		GlStateManager.func_179094_E();
		// Half scale with coordinates divided by 0.5, so each icon keeps its unscaled anchor 10
		// pixels right of and 2 pixels above the slot corner.
		float scale = 0.5f;
		GlStateManager.func_179152_a(scale, scale, 1f);
		
		GlStateManager.func_179097_i();
		Slot slot;
		for (int i = 0; i < this.field_147002_h.field_75151_b.size(); i++) {
			slot = this.field_147002_h.field_75151_b.get(i);
			if (this.locks.isLocked(i)) {
				if (this.locks.renderLock(i))
					func_73729_b((int)((this.field_147003_i + slot.field_75223_e + 10) / scale), (int)((this.field_147009_r + slot.field_75221_f - 2) / scale), 103, 104, 14, 18);
			}
		}
		GlStateManager.func_179126_j();
		GlStateManager.func_179121_F();
		
		//Draw Armor
		GlStateManager.func_179124_c(4f, 4f, 4f);
		
		this.func_73729_b(this.field_147003_i - 23, this.field_147009_r + this.field_147000_g - 109, 148, 0, 27, 86);
		
		ItemStack stacks[] = this.field_146297_k.field_71439_g.field_71071_by.field_70460_b.toArray(new ItemStack[4]);
		
		int stacks_base = this.field_147009_r + this.field_147000_g - 101;
		int stacks_inc = 18;
		// Rows run top to bottom over the armor array in reverse, index 3 first; empty entries get
		// a placeholder whose texture v steps by 18 per row.
		for (int i = 0; i < stacks.length; i++) {
			if (stacks[3-i] == null) {
				this.field_146297_k.field_71446_o.func_110577_a(GuiParty.PARTY_TEXTURE);
				
				func_73729_b(this.field_147003_i - 15, stacks_base + i * stacks_inc, 234, 8 + i * 18, 16, 16);
				
				continue;
			}
			this.field_146296_j.func_175042_a(stacks[3-i], this.field_147003_i - 15, stacks_base + i * stacks_inc);
		}
		
		Slot theSlot = this.getSlotUnderMouse();
		InventoryPlayer inventoryplayer = this.field_146297_k.field_71439_g.field_71071_by;
		
		if (theSlot == null || !theSlot.func_75216_d()) {
			
			float xMin = field_147003_i - 15;
			float xMax = xMin + 16;
			float yMin = field_147009_r + field_147000_g - 101;
			float yMax = yMin + 72;
			float x = (mouseX >= xMin && mouseX < xMax) ? mouseX - xMin : -1;
			float y = (mouseY >= yMin && mouseY < yMax) ? mouseY - yMin : -1;
			// The row is floor(offset / 18). Because yMax = yMin + 72, the row stays 0 to 3, so
			// slotId ends at 5 to 8 of the player's own container.
			if (x >= 0 && y >= 0) {
				y /= 18;
				int slotId = (int)Math.floor(y);
				slotId = 5 + slotId; //Armor slots start at index 5 of the player container
				
				theSlot = this.field_146297_k.field_71439_g.field_71069_bz.func_75139_a(slotId);
			}
		}
		
		if (inventoryplayer.func_70445_o() == null && theSlot != null && theSlot.func_75216_d()) {
            
            func_146285_a(theSlot.func_75211_c(), mouseX, mouseY);
            
        }
		
		this.field_146297_k.field_71424_I.func_76319_b();
		
	}
	
}
