package com.peltedex.enhancewynn.util;

import com.peltedex.enhancewynn.EnhancedWynn;
import com.peltedex.enhancewynn.Reference;
import com.peltedex.enhancewynn.util.enums.EGearType;
import com.peltedex.enhancewynn.util.enums.EItemTier;
import com.peltedex.enhancewynn.util.enums.EPowderSymbol;
import com.peltedex.enhancewynn.util.json.JsonParser;
import com.peltedex.enhancewynn.util.json.JsonProperty;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A utility class to aid in the items database.<br>
 * <br>
 * <code>WynnItem</code> can be gotten from <code>getItemByName(String name)</code>.<br>
 * Global <code>LinqSet</code> of all items: <code>itemSet()</code>.
 *
 */
public final class ItemDB
{
	/**
	 * Default constructor not initialized.
	 */
	private ItemDB() {}

	/**
	 * Ground level of items, mostly used for calculating powder points.<br>
	 * Defaults to <code>4</code>.
	 */
	private static final int GROUND_RANGE = 4;

	private static class DBEntry
	{
		String name;
		String tier;
		int level;
		String itemType;
		List<DBStat> stats;

		public String getName()
		{
			return name;
		}

		public String getTier()
		{
			return tier;
		}

		public int getLevel()
		{
			return level;
		}

		public String getItemType()
		{
			return itemType;
		}

		public List<DBStat> getStats()
		{
			return stats;
		}

		public DBEntry(String name, String tier, int level, String itemType)
		{
			this(name, tier, level, itemType, null);
		}

		public DBEntry(String name, String tier, int level, String itemType, List<DBStat> stats)
		{
			this.name = name;
			this.tier = tier;
			this.level = level;
			this.itemType = itemType;
			// A null list becomes an empty mutable list, so addStat can always add to it.
			this.stats = stats == null ? new ArrayList<DBStat>() : stats;
		}

		/**
		 * Null stats and null names are ignored, and the entry is returned either way so calls can
		 * be chained.
		 */
		public DBEntry addStat(DBStat stat)
		{
			if (stat == null) return this;
			stats.add(stat);
			return this;
		}

		/**
		 * The overload is chosen by the static type of the argument: addStat("x", 5f) stores a
		 * percent stat, and addStat("x", 5) stores a raw one.
		 */
		public DBEntry addStat(String name, float value)
		{
			if (name == null) return this;
			return addStat(new DBStatPercent(name, value));
		}

		public DBEntry addStat(String name, int value)
		{
			if (name == null) return this;
			return addStat(new DBStatRaw(name, value));
		}
	}

	private static class DBStat<T>
	{
		protected String name;
		protected T value;

		protected DBStat(String name, T value)
		{
			this.name = name;
			this.value = value;
		}

		public T getValue()
		{
			return value;
		}

		/**
		 * Unchecked cast. Asking for the wrong type fails with a ClassCastException where the
		 * result is used, not here.
		 */
		public <TKey> TKey getValueCast()
		{
			return (TKey) value;
		}

		public String getName()
		{
			return name;
		}
	}

	private static class DBStatRaw extends DBStat<Integer>
	{
		public DBStatRaw(String name, int value)
		{
			super(name, value);
		}
	}

	private static class DBStatPercent extends DBStat<Float>
	{
		public DBStatPercent(String name, float value)
		{
			super(name, value);
		}
	}

	/**
	 * Ground level of an item.
	 * @param name The items' name.
	 * @return The items' level rounded down to a multiple of <code>GROUND_RANGE</code>.
	 */
	public static int getLevelGround(String name)
	{
		int level = getLevelByName(name);
		// Floors the level to a multiple of GROUND_RANGE: level 37 gives floor(37 / 4) * 4 = 36,
		// and level 40 stays 40. An unknown name has level 0, so it also gives 0.
		level = (int) (Math.floor(level / (float) GROUND_RANGE) * GROUND_RANGE);
		return level;
	}

	/**
	 * Get the tier of a <code>WynnItem</code> by its' name.
	 * @param name The items' name.
	 * @return The items' tier as a string or <code>null</code> if no item is found.
	 */
	public static String getTierByName(String name)
	{
		WynnItem item = getItemByName(name);
		if (item == null) return null;
		return item.tier;
	}

	/**
	 * Get the level of a <code>WynnItem</code> by its' name.
	 * @param name The items' name.
	 * @return The items' level as a integer or <code>0</code> if no item is found.
	 */
	public static int getLevelByName(String name)
	{
		WynnItem item = getItemByName(name);
		if (item == null) return 0;
		return item.level;
	}

	/**
	 * Get the item type of a <code>WynnItem</code>
	 * @param name The items' name.
	 * @return The items' type as a string or <code>null</code> if no item is found.
	 */
	public static String getItemTypeByName(String name)
	{
		WynnItem item = getItemByName(name);
		if (item == null) return null;
		// type wins over accessoryType when both are set.
		return item.type == null ? item.accessoryType : item.type;
	}

	/**
	 * Return a boolean whether or not an item could be found by the specified name.
	 * @param name The name of the item.
	 * @return Whether or not the item was found.
	 */
	public static boolean hasItemByName(String name)
	{
		WynnItem item = getItemByName(name);
		if (item == null) return false;
		return true;
	}

	/**
	 * Get a <code>WynnItem</code> by name.
	 * @param name The name.
	 * @return A WynnItem or <code>null</code> if the item could not be found.
	 */
	public static WynnItem getItemByName(String name)
	{
		// Lookup is by exact, case-sensitive name; use searchItemsByName for case-insensitive
		// matching.
		return nameLookup.get(name);
	}

	/**
	 * Get all items from the specified tier.
	 * @param tier The tier
	 * @return A list of items or <code>null</code> if tier could not be found.
	 */
	public static WynnItem[] getItemsByTier(String tier)
	{
		// These return the shared bucket array itself, so writing into it changes what later
		// lookups return.
		return tierLookup.get(tier);
	}

