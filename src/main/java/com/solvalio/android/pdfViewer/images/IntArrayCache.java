/*
 * Caches int values under int array keys and evicts the least recently used entry. put stores a
 * copy of the key, so later changes to the caller's array cannot alter a cached key, while get
 * only wraps its argument for the lookup.
 */
package com.solvalio.android.pdfViewer.images;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A LRU Map for int[]
 */
public class IntArrayCache {

	private LruMap cache;

	public IntArrayCache(int maxEntries) {
		cache = new LruMap(maxEntries);
	}

	public Integer get(int[] arg) {
		return (Integer) cache.get(new IntArrayKey(arg));
	}

	public void put(int[] key, int val) {
		int[] newKey = new int[key.length];
		System.arraycopy(key, 0, newKey, 0, key.length);
		IntArrayKey k = new IntArrayKey(newKey);
		cache.put(k, new Integer(val));
	}

	public static class LruMap extends LinkedHashMap {

		public int capacity;

		public LruMap(int max) {
			// Access order true makes each get move an entry to the newest position, so eviction
			// removes the least recently used one.
			super(max, 0.75f, true);

			capacity = max;
		}

		@Override
		public boolean removeEldestEntry(Map.Entry eldest) {
			return size() >= capacity;
		}
	}

	public static class IntArrayKey {

		public int[] values;

		public IntArrayKey(int[] vals) {
			this.values = vals;
		}

		@Override
		public boolean equals(Object o) {
			IntArrayKey o1 = (IntArrayKey) o;
			return Arrays.equals(values, o1.values);
		}

		/**
		 * XOR of all elements, so arrays holding the same values in any order share a hash; equals
		 * still tells them apart.
		 */
		@Override
		public int hashCode() {
			int val = values[0];
			for (int i = 1; i < values.length; i++) {
				val = val ^ values[i];
			}
			return val;
		}
	}
}
