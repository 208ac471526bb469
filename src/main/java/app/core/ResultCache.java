/*
 * Request cache stored in a ConcurrentHashMap keyed by CacheKey. put rejects a null key through
 * Checks and replaces any earlier value. get also rejects a null key and falls back to the closest
 * stored key when there is no exact match.
 */
package app.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ResultCache implements ResultStore {
    private final ConcurrentHashMap<CacheKey, Request> entries = new ConcurrentHashMap<>();

    /**
     * Exact lookup first; on a miss, every key is scored with distanceTo and the highest score
     * wins, ties going to the first key seen in iteration order (scores 2, 5, 5 pick the first 5).
     * Because maxLabel starts at -1, any score of 0 or more can win, while an empty table or
     * all-negative scores return null.
     */
    private static Request findNearest(Map<CacheKey, Request> table, CacheKey key) {
        Request result = table.get(key);
        if (result == null) {
            CacheKey nearestKey = null;
            int maxLabel = -1;
            for (CacheKey k : table.keySet()) {
                int val = key.distanceTo(k);
                if (val > maxLabel) {
                    nearestKey = k;
                    maxLabel = val;
                }
            }
            if (nearestKey != null) {
                result = table.get(nearestKey);
            }
        }

        return result;
    }

    @Override
    public void clear() {
        entries.clear();
    }

    @Override
    public void put(CacheKey key, Request value) {
        // Decode the null-check message.
        short seed = (short)(SeedKeys.seedInt() ^ 0x6294);
        int[] codes = new int["".length()];
        CharCursor cursor = new CharCursor("");
        int index = 0;
        while (cursor.hasNext()) {
            int ch = cursor.next();
            CharCodec codec = CharCodec.forChar(ch);
            codes[index] = codec.fromCode(codec.toCode(ch) - (seed + seed + seed + index));
            index++;
        }
        Checks.requireNonNull(key, new String(codes, 0, index));
        // ConcurrentHashMap throws NullPointerException for a null value, so value must be
        // non-null as well.
        entries.put(key, value);
    }

    @Override
    public Request get(CacheKey key) {
        Checks.requireNonNull(key, StringDecoder.decodeSplit("", (short)(KeyProviderD.nextValue() ^ 0xac16), (short)(KeyProviderD.nextValue() ^ 0xa89b)));
        return findNearest(entries, key);
    }

    @Override
    public String toString() {
        return entries.toString();
    }
}
