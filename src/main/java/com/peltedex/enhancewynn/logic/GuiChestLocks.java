/*
 * Chest screen that, only while EnhancedWynn.operate() is true, draws extra layers after the
 * normal draw. It puts lock icons on locked slots, adds a side panel with the player's four armor
 * stacks, and draws tooltips. Hovering a panel row resolves to the matching slot of the player's
 * own container, so that stack gets a tooltip too. With the item-compare key held, a second
 * tooltip is drawn to the left of the hovered one. It shows either a fixed armor entry or a hotbar
 * stack of the same ItemDB type.
 */
package com.peltedex.enhancewynn.logic;

import com.peltedex.enhancewynn.EnhancedWynn;
import com.peltedex.enhancewynn.input.KeyBindings;
import com.peltedex.enhancewynn.logic.gui.GuiParty;
import com.peltedex.enhancewynn.logic.itemlocks.ItemLocks;
import com.peltedex.enhancewynn.util.ItemDB;

import java.util.List;

import net.minecraft.client.gui.inventory.GuiChest;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.init.Items;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Slot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

import org.lwjgl.input.Keyboard;

public class GuiChestLocks extends GuiChest {

	private ItemLocks locks;
	
	public GuiChestLocks(IInventory upperInv, IInventory lowerInv, ItemLocks locks) {
		super(upperInv, lowerInv);
		this.locks = locks;
	}
	
	private void checkAndFixInv() {
		if (!(this.field_147002_h instanceof ContainerChestLocks))
			return;
		
		ContainerChestLocks cont = (ContainerChestLocks)this.field_147002_h;
		int start = cont.getOffset();
		int end = start + 36;
		Slot slot = null;
		ItemStack s0 = null, s1 = null;
		boolean same = true;
		for (int i = start; i < end; i++) {
			slot = this.field_147002_h.field_75151_b.get(i);
			s0 = slot.func_75211_c();
			s1 = this.field_146297_k.field_71439_g.field_71071_by.field_70462_a.get(i - start);
			
			if ((s0 == null || s1 == null) && s0 != s1) {
				same = false;
				break;
			} else if (s0 != null && s1 != null) {
				if (!s0.equals(s1)) {
					same = false;
					break;
				}
			}
		}
	}
	