	/**
	 * Get all items that matches the specified level.
	 * @param level The level.
	 * @return A list of items or <code>null</code> if level matches no items.
	 */
	public static WynnItem[] getItemsByLevel(int level)
	{
		return levelLookup.get(level);
	}

	/**
	 * Get all items that matches the specified type.
	 * @param type The type.
	 * @return A list of items or <code>null</code> if type matches no items.
	 */
	public static WynnItem[] getItemsByType(String type)
	{
		return typeLookup.get(type);
	}

	private static LinqSet<WynnItem> itemSet;

	/**
	 * Returns the linq set of all items.
	 * @return A linq set of all <code>WynnItem</code>s
	 */
	public static final LinqSet<WynnItem> itemSet()
	{
		return itemSet;
	}

	/**
	 * Lists that hold all the items.
	 */
	private static LinqList<WynnItem> items, lowerItems;

	/**
	 * Lookup map by their item name.
	 */
	private static LinqMap<String, WynnItem> nameLookup, lowerNameLookup;

	/**
	 * Lookup map by their item tier.
	 */
	private static LinqMap<String, WynnItem[]> tierLookup;

	/**
	 * Lookup map by their item level
	 */
	private static LinqMap<Integer, WynnItem[]> levelLookup;

	/**
	 * Lookup map by their item type.
	 */
	private static LinqMap<String, WynnItem[]> typeLookup;

	/**
	 * Search for items that contains the specified name string.<br>
	 * The returned collection will contain case-insensitive search values on the name.<br>
	 * Searches for <code>contains</code>.
	 * @param n The name string to seek out.
	 * @return A list of WynnItems with the search result.
	 */
	public static WynnItem[] searchItemsByName(String n)
	{
		String name = n.toLowerCase();
		List<WynnItem> resultList = new ArrayList<WynnItem>();
		WynnItem item = null, addItem = null;
		// The search runs over lowercased copies, and each hit is swapped for the original item
		// through lowerNameLookup, so results keep their original case. An empty query matches
		// every item; a null query throws. Results are not sorted.
		for (Iterator<WynnItem> it = lowerItems.iterator(); it.hasNext();)
		{
			item = it.next();
			if (item.name.contains(name)) {
				addItem = lowerNameLookup.get(item.name);
				if (addItem != null) resultList.add(addItem);
			}
			item = null;
			addItem = null;
		}
		WynnItem[] result = new WynnItem[resultList.size()];
		resultList.toArray(result);
		return result;
	}

	/**
	 * Filter all items for the specified type.
	 * @param type The type to filter for.
	 * @return Every item that matches the specified type.
	 */
	public static WynnItem[] filterItemsByType(String nameSearch, String... type)
	{
		WynnItem[] items = searchItemsByName(nameSearch);
		items = filterItemsByType(items, type);
		return sortItems(items);
	}

	/**
	 * Filter the specified set of items for the specified type.
	 * @param items The items to filter
	 * @param type The type to filter for.
	 * @return Every item from the specified list that matches the specified type.
	 */
	public static WynnItem[] filterItemsByType(WynnItem[] items, String... type)
	{
		// A hash set drops items that compare equal under WynnItem.equals, and its order is not
		// the input order; that is why the name-search overload sorts after filtering.
		Set<WynnItem> resultSet = new HashSet<WynnItem>();
		WynnItem item = null;
		String itemType = null;
		// With no types given, every item passes the filter.
		boolean anyType = type == null || type.length <= 0;
		Set<String> typeSet = new HashSet<String>(Arrays.asList(type));
		for (int i = 0, j = items.length; i < j; i++)
		{
			item = items[i];
			itemType = item.type == null ? item.accessoryType : item.type;
			if (anyType || typeSet.contains(itemType))
			{
				resultSet.add(item);
			}
			item = null;
		}
		WynnItem[] result = new WynnItem[resultSet.size()];
		resultSet.toArray(result);
		return result;
	}

	/**
	 * Filter all items by level.
	 * @param min The minimum level. (Inclusive)
	 * @param max The maximum level. (Inclusive)
	 * @return Every item that matches the specified level interval.
	 */
	public static WynnItem[] filterItemsByLevel(int min, int max)
	{
		// Reversed bounds are swapped, so (10, 1) returns the same items as (1, 10).
		if (min > max) return filterItemsByLevel(max, min);
		Set<WynnItem> resultSet = new HashSet<WynnItem>();
		WynnItem item = null;
		int level = 0;
		for (Iterator<WynnItem> it = items.iterator(); it.hasNext();)
		{
			item = it.next();
			level = item.level;
			if (level >= min && level <= max)
			{
				resultSet.add(item);
			}
			level = 0;
			item = null;
		}
		WynnItem[] result = new WynnItem[resultSet.size()];
		resultSet.toArray(result);
		return result;
	}

	/**
	 * Search items for the specified string while also filtering for tiers.
	 * @param searchStr The string to search for.
	 * @param tiers The tiers to filter for.
	 * @return All items that are tiered with the specified tiers and contains the search string.
	 */
	public static WynnItem[] filterItemsByTier(String searchStr, String... tiers)
	{
		WynnItem[] items = searchItemsByName(searchStr);
		items = sortItems(items);
		return filterItemsByTier(items, tiers);
	}

