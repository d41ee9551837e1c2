/*
 * Player inventory screen that, while EnhancedWynn.operate() is true, blocks every tooltip call
 * made during super's render. Afterwards it draws lock icons and its own tooltip. Lock icons go on
 * container slots that the shared ItemLocks marks as locked and renderable. The replacement
 * tooltip follows GuiChestLocks. With the compare key down, the hovered stack is paired with a
 * fixed armor entry or a hotbar stack of the same ItemDB type, drawn to its left. Empty stacks are
 * detected with func_190926_b.
 */
package com.peltedex.enhancewynn.logic.itemlocks;

import com.peltedex.enhancewynn.EnhancedWynn;
import com.peltedex.enhancewynn.input.KeyBindings;
import com.peltedex.enhancewynn.logic.gui.GuiParty;
import com.peltedex.enhancewynn.util.ItemDB;

import java.util.List;

import net.minecraft.client.gui.inventory.GuiInventory;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.init.Items;
import net.minecraft.inventory.Slot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

import org.lwjgl.input.Keyboard;

public class GuiInventoryLocks extends GuiInventory {

	private ItemLocks locks;
	
	public GuiInventoryLocks(EntityPlayer player, ItemLocks locks) {
		super(player);
		this.locks = locks;
	}
	
	/**
	 * Set only around the super draw in func_73863_a; while it is true, the func_146285_a override
	 * returns without drawing.
	 */
	private boolean suppressTooltips = false;
	
	@Override
	protected void func_146285_a(ItemStack stack, int x, int y) {
		// Blocks only tooltips requested during super's draw. The later calls here run with suppressTooltips
		// false.
		if (suppressTooltips)
			return;
		super.func_146285_a(stack, x, y);
	}
	
	private void drawRarity(Slot slot) {
		ItemStack stack = slot.func_75211_c();
		if (stack.func_190926_b())
			return;
		
		String name = GuiParty.removeCol(stack.func_82833_r()).trim();
		
		int color = -1;
		
		if (!ItemDB.hasItemByName(name))
			return;
		
		String tier = ItemDB.getTierByName(name);
		if (tier.equalsIgnoreCase("Unique"))
			color = 0xFFFF55;
		else if (tier.equalsIgnoreCase("Rare"))
			color = 0xFF55FF;
		else if (tier.equalsIgnoreCase("Set"))
			color = 0x55FF55;
		else if (tier.equalsIgnoreCase("Legendary"))
			color = 0x55FFFF;
		else if (tier.equalsIgnoreCase("Mythic"))
			color = 0xAA00AA;
		
		if (color == -1)
			return;

		func_73730_a(this.field_147003_i + slot.field_75223_e, this.field_147003_i + slot.field_75223_e + 15, this.field_147009_r + slot.field_75221_f, color);
		func_73730_a(this.field_147003_i + slot.field_75223_e, this.field_147003_i + slot.field_75223_e + 15, this.field_147009_r + slot.field_75221_f + 15, color);
		
		func_73728_b(this.field_147003_i + slot.field_75223_e, this.field_147009_r + slot.field_75221_f + 1, this.field_147009_r + slot.field_75221_f + 14, color);
		func_73728_b(this.field_147003_i + slot.field_75223_e + 15, this.field_147009_r + slot.field_75221_f + 1, this.field_147009_r + slot.field_75221_f + 14, color);
	}
	
	@Override
	public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
		
		// Suppress the vanilla hover tooltip; it is drawn below instead
		if (EnhancedWynn.operate())
			suppressTooltips = true;
		super.func_73863_a(mouseX, mouseY, partialTicks);
		// Reset right after super so the tooltip calls below are not suppressed. When operate() is
		// false, suppressTooltips stays false and the vanilla tooltip shows.
		suppressTooltips = false;
		
		// Opened on both branches, unlike the chest and horse screens, and closed by func_76319_b
		// at the end whether or not operate() holds.
		this.field_146297_k.field_71424_I.func_76320_a("invlocks");
		
