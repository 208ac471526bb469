/*
 * Builds a HashMap that is filled with three fixed entries when it is constructed. Each key and
 * each value is produced by a StringDecoder helper or by an inline loop. Each loop reads the code
 * points of a literal and shifts every code by a key. The key is a provider value XORed with a
 * constant, plus the code's position. Nothing is added after the constructor, so the content
 * depends only on the key providers.
 */
package app.core;

import java.util.HashMap;

public class ConstantMap2 extends HashMap {
    public ConstantMap2() {
        put(StringDecoder.unscramble("", (short) (KeySeed.key() ^ 0x1c7)), StringDecoder.decodeMixed("", (short) (KeyProviderD.key() ^ 0xffffdc78), (short) (KeyProviderD.key() ^ 0xffffe383)));
        // nameKey and nameOffset are both derived from the same provider, so changing that
        // provider's value changes both shifts together.
        short nameKey = (short) (KeySourceD.key() ^ 0xffffa6e6);
        short nameOffset = (short) (KeySourceD.key() ^ 0xfffff899);
        // The array is sized from the literal, and only the filled prefix (0 to nameLength) is
        // turned into a String.
        int[] nameCodes = new int["".length()];
        CodePointReader nameReader = new CodePointReader("");
        int nameLength = 0;
        while (nameReader.hasNext()) {
            int code = nameReader.next();
            CharMapper mapper = CharMapper.of(code);
            // Adds the key, the position and the offset to each mapped code, so the same character
            // decodes differently at each position: a mapped code of 10 with key 3, offset 2 at
            // position 1 becomes 16.
            nameCodes[nameLength] = mapper.fromCode(nameKey + nameLength + mapper.toCode(code) + nameOffset);
            nameLength++;
        }
        String name = new String(nameCodes, 0, nameLength);
        short valueKey = (short) (KeySeed.key() ^ 0x7f12);
        int[] valueCodes = new int["".length()];
        CodePointReader valueReader = new CodePointReader("");
        int valueLength = 0;
        while (valueReader.hasNext()) {
            int code = valueReader.next();
            CharMapper mapper = CharMapper.of(code);
            // Same additive scheme as the name loop but with no separate offset term.
            valueCodes[valueLength] = mapper.fromCode(valueKey + valueLength + mapper.toCode(code));
            valueLength++;
        }
        put(name, new String(valueCodes, 0, valueLength));
        short otherNameKey = (short) (KeySeed.key() ^ 0x7c26);
        short otherNameOffset = (short) (KeySeed.key() ^ 0x5f9d);
        int[] otherNameCodes = new int["".length()];
        CodePointReader otherNameReader = new CodePointReader("");
        int otherNameLength = 0;
        while (otherNameReader.hasNext()) {
            int code = otherNameReader.next();
            CharMapper mapper = CharMapper.of(code);
            // This loop subtracts the key, the position and the offset instead of adding them: a
            // mapped code of 16 with key 3, offset 2 at position 1 gives 10.
            otherNameCodes[otherNameLength] = mapper.fromCode(mapper.toCode(code) - (otherNameKey + otherNameLength) - otherNameOffset);
            otherNameLength++;
        }
        String otherName = new String(otherNameCodes, 0, otherNameLength);
        short otherValueKey = (short) (KeyProviderD.key() ^ 0xffff933e);
        int[] otherValueCodes = new int["".length()];
        CodePointReader otherValueReader = new CodePointReader("");
        int otherValueLength = 0;
        while (otherValueReader.hasNext()) {
            int code = otherValueReader.next();
            CharMapper mapper = CharMapper.of(code);
            // The key counts three times, so a key of 2 at position 0 lowers each code by 6.
            otherValueCodes[otherValueLength] = mapper.fromCode(mapper.toCode(code) - (otherValueKey + otherValueKey + otherValueKey + otherValueLength));
            otherValueLength++;
        }
        put(otherName, new String(otherValueCodes, 0, otherValueLength));
    }
}
