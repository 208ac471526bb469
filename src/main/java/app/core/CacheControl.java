/*
 * Holds Cache-Control directives and renders them back to a header string. Numeric directives use
 * -1 for absent. toString builds the string once and caches it in headerValue.
 */
package app.core;

/** The directives of a Cache-Control header, as set on a {@link CacheControlBuilder}. */
public final class CacheControl {
    public final boolean noCache;
    public final boolean noStore;
    public final int maxAgeSeconds;
    public final int maxStaleSeconds;
    public final int minFreshSeconds;
    public final boolean onlyIfCached;
    public final boolean noTransform;
    /**
     * Null until toString first runs, unless the constructor was given a value, in which case that
     * string is returned unchanged.
     */
    private String headerValue;

    public CacheControl(CacheControlBuilder builder, String headerValue) {
        this.noCache = builder.noCache;
        this.noStore = builder.noStore;
        this.maxAgeSeconds = builder.maxAgeSeconds;
        this.maxStaleSeconds = builder.maxStaleSeconds;
        this.minFreshSeconds = builder.minFreshSeconds;
        this.onlyIfCached = builder.onlyIfCached;
        this.noTransform = builder.noTransform;
        this.headerValue = headerValue;
    }

    /** The header value: the directives set, comma-separated. */
    @Override
    public String toString() {
        // Each directive that is set is appended with a trailing ", " that is cut off at the end:
        // noCache with maxAgeSeconds 60 gives "no-cache, max-age=60". With nothing set, the value
        // is the empty string.
        if (headerValue == null) {
            StringBuilder result = new StringBuilder();
            if (noCache) result.append("no-cache, ");
            if (noStore) result.append("no-store, ");
            if (maxAgeSeconds != -1) result.append("max-age=").append(maxAgeSeconds).append(", ");
            if (maxStaleSeconds != -1) result.append("max-stale=").append(maxStaleSeconds).append(", ");
            if (minFreshSeconds != -1) result.append("min-fresh=").append(minFreshSeconds).append(", ");
            if (onlyIfCached) result.append("only-if-cached, ");
            if (noTransform) result.append("no-transform, ");
            headerValue = result.length() == 0 ? "" : result.substring(0, result.length() - 2);
        }
        return headerValue;
    }
}
