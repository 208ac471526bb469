/*
 * Accepts a key-params object only when its name, upper-cased with the root locale, is one of a
 * fixed set of names stored in a concurrent map. The constructor builds that set once: three
 * entries come from inline loops that turn each code point into a shifted one, and the others come
 * from StringDecoder calls. Each shift is read from a key source just before its loop runs.
 * accepts() only reads the map, so calls that run at the same time share it without extra locking.
 */
package app.core;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AllowListFilter extends FilterBase {

    /**
     * Used as a set: every value stored is Boolean.TRUE, so a missing key is the only way to get a
     * rejection.
     */
    private final Map<String, Boolean> allowed = new ConcurrentHashMap<String, Boolean>();

    public AllowListFilter() {
        // Chains to the full constructor with order 3 and accessUserHome false.
        this(3, false);
    }

    public AllowListFilter(int order, boolean accessUserHome) {
        super(order, accessUserHome);

        // Each output char is encode(shift + position + decoded code point), so the offset grows
        // by one per position; with shift 5, a decoded value of 65 at position 2 becomes 72.
        short shift = (short) (KeySourceD.nextValue() ^ 0xffffa003);
        // The buffer is sized by the source length, and count only moves forward per code point
        // read, so new String(chars, 0, count) takes just the filled slots.
        int[] chars = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int count = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharCodec codec = CharCodec.of(codePoint);
            chars[count] = codec.encode(shift + count + codec.decode(codePoint));
            count++;
        }
        allowed.put(new String(chars, 0, count), Boolean.TRUE);
        allowed.put(StringDecoder.decodePair("", (short) (SeedKeys.nextInt() ^ 0x1d05), (short) (SeedKeys.nextInt() ^ 0x7b03)), Boolean.TRUE);
        allowed.put(StringDecoder.Text("", (short) (SeedKeys.nextInt() ^ 0x6165)), Boolean.TRUE);

        short shift1 = (short) (KeySourceD.nextValue() ^ 0xffff8931);
        int[] chars1 = new int["".length()];
        CodePointReader reader1 = new CodePointReader("");
        int count1 = 0;
        while (reader1.hasNext()) {
            int codePoint = reader1.next();
            CharCodec codec = CharCodec.of(codePoint);
            // Unlike the first loop, this one adds shift1 twice before the position and the
            // decoded value.
            chars1[count1] = codec.encode(shift1 + shift1 + count1 + codec.decode(codePoint));
            count1++;
        }
        allowed.put(new String(chars1, 0, count1), Boolean.TRUE);
        allowed.put(StringDecoder.decodeAlt("", (short) (KeySourceD.nextValue() ^ 0xffffacb8)), Boolean.TRUE);

        short shift2 = (short) (KeyProvider.nextInt() ^ 0x2441);
        short offset2 = (short) (KeyProvider.nextInt() ^ 0x1ef3);
        int[] chars2 = new int["".length()];
        CodePointReader reader2 = new CodePointReader("");
        int count2 = 0;
        while (reader2.hasNext()) {
            int codePoint = reader2.next();
            CharCodec codec = CharCodec.of(codePoint);
            // Here a second key value is subtracted after the position is added: with shift2 10,
            // position 1, decoded 70 and offset2 3, the result is 78.
            chars2[count2] = codec.encode(shift2 + count2 + codec.decode(codePoint) - offset2);
            count2++;
        }
        allowed.put(new String(chars2, 0, count2), Boolean.TRUE);
    }

    /**
     * Upper-casing with Locale.ROOT keeps the lookup the same whatever the default locale is, so
     * only entries stored in upper case can ever match.
     */
    @Override
    public boolean accepts(Context4 re) {
        String n = re.asKeyParams().getName().toUpperCase(Locale.ROOT);
        Boolean value = allowed.get(n);
        // The null check comes first, so an unknown name gives false instead of failing while
        // unboxing.
        return value != null && value;
    }
}