	/**
	 * Filter all items by tier.
	 * @param items The items to filter
	 * @param tiers The tiers to filter for. (Inclusive)
	 * @return Every item that matches the specified tiers.
	 */
	public static WynnItem[] filterItemsByTier(WynnItem[] items, String... tiers)
	{
		Set<WynnItem> resultSet = new HashSet<WynnItem>();
		WynnItem item = null;
		// With no tiers given, every item passes. Tiers are matched exactly, case included, unlike
		// getItemTier.
		boolean anyTier = tiers == null || tiers.length <= 0;
		Set<String> tierSet = new HashSet<String>(Arrays.asList(tiers));
		for (int i = 0, j = items.length; i < j; i++)
		{
			item = items[i];
			String filterTier = item.tier;
			if (anyTier || tierSet.contains(filterTier))
			{
				resultSet.add(item);
			}
			filterTier = null;
			item = null;
		}
		WynnItem[] result = new WynnItem[resultSet.size()];
		resultSet.toArray(result);
		return result;
	}

	/**
	 * Get the <code>EItemTier</code> of a <code>WynnItem</code>.
	 * @param item The item.
	 * @return An <code>EItemTier</code> or <code>EItemTier.NORMAL</code> if no tier matches.<br>
	 * Also returns <code>EItemTier.NORMAL</code> if the item is <code>null</code>.
	 */
	public static EItemTier getItemTier(WynnItem item)
	{
		if (item == null) return EItemTier.NORMAL;
		return getItemTier(item.tier);
	}

	/**
	 * Get the <code>EItemTier</code> of a tier name.
	 * @param tier The tier.
	 * @return An <code>EItemTier</code> or <code>EItemTier.NORMAL</code> if no tier matches.
	 */
	public static EItemTier getItemTier(String tier)
	{
		for (EItemTier etier : EItemTier.values())
		{
			// Matching ignores case; a null tier matches nothing and falls through to NORMAL.
			if (etier.getName().equalsIgnoreCase(tier)) return etier;
		}
		return EItemTier.NORMAL;
	}

	/**
	 * Get the <code>EItemTier</code> array of a set of items.
	 * @param items The items to get the tiers of.
	 * @return An array of <code>EItemTier</code>s or an empty array if items is <code>null</code><br>
	 * and the size of the items array if not equal to <code>null</code>.
	 */
	public static EItemTier[] getItemTiers(WynnItem[] items)
	{
		if (items == null) return new EItemTier[0];
		EItemTier[] tiers = new EItemTier[items.length];
		for (int i = 0, j = items.length; i < j; i++) tiers[i] = getItemTier(items[i]);
		return tiers;
	}

	/**
	 * Sorts an array of <code>WynnItem</code>s in order of their types.<br>
	 * The array does not have to be sorted.<br>
	 * This method will call the <code>sortByTier</code> method for every type set.
	 * @param items The array to sort through.
	 * @return A sorted array of the param.
	 */
	private static WynnItem[] sortByType(WynnItem[] items)
	{
		List<List<WynnItem>> sets = new ArrayList<List<WynnItem>>();
		EGearType[] gears = EGearType.values();
		int count = 0;
		Map<EGearType, Integer> gearIndex = new HashMap<EGearType, Integer>();
		Map<String, EGearType> gearByName = new HashMap<String, EGearType>();
		for (int i = 0; i < gears.length; i++)
		{
			sets.add(new ArrayList<WynnItem>());
			gearIndex.put(gears[i], i);
			gearByName.put(gears[i].getText(), gears[i]);
		}
		List<WynnItem> list = null;
		int index = -1;
		EGearType type = null;
		String typeName = null;
		for (int i = 0; i < items.length; i++)
		{
			// Unlike the lookups and filters, which prefer type, this prefers accessoryType. The
			// name is lowercased before it is matched against EGearType.getText().
			typeName = items[i].accessoryType == null ? items[i].type : items[i].accessoryType;
			typeName = typeName.toLowerCase();
			type = gearByName.get(typeName);
			index = gearIndex.get(type);
			list = sets.get(index);
			if (list != null) {
				list.add(items[i]);
				count++;
			}
			sets.set(index, list);
		}
		WynnItem[] result = new WynnItem[count];
		int pos = 0;
		WynnItem[] set = null;
		// Groups are joined in EGearType declaration order, and each group is sorted by tier and
		// then by name.
		for (int i = 0, j = sets.size(); i < j; i++)
		{
			list = sets.get(i);
			set = new WynnItem[list.size()];
			list.toArray(set);
			set = sortByTier(set);
			for (int k = 0, l = set.length; k < l; k++) result[pos++] = set[k];
		}
		return result;
	}

	/**
	 * Sorts an array of <code>WynnItem</code>s in order of their tiers.<br>
	 * The array does not have to be sorted.
	 * @param items The array to sort through.
	 * @return A sorted array of the param.
	 */
	private static WynnItem[] sortByTier(WynnItem[] items)
	{
		List<WynnItem[]> sets = new ArrayList<WynnItem[]>();
		EItemTier[] tiers = EItemTier.values();
		Set<String> tierSet = null;
		WynnItem[] set = null;
		int count = 0;
		for (int i = 0; i < tiers.length; i++)
		{
			// filterItemsByTier returns items in hash set order, so each tier group is re-sorted
			// by name; tiers are joined in EItemTier declaration order. A tier must equal an
			// EItemTier name exactly, case included.
			set = filterItemsByTier(items, tiers[i].getName());
			WynnItem[] sortedSet = sortByName(set);
			sets.add(sortedSet);
			count += sortedSet.length;
		}
		WynnItem[] result = new WynnItem[count];
		int pos = 0;
		for (int i = 0, j = sets.size(); i < j; i++)
		{
			set = sets.get(i);
			for (int k = 0, l = set.length; k < l; k++) result[pos++] = set[k];
		}
		return result;
	}

