package com.solvalio.android.pdf.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the most recently used decoded JBIG2 globals, keyed by their stream's identity.
 * Callers synchronize on the cache.
 */
public class GlobalsCache {
    private static final int MAX_ENTRIES = 8;

    private final Map<Object, Object> entries = new LinkedHashMap<Object, Object>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<Object, Object> eldest) {
            return size() > MAX_ENTRIES;
        }
    };

    public Object get(Object key) {
        return entries.get(key);
    }

    public void put(Object key, Object value) {
        entries.put(key, value);
    }
}
