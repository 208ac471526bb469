/*
 * Groups items by their CertIdSelector: a key with one item maps straight to that item, and a key
 * with several maps to a List of them in arrival order. getFirstItem and getAllItems unwrap either
 * shape. size and copyOfList read a flat copy of the input, so duplicates are counted there.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KeyedItemIndex {
    private ArrayList items = new ArrayList();
    private Map itemMap = new HashMap();

    public KeyedItemIndex(Collection collection) {
        for (IndexedItem item : (Collection<IndexedItem>) collection) {
            CertIdSelector key = item.getSelector();
            // A key seen for the first time stores the bare item, without a list wrapper.
            if (this.itemMap.get(key) == null) {
                this.itemMap.put(key, item);
            } else {
                Object storedObject = this.itemMap.get(key);
                if (storedObject instanceof List) {
                    ((List) storedObject).add(item);
                } else {
                    // The second item for a key turns the bare item and the newcomer into a
                    // two-element list, so any later duplicate takes the List branch above.
                    List pairList = new ArrayList();
                    pairList.add(storedObject);
                    pairList.add(item);
                    this.itemMap.put(key, pairList);
                }
            }
            this.items = new ArrayList(collection);
        }
    }

    public int size() {
        return this.items.size();
    }

    public IndexedItem getFirstItem(CertIdSelector portableKey) {
        Object matchedItem = this.itemMap.get(portableKey);
        if (matchedItem instanceof List) {
            // Index 0 is the earliest item added for the key; an unknown key yields null.
            return (IndexedItem) ((List) matchedItem).get(0);
        }
        return (IndexedItem) matchedItem;
    }

    /**
     * Returns a fresh copy for several matches, an immutable singleton for one match and a new
     * empty list for none, so callers never alter the map but cannot add to the single-match
     * result.
     */
    public Collection getAllItems(CertIdSelector portableKey) {
        Object access = this.itemMap.get(portableKey);
        if (access instanceof List) {
            return new ArrayList((List) access);
        } else if (access != null) {
            return Collections.singletonList(access);
        } else {
            return new ArrayList();
        }
    }

    public Collection copyOfList() {
        return new ArrayList(this.items);
    }
}
