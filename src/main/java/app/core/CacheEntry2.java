/*
 * Tracks one key of a DiskCache: for each of the cache's value slots it keeps a clean file, a
 * dirty file and a recorded length, plus a readable flag, the current Editor and a sequence
 * number. The public static access methods read and write that private state for other classes.
 * setLengths parses the lengths from decimal strings and writeLengths prints them back,
 * space-prefixed, in the same slot order. snapshot opens one Source per clean file while the
 * caller holds the cache's monitor and hands them, with a copy of the lengths, to a CacheSnapshot.
 */
package app.core;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;

public final class CacheEntry2 {
    public final DiskCache cache;
    private final String key;

    /** Lengths of this entry's files. */
    private final long[] lengths;

    private final File[] cleanFiles;
    private final File[] dirtyFiles;

    private boolean readable;

    private Editor currentEditor;

    private long sequenceNumber;

    private CacheEntry2(DiskCache cache, String key) {
        this.cache = cache;
        this.key = key;
        // All three arrays are sized by the cache's value count, so index i in lengths, cleanFiles
        // and dirtyFiles always refers to the same value slot.
        this.lengths = new long[DiskCache.valueCount(cache)];
        cleanFiles = new File[DiskCache.valueCount(cache)];
        dirtyFiles = new File[DiskCache.valueCount(cache)];

        // Re-use one builder for all file names.
        StringBuilder fileBuilder = new StringBuilder(key).append('.');
        // Marks the end of "key." so each pass can cut the builder back to it; for key "a" the
        // mark is 2, slot 0 gives "a.0", and setLength(2) restores "a.".
        int truncateTo = fileBuilder.length();
        for (int i = 0; i < DiskCache.valueCount(cache); i++) {
            fileBuilder.append(i);
            // The clean file of slot i is named key.i inside the cache directory.
            cleanFiles[i] = new File(DiskCache.directory(cache), fileBuilder.toString());
            short shift1 = (short) (SeedKeys.nextValue() ^ 0x7ee);
            // Decode the dirty-file suffix one code point at a time
            int[] codes = new int["".length()];
            CodePointReader it = new CodePointReader("");
            int idx = 0;
            while (it.hasMore()) {
                int cp = it.nextCodePoint();
                CharDecoder cd = CharDecoder.forCodePoint(cp);
                codes[idx] = cd.transform(cd.shiftFor(cp) - (shift1 + shift1 + idx));
                idx++;
            }
            // The dirty file name is the clean name of the same slot with the suffix built above
            // appended.
            fileBuilder.append(new String(codes, 0, idx));
            dirtyFiles[i] = new File(DiskCache.directory(cache), fileBuilder.toString());
            // Cuts back to "key." so the next slot's index is not appended after this one's.
            fileBuilder.setLength(truncateTo);
        }
    }

    public CacheEntry2(DiskCache cache, String key, EntryAccess access) {
        this(cache, key);
    }

    /**
     * Lets other classes parse lengths into an entry without reaching the private setLengths.
     */
    public static void accessSetLengths(CacheEntry2 entry, String[] strings) throws IOException {
        entry.setLengths(strings);
    }

    /**
     * Each setter returns the value it stored, so a caller can set and use the value in one
     * expression.
     */
    public static long accessSetSequenceNumber(CacheEntry2 entry, long sequenceNumber) {
        entry.sequenceNumber = sequenceNumber;
        return sequenceNumber;
    }

    public static boolean accessSetReadable(CacheEntry2 entry, boolean readable) {
        entry.readable = readable;
        return readable;
    }

    /**
     * Hands out the entry's own arrays rather than copies, so writes through them change this
     * entry.
     */
    public static File[] accessDirtyFiles(CacheEntry2 entry) {
        return entry.dirtyFiles;
    }

    public static String accessKey(CacheEntry2 entry) {
        return entry.key;
    }

    public static File[] accessCleanFiles(CacheEntry2 entry) {
        return entry.cleanFiles;
    }

    public static long[] accessLengths(CacheEntry2 entry) {
        return entry.lengths;
    }

    public static Editor accessSetCurrentEditor(CacheEntry2 entry, Editor editor) {
        entry.currentEditor = editor;
        return editor;
    }

    public static long accessSequenceNumber(CacheEntry2 entry) {
        return entry.sequenceNumber;
    }

    public static boolean accessReadable(CacheEntry2 entry) {
        return entry.readable;
    }

    public static Editor accessCurrentEditor(CacheEntry2 entry) {
        return entry.currentEditor;
    }

    /** Set lengths using decimal numbers like "10123". */
    private void setLengths(String[] strings) throws IOException {
        // Exactly one length per value slot is required; a short or long list fails before any
        // length is overwritten.
        if (strings.length != DiskCache.valueCount(cache)) {
            throw invalidLengths(strings);
        }

        // A bad number fails midway, so lengths parsed before it stay overwritten; with two slots,
        // ["10", "x"] leaves lengths[0] at 10 and then throws.
        try {
            for (int i = 0; i < strings.length; i++) {
                lengths[i] = Long.parseLong(strings[i]);
            }
        } catch (NumberFormatException e) {
            throw invalidLengths(strings);
        }
    }

    /** Append space-prefixed lengths to {@code writer}. */
    public void writeLengths(BufferedSink writer) throws IOException {
        // Lengths {10, 0} are written as " 10 0", the leading space separating them from whatever
        // the writer already holds.
        for (long length : lengths) {
            writer.writeByte(' ').writeDecimalLong(length);
        }
    }

    /**
     * Throws the exception itself instead of returning it, so the throw at each call site only
     * satisfies the compiler; the message ends with the rejected strings as Arrays.toString prints
     * them.
     */
    private IOException invalidLengths(String[] strings) throws IOException {
        throw new IOException(StringDecoder.decodeRange("", (short) (KeyProviderD.nextLong() ^ 0xffffbbca), (short) (KeyProviderD.nextLong() ^ 0xfffffc0a)) + Arrays.toString(strings));
    }

    /**
     * Returns a snapshot of this entry. This opens all streams eagerly and returns null if a
     * file cannot be opened.
     */
    public CacheSnapshot snapshot() {
        // This check throws whether or not Java assertions are enabled, so every caller must hold
        // the cache's monitor.
        if (!Thread.holdsLock(cache)) throw new AssertionError();

        Source[] sources = new Source[DiskCache.valueCount(cache)];
        // The snapshot gets its own copy, so a later setLengths on this entry does not change what
        // it reports.
        long[] lengths = this.lengths.clone(); // Defensive copy.
        try {
            for (int i = 0; i < DiskCache.valueCount(cache); i++) {
                // Sources are opened in slot order; a FileNotFoundException at slot i leaves
                // sources[i] and every later slot null.
                sources[i] = DiskCache.fileSystem(cache).source(cleanFiles[i]);
            }
            return new CacheSnapshot(cache, key, sequenceNumber, sources, lengths, null);
        } catch (FileNotFoundException e) {
            // Close the sources opened so far.
            for (int i = 0; i < DiskCache.valueCount(cache); i++) {
                // Because sources fill in order, the first null marks where opening stopped; if
                // slot 2 fails, slots 0 and 1 are closed and the loop breaks at 2.
                if (sources[i] != null) {
                    Utils2.closeQuietly(sources[i]);
                } else {
                    break;
                }
            }
            // A missing clean file is reported as null rather than as an exception.
            return null;
        }
    }
}
