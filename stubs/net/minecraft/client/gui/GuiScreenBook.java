// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.client.gui;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;

/**
 * A book screen: shows one page of the book's NBT "pages" list (JSON chat text for signed books) with a
 * "Page n of m" line; the arrows at (left + 38, 156) and (left + 120, 156), 23 by 13, turn the page.
 * Declared fields (jobs.md section 7): [2] player, [3] book stack, [4] unsigned, [10] total pages,
 * [11] current page.
 */
public class GuiScreenBook extends GuiScreen {

	private static final ResourceLocation BOOK_GUI_TEXTURES = new ResourceLocation("textures/gui/book.png");
	private static final int LINES_PER_PAGE = 14;
	private EntityPlayer editingPlayer;
	private ItemStack book;
	private boolean bookIsUnsigned;
	private boolean bookIsModified;
	private boolean bookGettingSigned;
	private int updateCount;
	private int bookImageWidth = 192;
	private int bookImageHeight = 192;
	private int bookTotalPages = 1;
	private int currPage;
	private NBTTagList bookPages;
	private String bookTitle = "";

	public GuiScreenBook(EntityPlayer player, ItemStack book, boolean isUnsigned) {
		this.editingPlayer = player;
		this.book = book;
		this.bookIsUnsigned = isUnsigned;
		if (book != null && book.func_77942_o()) {
			NBTTagCompound tag = book.func_77978_p();
			this.bookPages = tag.func_150295_c("pages", 8);
			this.bookTotalPages = Math.max(1, this.bookPages.func_74745_c());
			if (tag.func_74764_b("title"))
				this.bookTitle = tag.func_74779_i("title");
		}
	}

	@Override
	public void func_73876_c() {
		super.func_73876_c();
		this.updateCount++;
	}

	@Override
	public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
		FontRenderer font = this.field_146289_q;
		int left = (this.field_146294_l - this.bookImageWidth) / 2;
		String indicator = "Page " + (this.currPage + 1) + " of " + this.bookTotalPages;
		font.func_78276_b(indicator, left - font.func_78256_a(indicator) + this.bookImageWidth - 44, 18, 0);
		if (this.bookPages != null && this.currPage >= 0 && this.currPage < this.bookPages.func_74745_c()) {
			String page = this.bookPages.func_150307_f(this.currPage);
			ITextComponent text = ITextComponent.Serializer.func_150699_a(page);
			// an empty page has no component and shows nothing
			List<ITextComponent> lines = text == null ? new ArrayList<ITextComponent>() : GuiUtilRenderComponents.func_178908_a(text, 116, font, true, true);
			for (int i = 0; i < lines.size() && i < LINES_PER_PAGE; i++) {
				font.func_78276_b(lines.get(i).func_150254_d(), left + 36, 34 + i * font.field_78288_b, 0);
			}
		}
		super.func_73863_a(mouseX, mouseY, partialTicks);
	}

	@Override
	protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
		super.func_73864_a(mouseX, mouseY, mouseButton);
		if (mouseButton != 0)
			return;
		int left = (this.field_146294_l - this.bookImageWidth) / 2;
		if (mouseY >= 156 && mouseY < 169) {
			if (mouseX >= left + 120 && mouseX < left + 143 && this.currPage < this.bookTotalPages - 1)
				this.currPage++;
			else if (mouseX >= left + 38 && mouseX < left + 61 && this.currPage > 0)
				this.currPage--;
		}
	}

	@Override
	public boolean func_73868_f() {
		return false;
	}
}
