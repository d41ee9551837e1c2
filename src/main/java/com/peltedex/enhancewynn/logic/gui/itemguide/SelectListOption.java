/*
 * Builds a tree of list entries: OptionSub nodes hold children, and OptionText leaves toggle an
 * enabled flag when clicked. Each entry links to its parent submenu, which addChild sets, so paths
 * are built by walking upward and a submenu's enabled state comes from its descendants. Display
 * text carries a formatting prefix and goes through TextFormatting unless the entry or its root
 * reports enabled. getEnabledOptions flattens the tree into space-joined paths of the leaves whose
 * textEnabled holds.
 */
package com.peltedex.enhancewynn.logic.gui.itemguide;

import com.peltedex.enhancewynn.util.LinqList;

import java.util.List;

import net.minecraft.util.text.TextFormatting;

public abstract class SelectListOption<T> {

	protected String text;
	private SelectList parent;
	private OptionSub parentOption;
	protected String prefix;
	
	public SelectListOption(SelectList parent, String text) {
		this(parent, null, text);
	}
	
	public SelectListOption(SelectList parent, OptionSub parentOption, String text) {
		this.parent = parent;
		this.text = text;
		this.parentOption = parentOption;
		// Default prefix; setPrefix(null) restores it.
		this.prefix = "§r";
	}
	
	/**
	 * The prefix is joined before the check, so when neither enabled test holds, the prefix goes
	 * through TextFormatting along with the text.
	 */
	public String getText() {
		String ret = String.format("%s%s", this.prefix, this.text);
		if (this.textEnabled()) return ret;
		return TextFormatting.func_110646_a(ret);
	}
	
	public SelectList getParent() {
		return this.parent;
	}

	public OptionSub getParentOption() {
		return this.parentOption;
	}
	
	public SelectListOption setParentOption(OptionSub parent) {
		this.parentOption = parent;
		return this;
	}
	
	public abstract boolean isEnabled();
	
	public abstract boolean rootEnabled();
	
	public boolean textEnabled() {
		return this.isEnabled() || this.rootEnabled();
	}
	
	public SelectListOption<T> setPrefix(String text) {
		if (text == null) {
			this.prefix = "§r";
		} else {
			this.prefix = text;
		}
		return this;
	}
	
	/**
	 * Collects non-null texts from this entry up to the top, then reverses them, so a leaf "Bow"
	 * under "Weapons" yields [Weapons, Bow]; a root with null text adds nothing.
	 */
	public String[] getPath() {
		LinqList<String> path = new LinqList<String>();
		SelectListOption slo = this;
		do {
			String text = slo.text;
			if (text != null) path.add(text);
			slo = slo.parentOption;
		} while (slo != null);
		
		return path.reverse().toArray(String.class);
	}

	public static class OptionText extends SelectListOption<String> {

		private String value;
		private boolean enabled;
		
		public OptionText(SelectList parent, String value) {
			super(parent, value);
			this.value = value;
			this.enabled = false;
		}
		
		public OptionText(SelectList parent, OptionSub parentOption, String value) {
			super(parent, parentOption, value);
			this.value = value;
			this.enabled = false;
		}
		
		public String clicked() {
			this.enabled = !this.enabled;
			return value;
		}

		@Override
		public boolean isEnabled() {
			return this.enabled;
		}

		@Override
		public OptionText setPrefix(String text) {
			return (OptionText) super.setPrefix(text);
		}

		/**
		 * Defers to the topmost entry; a text option with no parent answers whether it is itself
		 * disabled.
		 */
		@Override
		public boolean rootEnabled() {
			if (this.getParentOption() != null) return this.getParentOption().rootEnabled();
			return !this.enabled;
		}
		
	}
	
	public static class OptionSub extends SelectListOption<SelectList> {

		private LinqList<SelectListOption> childs = new LinqList<SelectListOption>();
		
		public OptionSub(SelectList parent, String value) {
			super(parent, value);
		}
		
		public OptionSub(SelectList parent, OptionSub parentOption, String value) {
			super(parent, parentOption, value);
		}
		
		/**
		 * Sets the child's parent link so getPath and rootEnabled can walk up from it.
		 */
		public OptionSub addChild(SelectListOption option) {
			option.setParentOption(this);
			this.childs.add(option);
			return this;
		}
		
		public List<SelectListOption> getChilds() {
			return this.childs;
		}
		
		@Override
		public OptionSub setPrefix(String text) {
			return (OptionSub) super.setPrefix(text);
		}

		@Override
		public boolean isEnabled() {
			for (SelectListOption option : this.childs) {
				if (option.isEnabled()) return true;
			}
			return false;
		}

		/**
		 * At the root this is true while no descendant leaf is enabled. Every entry therefore
		 * counts as textEnabled until some leaf is picked; after that, only enabled branches do.
		 */
		@Override
		public boolean rootEnabled() {
			if (this.getParentOption() != null) return this.getParentOption().rootEnabled();
			return !this.isEnabled();
		}
		
		/**
		 * Recurses into submenus and joins each qualifying leaf's path with single spaces. Because
		 * textEnabled also holds when nothing in the tree is enabled, that case returns every
		 * leaf.
		 */
		public String[] getEnabledOptions() {
			LinqList<String> opts = new LinqList<String>();
			for (SelectListOption opt : this.childs) {
				if (opt instanceof OptionSub) {
					OptionSub sub = (OptionSub)opt;
					String[] en = sub.getEnabledOptions();
					for (String e : en) {
						opts.add(e);
					}
				} else if (opt instanceof OptionText) {
					OptionText textOption = (OptionText)opt;
					if (!textOption.textEnabled()) continue;
					String[] path = textOption.getPath();
					StringBuilder sb = new StringBuilder();
					for (String text : path) {
						if (sb.length() > 0) sb.append(" ");
						sb.append(text);
					}
					opts.add(sb.toString().trim());
				}
			}
			return opts.toArray(String.class);
		}
		
	}
	
	public static interface SelectListClick<T> {
		
		public T onClick(SelectList parent, SelectListOption<T> option);
		
	}

}
