/*
 * Groups a collection of items by their Key2 so that lookups by key return the matching items, and
 * also keeps every item in its original order for size and getAll.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ObjectIndex {
	
	private final Map index;
	
	private final List<Item> items;
	
	public ObjectIndex(Collection<Item> itms) {
		index = new HashMap();
		// Items that share a key go into one list, in iteration order, and each list is created
		// the first time its key appears.
		for (Item rm : itms) {
			Key2 id = rm.getKey();
			ArrayList<Item> list = (ArrayList<Item>)index.get(id);
			if (list == null) {
				list = new ArrayList<Item>(1);
				index.put(id, list);
			}
			list.add(rm);
		}
		
		this.items = new ArrayList<Item>(itms);
	}

	public Item findFirst(Key2 key) {
		ArrayList<Item> object = (ArrayList<Item>)index.get(key);
        // Returns the first item added for the key, or null when the key has none.
        return object == null ? null : object.get(0);
	}

	public int size() {
		return items.size();
	}

	public Collection<Item> findAll(Key2 key) {
		ArrayList<Item> object = (ArrayList<Item>)index.get(key);
		// Returns a fresh list, so callers cannot change the index.
		return object == null ? new ArrayList<Item>() : new ArrayList<Item>(object);
	}

	public Collection<Item> getAll() {
		return new ArrayList<Item>(items);
	}
	
}
