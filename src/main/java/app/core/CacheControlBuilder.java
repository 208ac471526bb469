package app.core;

import java.util.concurrent.TimeUnit;

/** Builder for {@link CacheControl}. */
public final class CacheControlBuilder {
    public int maxAgeSeconds = -1;
    public int maxStaleSeconds = -1;
    public int minFreshSeconds = -1;
    public boolean noCache;
    public boolean noStore;
    public boolean noTransform;
    public boolean onlyIfCached;

    public CacheControlBuilder noCache() {
        this.noCache = true;
        return this;
    }

    public CacheControl build() {
        return new CacheControl(this, null);
    }

    public CacheControlBuilder noStore() {
        this.noStore = true;
        return this;
    }

    public CacheControlBuilder noTransform() {
        this.noTransform = true;
        return this;
    }

    /**
     * Sets the maximum age of a cached response.
     *
     * @param maxAge a non-negative integer. This is stored with {@link
     *     TimeUnit#SECONDS} precision; finer precision will be lost.
     */
    public CacheControlBuilder maxAge(int maxAge, TimeUnit timeUnit) {
        if (maxAge < 0) {
            short key = (short) (KeyProvider.nextInt() ^ 0x59d2);
            int[] chars = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int count = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                CharShift shift = CharShift.of(codePoint);
                chars[count] = shift.fromIndex(shift.toIndex(codePoint) - (key + count));
                count++;
            }
            throw new IllegalArgumentException(new String(chars, 0, count) + maxAge);
        }
        long maxAgeSecondsLong = timeUnit.toSeconds(maxAge);
        this.maxAgeSeconds = maxAgeSecondsLong > Integer.MAX_VALUE
            ? Integer.MAX_VALUE
            : (int) maxAgeSecondsLong;
        return this;
    }

    /**
     * Sets the maximum staleness accepted for a cached response.
     *
     * @param maxStale a non-negative integer. This is stored with {@link
     *     TimeUnit#SECONDS} precision; finer precision will be lost.
     */
    public CacheControlBuilder maxStale(int maxStale, TimeUnit timeUnit) {
        if (maxStale < 0) throw new IllegalArgumentException(StringDecoder.decodeC("", (short) (KeySourceD.nextInt() ^ 0xffffaec4), (short) (KeySourceD.nextInt() ^ 0xffffa470)) + maxStale);
        long maxStaleSecondsLong = timeUnit.toSeconds(maxStale);
        this.maxStaleSeconds = maxStaleSecondsLong > Integer.MAX_VALUE
            ? Integer.MAX_VALUE
            : (int) maxStaleSecondsLong;
        return this;
    }

    /**
     * Sets the minimum number of seconds that a response must stay fresh for.
     *
     * @param minFresh a non-negative integer. This is stored with {@link
     *     TimeUnit#SECONDS} precision; finer precision will be lost.
     */
    public CacheControlBuilder minFresh(int minFresh, TimeUnit timeUnit) {
        if (minFresh < 0) throw new IllegalArgumentException(StringDecoder.decodeH("", (short) (SeedKeys.nextInt() ^ 0x26a)) + minFresh);
        long minFreshSecondsLong = timeUnit.toSeconds(minFresh);
        this.minFreshSeconds = minFreshSecondsLong > Integer.MAX_VALUE
            ? Integer.MAX_VALUE
            : (int) minFreshSecondsLong;
        return this;
    }

    public CacheControlBuilder onlyIfCached() {
        this.onlyIfCached = true;
        return this;
    }
}
