/*
 * Loads, once at class initialisation, a set of text entries for each ResourceKind from a
 * classpath resource whose name is formatted from the kind's name, and serves them through get.
 * Each resource is read line by line: lines are trimmed, blank lines dropped, and each block from
 * a line starting with an opening marker to a line ending with a closing marker is skipped. A
 * missing resource throws IllegalArgumentException, which fails class initialisation. The class
 * also exposes a decoded BASE string and two shared ResourceLookup instances.
 */
package app.core;

import java.io.InputStream;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;

public class ResourceIndex {

    public static final String BASE;
    /**
     * Filled in the static block for every ResourceKind and not changed afterwards.
     */
    private static final Map<ResourceKind, ResourceIndex> resourcesByKind = new EnumMap<ResourceKind, ResourceIndex>(ResourceKind.class);
    public static final ResourceLookup SHARED;
    public static final ResourceLookup FALLBACK;

    static {
        // decode the base string
        short key = (short) (KeySourceD.key() ^ 0xffffb16d);
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int i = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharMapper mapper = CharMapper.forCodePoint(codePoint);
            // Each code point moves down within its character class by the key plus its index;
            // e.g. with key 5 the code point at index 2 moves down by 7.
            codes[i] = mapper.fromOffset(mapper.toOffset(codePoint) - (key + i));
            i++;
        }
        BASE = new String(codes, 0, i);
        // Runs after BASE is set; each load throws if its resource is absent.
        for (ResourceKind kind : ResourceKind.values()) {
            resourcesByKind.put(kind, ResourceIndex.load(resourceName(kind)));
        }
        SHARED = new NoneValue();
        FALLBACK = new FallbackLookup();
    }

    /**
     * Made unmodifiable in load, so callers of getEntries cannot change it.
     */
    private final Set<String> entries;

    private ResourceIndex(Set<String> entries) {
        this.entries = entries;
    }

    public static ResourceIndex load(String resource) {
        Set<String> entries = new HashSet<String>();

        // Looked up through this class's class loader; null means the resource was not found,
        // which leads to the exception branch.
        InputStream input = ResourceIndex.class.getClassLoader().getResourceAsStream(resource);
        if (null != input) {
            String encoding = StringDecoder.decode("", (short) (KeyProviderD.key() ^ 0xffff81df));
            // The Scanner reads the stream with a charset name decoded from a key.
            Scanner scanner = new Scanner(input, encoding);
            try {
                // lines from a prologue line up to an epilogue line are skipped
                boolean skipping = false;
                while (scanner.hasNextLine()) {
                    String line = scanner.nextLine().trim();
                    // While skipping, only the closing marker is looked for, and the marker line
                    // itself is skipped too.
                    if (skipping) {
                        String epilogue = StringDecoder.unmask("", (short) (SeedKeys.key() ^ 0x4c18));
                        if (line.endsWith(epilogue)) {
                            skipping = false;
                        }
                    } else {
                        String prologue = StringDecoder.unscramble("", (short) (KeyProvider.nextInt() ^ 0x2c6), (short) (KeyProvider.nextInt() ^ 0x5fd3));
                        // Opening marker lines are skipped as well, and this check runs before the
                        // length check, so a marker line never becomes an entry.
                        if (line.startsWith(prologue)) {
                            skipping = true;
                        } else if (line.length() > 0) {
                            // Duplicate lines collapse into one because entries is a set.
                            entries.add(line);
                        }
                    }
                }
            } finally {
                // Closing the Scanner in finally also closes the underlying stream, even when
                // reading fails.
                scanner.close();
            }
        } else {
            // decode the error message prefix
            short key = (short) (SeedKeys.key() ^ 0x38eb);
            short key2 = (short) (SeedKeys.key() ^ 0x1814);
            int[] codes = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int i = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                CharMapper mapper = CharMapper.forCodePoint(codePoint);
                // Each code point moves up within its character class by both keys plus its index.
                codes[i] = mapper.fromOffset(key + i + mapper.toOffset(codePoint) + key2);
                i++;
            }
            // The message is the decoded prefix followed by the resource name.
            throw new IllegalArgumentException(new StringBuilder().append(new String(codes, 0, i))
                    .append(resource).toString());
        }
        return new app.core.ResourceIndex(Collections.unmodifiableSet(entries));
    }

    public static ResourceIndex get(ResourceKind kind) {
        // The static block stores an entry for every kind, so any non-null kind gets a loaded
        // index.
        return resourcesByKind.get(kind);
    }

    private static String resourceName(ResourceKind kind) {
        String format = StringDecoder.decipher("", (short) (KeyProviderD.key() ^ 0xffffd5d3), (short) (KeyProviderD.key() ^ 0xffffc990));
        // The format pattern is decoded on each call and filled with the kind's name.
        return String.format(format, kind.getName());
    }

    public Set<String> getEntries() {
        // Returns the stored unmodifiable set itself, not a copy.
        return entries;
    }
}