		if (EnhancedWynn.operate()) {
			
			this.field_146297_k.field_71446_o.func_110577_a(GuiParty.PARTY_TEXTURE);
			
			GlStateManager.func_179124_c(2f, 2f, 2f);
			
			//If locked draw locked.
			GlStateManager.func_179094_E();
			float scale = 0.5f;
			// Same half-scale placement as the chest screen: coordinates divided by 0.5 land 10
			// pixels right of and 2 pixels above the slot corner.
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
			
			Slot theSlot = this.getSlotUnderMouse();
			InventoryPlayer inventoryplayer = this.field_146297_k.field_71439_g.field_71071_by;

			// Needs an empty held stack and a filled hovered slot; this screen has no armor side
			// panel, so only container slots count.
			if (inventoryplayer.func_70445_o().func_190926_b() && theSlot != null && theSlot.func_75216_d()) {
	            
				int xOff = 0, yOff = 0;
	            ItemStack hovered = theSlot.func_75211_c();
	            
	            // Compare is skipped when getSlotIndex is 100 to 103, so such a slot shows only
	            // its own tooltip.
	            if (Keyboard.isKeyDown(KeyBindings.itemCompare.func_151463_i()) && !(theSlot.getSlotIndex() >= 100 && theSlot.getSlotIndex() <= 103)) {
	            	Item item = hovered.func_77973_b();
	            	ItemStack other = null;
	            	// Four item groups each map to a fixed armor list entry: 2, 3, 1 or 0 in
	            	// order.
	            	if (item.equals(Items.field_151023_V) || item.equals(Items.field_151163_ad) || item.equals(Items.field_151171_ah) || item.equals(Items.field_151030_Z) || item.equals(Items.field_151027_R))
	            		other = this.field_146297_k.field_71439_g.field_71071_by.field_70460_b.get(2);
	            	else if (item.equals(Items.field_151020_U) || item.equals(Items.field_151161_ac) || item.equals(Items.field_151169_ag) || item.equals(Items.field_151028_Y) || item.equals(Items.field_151024_Q))
	            		other = this.field_146297_k.field_71439_g.field_71071_by.field_70460_b.get(3);
	            	else if (item.equals(Items.field_151022_W) || item.equals(Items.field_151173_ae) || item.equals(Items.field_151149_ai) || item.equals(Items.field_151165_aa) || item.equals(Items.field_151026_S))
	            		other = this.field_146297_k.field_71439_g.field_71071_by.field_70460_b.get(1);
	            	else if (item.equals(Items.field_151029_X) || item.equals(Items.field_151175_af) || item.equals(Items.field_151151_aj) || item.equals(Items.field_151167_ab) || item.equals(Items.field_151021_T)) {
	            		other = this.field_146297_k.field_71439_g.field_71071_by.field_70460_b.get(0);
	            	} else {
	            		String name = GuiParty.removeCol(hovered.func_82833_r());
	            		if (ItemDB.hasItemByName(name)) {
	            			InventoryPlayer inv = this.field_146297_k.field_71439_g.field_71071_by;
	            			ItemStack stack = null;
	            			// Hotbar scan over slots 0 to 8. Empty stacks and names unknown to
	            			// ItemDB reset stack to null and move on. The first stack whose ItemDB
	            			// type equals the hovered one's, ignoring case, ends the loop. If none
	            			// matches, stack is null and other stays null.
	            			for (int i = 0; i < 9; i++) {
	            				stack = inv.func_70301_a(i);
	            				if (stack.func_190926_b()) {
	            					stack = null;
	            					continue;
	            				}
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
	        		
	        		// Identity test: when the hovered hotbar stack is itself the first match, no
	        		// second tooltip is drawn.
	        		if (hovered == other)
	        			other = null;
	            	
	        		if (other != null) {
	        			List<String> list = hovered.func_82840_a(this.field_146297_k.field_71439_g, this.field_146297_k.field_71474_y.field_82882_x ? ITooltipFlag.TooltipFlags.ADVANCED : ITooltipFlag.TooltipFlags.NORMAL);
	        			int i = 0;
	        			for (String s : list) {
	        				int j = this.field_146297_k.field_71466_p.func_78256_a(s);
	        				if (j > i)
	        					i = j;
	        			}
	        			int x = mouseX;
	        			int y = mouseY;
	                    // k is the pixel width of the compared tooltip's widest line. Lines are
	                    // built with ADVANCED or NORMAL flags depending on field_82882_x, as for
	                    // the hovered stack.
	                    list = other.func_82840_a(this.field_146297_k.field_71439_g, this.field_146297_k.field_71474_y.field_82882_x ? ITooltipFlag.TooltipFlags.ADVANCED : ITooltipFlag.TooltipFlags.NORMAL);
	                    int k = 0;
	                    for (String s : list) {
	                    	int l = this.field_146297_k.field_71466_p.func_78256_a(s);
	                        if (l > k)
	                        	k = l;
	                    }
	                    int p = x - k - 22;
	                    if (p < 0)
	                    	xOff = p;
	                            
	                    x = p;
	        			func_146285_a(other, x - xOff, y - yOff);
	        		}
	            }
	            
	            func_146285_a(hovered, mouseX - xOff, mouseY - yOff);
	        }
		}
		
		this.field_146297_k.field_71424_I.func_76319_b();
	}
	
}
