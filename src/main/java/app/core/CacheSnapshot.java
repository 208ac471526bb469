/*
 * Read-only view of one cache entry: its key, the sequence number it was read at, and one
 * SourceReader and one length for each value index. openEditor passes the key and sequence back to
 * DiskCache.edit. close passes every source to Utils2.closeQuietly.
 */
package app.core;

import java.io.Closeable;
import java.io.IOException;

public final class CacheSnapshot implements Closeable {
    public final DiskCache diskCache;
    private final String key;
    private final long[] lengths;
    private final long sequence;
    private final SourceReader[] sources;

    private CacheSnapshot(DiskCache diskCache, String key, long sequence, SourceReader[] sources, long[] lengths) {
        this.diskCache = diskCache;
        this.key = key;
        this.sequence = sequence;
        this.sources = sources;
        this.lengths = lengths;
    }

    /**
     * The FlushTask2 argument is not stored; it only tells this public overload apart from the
     * private one.
     */
    public CacheSnapshot(DiskCache diskCache, String key, long sequence, SourceReader[] sources, long[] lengths, FlushTask2 target) {
        this(diskCache, key, sequence, sources, lengths);
    }

    public static String getKey(CacheSnapshot cacheSnapshot) {
        return cacheSnapshot.key;
    }

    public CacheEditor openEditor() throws IOException {
        return DiskCache.edit(this.diskCache, this.key, this.sequence);
    }

    /**
     * index selects a value slot. An index outside the array throws
     * ArrayIndexOutOfBoundsException, and getLength behaves the same way.
     */
    public SourceReader getSource(int index) {
        return this.sources[index];
    }

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public void close() {
        for (SourceReader source : this.sources) {
            Utils2.closeQuietly(source);
        }
    }

    public String key() {
        return this.key;
    }

    public long getLength(int index) {
        return this.lengths[index];
    }
}
