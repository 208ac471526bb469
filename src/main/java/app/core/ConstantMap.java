/*
 * A map whose constructor fills it with fixed string keys and values, so each new instance starts
 * with the same entries. Some texts are built inline: a cursor walks source characters and shifts
 * each code by a key from a provider call and by its position. The others come from StringDecoder
 * calls with short parameters from the same providers. One computed string, sharedValue, is the
 * value under several keys. The constructor makes seven put calls, so the map holds at most seven
 * entries, fewer if two computed keys are equal.
 */
package app.core;

import java.util.HashMap;

/**
 * Raw HashMap, so keys and values are typed Object and readers must cast the strings themselves.
 */
public class ConstantMap
    extends HashMap
{

    public ConstantMap() {
        // Each inline loop writes one code per source character into the array and builds the
        // String from only the first index entries.
        final short nameKey = (short)(KeyProviderD.nextLong() ^ 0xffff832c);
        final int[] nameCodes = new int["".length()];
        final CharCursor nameCursor = new CharCursor("");
        int nameLength = 0;
        while (nameCursor.hasMore()) {
            final int code = nameCursor.nextCode();
            final CharCodec codec = CharCodec.of(code);
            nameCodes[nameLength] = codec.fromValue(codec.toValue(code) - (nameKey + nameKey + nameKey + nameLength));
            nameLength++;
        }
        final String firstName = new String(nameCodes, 0, nameLength);
        final short valueKey = (short)(KeyProvider.nextInt() ^ 0x1f16);
        final int[] valueCodes = new int["".length()];
        final CharCursor valueCursor = new CharCursor("");
        int valueLength = 0;
        while (valueCursor.hasMore()) {
            final int code = valueCursor.nextCode();
            final CharCodec codec = CharCodec.of(code);
            valueCodes[valueLength] = codec.fromValue(valueKey + valueKey + valueLength + codec.toValue(code));
            valueLength++;
        }
        // First entry: both key and value are built inline in this constructor.
        this.put(firstName, new String(valueCodes, 0, valueLength));

        final short sharedKey = (short)(KeyProvider.nextInt() ^ 0x20d9);
        final int[] sharedCodes = new int["".length()];
        final CharCursor sharedCursor = new CharCursor("");
        int sharedLength = 0;
        while (sharedCursor.hasMore()) {
            final int code = sharedCursor.nextCode();
            final CharCodec codec = CharCodec.of(code);
            sharedCodes[sharedLength] = codec.fromValue(codec.toValue(code) - (sharedKey + sharedLength));
            sharedLength++;
        }
        // Computed once and stored under five of the seven keys.
        final String sharedValue = new String(sharedCodes, 0, sharedLength);
        // Since put replaces the value of an equal key, two keys that come out alike leave a
        // single entry.
        this.put(StringDecoder.decodeString("", (short)(KeyProviderD.nextLong() ^ 0xffff8465),
                (short)(KeyProviderD.nextLong() ^ 0xffffad53)), sharedValue);
        this.put(StringDecoder.decodeValue("", (short)(KeySourceD.nextState() ^ 0xffffeaca)), sharedValue);
        this.put(StringDecoder.decodeId("", (short)(KeySourceD.nextState() ^ 0xffffa651)), sharedValue);

        final short labelKey = (short)(SeedKeys.nextInt() ^ 0xb6f);
        final short labelOffset = (short)(SeedKeys.nextInt() ^ 0x53aa);
        final int[] labelCodes = new int["".length()];
        final CharCursor labelCursor = new CharCursor("");
        int labelLength = 0;
        while (labelCursor.hasMore()) {
            final int code = labelCursor.nextCode();
            final CharCodec codec = CharCodec.of(code);
            labelCodes[labelLength] = codec.fromValue(codec.toValue(code) - (labelKey + labelLength) + labelOffset);
            labelLength++;
        }
        // The only value here that comes from StringDecoder.decodeLabel rather than from a string
        // built in this constructor.
        this.put(new String(labelCodes, 0, labelLength), StringDecoder.decodeLabel("", (short)(KeyProvider.nextInt() ^ 0x6e92), (short)(KeyProvider.nextInt() ^ 0x257b)));
        this.put(StringDecoder.decodeNode("", (short)(KeyProviderD.nextLong() ^ 0xfffff31c)), sharedValue);

        final short lastKey = (short)(KeyProviderD.nextLong() ^ 0xffffb185);
        final short lastOffset = (short)(KeyProviderD.nextLong() ^ 0xffff81d2);
        final int[] lastCodes = new int["".length()];
        final CharCursor lastCursor = new CharCursor("");
        int lastLength = 0;
        while (lastCursor.hasMore()) {
            final int code = lastCursor.nextCode();
            final CharCodec codec = CharCodec.of(code);
            lastCodes[lastLength] = codec.fromValue(codec.toValue(code) - (lastKey + lastLength) - lastOffset);
            lastLength++;
        }
        // Last put, so an earlier entry with an equal key ends up holding sharedValue.
        this.put(new String(lastCodes, 0, lastLength), sharedValue);
    }
}
