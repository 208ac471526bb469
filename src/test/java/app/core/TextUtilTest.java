/*
 * Unit tests for small, independent helpers: ComparisonBuilder with its string styles, AvlTreeMap,
 * TimeStampFactory, CharClass, Base64Codec, SmallSortedMap, ConfigBuilder, OctalEscapeTranslator,
 * CacheControlBuilder, HexCodec2 and ImmutablePair. Each test builds one helper, gives it a small
 * fixed input and compares the output with an expected string, size or value. No state is shared
 * between tests.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.AbstractMap;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

public class TextUtilTest {

    @Test
    public void comparisonBuilderListsDifferingFields() {
        // Three fields are added, but same has equal values on both sides, so only count and
        // values make it into the diff and its text.
        Diff diff = new ComparisonBuilder("left", "right", new BaseSettings())
                .addInt("count", 1, 2)
                .addBoolean("same", true, true)
                .addIntArray("values", new int[] {1, 2}, new int[] {1, 3})
                .build();
        assertEquals(2, diff.getDiffs().size());
        // Each differing field appears as name=value inside brackets, arrays in braces, with the
        // left values before the right.
        assertEquals("[count=1,values={1,2}] differs from [count=2,values={1,3}]", diff.toString());
    }

    /**
     * A plain holder whose fields, one of them a list, the collection-aware style renders one by
     * one.
     */
    static final class Part {
        final String name;
        final java.util.List<Integer> sizes;

        Part(String name, Integer... sizes) {
            this.name = name;
            this.sizes = java.util.Arrays.asList(sizes);
        }
    }

    @Test
    public void collectionAwareStyleRendersObjectsFieldByField() {
        CollectionAwareToStringStyle style = new CollectionAwareToStringStyle();
        // Without the class name, the nested object renders as only its bracketed fields.
        style.setUseClassName(false);
        Diff diff = new ComparisonBuilder("a", "b", style).addObject("part", new Part("bolt", 1, 2), new Part("nut")).build();
        // The empty sizes list renders as {}, the same brace form used for arrays.
        assertEquals("[part=[name=bolt,sizes={1,2}]] differs from [part=[name=nut,sizes={}]]", diff.toString());
    }

    @Test
    public void comparisonBuilderSkipsFieldsOfEqualObjects() {
        // The left and right objects are the same string, so even the differing count is not
        // recorded.
        assertTrue(new ComparisonBuilder("same", "same", new BaseSettings()).addInt("count", 1, 2).build().getDiffs().isEmpty());
    }

    @Test
    public void avlTreeMapKeepsInsertionOrderThroughGrowthAndRemoval() {
        AvlTreeMap<String, Integer> map = new AvlTreeMap<>();
        // Keys go in from k99 down to k0, so insertion order is the reverse of sorted string
        // order, where k0 would come first.
        for (int i = 99; i >= 0; i--) {
            map.put("k" + i, i);
        }
        assertEquals(100, map.size());
        assertEquals(Integer.valueOf(42), map.get("k42"));
        // The first key is k99, the first one inserted, not the smallest.
        assertEquals("k99", map.keySet().iterator().next());
        java.util.Iterator<?> entries = map.entrySet().iterator();
        entries.next();
        // Removing through the entry iterator takes k99 out of the map itself.
        entries.remove();
        assertEquals(99, map.size());
        assertEquals(null, map.get("k99"));
        // remove returns the value it took out.
        assertEquals(Integer.valueOf(7), map.remove("k7"));
        assertEquals(98, map.keySet().size());
    }

    @Test
    public void timeStampFactoryKeepsOneFormatPerPatternZoneAndLocale() throws Exception {
        java.util.TimeZone utc = java.util.TimeZone.getTimeZone("UTC");
        TimeStamp format = new TimeStampFactory().getInstance("yyyy-MM-dd HH:mm", utc, java.util.Locale.US);
        // 97440000 ms is one day (86400000) plus 3 hours (10800000) plus 4 minutes (240000), which
        // prints in UTC as the second day of 1970 at 03:04.
        assertEquals("1970-01-02 03:04", format.format(97440000L));
        // Parsing the printed text gives back the same instant.
        assertEquals(97440000L, format.parse("1970-01-02 03:04").getTime());
        TimeStampFactory factory = new TimeStampFactory();
        // The same pattern, zone and locale, here a null locale, give back the very same instance,
        // compared with ==.
        assertTrue(factory.getInstance("HH", utc, null) == factory.getInstance("HH", utc, null));
    }

    @Test
    public void charClassReadsRangesAndNegations() {
        // Single characters and a dash range can be mixed in one class.
        CharClass vowelsAndDigits = new CharClass("aeiou0-9");
        assertTrue(vowelsAndDigits.containsChar('e'));
        assertTrue(vowelsAndDigits.containsChar('7'));
        assertTrue(!vowelsAndDigits.containsChar('x'));
        // A leading caret negates the whole class, so any character outside a to z matches.
        CharClass notLower = new CharClass("^a-z");
        assertTrue(notLower.containsChar('Q'));
        assertTrue(!notLower.containsChar('q'));
    }

    @Test
    public void base64CodecRoundTripsAndRefusesBadText() {
        byte[] hello = "hello".getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        assertEquals("aGVsbG8=", new String(Base64Codec.encode(hello), java.nio.charset.StandardCharsets.US_ASCII));
        // encodeRaw drops the trailing = padding that encode keeps.
        assertEquals("aGVsbG8", new String(Base64Codec.encodeRaw(hello), java.nio.charset.StandardCharsets.US_ASCII));
        // The newline in the input is skipped during decoding.
        assertTrue(java.util.Arrays.equals(hello, Base64Codec.decode("aGVs\nbG8=")));
        try {
            // * is not a Base64 character, so decoding throws an unchecked exception.
            Base64Codec.decode("a*b=");
            org.junit.Assert.fail();
        } catch (RuntimeException expected) {
            // not base64
        }
    }

    @Test
    public void smallSortedMapKeepsKeysSortedAcrossArrayAndOverflow() {
        // With capacity 2, the array holds the two smallest keys and larger keys go to an overflow
        // part; iteration walks both in key order.
        SmallSortedMap<String, Integer> map = new SmallSortedMap<>(2, null);
        map.put("d", 4);
        map.put("b", 2);
        map.put("c", 3);
        map.put("a", 1);
        assertEquals(2, map.getArraySize());
        StringBuilder order = new StringBuilder();
        for (java.util.Map.Entry<String, Integer> entry : map.entrySet()) {
            order.append(entry.getKey()).append(entry.getValue());
        }
        assertEquals("a1b2c3d4", order.toString());
        java.util.Iterator<java.util.Map.Entry<String, Integer>> entries = map.entrySet().iterator();
        entries.next();
        entries.remove();
        assertEquals(3, map.size());
        // After a is removed, c moves up from the overflow part, so the array again holds the two
        // smallest keys.
        assertEquals("b", map.getArrayEntry(0).getKey());
        assertEquals("c", map.getArrayEntry(1).getKey());
    }

    @Test
    public void configBuilderKeepsItsSettingsAndRefusesMissingOnes() {
        // The constructor arguments become alias and subject, and withIssuer adds issuer.
        Configuration config = new ConfigBuilder("signing", "CN=colleague").withIssuer("CN=issuer").build();
        assertEquals("signing", config.get("alias"));
        assertEquals("CN=colleague", config.get("subject"));
        assertEquals("CN=issuer", config.get("issuer"));
        try {
            // A null certificate makes build throw IllegalArgumentException.
            new ConfigBuilder("signing", "CN=colleague").withCertificate(null).build();
            org.junit.Assert.fail();
        } catch (IllegalArgumentException expected) {
            // every required setting must be given
        }
    }

    @Test
    public void octalEscapesAreUnescaped() {
        // \101 is octal 65, an A; \12 is 10, a newline; \1779 takes at most three digits, 177, and
        // leaves the 9 as plain text.
        assertEquals("A-\n-\1779", new OctalEscapeTranslator().translate("\\101-\\12-\\1779"));
    }

    @Test
    public void cacheControlHeaderListsDirectives() {
        // Directives appear in call order, joined by comma and space; 2 minutes become max-age=120
        // in seconds.
        assertEquals("no-cache, max-age=120", new CacheControlBuilder().noCache().maxAge(2, TimeUnit.MINUTES).build().toString());
    }

    @Test
    public void hexCodecRoundTripsAndRefusesOddInput() throws Exception {
        // The bytes 0, -1 and 16 print as two lowercase digits each: 00, ff, 10.
        assertEquals("00ff10", HexCodec2.encodeHexToString(new byte[] {0, -1, 16}));
        // Upper-case digits are accepted too; six digits make three bytes.
        assertEquals(3, HexCodec2.decodeHexString("00FF10").length);
        try {
            HexCodec2.decodeHexString("abc");
            org.junit.Assert.fail();
        } catch (CodecException3 expected) {
            // an odd number of digits is no byte array
        }
    }

    @Test
    public void immutablePairIsAMapEntry() {
        // ImmutablePair equals and hashes like any Map.Entry with the same key and value.
        assertEquals(new AbstractMap.SimpleEntry<>("k", 1), ImmutablePair.of3("k", 1));
        assertEquals(new AbstractMap.SimpleEntry<>("k", 1).hashCode(), ImmutablePair.of3("k", 1).hashCode());
    }
}
