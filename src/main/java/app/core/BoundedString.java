/*
 * Collects text chunks into a string capped at six characters, which can be padded with '0'.
 * appendChunk and padWithZeros change the buffer. toString, equals and hashCode all read one
 * cached string, and every change to the buffer clears that cache.
 */
package app.core;

public final class BoundedString {

    private final StringBuilder buffer = new StringBuilder();
    /**
     * Set to each chunk passed to appendChunk, even a chunk that was dropped, so the repeat check
     * always compares against what the caller last sent.
     */
    private String lastChunk = null;
    /**
     * Cached result of buffer.toString(); every change to the buffer sets it to null so the next
     * toString call rebuilds it.
     */
    private String cachedString = null;


    private BoundedString() {
    }

    public BoundedString(Builder builder) {
        this();
    }

    public void padWithZeros() {

        // Fills the buffer to exactly six characters; for example "12" becomes "120000". A buffer
        // that already holds six characters is left as it is.
        while (buffer.length() < 6) {
            buffer.append('0');
            cachedString = null;
        }
    }

    public void appendChunk(String source, boolean padding) {

        // A chunk is skipped when the previous chunk ends with it and padding is false. Passing
        // padding as true always appends.
        boolean shouldAppend = (lastChunk != null
                && lastChunk.endsWith(source)
                && !padding) ? false : true;

        if (shouldAppend) {

            // Once six characters are held, later chunks are dropped. A chunk that is too long is
            // cut: "1234" plus "567" gives "1234567", which is trimmed to "123456".
            if (buffer.length() < 6) {
                buffer.append(source);
                if (buffer.length() > 6) {
                    buffer.delete(6, buffer.length());
                }
                cachedString = null;
            }
        }
        lastChunk = source;
    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj)
            return true;

        if (!(obj instanceof BoundedString))
            return false;

        // Comparison uses content only, so two instances with the same text are equal even when
        // their lastChunk values differ.
        return toString().equals(((BoundedString)obj).toString());
    }

    public BoundedString copy() {
        BoundedString newInstance = new BoundedString();
        newInstance.buffer.append(toString());
        newInstance.lastChunk = lastChunk;
        return newInstance;
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        if (cachedString == null) {
            cachedString = buffer.toString();
        }
        return cachedString;
    }
}
