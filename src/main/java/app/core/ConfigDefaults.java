/*
 * A HashMap that fills itself with two string entries when constructed. Each key and value comes
 * from the same kind of loop: every code point of a source text is turned into an index by its
 * GlyphMapper, moved by an amount built from a short key and the character's position, and turned
 * back into a code point. The four texts use different offsets, so each loop must keep its own
 * formula for its entry to come out right.
 */
package app.core;

import java.util.HashMap;

public class ConfigDefaults extends HashMap {
    public ConfigDefaults() {
        short firstKeyShift = (short) (KeyProviderD.value() ^ 0x967e);
        int[] firstKeyChars = new int["".length()];
        CodePointReader firstKeyReader = new CodePointReader("");
        int firstKeyCount = 0;
        while (firstKeyReader.hasMore()) {
            int codePoint = firstKeyReader.nextCodePoint();
            GlyphMapper mapper = GlyphMapper.of(codePoint);
            // Moves each index back by three times firstKeyShift plus the position; the character
            // at position 2 moves by 3 * shift + 2.
            firstKeyChars[firstKeyCount] = mapper.fromIndex(mapper.toIndex(codePoint) - (firstKeyShift + firstKeyShift + firstKeyShift + firstKeyCount));
            firstKeyCount++;
        }
        String firstKey = new String(firstKeyChars, 0, firstKeyCount);
        short firstValueShift = (short) (KeyProvider.nextInt() ^ 0x5ded);
        int[] firstValueChars = new int["".length()];
        CodePointReader firstValueReader = new CodePointReader("");
        int firstValueCount = 0;
        while (firstValueReader.hasMore()) {
            int codePoint = firstValueReader.nextCodePoint();
            GlyphMapper mapper = GlyphMapper.of(codePoint);
            // Moves each index forward by twice firstValueShift plus the position.
            firstValueChars[firstValueCount] = mapper.fromIndex(firstValueShift + firstValueShift + firstValueCount + mapper.toIndex(codePoint));
            firstValueCount++;
        }
        // Keys and values go in as raw objects because the map is declared without type
        // parameters.
        put(firstKey, new String(firstValueChars, 0, firstValueCount));
        short secondKeyShift = (short) (SeedKeys.value() ^ 0x5853);
        int[] secondKeyChars = new int["".length()];
        CodePointReader secondKeyReader = new CodePointReader("");
        int secondKeyCount = 0;
        while (secondKeyReader.hasMore()) {
            int codePoint = secondKeyReader.nextCodePoint();
            GlyphMapper mapper = GlyphMapper.of(codePoint);
            // Moves each index back by secondKeyShift plus the position.
            secondKeyChars[secondKeyCount] = mapper.fromIndex(mapper.toIndex(codePoint) - (secondKeyShift + secondKeyCount));
            secondKeyCount++;
        }
        String secondKey = new String(secondKeyChars, 0, secondKeyCount);
        short secondValueShift = (short) (KeyProviderD.value() ^ 0xc558);
        short secondValueOffset = (short) (KeyProviderD.value() ^ 0x9a8c);
        int[] secondValueChars = new int["".length()];
        CodePointReader secondValueReader = new CodePointReader("");
        int secondValueCount = 0;
        while (secondValueReader.hasMore()) {
            int codePoint = secondValueReader.nextCodePoint();
            GlyphMapper mapper = GlyphMapper.of(codePoint);
            // Moves each index forward by secondValueShift plus the position, then back by
            // secondValueOffset.
            secondValueChars[secondValueCount] = mapper.fromIndex(secondValueShift + secondValueCount + mapper.toIndex(codePoint) - secondValueOffset);
            secondValueCount++;
        }
        put(secondKey, new String(secondValueChars, 0, secondValueCount));
    }
}
