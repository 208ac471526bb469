/*
 * Holds the metadata of one cached response and writes it to or reads it from a stream through
 * CacheCodec. The constructor that takes a TokenResponse copies its header fields and records the
 * body length. readFrom rebuilds an entry from a stream that writeTo produced, and it checks a
 * leading magic number first. Both directions use the same field order: magic, key, etag,
 * lastModified, expires, serverDate, ttl, then the header count and pairs.
 */
package app.core;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

public final class CacheEntry {
    public final String key;
    public final String etag;
    public final long lastModified;
    public final long expires;
    public final long serverDate;
    public final long ttl;
    public final Map<String, String> responseHeaders;

    /**
     * writeTo does not serialize dataLength, so an entry built by readFrom keeps 0 here until a
     * caller sets it.
     */
    public long dataLength;

    private CacheEntry(String key, String etag, long lastModified,
                       long expires, long serverDate, long ttl, Map<String, String> responseHeaders) {
        this.key = key;
        // An empty etag is normalised to null so that a missing etag has a single form; writeTo
        // writes null back out as an empty string, and the value survives the round trip.
        this.etag = "".equals(etag) ? null : etag;
        this.lastModified = lastModified;
        this.expires = expires;
        this.serverDate = serverDate;
        this.ttl = ttl;
        this.responseHeaders = responseHeaders;
    }

    public CacheEntry(String key, TokenResponse response) {
        this(key, response.etag, response.lastModified, response.expires,
                response.serverDate, response.ttl, response.headers);
        this.dataLength = response.data.length;
    }

    public static CacheEntry readFrom(CacheInput cis) throws IOException {
        final int CACHE_MAGIC = 0x20150306;
        int magic = CacheCodec.readInt(cis);
        // Any other leading int means the stream is not in this format, so reading stops with an
        // IOException before any field is parsed.
        if (magic != CACHE_MAGIC) {
            throw new IOException();
        }
        // Java evaluates arguments left to right, so these reads consume the fields in exactly the
        // order writeTo emits them.
        return new CacheEntry(CacheCodec.readString(cis), CacheCodec.readString(cis),
                CacheCodec.readLong(cis), CacheCodec.readLong(cis), CacheCodec.readLong(cis), CacheCodec.readLong(cis),
                CacheCodec.readHeaders(cis));
    }

    public final boolean writeTo(OutputStream os) {
        final int CACHE_MAGIC = 0x20150306;
        try {
            CacheCodec.writeInt(os, CACHE_MAGIC);
            CacheCodec.writeString(os, key);
            String etagValue = etag == null ? "" : etag;
            CacheCodec.writeString(os, etagValue);
            CacheCodec.writeLong(os, lastModified);
            CacheCodec.writeLong(os, expires);
            CacheCodec.writeLong(os, serverDate);
            CacheCodec.writeLong(os, ttl);
            // Null headers are written as a count of zero, so a reader always finds a header count
            // at this position.
            if (responseHeaders != null) {
                CacheCodec.writeInt(os, responseHeaders.size());
                for (Map.Entry<String, String> entry : responseHeaders.entrySet()) {
                    CacheCodec.writeString(os, entry.getKey());
                    CacheCodec.writeString(os, entry.getValue());
                }
            } else {
                CacheCodec.writeInt(os, 0);
            }
            os.flush();
            return true;
        } catch (IOException e) {
            CacheLog.log(StringDecoder.Plain("", (short) (KeyProviderD.nextLong() ^ 0xffff946b)), e.toString());
            return false;
        }
    }
}
