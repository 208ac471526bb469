/*
 * Blocks a fixed set of four names, compared without regard to case, through one static instance
 * created when the class loads.
 */
package app.core;

public class HostFilter extends BaseFilter
{
    /**
     * Shared instance. The class keeps no per-instance state, so one object serves all callers.
     */
    public static final HostFilter INSTANCE;
    /**
     * Filled once in the static initializer and not changed afterwards. Each of its four entries
     * comes from its own decoding step with its own key.
     */
    private static final String[] BLOCKED_NAMES;

    /**
     * Scans the entries and returns true on the first case-insensitive match, so an upper-cased
     * form of an entry is still blocked. A null argument never matches, because equalsIgnoreCase
     * returns false for null.
     */
    @Override
    public boolean isBlocked(final String s) {
        for (final String s2 : HostFilter.BLOCKED_NAMES) {
            if (s2.equalsIgnoreCase(s)) {
                return true;
            }
        }
        return false;
    }

    static {
        INSTANCE = new HostFilter();
        // the entries are decoded from obfuscated literals when the class loads
        final String first = StringDecoder.decode("", (short)(KeyProviderD.nextKey() ^ 0xFFFFBF06));
        final short key1 = (short)(SeedKeys.seed() ^ 0x23D3);
        final int[] chars1 = new int["".length()];
        final CodePointReader reader1 = new CodePointReader("");
        int count1 = 0;
        while (reader1.hasNext()) {
            final int codePoint = reader1.next();
            final CharCodec codec = CharCodec.of(codePoint);
            chars1[count1] = codec.fromCode(codec.toCode(codePoint) - (key1 + count1));
            count1++;
        }
        final String second = new String(chars1, 0, count1);
        final short key2 = (short)(KeyProvider.nextInt() ^ 0x5407);
        final short key3 = (short)(KeyProvider.nextInt() ^ 0x1E5C);
        final int[] chars2 = new int["".length()];
        final CodePointReader reader2 = new CodePointReader("");
        int count2 = 0;
        while (reader2.hasNext()) {
            final int codePoint = reader2.next();
            final CharCodec codec = CharCodec.of(codePoint);
            chars2[count2] = codec.fromCode(key2 + count2 + codec.toCode(codePoint) - key3);
            count2++;
        }
        final String third = new String(chars2, 0, count2);
        final short key4 = (short)(KeyProvider.nextInt() ^ 0x26E);
        final int[] chars3 = new int["".length()];
        final CodePointReader reader3 = new CodePointReader("");
        int count3 = 0;
        while (reader3.hasNext()) {
            final int codePoint = reader3.next();
            final CharCodec codec = CharCodec.of(codePoint);
            chars3[count3] = codec.fromCode(key4 + key4 + key4 + count3 + codec.toCode(codePoint));
            count3++;
        }
        // The order of the entries does not affect the result, since any single match blocks.
        BLOCKED_NAMES = new String[] {first, second, third, new String(chars3, 0, count3)};
    }
}