	@Override
	public void func_73863_a(int mouseX, int mouseY,
			float partialTicks) {
		super.func_73863_a(mouseX, mouseY, partialTicks);
		
		if (!EnhancedWynn.operate())
			return;

		// Paired with func_76319_b at the end; no return sits between them, so every path after
		// the operate() check reaches the closing call.
		this.field_146297_k.field_71424_I.func_76320_a("chestlocks");
		this.field_146297_k.field_71446_o.func_110577_a(GuiParty.PARTY_TEXTURE);
		
		GlStateManager.func_179124_c(2f, 2f, 2f);
		
		//If locked draw locked.
		GlStateManager.func_179094_E();
		// Icons are drawn at half size, so target coordinates are divided by scale to land at the
		// unscaled position. Example: field_147003_i 100 and slot x 8 give (100 + 8 + 10) / 0.5 =
		// 236, which the 0.5 scale maps back to 118, 10 pixels right of the slot's left edge.
		float scale = 0.5f;
		GlStateManager.func_179152_a(scale, scale, 1f);
		
		// Lock drawing is bracketed by func_179097_i/func_179126_j and the scaling by
		// func_179094_E/func_179121_F, so neither setting carries into the armor panel drawn next.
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
		
		this.func_73729_b(this.field_147003_i - 23, this.field_147009_r + this.field_147000_g - 87, 148, 0, 27, 86);
		
		// The armor list is copied into a four-element array and walked in reverse, so the top row
		// (i = 0) shows index 3 and the bottom row shows index 0.
		ItemStack stacks[] = this.field_146297_k.field_71439_g.field_71071_by.field_70460_b.toArray(new ItemStack[4]);
		
		int stacks_base = this.field_147009_r + this.field_147000_g - 79;
		int stacks_inc = 18;
		for (int i = 0; i < stacks.length; i++) {
			// An empty armor entry gets a placeholder from PARTY_TEXTURE, rebound before each one.
			// The texture's v coordinate steps by 18 like the screen rows, so row i uses v = 8 +
			// 18 * i.
			if (stacks[3-i] == null) {
				this.field_146297_k.field_71446_o.func_110577_a(GuiParty.PARTY_TEXTURE);
				
				func_73729_b(this.field_147003_i - 15, stacks_base + i * stacks_inc, 234, 8 + i * 18, 16, 16);
				
				continue;
			}
			this.field_146296_j.func_175042_a(stacks[3-i], this.field_147003_i - 15, stacks_base + i * stacks_inc);
		}
		
		Slot theSlot = this.getSlotUnderMouse();
		InventoryPlayer inventoryplayer = this.field_146297_k.field_71439_g.field_71071_by;
		
		// The armor panel is hit-tested only when no filled container slot is under the mouse. It
		// is 16 pixels wide and 72 tall, four 18-pixel rows. Example: mouseY 40 pixels below yMin
		// gives 40 / 18 = 2.2, floor 2, slot 7 of the player's own container, so slotId is always
		// 5 to 8.
		if (theSlot == null || !theSlot.func_75216_d()) {
			float xMin = field_147003_i - 15;
			float xMax = xMin + 16;
			float yMin = field_147009_r + field_147000_g - 79;
			float yMax = yMin + 72;
			float x = (mouseX >= xMin && mouseX < xMax) ? mouseX - xMin : -1;
			float y = (mouseY >= yMin && mouseY < yMax) ? mouseY - yMin : -1;
			if (x >= 0 && y >= 0) {
				y /= 18;
				int slotId = (int)Math.floor(y);
				slotId = 5 + slotId; //Armor slots start at index 5 of the player container
				
				theSlot = this.field_146297_k.field_71439_g.field_71069_bz.func_75139_a(slotId);
			}
		}
		
		if (inventoryplayer.func_70445_o() == null && theSlot != null && theSlot.func_75216_d()) {
            
			int xOff = 0, yOff = 0;
            ItemStack hovered = theSlot.func_75211_c();
            
            if (Keyboard.isKeyDown(KeyBindings.itemCompare.func_151463_i())) {
            	Item item = hovered.func_77973_b();
            	ItemStack other = null;
            	// Each of these four groups of items maps to one fixed entry of the armor list,
            	// index 2, 3, 1 or 0 in order, and that entry becomes the compared stack.
            	if (item.equals(Items.field_151023_V) || item.equals(Items.field_151163_ad) || item.equals(Items.field_151171_ah) || item.equals(Items.field_151030_Z) || item.equals(Items.field_151027_R))
            		other = this.field_146297_k.field_71439_g.field_71071_by.field_70460_b.get(2);
            	else if (item.equals(Items.field_151020_U) || item.equals(Items.field_151161_ac) || item.equals(Items.field_151169_ag) || item.equals(Items.field_151028_Y) || item.equals(Items.field_151024_Q))
            		other = this.field_146297_k.field_71439_g.field_71071_by.field_70460_b.get(3);
            	else if (item.equals(Items.field_151022_W) || item.equals(Items.field_151173_ae) || item.equals(Items.field_151149_ai) || item.equals(Items.field_151165_aa) || item.equals(Items.field_151026_S))
            		other = this.field_146297_k.field_71439_g.field_71071_by.field_70460_b.get(1);
            	else if (item.equals(Items.field_151029_X) || item.equals(Items.field_151175_af) || item.equals(Items.field_151151_aj) || item.equals(Items.field_151167_ab) || item.equals(Items.field_151021_T)) {
            		other = this.field_146297_k.field_71439_g.field_71071_by.field_70460_b.get(0);
            	} else {
            		// Any other item is compared by ItemDB type. Hotbar slots 0 to 8 are scanned,
            		// and the first stack whose GuiParty.removeCol name is in ItemDB with the same
            		// type, ignoring case, ends the loop. Null stacks and unknown names are passed
            		// over, and stack ends null if nothing matches.
            		String name = GuiParty.removeCol(hovered.func_82833_r());
            		if (ItemDB.hasItemByName(name)) {
            			InventoryPlayer inv = this.field_146297_k.field_71439_g.field_71071_by;
            			ItemStack stack = null;
            			for (int i = 0; i < 9; i++) {
            				stack = inv.func_70301_a(i);
            				if (stack == null)
            					continue;
            				if (!ItemDB.hasItemByName(GuiParty.removeCol(stack.func_82833_r()))) {
            					stack = null;
            					continue;
            				}
            				if (ItemDB.getItemTypeByName(name).equalsIgnoreCase(ItemDB.getItemTypeByName(GuiParty.removeCol(stack.func_82833_r()))))
            					break;
            				else
            					stack = null;
            			}
            			if (stack != null && ItemDB.getItemTypeByName(name).equalsIgnoreCase(ItemDB.getItemTypeByName(GuiParty.removeCol(stack.func_82833_r()))))
                    		other = stack;            			
            		}
            	}
        		
        		// Identity comparison: if the found stack is the hovered stack itself, no second
        		// tooltip is drawn.
        		if (hovered == other)
        			other = null;
            	
        		if (other != null) {
        			List<String> list = hovered.func_82840_a(this.field_146297_k.field_71439_g, this.field_146297_k.field_71474_y.field_82882_x);
        			int i = 0;
        			for (String s : list) {
        				int j = this.field_146297_k.field_71466_p.func_78256_a(s);
        				if (j > i)
        					i = j;
        			}
        			int x = mouseX;
        			int y = mouseY;
                    list = other.func_82840_a(this.field_146297_k.field_71439_g, this.field_146297_k.field_71474_y.field_82882_x);
                    int k = 0;
                    for (String s : list) {
                    	int l = this.field_146297_k.field_71466_p.func_78256_a(s);
                        if (l > k)
                        	k = l;
                    }
                    // The compared tooltip is placed so its widest line, k pixels, ends 22 pixels
                    // left of the cursor. Example: mouseX 50 and k 100 give p = -72, so xOff =
                    // -72; the compared tooltip starts at 0 and the hovered one moves to 122. With
                    // mouseX 200, p = 78 and neither tooltip moves.
                    int p = x - k - 22;
                    if (p < 0)
                    	xOff = p;
                            
                    x = p;
        			func_146285_a(other, x - xOff, y - yOff);
        		}
            }
            
            // The hovered stack's tooltip is drawn in every case that reaches here, shifted right
            // by -xOff when the compared tooltip needed room.
            func_146285_a(hovered, mouseX - xOff, mouseY - yOff);
        }
		
		this.field_146297_k.field_71424_I.func_76319_b();
	}

}