	/**
	 * Sort through a list of items sorting them by name.
	 * @param items The list of items.
	 * @return The sorted list of items.
	 */
	private static WynnItem[] sortByName(WynnItem[] items)
	{
		// Sorting a copy leaves the caller's array untouched.
		WynnItem[] newItems = Arrays.copyOf(items, items.length);
		Arrays.sort(newItems, new Comparator<WynnItem>() {
			@Override
			public int compare(WynnItem a, WynnItem b)
			{
				// Null entries sort before any item. Names are compared by char code,
				// case-sensitive, and when one name is a prefix of the other, the shorter name
				// comes first.
				if (a == null && b == null) return 0;
				if (a == null && b != null) return -1;
				if (a != null && b == null) return 1;
				char[] _a, _b;
				_a = a.name.toCharArray();
				_b = b.name.toCharArray();
				int la = _a.length,
				        lb = _b.length,
				        l = Math.min(la, lb),
				        ld = la - lb;
				for (int i = 0; i < l; i++)
				{
					char ca = _a[i],
					        cb = _b[i];
					int d = ca - cb;
					if (d != 0) return d;
				}
				return ld;
			}
		});
		return newItems;
	}

	/**
	 * Sorts an array of <code>WynnItem</code>s in order of their type and tier.
	 * The array does not have to be sorted.
	 * @param items The array to sort through.
	 * @return The sorted array of WynnItems.
	 */
	public static WynnItem[] sortItems(WynnItem[] items)
	{
		return sortByType(items);
	}

	/**
	 * Setup the items.
	 * @param _itemArray The items array
	 */
	private static void setupLookups(WynnItem[] _itemArray)
	{
		items = new LinqList<ItemDB.WynnItem>();
		lowerItems = new LinqList<ItemDB.WynnItem>();
		nameLookup = new LinqMap<String, WynnItem>();
		lowerNameLookup = new LinqMap<String, WynnItem>();
		tierLookup = new LinqMap<String, WynnItem[]>();
		levelLookup = new LinqMap<Integer, WynnItem[]>();
		typeLookup = new LinqMap<String, WynnItem[]>();
		itemSet = new LinqSet<ItemDB.WynnItem>(_itemArray);
		System.out.println("Sorting items.");
		WynnItem[] itemArray = sortItems(_itemArray);
		System.out.println("Done sorting.");
		System.out.println("List done.");
		WynnItem item = null;
		WynnItem lowerItem = null;
		WynnItem[] lookup, newLookup;
		for (int i = 0, j = itemArray.length; i < j; i++)
		{
			item = itemArray[i];
			// sortByTier keeps only items whose tier exactly equals some EItemTier name, but
			// sortByType sizes its result by the full item count, so left-out items become null
			// slots at the end of the sorted array; they are skipped here.
			if (item == null) continue;
			items.add(item);
			// The lowercase entry is a field-by-field copy, so lowering its name leaves the
			// original item, which the lookups hold, unchanged.
			lowerItem = new WynnItem(item);
			lowerItem.name = item.name.toLowerCase();
			lowerItems.add(lowerItem);
			// When two items share an exact name, the later one in sorted order overwrites the
			// earlier one in nameLookup; lowerNameLookup does the same for names that differ only
			// by case.
			nameLookup.put(item.name, item);
			lowerNameLookup.put(item.name.toLowerCase(), item);
			if (tierLookup.containsKey(item.tier))
				lookup = tierLookup.get(item.tier);
			else
				lookup = new WynnItem[0];
			// Each bucket grows by one copied array per item, so items within a tier, level or
			// type bucket keep the sorted order of itemArray.
			newLookup = new WynnItem[lookup.length+1];
			for (int k = 0; k < lookup.length; k++) newLookup[k] = lookup[k];
			newLookup[lookup.length] = item;
			lookup = newLookup;
			tierLookup.put(item.tier, lookup);
			if (levelLookup.containsKey(item.level))
				lookup = levelLookup.get(item.level);
			else
				lookup = new WynnItem[0];
			newLookup = new WynnItem[lookup.length+1];
			for (int k = 0; k < lookup.length; k++) newLookup[k] = lookup[k];
			newLookup[lookup.length] = item;
			lookup = newLookup;
			levelLookup.put(item.level, lookup);
			String type = item.type == null ? item.accessoryType : item.type;
			if (typeLookup.containsKey(type))
				lookup = typeLookup.get(type);
			else
				lookup = new WynnItem[0];
			newLookup = new WynnItem[lookup.length+1];
			for (int k = 0; k < lookup.length; k++) newLookup[k] = lookup[k];
			newLookup[lookup.length] = item;
			lookup = newLookup;
			typeLookup.put(type, lookup);
		}
		// The name, tier, level and type lookups above were filled before this step, so they still
		// hold every sorted item, while items and lowerItems are rebuilt from the reduced set.
		// Items sharing a name, ignoring case, collapse to one: the first one seen is kept, unless
		// a later one has non-blank addedLore, which then replaces all earlier matches.
		LinqSet<WynnItem> newItems = new LinqSet<ItemDB.WynnItem>();
		items.forEach(p -> {
			if (newItems.contains(p)) return;
			LinqList<WynnItem> found = newItems.where(q -> q.name.equalsIgnoreCase(p.name)).toList();
			if (found.any())
			{
				if (p.addedLore != null && p.addedLore.trim().length() > 0)
				{
					found.forEach(q -> newItems.remove(q));
					newItems.add(p);
				}
			} else {
				newItems.add(p);
			}
		});
		items = newItems.toList();
		// lowerItems must be rebuilt here because items was just replaced, and searchItemsByName
		// walks lowerItems and maps each match back through lowerNameLookup.
		lowerItems = new LinqList<WynnItem>();
		items.forEach(p -> {
			WynnItem newItem = new WynnItem(p);
			newItem.name = newItem.name.toLowerCase();
			lowerItems.add(newItem);
		});
	}

