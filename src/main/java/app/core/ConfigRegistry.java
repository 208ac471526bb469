/*
 * Holds a process-wide map from configuration names to QuadFlags and returns (1,1,1,1) for any
 * name it lacks. initialize fills in two built-in entries once, records its elapsed milliseconds
 * in AppController.initTimings and logs them. register adds or replaces entries, and lookup reads
 * them. The map starts null, so initialize or register must have run before lookup.
 */
package app.core;

import java.util.HashMap;
import java.util.Map;

public final class ConfigRegistry {
    private static final String tagOne;
    private static final String tagTwo;

    static {
        // decode the tags
        short mask = (short) (SeedHolder.seed() ^ 0x4407);
        // Both tags are built once at class load by shifting each code point with a seed-derived
        // value and its index.
        int[] codes = new int["".length()];
        CharCursor cursor = new CharCursor("");
        int i = 0;
        while (cursor.hasNext()) {
            int c = cursor.next();
            Glyph glyph = Glyph.of(c);
            codes[i] = glyph.charOf(glyph.codeOf(c) - (mask + mask + i));
            i++;
        }
        tagOne = new String(codes, 0, i);
        short first = (short) (SeedSource.seed() ^ 0xffffb107);
        short second = (short) (SeedSource.seed() ^ 0xfffff232);
        int[] codes2 = new int["".length()];
        CharCursor cursor2 = new CharCursor("");
        int j = 0;
        while (cursor2.hasNext()) {
            int c = cursor2.next();
            Glyph glyph = Glyph.of(c);
            codes2[j] = glyph.charOf(glyph.codeOf(c) - (first + j) + second);
            j++;
        }
        tagTwo = new String(codes2, 0, j);
    }

    public static final String simpleName = ConfigRegistry.class.getSimpleName();
    /**
     * Null until initialize or register creates it. initialize treats a non-null map as already
     * done.
     */
    private static HashMap<String, QuadFlags> quadFlags = null;
    private static final QuadFlags defaultQuadFlags = new QuadFlags(1,1,1,1);
    private static final QuadFlags xItemsFlags = new QuadFlags(6,6,6,6);

    private ConfigRegistry() {} // Static

    /**
     * Fills the registry with the built-in flag sets once and records how long it took.
     */
    public static void initialize()
    {
        long start = System.currentTimeMillis();

        // An earlier register call also makes the map non-null, so initialize then adds no
        // built-in entries and records no timing.
        if(quadFlags != null)
            return;

        quadFlags = new HashMap<>();

        short first = (short) (SeedSource.seed() ^ 0xffffb09f);
        short second = (short) (SeedSource.seed() ^ 0xffffc13c);
        int[] codes = new int["".length()];
        CharCursor cursor = new CharCursor("");
        int i = 0;
        while (cursor.hasNext()) {
            int c = cursor.next();
            Glyph glyph = Glyph.of(c);
            codes[i] = glyph.charOf(first + i + glyph.codeOf(c) + second);
            i++;
        }
        quadFlags.put(new String(codes, 0, i), xItemsFlags);
        QuadFlags mixedFlags = new QuadFlags(6, 2, 6, 6);
        quadFlags.put(StringDecoder.decode("", (short) (SeedHolder.seed() ^ 0xed2)), mixedFlags);

        // Elapsed milliseconds covering map creation and both puts. It is stored in the shared
        // timings map and replaces any earlier value under the same key.
        long l = System.currentTimeMillis() - start;
        Map<String, Long> timings = AppController.initTimings;
        short third = (short) (KeyProvider.seed() ^ 0x197);
        short fourth = (short) (KeyProvider.seed() ^ 0x2b78);
        int[] keyCodes = new int["".length()];
        CharCursor keyCursor = new CharCursor("");
        int k = 0;
        while (keyCursor.hasNext()) {
            int c = keyCursor.next();
            Glyph glyph = Glyph.of(c);
            keyCodes[k] = glyph.charOf(glyph.codeOf(c) - (third + k) - fourth);
            k++;
        }
        timings.put(new String(keyCodes, 0, k), l);
        Logger2.log(StringDecoder.unmask("", (short) (KeyProvider.seed() ^ 0x7a4e)) + l);
    }

    public static void register(String configName, QuadFlags mixFlags)
    {
        // Null or empty names and null flags are ignored without any error.
        if(configName == null || configName.equals("") || mixFlags == null)
            return;

        if(quadFlags == null)
            quadFlags = new HashMap<>();

        // Overrides old one if exists
        quadFlags.put(configName,mixFlags);
    }

    public static QuadFlags lookup(String name)
    {
        // A miss, including a null name, yields the shared default instance. For example, looking
        // up an unregistered name gives (1,1,1,1).
        QuadFlags f = quadFlags.get(name);

        if (f == null)
            return defaultQuadFlags;

        return f;
    }
}
