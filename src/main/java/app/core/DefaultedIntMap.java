/*
 * Maps requests to per-request integer values, and resolve returns the stored value or a shared
 * fallback when none is set. Entries sit in a ConcurrentHashMap and the fallback in a volatile
 * field, so readers on other threads see writes without locking. put and setRetries both pass
 * their value through Checks.requirePositive before storing it. replaceAll swaps in a whole new
 * mapping.
 */
package app.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Deprecated
public final class DefaultedIntMap implements Resolver2 {
    /**
     * Matches the literal 2 that the no-argument constructor passes.
     */
    public static final int DEFAULT_RETRIES = 2;
    /**
     * Per-request overrides, keyed by Request2 equality. A later put for an equal request replaces
     * the earlier value.
     */
    private final ConcurrentHashMap<Request2, Integer> entries = new ConcurrentHashMap<>();
    /**
     * Volatile so that a setRetries on one thread is visible to resolve on another.
     */
    private volatile int retries;

    public DefaultedIntMap() {
        this(2);
    }

    public DefaultedIntMap(int i) {
        // Routes through setRetries so the constructor value gets the same check as later updates.
        setRetries(i);
    }

    public void replaceAll(Map<Request2, Integer> map) {
        // A null map is ignored and the current entries stay. Between clear and putAll, a
        // concurrent resolve can find no entry and return the fallback.
        if (map != null) {
            this.entries.clear();
            this.entries.putAll(map);
        }
    }

    public void put(Request2 request, int i) {
        short nextInt = (short) (KeyProvider.nextInt() ^ 0x68d);
        int[] iArr = new int["".length()];
        CodePointIterator codePointIterator = new CodePointIterator("");
        int i2 = 0;
        while (codePointIterator.hasNext()) {
            int codePoint = codePointIterator.nextCodePoint();
            CharDecoder forCodePoint = CharDecoder.forCodePoint(codePoint);
            iArr[i2] = forCodePoint.transform(nextInt + i2 + forCodePoint.shiftFor(codePoint));
            i2++;
        }
        // The request is checked before the value, so both checks run before anything is stored.
        Checks.requireNonNull(request, new String(iArr, 0, i2));
        short h = (short) (KeyProviderD.nextInt() ^ 0xffff9ecd);
        short h2 = (short) (KeyProviderD.nextInt() ^ 0xffffb9a1);
        int[] iArr2 = new int["".length()];
        CodePointIterator codePointIterator2 = new CodePointIterator("");
        int i3 = 0;
        while (codePointIterator2.hasNext()) {
            int codePoint2 = codePointIterator2.nextCodePoint();
            CharDecoder forCodePoint2 = CharDecoder.forCodePoint(codePoint2);
            iArr2[i3] = forCodePoint2.transform((forCodePoint2.shiftFor(codePoint2) - (h + i3)) - h2);
            i3++;
        }
        Checks.requirePositive(i, new String(iArr2, 0, i3));
        this.entries.put(request, Integer.valueOf(i));
    }

    public int getDefaultValue() {
        return this.retries;
    }

    @Override
    public int resolve(Request2 request) {
        Checks.requireNonNull(request, StringDecoder.decodeOffset("", (short) (SeedKeys.nextInt() ^ 0x1ee8), (short) (SeedKeys.nextInt() ^ 0x950)));
        Integer num = this.entries.get(request);
        // With entries {r1=5} and retries 2, resolve(r1) returns 5 and any other request returns
        // 2.
        return num != null ? num.intValue() : this.retries;
    }

    public void setRetries(int i) {
        short nextInt = (short) (KeyProvider.nextInt() ^ 24549);
        short nextInt2 = (short) (KeyProvider.nextInt() ^ 25344);
        int[] iArr = new int["".length()];
        CodePointIterator codePointIterator = new CodePointIterator("");
        int i2 = 0;
        while (codePointIterator.hasNext()) {
            int codePoint = codePointIterator.nextCodePoint();
            CharDecoder forCodePoint = CharDecoder.forCodePoint(codePoint);
            iArr[i2] = forCodePoint.transform(nextInt + i2 + forCodePoint.shiftFor(codePoint) + nextInt2);
            i2++;
        }
        Checks.requirePositive(i, new String(iArr, 0, i2));
        // If the check throws, the field keeps its previous value.
        this.retries = i;
    }

    @Override
    public String toString() {
        // Shows only the per-request entries, not the fallback value.
        return this.entries.toString();
    }

    public int getRetries() {
        return this.retries;
    }
}