	/**
	 * Download the items database json file to cache.
	 */
	private static void downloadItems()
	{
		try {
			File file = new File(EnhancedWynn.modFolder, "/items.txt");
			File part = new File(EnhancedWynn.modFolder, "/items.txt.part");
			URL url = new URL("https://items.example/WynncraftEnhanced/itemsNew.txt");
			// The download goes to a separate file, and the old cache file is replaced only once it
			// is complete, so a failed download keeps the old file; errors are only printed.
			try (ReadableByteChannel rbc = Channels.newChannel(url.openStream());
					FileOutputStream fos = new FileOutputStream(part)) {
				fos.getChannel().transferFrom(rbc, 0, Long.MAX_VALUE);
			}
			if (file.exists())
				file.delete();
			part.renameTo(file);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Init the database.
	 */
	public static void init()
	{
		init(false);
	}

	private static byte[] readFile(File file) throws IOException
	{
		DataInputStream dis = new DataInputStream(new FileInputStream(file));
		int count = 0;
		byte[] buffer = new byte[512];
		List<byte[]> buffers = new ArrayList<byte[]>();
		int lastCount = 0, totalCount;
		while (true)
		{
			count = dis.read(buffer, 0, buffer.length);
			if (count == -1) break;
			lastCount = count;
			buffers.add(buffer);
			buffer = new byte[512];
		}
		dis.close();
		// Every chunk but the last is counted as a full 512 bytes; for example, three chunks whose
		// last read returned 100 give 2 * 512 + 100 = 1124 bytes. An empty file gives 0.
		totalCount = buffers.isEmpty() ? 0 : ((buffers.size() - 1) * 512) + lastCount;
		byte[] bytes = new byte[totalCount];
		for (int i = 0, j = buffers.size(); i < j; i++)
		{
			buffer = buffers.get(i);
			// The bound clips the last chunk to the bytes actually read, so the unused tail of
			// that buffer is not copied.
			for (int k = 0, l = Math.min(buffer.length, totalCount - (i * 512)); k < l; k++)
			{
				bytes[(i * 512) + k] = buffer[k];
			}
		}
		return bytes;
	}

	/**
	 * Collects the items that have type data.
	 * @param items The items to check.
	 * @return The items that have a type or an accessory type.
	 */
	private static WynnItem[] itemsWithType(WynnItem[] items)
	{
		List<WynnItem> fixed = new ArrayList<ItemDB.WynnItem>();
		for (WynnItem item : items)
		{
			if (item.accessoryType != null || item.type != null)
				fixed.add(item);
		}
		return fixed.toArray(new WynnItem[fixed.size()]);
	}

	/**
	 * Init the database.
	 */
	private static void init(boolean nest)
	{
		File file = new File(EnhancedWynn.modFolder, "/items.txt");
		// If either the file doesn't exist or it was last modified over 6h ago.
		if (!file.exists())
			downloadItems();
		else
		{
			long lm = file.lastModified(),
					diff = System.currentTimeMillis() - lm;
			// 6 * 60 * 60 * 1000 = 21,600,000 ms. A file exactly that old is kept; only an older
			// one is downloaded again.
			if (diff > 6 * 60 * 60 * 1000) // 6 hours in millisecs.
				downloadItems();
		}
		System.out.println("----------------------");
		System.out.println("Getting Items...");
		try {
			double time, stepTime, downloadTime, parseTime, listTime, setupTime;
			time = System.nanoTime() / 1e6;
			String content = new String(readFile(file));
			// A cached file starting with a digit from 0 to 3 is deleted and loading restarts
			// once; nest is true on that second pass, so a file that starts the same way again is
			// parsed rather than retried forever.
			if (!content.isEmpty() && content.charAt(0) >= '0' && content.charAt(0) <= '3' && !nest) {
				file.delete();
				init(true);
				return;
			}
			stepTime = System.nanoTime() / 1e6;
			// downloadItems runs before the timer starts, so this "download" time only covers
			// reading the cached file from disk.
			downloadTime = stepTime - time;
			time = stepTime;
			WynnItems items = JsonParser.parseJson(content, WynnItems.class, null);
			stepTime = System.nanoTime() / 1e6;
			parseTime = stepTime - time;
			time = stepTime;
			int itemCount = 0;
			if (items == null)
				System.out.println("Error getting items.");
			else
			{
				System.out.println("Got items.");
				if (items.items == null)
					System.out.println("Failed to get item list.");
				else
				{
					// itemCount is the parsed count, taken before setupLookups drops entries that
					// share a name.
					itemCount = items.items.length;
					if (itemCount <= 0)
						System.out.println("Item list is empty.");
					else
						System.out.println("Item list has items.");
				}
			}
			stepTime = System.nanoTime() / 1e6;
			listTime = stepTime - time;
			time = stepTime;
			// itemsWithType leaves out the items without a type, which the sort cannot place. With no
			// item list the lookups are set up empty.
			setupLookups(itemsWithType(items == null || items.items == null ? new WynnItem[0] : items.items));
			stepTime = System.nanoTime() / 1e6;
			setupTime = stepTime - time;
			time = stepTime;
			System.out.println(String.format("Items Done, Got %s items!", itemCount));
			String downloadStr = formatDouble(downloadTime);
			String parseStr = formatDouble(parseTime);
			String listStr = formatDouble(listTime);
			String setupStr = formatDouble(setupTime);
			String totalStr = formatDouble(downloadTime + parseTime + listTime + setupTime);
			System.out.println(String.format("Time Passed, Download: %sms", downloadStr));
			System.out.println(String.format("Time Passed, Parse: %sms", parseStr));
			System.out.println(String.format("Time Passed, List: %sms", listStr));
			System.out.println(String.format("Time Passed, Database Setup: %sms", setupStr));
			System.out.println(String.format("Time Passed, Total: %sms", totalStr));
			try {
				String size = null;
				long lSize = EstimateSizeObject.estimate(items, true);
				// Bytes to kilobytes, for example 2048 bytes gives 2.0 kb.
				double dSize = lSize / 1024.0;
				size = formatDouble(dSize);
				System.out.println(String.format("Estimated Database RAM Size: %skb", size));
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			System.out.println("----------------------");
		} catch (IOException e) {
			e.printStackTrace();
			// No file to read (a first download that failed): the lookups are set up empty.
			setupLookups(new WynnItem[0]);
		}
	}

	private static String formatDouble(double d)
	{
		// Truncates to one decimal rather than rounding: 12.37 gives "12.3", and 5.0 gives "5.0".
		double floor = Math.floor(d);
		double dec = d - floor;
		dec *= 10;
		dec = Math.floor(dec);
		int num = (int) floor;
		int decNum = (int) dec;
		return String.format("%s.%s", num, decNum);
	}

	public static class WynnItems
	{
		@JsonProperty(name = "items")
		public WynnItem[] items;
	}

	public static class WynnItem
	{
		public WynnItem() {}

		/**
		 * Copies every declared field of other by reflection, private ones included, and restores
		 * each field's accessibility flag afterwards. Referenced objects are shared, not
		 * duplicated. A field that fails to copy keeps its default value.
		 */
		public WynnItem(WynnItem other)
		{
			Field[] fields = WynnItem.class.getDeclaredFields();
			Field f;
			boolean accessible;
			for (int i = 0, j = fields.length; i < j; i++)
			{
				f = fields[i];
				accessible = f.isAccessible();
				f.setAccessible(true);
				try {
					f.set(this, f.get(other));
				} catch (IllegalArgumentException e) {

				} catch (IllegalAccessException e) {

				}
				f.setAccessible(accessible);
				f = null;
			}
		}

		/* Main */
		@JsonProperty(name = "name")
		public String name;
		@JsonProperty(name = "tier")
		public String tier;
		@JsonProperty(name = "type")
		public String type;
		@JsonProperty(name = "accessoryType")
		public String accessoryType;
		@JsonProperty(name = "level")
		public int level;

		/* Fluff */
		@JsonProperty(name = "identified")
		public boolean identified;
		@JsonProperty(name = "set")
		public String set;
		@JsonProperty(name = "sockets")
		public int sockets;
		@JsonProperty(name = "armorType")
		public String armorType;
		@JsonProperty(name = "armorColor")
		public String armorColor;
		@JsonProperty(name = "addedLore")
		public String addedLore;
		@JsonProperty(name = "restrictions")
		public String restrictions;
		@JsonProperty(name = "dropType")
		public String dropType;
		@JsonProperty(name = "health")
		public int health;
		@JsonProperty(name = "attackSpeed")
		public String attackSpeed;
		@JsonProperty(name = "damage")
		public String damage;
		@JsonProperty(name = "fireDamage")
		public String fireDamage;
		@JsonProperty(name = "waterDamage")
		public String waterDamage;
		@JsonProperty(name = "airDamage")
		public String airDamage;
		@JsonProperty(name = "thunderDamage")
		public String thunderDamage;
		@JsonProperty(name = "earthDamage")
		public String earthDamage;
		@JsonProperty(name = "fireDefense")
		public int fireDefense;
		@JsonProperty(name = "waterDefense")
		public int waterDefense;
		@JsonProperty(name = "airDefense")
		public int airDefense;
		@JsonProperty(name = "thunderDefense")
		public int thunderDefense;
		@JsonProperty(name = "earthDefense")
		public int earthDefense;

		/* Details */
		@JsonProperty(name = "quest")
		public String quest;
		@JsonProperty(name = "classRequirement")
		public String classRequirement;
		@JsonProperty(name = "strength")
		public int strength;
		@JsonProperty(name = "dexterity")
		public int dexterity;
		@JsonProperty(name = "intelligence")
		public int intelligence;
		@JsonProperty(name = "agility")
		public int agility;
		@JsonProperty(name = "defense")
		public int defense;
		@JsonProperty(name = "healthRegen")
		public int healthRegen;

		@JsonProperty(name = "manaRegen")
		public int manaRegen;
		@JsonProperty(name = "spellDamage")
		public int spellDamage;
		@JsonProperty(name = "damageBonus")
		public int damageBonus;
		@JsonProperty(name = "lifeSteal")
		public int lifeSteal;
		@JsonProperty(name = "manaSteal")
		public int manaSteal;
		@JsonProperty(name = "xpBonus")
		public int xpBonus;
		@JsonProperty(name = "lootBonus")
		public int lootBonus;
		@JsonProperty(name = "reflection")
		public int reflection;

		@JsonProperty(name = "strengthPoints")
		public int strengthPoints;
		@JsonProperty(name = "dexterityPoints")
		public int dexterityPoints;
		@JsonProperty(name = "intelligencePoints")
		public int intelligencePoints;
		@JsonProperty(name = "agilityPoints")
		public int agilityPoints;
		@JsonProperty(name = "defensePoints")
		public int defensePoints;

		@JsonProperty(name = "thorns")
		public int thorns;
		@JsonProperty(name = "exploding")
		public int exploding;
		@JsonProperty(name = "speed")
		public int speed;
		@JsonProperty(name = "attackSpeedBonus")
		public int attackSpeedBonus;
		@JsonProperty(name = "poison")
		public int poison;
		@JsonProperty(name = "healthBonus")
		public int healthBonus;
		@JsonProperty(name = "soulPoints")
		public int soulPoints;
		@JsonProperty(name = "emeraldStealing")
		public int emeraldStealing;

		@JsonProperty(name = "healthRegenRaw")
		public int healthRegenRaw;
		@JsonProperty(name = "spellDamageRaw")
		public int spellDamageRaw;
		@JsonProperty(name = "damageBonusRaw")
		public int damageBonusRaw;
		@JsonProperty(name = "bonusFireDamage")
		public int bonusFireDamage;
		@JsonProperty(name = "bonusWaterDamage")
		public int bonusWaterDamage;
		@JsonProperty(name = "bonusAirDamage")
		public int bonusAirDamage;
		@JsonProperty(name = "bonusThunderDamage")
		public int bonusThunderDamage;
		@JsonProperty(name = "bonusEarthDamage")
		public int bonusEarthDamage;
		@JsonProperty(name = "bonusFireDefense")
		public int bonusFireDefense;
		@JsonProperty(name = "bonusWaterDefense")
		public int bonusWaterDefense;
		@JsonProperty(name = "bonusAirDefense")
		public int bonusAirDefense;
		@JsonProperty(name = "bonusThunderDefense")
		public int bonusThunderDefense;
		@JsonProperty(name = "bonusEarthDefense")
		public int bonusEarthDefense;

		@JsonProperty(name = "category")
		public String category;

		/**
		 * Hash-set filtering, the LinqSet of unique names and the contains check in setupLookups
		 * all rely on equals and hashCode.
		 */
		@Override
		public boolean equals(Object obj) {
			return Reference.equals(WynnItem.class, this, obj);
		}

		@Override
		public int hashCode() {
			return Reference.hashCode(WynnItem.class, this, 17, 31);
		}
	}

	/**
	 * Each name must equal a WynnItem field name and its JSON key. The display text may carry
	 * Minecraft § colour codes, and the suffix defaults to an empty string.
	 */
	public enum ItemDisplay
	{
		NAME("name", ""),
		TIER("tier", "Tier"),
		TYPE("type", "Type"),
		ACCESSORY_TYPE("accessoryType", "Accessory Type"),
		LEVEL("level", "Lv. Min"),
		SET("set", "Set"),
		SOCKETS("sockets", "Sockets"),
		ARMOR_TYPE("armorType", "Armor Type"),
		ARMOR_COLOR("armorColor", "Armor Color"),
		ADDED_LORE("addedLore", "Added Lore"),
		RESTRICTIONS("restrictions", "Restrictions"),
		DROP_TYPE("dropType", "Drop Type"),
		HEALTH("health", "§4❤ Health"),
		ATTACK_SPEED("attackSpeed", "Attack Speed", " tier"),
		DAMAGE("damage", "§6" + EPowderSymbol.NEUTRAL.getSymbol() + "§6 Neutral Damage"),
		FIRE_DAMAGE("fireDamage", "§c" + EPowderSymbol.FIRE.getSymbol() +"§c Fire§7 Damage"),
		WATER_DAMAGE("waterDamage", "§b" + EPowderSymbol.WATER.getSymbol() +"§b Water§7 Damage"),
		AIR_DAMAGE("airDamage", "§f" + EPowderSymbol.AIR.getSymbol() +"§f Air§7 Damage"),
		THUNDER_DAMAGE("thunderDamage", "§e" + EPowderSymbol.THUNDER.getSymbol() +"§e Thunder§7 Damage"),
		EARTH_DAMAGE("earthDamage", "§2" + EPowderSymbol.EARTH.getSymbol() +"§2 Earth§7 Damage"),
		FIRE_DEFENSE("fireDefense", "§c" + EPowderSymbol.FIRE.getSymbol() +"§c Fire§7 Defense"),
		WATER_DEFENSE("waterDefense", "§b" + EPowderSymbol.WATER.getSymbol() +"§b Water§7 Defense"),
		AIR_DEFENSE("airDefense", "§f" + EPowderSymbol.AIR.getSymbol() +"§f Air§7 Defense"),
		THUNDER_DEFENSE("thunderDefense", "§e" + EPowderSymbol.THUNDER.getSymbol() +"§e Thunder§7 Defense"),
		EARTH_DEFENSE("earthDefense", "§2" + EPowderSymbol.EARTH.getSymbol() +"§2 Earth§7 Defense"),
		QUEST("quest", "Quest Req"),
		CLASS_REQUIREMENT("classRequirement", "Class Req"),
		STRENGTH("strength", "Strength Min"),
		DEXTERITY("dexterity", "Dexterity Min"),
		INTELLIGENCE("intelligence", "Intelligence Min"),
		AGILITY("agility", "Agility Min"),
		DEFENSE("defense", "Defense Min"),
		HEALTH_REGEN("healthRegen", "Health Regen", "%"),
		MANA_REGEN("manaRegen", "Mana Regen", "/4s"),
		SPELL_DAMAGE("spellDamage", "Spell Damage", "%"),
		DAMAGE_BONUS("damageBonus", "Melee Damage", "%"),
		LIFE_STEAL("lifeSteal", "Life Steal", "/4s"),
		MANA_STEAL("manaSteal", "Mana Steal", "/4s"),
		XP_BONUS("xpBonus", "XP Bonus", "%"),
		LOOT_BONUS("lootBonus", "Loot Bonus", "%"),
		REFLECTION("reflection", "Reflection", "%"),
		STRENGTH_POINTS("strengthPoints", "Strength"),
		DEXTERITY_POINTS("dexterityPoints", "Dexterity"),
		INTELLIGENCE_POINTS("intelligencePoints", "Intelligence"),
		AGILITY_POINTS("agilityPoints", "Agility"),
		DEFENSE_POINTS("defensePoints", "Defense"),
		THORNS("thorns", "Thorns", "%"),
		EXPLODING("exploding", "Exploding", "%"),
		SPEED("speed", "Walk Speed", "%"),
		ATTACK_SPEED_BONUS("attackSpeedBonus", "Attack Speed", " tier"),
		POISON("poison", "Poison", "/3s"),
		HEALTH_BONUS("healthBonus", "Health"),
		SOUL_POINTS("soulPoints", "Soul Point Regen", "%"),
		EMERALD_STEALING("emeraldStealing", "Stealing", "%"),
		HEALTH_REGEN_RAW("healthRegenRaw", "Health Regen"),
		SPELL_DAMAGE_RAW("spellDamageRaw", "Spell Damage"),
		DAMAGE_BONUS_RAW("damageBonusRaw", "Melee Damage"),
		BONUS_FIRE_DAMAGE("bonusFireDamage", "Fire Damage", "%"),
		BONUS_WATER_DAMAGE("bonusWaterDamage", "Water Damage", "%"),
		BONUS_AIR_DAMAGE("bonusAirDamage", "Air Damage", "%"),
		BONUS_THUNDER_DAMAGE("bonusThunderDamage", "Thunder Damage", "%"),
		BONUS_EARTH_DAMAGE("bonusEarthDamage", "Earth Damage", "%"),
		BONUS_FIRE_DEFENSE("bonusFireDefense", "Fire Defense", "%"),
		BONUS_WATER_DEFENSE("bonusWaterDefense", "Water Defense", "%"),
		BONUS_AIR_DEFENSE("bonusAirDefense", "Air Defense", "%"),
		BONUS_THUNDER_DEFENSE("bonusThunderDefense", "Thunder Defense", "%"),
		BONUS_EARTH_DEFENSE("bonusEarthDefense", "Earth Defense", "%"),
		CATEGORY("category", "Category");

		private String name;
		private String display;
		private String suffix;

		ItemDisplay(String name, String display)
		{
			this(name, display, "");
		}

		ItemDisplay(String name, String display, String suffix)
		{
			this.name = name;
			this.display = display;
			this.suffix = suffix;
		}

		public String getName()
		{
			return name;
		}

		public String getDisplay()
		{
			return display;
		}

		public String getSuffix()
		{
			return suffix;
		}
	}

	public static final class DisplayTypes
	{
		/**
		 * Each set is built on first query from its array, so changing an array after that first
		 * query has no effect on the matching method.
		 */
		private static Set<ItemDisplay> infoSet, reqSet, basicSet;
		public static final ItemDisplay[] INFO = {
				ItemDisplay.HEALTH_REGEN,
				ItemDisplay.MANA_REGEN,

				ItemDisplay.DAMAGE_BONUS,
				ItemDisplay.SPELL_DAMAGE,
				ItemDisplay.LIFE_STEAL,
				ItemDisplay.MANA_STEAL,
				ItemDisplay.XP_BONUS,
				ItemDisplay.LOOT_BONUS,
				ItemDisplay.REFLECTION,

				ItemDisplay.THORNS,
				ItemDisplay.EXPLODING,
				ItemDisplay.SPEED,
				ItemDisplay.POISON,
				ItemDisplay.HEALTH_BONUS,
				ItemDisplay.SOUL_POINTS,
				ItemDisplay.EMERALD_STEALING,

				ItemDisplay.STRENGTH_POINTS,
				ItemDisplay.DEXTERITY_POINTS,
				ItemDisplay.AGILITY_POINTS,
				ItemDisplay.DEFENSE_POINTS,
				ItemDisplay.INTELLIGENCE_POINTS,

				ItemDisplay.HEALTH_REGEN_RAW,
				ItemDisplay.SPELL_DAMAGE_RAW,
				ItemDisplay.DAMAGE_BONUS_RAW,

				ItemDisplay.ATTACK_SPEED_BONUS,

				ItemDisplay.BONUS_AIR_DAMAGE,
				ItemDisplay.BONUS_FIRE_DAMAGE,
				ItemDisplay.BONUS_WATER_DAMAGE,
				ItemDisplay.BONUS_THUNDER_DAMAGE,
				ItemDisplay.BONUS_EARTH_DAMAGE,
				ItemDisplay.BONUS_AIR_DEFENSE,
				ItemDisplay.BONUS_FIRE_DEFENSE,
				ItemDisplay.BONUS_WATER_DEFENSE,
				ItemDisplay.BONUS_THUNDER_DEFENSE,
				ItemDisplay.BONUS_EARTH_DEFENSE
		};
		/**
		 * CLASS_REQUIREMENT appears twice; isReq is unaffected because the set keeps one copy, but
		 * anything that walks the array sees it twice.
		 */
		public static final ItemDisplay[] REQ = {
				ItemDisplay.LEVEL,
				ItemDisplay.CLASS_REQUIREMENT,
				ItemDisplay.QUEST,
				ItemDisplay.CLASS_REQUIREMENT,
				ItemDisplay.STRENGTH,
				ItemDisplay.DEXTERITY,
				ItemDisplay.INTELLIGENCE,
				ItemDisplay.AGILITY,
				ItemDisplay.DEFENSE
		};
		public static final ItemDisplay[] BASIC = {
				ItemDisplay.HEALTH,
				ItemDisplay.DAMAGE,
				ItemDisplay.FIRE_DAMAGE,
				ItemDisplay.WATER_DAMAGE,
				ItemDisplay.THUNDER_DAMAGE,
				ItemDisplay.EARTH_DAMAGE,
				ItemDisplay.AIR_DAMAGE,
				ItemDisplay.FIRE_DEFENSE,
				ItemDisplay.WATER_DEFENSE,
				ItemDisplay.THUNDER_DEFENSE,
				ItemDisplay.EARTH_DEFENSE,
				ItemDisplay.AIR_DEFENSE
		};

		public static boolean isInfo(ItemDisplay display)
		{
			if (infoSet == null)
			{
				infoSet = new HashSet<ItemDisplay>();
				infoSet.addAll(Arrays.asList(INFO));
			}
			return infoSet.contains(display);
		}

		public static boolean isReq(ItemDisplay display)
		{
			if (reqSet == null)
			{
				reqSet = new HashSet<ItemDisplay>();
				reqSet.addAll(Arrays.asList(REQ));
			}
			return reqSet.contains(display);
		}

		public static boolean isBasic(ItemDisplay display)
		{
			if (basicSet == null)
			{
				basicSet = new HashSet<ItemDisplay>();
				basicSet.addAll(Arrays.asList(BASIC));
			}
			return basicSet.contains(display);
		}
	}
}
