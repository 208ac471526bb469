/*
 * Turns free text into a six-character key by lower-casing it and running it through a long, fixed
 * sequence of regex substitutions. Each pattern and replacement is rebuilt on every call. Some
 * come from loops that re-encode a literal code point by code point through CharCodec, with
 * offsets taken from a seed() call. Others come from StringDecoder methods given a literal and
 * shorts derived from seeds. Each replaceAll works on the output of the one before, so the order
 * of the steps decides what later patterns can see. A few built strings are kept in locals and
 * reused as replacements, and the final step removes them before it appends the default key and
 * cuts the text to six characters.
 */
package app.core;

import java.util.Locale;

/**
 * Has no instance fields, so generateKey works only on locals and static calls. It overrides the
 * key derivation inherited from Normalizer.
 */
public class TokenKeyGenerator 
extends Normalizer
{
/**
 * Assigned once, by the static block below, when the class is initialised. Being static final, it
 * cannot be reassigned afterwards.
 */
private static final String label;

static
{
    // The cast keeps only the low 16 bits of the XOR, so first and second fall in -32768..32767.
    // For example, an XOR result of 0x12b4a becomes 0x2b4a, which is 11082.
    short first = (short)(KeyProvider.seed() ^ 0x2b4a);
    short second = (short)(KeyProvider.seed() ^ 0x3440);
    // The array is sized by the literal's char count. Each loop pass fills one slot and advances
    // n, so n ends as the number of values the reader gave, and only those slots are used.
    int[] codes = new int["".length()];
    CodePointReader reader = new CodePointReader("");
    int n = 0;
    while(reader.hasNext())
    {
        int point = reader.next();
        // The codec is chosen per code point, so decode and encode on the same value go through
        // the same CharCodec.
        CharCodec codec = CharCodec.forCodePoint(point);
        // The offset depends on the position n. With first = 10, n = 2 and second = 4, a value of
        // 100 from decode becomes 108 before encode.
        codes[n] = codec.encode(first + n + codec.decode(point) - second);
        n++;
    }
    // new String(int[], offset, count) treats the first n entries as Unicode code points and
    // throws IllegalArgumentException if any of them is not valid.
    label = new String(codes, 0, n);
}

// Runs the lower-cased input through a fixed chain of regex replacements,
// appends the default key and keeps the first six characters.
@Override
public String generateKey(String src)
{
    // The XOR is done in int and the cast then drops the upper 16 bits. So XOR with 0xffffa60d
    // yields the same short as XOR with 0xa60d, and when those bits equal 0xa60d, first is -23027.
    short first = (short)(KeyProviderD.seed() ^ 0xffffa60d);
    int[] codes = new int["".length()];
    CodePointReader reader = new CodePointReader("");
    int n = 0;
    while(reader.hasNext())
    {
        int point = reader.next();
        CharCodec codec = CharCodec.forCodePoint(point);
        // The sum is done in int after the shorts are promoted. With first = 5 and n = 1, a value
        // of 97 from decode becomes 5+5+5+1+97 = 113 before encode.
        codes[n] = codec.encode(first + first + first + n + codec.decode(point));
        n++;
    }
    // result is built before the empty check so it can be returned for empty input. For any other
    // input it is appended to the processed text at the end.
    String result = new String(codes, 0, n);

    // Null or empty input skips lower-casing and every substitution. The caller gets result as it
    // stands, without the six-character cut applied.
    if(src == null || src.length() == 0)
    return result;

    // second is shared by every block that needs a second offset. Each such block assigns it
    // before use, so no value carries over from one block to the next.
    short second;

    src = src.toLowerCase(Locale.ENGLISH);

    // Every block reassigns first from a fresh seed() call, so one block feeds the next only
    // through src.
    first = (short)(KeyProviderD.seed() ^ 0xfffff173);
    // Each build allocates its own array and reader, so the builds share no buffers.
    codes = new int["".length()];
    reader = new CodePointReader("");
    n = 0;
    while(reader.hasNext())
    {
        int point = reader.next();
        CharCodec codec = CharCodec.forCodePoint(point);
        codes[n] = codec.encode(codec.decode(point) - (first + first + n));
        n++;
    }
    // The built string is read as a regex. With an empty replacement, every match is deleted;
    // replaceAll scans left to right and does not rescan text it has just replaced.
    src = src.replaceAll(new String(codes, 0, n), "");

    first = (short)(KeyProvider.seed() ^ 0x1783);
    second = (short)(KeyProvider.seed() ^ 0x5904);
    codes = new int["".length()];
    reader = new CodePointReader("");
    n = 0;
    while(reader.hasNext())
    {
        int point = reader.next();
        CharCodec codec = CharCodec.forCodePoint(point);
        codes[n] = codec.encode(codec.decode(point) - (first + n) + second);
        n++;
    }
    // The replacement comes from StringDecoder.unscramble. replaceAll reads any $ or backslash in
    // it as a group reference or an escape, not as plain text.
    src = src.replaceAll(new String(codes, 0, n), 
    StringDecoder.unscramble("", 
    (short)(SeedKeys.seed() ^ 0x78f8), 
    (short)(SeedKeys.seed() ^ 0x3891)));

    first = (short)(KeySourceD.seed() ^ 0xffffa7e7);
    codes = new int["".length()];
    reader = new CodePointReader("");
    n = 0;
    while(reader.hasNext())
    {
        int point = reader.next();
        CharCodec codec = CharCodec.forCodePoint(point);
        // Here the offset is added rather than subtracted. With first = 20 and n = 3, a value of
        // 50 from decode is encoded from 73.
        codes[n] = codec.encode(first + n + codec.decode(point));
        n++;
    }
    src = src.replaceAll(new String(codes, 0, n), StringDecoder.unmask("", 
    (short)(SeedKeys.seed() ^ 0x1d68), 
    (short)(SeedKeys.seed() ^ 0x3883)));

    first = (short)(SeedKeys.seed() ^ 0x40f8);
    codes = new int["".length()];
    reader = new CodePointReader("");
    n = 0;
    while(reader.hasNext())
    {
        int point = reader.next();
        CharCodec codec = CharCodec.forCodePoint(point);
        codes[n] = codec.encode(codec.decode(point) - (first + first + first + n));
        n++;
    }
    // Two substitutions are chained. The pattern from StringDecoder.restore is matched against the
    // text the first replaceAll has just produced, so swapping them could change what each one
    // finds.
    src = src.replaceAll(new String(codes, 0, n), StringDecoder.reveal("", 
    (short)(KeySourceD.seed() ^ 0xffff8a8f)))
        .replaceAll(StringDecoder.restore("", (short)(KeyProviderD.seed() ^ 0xffffdddd)), 
        StringDecoder.unshift("", (short)(KeySourceD.seed() ^ 0xffffd5d4), (short)(KeySourceD.seed() ^ 0xffff8f1b)));

    // The pattern is taken from StringDecoder.decrypt, and the loop below builds its replacement.
    // The two depend on each other only through being used together.
    String pattern = StringDecoder.decrypt("", (short)(KeySourceD.seed() ^ 0xffffb4c8));
    first = (short)(SeedKeys.seed() ^ 0x388c);
    codes = new int["".length()];
    reader = new CodePointReader("");
    n = 0;
    while(reader.hasNext())
    {
        int point = reader.next();
        CharCodec codec = CharCodec.forCodePoint(point);
        codes[n] = codec.encode(codec.decode(point) - (first + first + n));
        n++;
    }
    // Here the loop output is the replacement, not the pattern, so it goes through replacement
    // rules for $ and backslash.
    src = src.replaceAll(pattern, new String(codes, 0, n));

    first = (short)(KeySourceD.seed() ^ 0xffffb593);
    second = (short)(KeySourceD.seed() ^ 0xfffff290);
    codes = new int["".length()];
    reader = new CodePointReader("");
    n = 0;
    while(reader.hasNext())
    {
        int point = reader.next();
        CharCodec codec = CharCodec.forCodePoint(point);
        codes[n] = codec.encode(codec.decode(point) - (first + n) + second);
        n++;
    }
    // pattern is overwritten at each stage that uses it, so it holds the current stage's regex and
    // never an earlier one.
    pattern = new String(codes, 0, n);
    first = (short)(SeedKeys.seed() ^ 0x7c16);
    second = (short)(SeedKeys.seed() ^ 0x60d4);
    codes = new int["".length()];
    reader = new CodePointReader("");
    n = 0;
    while(reader.hasNext())
    {
        int point = reader.next();
        CharCodec codec = CharCodec.forCodePoint(point);
        // Both offsets are added here. With first = 7, n = 0 and second = 3, a value of 60 from
        // decode is encoded from 70.
        codes[n] = codec.encode(first + n + codec.decode(point) + second);
        n++;
    }
    src = src.replaceAll(pattern, new String(codes, 0, n))
        .replaceAll(StringDecoder.recover("", (short)(SeedKeys.seed() ^ 0x35be)), 
        StringDecoder.unmask("", (short)(SeedKeys.seed() ^ 0x729d), (short)(SeedKeys.seed() ^ 0x24cd)));

    pattern = StringDecoder.resolve("", (short)(SeedKeys.seed() ^ 0xc2a));
    first = (short)(SeedKeys.seed() ^ 0x7a8d);
    codes = new int["".length()];
    reader = new CodePointReader("");
    n = 0;
    while(reader.hasNext())
    {
        int point = reader.next();
        CharCodec codec = CharCodec.forCodePoint(point);
        codes[n] = codec.encode(first + first + n + codec.decode(point));
        n++;
    }
    // There are three passes in this chain. The loop output replaces the resolved pattern, and
    // then a pattern from restore is replaced by a string from unshift.
    src = src.replaceAll(pattern, new String(codes, 0, n))
        .replaceAll(StringDecoder.restore("", (short)(KeyProviderD.seed() ^ 0xffffd8a0)), 
        StringDecoder.unshift("", (short)(KeyProviderD.seed() ^ 0xffffe2cd), (short)(KeyProviderD.seed() ^ 0xffff8c66)));

    first = (short)(KeyProvider.seed() ^ 0x6e5d);
    codes = new int["".length()];
    reader = new CodePointReader("");
    n = 0;
    while(reader.hasNext())
    {
        int point = reader.next();
        CharCodec codec = CharCodec.forCodePoint(point);
        codes[n] = codec.encode(first + first + first + n + codec.decode(point));
        n++;
    }
    // The chain mixes one loop-built pattern with patterns and replacements from unwrap, decipher
    // and unscramble. Each pass runs on the text left by the one before.
    src = src.replaceAll(new String(codes, 0, n), StringDecoder.unwrap("", (short)(KeyProviderD.seed() ^ 0xfffff956)))
        .replaceAll(StringDecoder.decipher("", (short)(KeySourceD.seed() ^ 0xffffb11e), (short)(KeySourceD.seed() ^ 0xffffd6d0)), 
        StringDecoder.unscramble("", (short)(KeyProviderD.seed() ^ 0xffff92a4), (short)(KeyProviderD.seed() ^ 0xffffa1db)));

    first = (short)(KeyProviderD.seed() ^ 0xffffcd7b);
    codes = new int["".length()];
    reader = new CodePointReader("");
    n = 0;
    while(reader.hasNext())
    {
        int point = reader.next();
        CharCodec codec = CharCodec.forCodePoint(point);
        codes[n] = codec.encode(first + n + codec.decode(point));
        n++;
    }
    // filler is kept in a local because four later patterns map to it: three in the chain just
    // below and one further on.
    String filler = new String(codes, 0, n);
    first = (short)(KeyProviderD.seed() ^ 0xffffd06e);
    second = (short)(KeyProviderD.seed() ^ 0xffff9504);
    codes = new int["".length()];
    reader = new CodePointReader("");
    n = 0;
    while(reader.hasNext())
    {
        int point = reader.next();
        CharCodec codec = CharCodec.forCodePoint(point);
        // Both offsets are subtracted here. With first = 6, n = 1 and second = 2, a value of 40
        // from decode is encoded from 31.
        codes[n] = codec.encode(codec.decode(point) - (first + n) - second);
        n++;
    }
    // All three patterns map to the same filler, so once this chain has run, the three kinds of
    // match can no longer be told apart in src.
    src = src.replaceAll(new String(codes, 0, n), filler)
        .replaceAll(StringDecoder.resolve("", (short)(KeyProviderD.seed() ^ 0xffffda6b)), filler)
        .replaceAll(StringDecoder.reveal("", (short)(KeyProviderD.seed() ^ 0xffffd3a8)), filler);

    first = (short)(KeyProvider.seed() ^ 0x719d);
    codes = new int["".length()];
    reader = new CodePointReader("");
    n = 0;
    while(reader.hasNext())
    {
        int point = reader.next();
        CharCodec codec = CharCodec.forCodePoint(point);
        codes[n] = codec.encode(codec.decode(point) - (first + n));
        n++;
    }
    pattern = new String(codes, 0, n);
    first = (short)(KeyProvider.seed() ^ 0x77f0);
    second = (short)(KeyProvider.seed() ^ 0x79e9);
    // This loop reads the one-character literal "\n". At position 0 the offset reduces to first -
    // second, so that difference alone shifts the value decode returns.
    codes = new int["\n".length()];
    reader = new CodePointReader("\n");
    n = 0;
    while(reader.hasNext())
    {
        int point = reader.next();
        CharCodec codec = CharCodec.forCodePoint(point);
        codes[n] = codec.encode(first + n + codec.decode(point) - second);
        n++;
    }
    // The short string from the newline literal becomes the replacement for every match of the
    // pattern built just above.
    src = src.replaceAll(pattern, new String(codes, 0, n));

    pattern = StringDecoder.decrypt("", (short)(KeyProviderD.seed() ^ 0xffffe711));
    first = (short)(SeedKeys.seed() ^ 0x36be);
    codes = new int["".length()];
    reader = new CodePointReader("");
    n = 0;
    while(reader.hasNext())
    {
        int point = reader.next();
        CharCodec codec = CharCodec.forCodePoint(point);
        codes[n] = codec.encode(codec.decode(point) - (first + first + n));
        n++;
    }
    // A decrypt pattern is replaced by the loop output, and then a decipher pattern is replaced by
    // an unscramble string, in that order.
    src = src.replaceAll(pattern, new String(codes, 0, n))
        .replaceAll(StringDecoder.decipher("", (short)(SeedKeys.seed() ^ 0x7fd9), (short)(SeedKeys.seed() ^ 0x4e3c)), 
        StringDecoder.unscramble("", (short)(KeyProviderD.seed() ^ 0xffff97f4), (short)(KeyProviderD.seed() ^ 0xffffe149)));

    pattern = StringDecoder.recover("", (short)(SeedKeys.seed() ^ 0x198a));
    first = (short)(KeyProvider.seed() ^ 0x65f3);
    second = (short)(KeyProvider.seed() ^ 0xbd9);
    codes = new int["".length()];
    reader = new CodePointReader("");
    n = 0;
    while(reader.hasNext())
    {
        int point = reader.next();
        CharCodec codec = CharCodec.forCodePoint(point);
        codes[n] = codec.encode(codec.decode(point) - (first + n) - second);
        n++;
    }
    // The pattern comes from StringDecoder.recover, and the replacement is built with both offsets
    // subtracted.
    src = src.replaceAll(pattern, new String(codes, 0, n));

    first = (short)(KeyProvider.seed() ^ 0x319e);
    codes = new int["".length()];
    reader = new CodePointReader("");
    n = 0;
    while(reader.hasNext())
    {
        int point = reader.next();
        CharCodec codec = CharCodec.forCodePoint(point);
        codes[n] = codec.encode(codec.decode(point) - (first + first + first + n));
        n++;
    }
    // The replacement from StringDecoder.reveal is inserted wherever the loop-built pattern
    // matches.
    src = src.replaceAll(new String(codes, 0, n), StringDecoder.reveal("", (short)(KeySourceD.seed() ^ 0xffffb0fa)));

    pattern = StringDecoder.restore("", (short)(KeyProviderD.seed() ^ 0xffffd595));
    first = (short)(KeyProvider.seed() ^ 0x3453);
    second = (short)(KeyProvider.seed() ^ 0x19cc);
    codes = new int["".length()];
    reader = new CodePointReader("");
    n = 0;
    while(reader.hasNext())
    {
        int point = reader.next();
        CharCodec codec = CharCodec.forCodePoint(point);
        codes[n] = codec.encode(first + n + codec.decode(point) - second);
        n++;
    }
    // Here the built string is the replacement for a pattern from StringDecoder.restore.
    src = src.replaceAll(pattern, new String(codes, 0, n));

    first = (short)(KeyProviderD.seed() ^ 0xffffaf03);
    codes = new int["".length()];
    reader = new CodePointReader("");
    n = 0;
    while(reader.hasNext())
    {
        int point = reader.next();
        CharCodec codec = CharCodec.forCodePoint(point);
        codes[n] = codec.encode(first + first + first + n + codec.decode(point));
        n++;
    }
    // This has the same shape as the earlier unwrap, decipher and unscramble chain, but with other
    // seeds and constants, so the strings can differ.
    src = src.replaceAll(new String(codes, 0, n), StringDecoder.unwrap("", (short)(SeedKeys.seed() ^ 0x65da)))
        .replaceAll(StringDecoder.decipher("", (short)(KeyProvider.seed() ^ 0x53f2), (short)(KeyProvider.seed() ^ 0x2e86)), 
        StringDecoder.unscramble("", (short)(KeySourceD.seed() ^ 0xffff9a61), (short)(KeySourceD.seed() ^ 0xffffde95)));

    pattern = StringDecoder.recover("", (short)(KeyProviderD.seed() ^ 0xffffa86b));
    first = (short)(KeyProviderD.seed() ^ 0xffff90b1);
    second = (short)(KeyProviderD.seed() ^ 0xffffe642);
    codes = new int["".length()];
    reader = new CodePointReader("");
    n = 0;
    while(reader.hasNext())
    {
        int point = reader.next();
        CharCodec codec = CharCodec.forCodePoint(point);
        codes[n] = codec.encode(codec.decode(point) - (first + n) - second);
        n++;
    }
    // The pattern from recover is replaced by the loop output, built with both offsets subtracted.
    src = src.replaceAll(pattern, new String(codes, 0, n));

    first = (short)(SeedKeys.seed() ^ 0xa48);
    codes = new int["".length()];
    reader = new CodePointReader("");
    n = 0;
    while(reader.hasNext())
    {
        int point = reader.next();
        CharCodec codec = CharCodec.forCodePoint(point);
        codes[n] = codec.encode(codec.decode(point) - (first + first + first + n));
        n++;
    }
    // joiner is kept in a local because it is used twice: once just below and again, for a
    // different pattern, in a later chain.
    String joiner = new String(codes, 0, n);
    first = (short)(KeySourceD.seed() ^ 0xffffd908);
    codes = new int["".length()];
    reader = new CodePointReader("");
    n = 0;
    while(reader.hasNext())
    {
        int point = reader.next();
        CharCodec codec = CharCodec.forCodePoint(point);
        codes[n] = codec.encode(first + first + n + codec.decode(point));
        n++;
    }
    src = src.replaceAll(new String(codes, 0, n), joiner);

    // separator comes from StringDecoder.restore on a one-space literal. It replaces matches
    // below, and the last step deletes every regex match of it, so what it replaces here does not
    // reach the key.
    String separator = StringDecoder.restore(" ", (short)(KeyProvider.seed() ^ 0x6dee));
    first = (short)(KeyProviderD.seed() ^ 0xffffc1af);
    second = (short)(KeyProviderD.seed() ^ 0xffffc900);
    codes = new int["".length()];
    reader = new CodePointReader("");
    n = 0;
    while(reader.hasNext())
    {
        int point = reader.next();
        CharCodec codec = CharCodec.forCodePoint(point);
        codes[n] = codec.encode(first + n + codec.decode(point) - second);
        n++;
    }
    src = src.replaceAll(new String(codes, 0, n), separator);

    pattern = StringDecoder.decrypt("", (short)(KeyProviderD.seed() ^ 0xffff9c39));
    first = (short)(KeyProviderD.seed() ^ 0xffff887c);
    codes = new int["".length()];
    reader = new CodePointReader("");
    n = 0;
    while(reader.hasNext())
    {
        int point = reader.next();
        CharCodec codec = CharCodec.forCodePoint(point);
        codes[n] = codec.encode(codec.decode(point) - (first + first + n));
        n++;
    }
    // A decrypt pattern is replaced by a loop-built string whose offset is first counted twice
    // plus n.
    src = src.replaceAll(pattern, new String(codes, 0, n));

    pattern = StringDecoder.decipher("", (short)(KeyProvider.seed() ^ 0x3d9a), (short)(KeyProvider.seed() ^ 0x42b9));
    first = (short)(SeedKeys.seed() ^ 0x3a2c);
    second = (short)(SeedKeys.seed() ^ 0x53cf);
    codes = new int["".length()];
    reader = new CodePointReader("");
    n = 0;
    while(reader.hasNext())
    {
        int point = reader.next();
        CharCodec codec = CharCodec.forCodePoint(point);
        codes[n] = codec.encode(first + n + codec.decode(point) + second);
        n++;
    }
    // The pattern from decipher is replaced by a string built with both offsets added.
    src = src.replaceAll(pattern, new String(codes, 0, n));

    first = (short)(SeedKeys.seed() ^ 0x3264);
    codes = new int["".length()];
    reader = new CodePointReader("");
    n = 0;
    while(reader.hasNext())
    {
        int point = reader.next();
        CharCodec codec = CharCodec.forCodePoint(point);
        codes[n] = codec.encode(first + n + codec.decode(point));
        n++;
    }
    // This is the fourth pattern that maps to filler.
    src = src.replaceAll(new String(codes, 0, n), filler);

    pattern = StringDecoder.unmask("", (short)(KeySourceD.seed() ^ 0xffffbc7f), (short)(KeySourceD.seed() ^ 0xffff935c));
    first = (short)(KeySourceD.seed() ^ 0xfffff114);
    codes = new int["".length()];
    reader = new CodePointReader("");
    n = 0;
    while(reader.hasNext())
    {
        int point = reader.next();
        CharCodec codec = CharCodec.forCodePoint(point);
        codes[n] = codec.encode(codec.decode(point) - (first + first + first + n));
        n++;
    }
    // The strings from restore and decrypt here are replacements, not patterns, so their $ and
    // backslash characters have replaceAll's replacement meaning.
    src = src.replaceAll(pattern, new String(codes, 0, n))
        .replaceAll(StringDecoder.reveal("", (short)(KeyProviderD.seed() ^ 0xffff8477)), 
        StringDecoder.restore("", (short)(KeySourceD.seed() ^ 0xffffe971)))
        .replaceAll(StringDecoder.unshift("", (short)(KeyProviderD.seed() ^ 0xffffecc7), (short)(KeyProviderD.seed() ^ 0xffffce63)), 
        StringDecoder.decrypt("", (short)(SeedKeys.seed() ^ 0x64a7)));

    pattern = StringDecoder.unwrap("", (short)(SeedKeys.seed() ^ 0x585c));
    first = (short)(KeyProviderD.seed() ^ 0xffffaaec);
    second = (short)(KeyProviderD.seed() ^ 0xffffb2cc);
    codes = new int["".length()];
    reader = new CodePointReader("");
    n = 0;
    while(reader.hasNext())
    {
        int point = reader.next();
        CharCodec codec = CharCodec.forCodePoint(point);
        codes[n] = codec.encode(codec.decode(point) - (first + n) + second);
        n++;
    }
    // The pattern comes from unwrap. The replacement subtracts first + n from each value and adds
    // second.
    src = src.replaceAll(pattern, new String(codes, 0, n));

    first = (short)(KeyProvider.seed() ^ 0x7f3b);
    second = (short)(KeyProvider.seed() ^ 0x4a5e);
    codes = new int["".length()];
    reader = new CodePointReader("");
    n = 0;
    while(reader.hasNext())
    {
        int point = reader.next();
        CharCodec codec = CharCodec.forCodePoint(point);
        codes[n] = codec.encode(first + n + codec.decode(point) + second);
        n++;
    }
    pattern = new String(codes, 0, n);
    first = (short)(KeySourceD.seed() ^ 0xffffac1b);
    codes = new int["".length()];
    reader = new CodePointReader("");
    n = 0;
    while(reader.hasNext())
    {
        int point = reader.next();
        CharCodec codec = CharCodec.forCodePoint(point);
        codes[n] = codec.encode(first + n + codec.decode(point));
        n++;
    }
    // Both strings are built by loops: the pattern with both offsets added, the replacement with
    // first + n added.
    src = src.replaceAll(pattern, new String(codes, 0, n));

    pattern = StringDecoder.unmask("", (short)(KeyProviderD.seed() ^ 0xffffa70e), (short)(KeyProviderD.seed() ^ 0xffff9ffa));
    first = (short)(KeyProviderD.seed() ^ 0xffffc8e3);
    codes = new int["".length()];
    reader = new CodePointReader("");
    n = 0;
    while(reader.hasNext())
    {
        int point = reader.next();
        CharCodec codec = CharCodec.forCodePoint(point);
        codes[n] = codec.encode(codec.decode(point) - (first + first + first + n));
        n++;
    }
    // The pattern comes from unmask. The replacement subtracts first three times plus n from each
    // value.
    src = src.replaceAll(pattern, new String(codes, 0, n));

    first = (short)(KeySourceD.seed() ^ 0xffff8efb);
    codes = new int["".length()];
    reader = new CodePointReader("");
    n = 0;
    while(reader.hasNext())
    {
        int point = reader.next();
        CharCodec codec = CharCodec.forCodePoint(point);
        codes[n] = codec.encode(first + first + n + codec.decode(point));
        n++;
    }
    pattern = new String(codes, 0, n);
    first = (short)(SeedKeys.seed() ^ 0x3d82);
    codes = new int["".length()];
    reader = new CodePointReader("");
    n = 0;
    while(reader.hasNext())
    {
        int point = reader.next();
        CharCodec codec = CharCodec.forCodePoint(point);
        codes[n] = codec.encode(codec.decode(point) - (first + n));
        n++;
    }
    // Both pattern and replacement are built by loops, each with a single offset that depends on
    // the position.
    src = src.replaceAll(pattern, new String(codes, 0, n));

    first = (short)(KeySourceD.seed() ^ 0xffff8353);
    second = (short)(KeySourceD.seed() ^ 0xffffbe02);
    codes = new int["".length()];
    reader = new CodePointReader("");
    n = 0;
    while(reader.hasNext())
    {
        int point = reader.next();
        CharCodec codec = CharCodec.forCodePoint(point);
        codes[n] = codec.encode(first + n + codec.decode(point) - second);
        n++;
    }
    // Matches of the loop-built pattern become the string from decrypt.
    src = src.replaceAll(new String(codes, 0, n), StringDecoder.decrypt("", (short)(SeedKeys.seed() ^ 0x3535)));

    first = (short)(KeyProviderD.seed() ^ 0xffff828f);
    codes = new int["".length()];
    reader = new CodePointReader("");
    n = 0;
    while(reader.hasNext())
    {
        int point = reader.next();
        CharCodec codec = CharCodec.forCodePoint(point);
        codes[n] = codec.encode(codec.decode(point) - (first + first + n));
        n++;
    }
    pattern = new String(codes, 0, n);
    first = (short)(SeedKeys.seed() ^ 0x5fb2);
    second = (short)(SeedKeys.seed() ^ 0x24c1);
    codes = new int["".length()];
    reader = new CodePointReader("");
    n = 0;
    while(reader.hasNext())
    {
        int point = reader.next();
        CharCodec codec = CharCodec.forCodePoint(point);
        codes[n] = codec.encode(codec.decode(point) - (first + n) + second);
        n++;
    }
    // Both strings are built by loops: the pattern subtracts first twice plus n, and the
    // replacement subtracts first + n and adds second.
    src = src.replaceAll(pattern, new String(codes, 0, n));

    first = (short)(SeedKeys.seed() ^ 0x25db);
    second = (short)(SeedKeys.seed() ^ 0x4301);
    codes = new int["".length()];
    reader = new CodePointReader("");
    n = 0;
    while(reader.hasNext())
    {
        int point = reader.next();
        CharCodec codec = CharCodec.forCodePoint(point);
        codes[n] = codec.encode(first + n + codec.decode(point) + second);
        n++;
    }
    // Matches of the loop-built pattern become the string from recover.
    src = src.replaceAll(new String(codes, 0, n), StringDecoder.recover("", (short)(KeyProviderD.seed() ^ 0xffff9179)));

    first = (short)(KeySourceD.seed() ^ 0xffff9fc0);
    second = (short)(KeySourceD.seed() ^ 0xffffeada);
    codes = new int["".length()];
    reader = new CodePointReader("");
    n = 0;
    while(reader.hasNext())
    {
        int point = reader.next();
        CharCodec codec = CharCodec.forCodePoint(point);
        codes[n] = codec.encode(codec.decode(point) - (first + n) - second);
        n++;
    }
    pattern = new String(codes, 0, n);
    first = (short)(KeyProvider.seed() ^ 0x1d86);
    codes = new int["".length()];
    reader = new CodePointReader("");
    n = 0;
    while(reader.hasNext())
    {
        int point = reader.next();
        CharCodec codec = CharCodec.forCodePoint(point);
        codes[n] = codec.encode(codec.decode(point) - (first + first + first + n));
        n++;
    }
    // The pattern and the replacement are both built by loops, with subtracted offsets.
    src = src.replaceAll(pattern, new String(codes, 0, n));

    first = (short)(SeedKeys.seed() ^ 0x2d86);
    codes = new int["".length()];
    reader = new CodePointReader("");
    n = 0;
    while(reader.hasNext())
    {
        int point = reader.next();
        CharCodec codec = CharCodec.forCodePoint(point);
        codes[n] = codec.encode(first + first + n + codec.decode(point));
        n++;
    }
    // marker receives the matches of several later patterns. The last step deletes it, so any text
    // turned into marker never reaches the key.
    String marker = new String(codes, 0, n);
    first = (short)(KeySourceD.seed() ^ 0xffff85ad);
    codes = new int["".length()];
    reader = new CodePointReader("");
    n = 0;
    while(reader.hasNext())
    {
        int point = reader.next();
        CharCodec codec = CharCodec.forCodePoint(point);
        codes[n] = codec.encode(codec.decode(point) - (first + n));
        n++;
    }
    // This is the first pattern that maps to marker.
    src = src.replaceAll(new String(codes, 0, n), marker);

    first = (short)(KeySourceD.seed() ^ 0xfffff8a5);
    second = (short)(KeySourceD.seed() ^ 0xffffbc4c);
    codes = new int["".length()];
    reader = new CodePointReader("");
    n = 0;
    while(reader.hasNext())
    {
        int point = reader.next();
        CharCodec codec = CharCodec.forCodePoint(point);
        codes[n] = codec.encode(first + n + codec.decode(point) - second);
        n++;
    }
    // This is joiner's second use. The decrypt pattern after it maps to marker.
    src = src.replaceAll(new String(codes, 0, n), joiner)
        .replaceAll(StringDecoder.decrypt("", (short)(KeyProviderD.seed() ^ 0xffffb35a)), marker);

    first = (short)(KeySourceD.seed() ^ 0xffffe576);
    codes = new int["".length()];
    reader = new CodePointReader("");
    n = 0;
    while(reader.hasNext())
    {
        int point = reader.next();
        CharCodec codec = CharCodec.forCodePoint(point);
        codes[n] = codec.encode(codec.decode(point) - (first + first + n));
        n++;
    }
    pattern = new String(codes, 0, n);
    first = (short)(SeedKeys.seed() ^ 0x354e);
    second = (short)(SeedKeys.seed() ^ 0x36e);
    codes = new int["".length()];
    reader = new CodePointReader("");
    n = 0;
    while(reader.hasNext())
    {
        int point = reader.next();
        CharCodec codec = CharCodec.forCodePoint(point);
        codes[n] = codec.encode(codec.decode(point) - (first + n) + second);
        n++;
    }
    // The pattern subtracts first twice plus n. The replacement subtracts first + n and adds
    // second.
    src = src.replaceAll(pattern, new String(codes, 0, n));

    first = (short)(KeyProvider.seed() ^ 0x29a7);
    second = (short)(KeyProvider.seed() ^ 0x6379);
    codes = new int["".length()];
    reader = new CodePointReader("");
    n = 0;
    while(reader.hasNext())
    {
        int point = reader.next();
        CharCodec codec = CharCodec.forCodePoint(point);
        codes[n] = codec.encode(first + n + codec.decode(point) + second);
        n++;
    }
    pattern = new String(codes, 0, n);
    first = (short)(KeySourceD.seed() ^ 0xffffe00f);
    codes = new int["".length()];
    reader = new CodePointReader("");
    n = 0;
    while(reader.hasNext())
    {
        int point = reader.next();
        CharCodec codec = CharCodec.forCodePoint(point);
        codes[n] = codec.encode(first + n + codec.decode(point));
        n++;
    }
    src = src.replaceAll(pattern, new String(codes, 0, n))
        .replaceAll(StringDecoder.unmask("", (short)(KeySourceD.seed() ^ 0xfffffdb2), (short)(KeySourceD.seed() ^ 0xfffff9e4)), marker);

    first = (short)(SeedKeys.seed() ^ 0x1764);
    codes = new int["".length()];
    reader = new CodePointReader("");
    n = 0;
    while(reader.hasNext())
    {
        int point = reader.next();
        CharCodec codec = CharCodec.forCodePoint(point);
        codes[n] = codec.encode(codec.decode(point) - (first + first + first + n));
        n++;
    }
    pattern = new String(codes, 0, n);
    first = (short)(KeySourceD.seed() ^ 0xffff86c3);
    codes = new int["".length()];
    reader = new CodePointReader("");
    n = 0;
    while(reader.hasNext())
    {
        int point = reader.next();
        CharCodec codec = CharCodec.forCodePoint(point);
        codes[n] = codec.encode(first + first + n + codec.decode(point));
        n++;
    }
    // Both strings are built by loops, with the offset subtracted for the pattern and added for
    // the replacement.
    src = src.replaceAll(pattern, new String(codes, 0, n));

    first = (short)(SeedKeys.seed() ^ 0x74da);
    codes = new int["".length()];
    reader = new CodePointReader("");
    n = 0;
    while(reader.hasNext())
    {
        int point = reader.next();
        CharCodec codec = CharCodec.forCodePoint(point);
        codes[n] = codec.encode(codec.decode(point) - (first + n));
        n++;
    }
    pattern = new String(codes, 0, n);
    first = (short)(KeySourceD.seed() ^ 0xffffb6e4);
    second = (short)(KeySourceD.seed() ^ 0xffffca1c);
    codes = new int["".length()];
    reader = new CodePointReader("");
    n = 0;
    while(reader.hasNext())
    {
        int point = reader.next();
        CharCodec codec = CharCodec.forCodePoint(point);
        codes[n] = codec.encode(first + n + codec.decode(point) - second);
        n++;
    }
    // The replacement is built with first + n added and second subtracted.
    src = src.replaceAll(pattern, new String(codes, 0, n));

    first = (short)(SeedKeys.seed() ^ 0xf83);
    codes = new int["".length()];
    reader = new CodePointReader("");
    n = 0;
    while(reader.hasNext())
    {
        int point = reader.next();
        CharCodec codec = CharCodec.forCodePoint(point);
        codes[n] = codec.encode(first + first + first + n + codec.decode(point));
        n++;
    }
    // Matches of this loop-built pattern are turned into marker as well.
    src = src.replaceAll(new String(codes, 0, n), marker);

    first = (short)(KeySourceD.seed() ^ 0xffffa0f6);
    codes = new int["".length()];
    reader = new CodePointReader("");
    n = 0;
    while(reader.hasNext())
    {
        int point = reader.next();
        CharCodec codec = CharCodec.forCodePoint(point);
        codes[n] = codec.encode(codec.decode(point) - (first + first + n));
        n++;
    }
    // pending is kept in a local rather than deleted at once. The final step maps it to marker
    // first and only then deletes marker.
    String pending = new String(codes, 0, n);
    first = (short)(KeyProviderD.seed() ^ 0xffffaa30);
    second = (short)(KeyProviderD.seed() ^ 0xffff91d2);
    codes = new int["".length()];
    reader = new CodePointReader("");
    n = 0;
    while(reader.hasNext())
    {
        int point = reader.next();
        CharCodec codec = CharCodec.forCodePoint(point);
        codes[n] = codec.encode(codec.decode(point) - (first + n) + second);
        n++;
    }
    // Matches become pending, so they survive the one remaining substitution before the final
    // cleanup.
    src = src.replaceAll(new String(codes, 0, n), pending);

    // The last regular pattern comes from StringDecoder.unscramble, and the loop below builds its
    // replacement.
    pattern = StringDecoder.unscramble("", (short)(KeySourceD.seed() ^ 0xffffb67d), (short)(KeySourceD.seed() ^ 0xffffeed7));
    first = (short)(KeySourceD.seed() ^ 0xffffcfb2);
    codes = new int["".length()];
    reader = new CodePointReader("");
    n = 0;
    while(reader.hasNext())
    {
        int point = reader.next();
        CharCodec codec = CharCodec.forCodePoint(point);
        codes[n] = codec.encode(first + n + codec.decode(point));
        n++;
    }

    // pending must become marker before marker is deleted, or pending matches would remain; both
    // are read as regexes, and then separator matches are removed. result is appended after all
    // substitutions, so it is never changed by them. substring(0, 6) throws
    // StringIndexOutOfBoundsException when fewer than six characters remain: two processed
    // characters plus a three-character result give five.
    return (src.replaceAll(pattern, new String(codes, 0, n)).replaceAll(pending, marker).replaceAll(marker, "")
        .replaceAll(separator, "") + result).substring(0, 6);
}

}
