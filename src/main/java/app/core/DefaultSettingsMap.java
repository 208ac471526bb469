/*
 * A HashMap filled in its constructor by five put calls, whose keys and values are rebuilt from
 * encoded text at run time. Each inline loop walks the source text and maps each character through
 * its CharMapper with a shift built from shorts taken from a key source and the character's
 * position. The other strings come from StringDecoder helpers. The last two puts store the same
 * value string under two different keys. If two keys come out equal, the later put replaces the
 * earlier value.
 */
package app.core;

import java.util.HashMap;

public class DefaultSettingsMap extends HashMap {
    public DefaultSettingsMap(){
        String firstKey = StringDecoder.decode("",  (short) (SeedKeys.nextKey() ^ 0x682b));
        short firstShift = (short) (KeyProvider.nextInt() ^ 0x5164);
        short firstOffset = (short) (KeyProvider.nextInt() ^ 0x7ab2);
        // The buffer has one slot per source character, and new String(..., 0, firstLength) copies
        // only the slots the loop filled.
        int[] firstValue = new int["".length()];
        CharIterator firstChars = new CharIterator("");
        int firstLength = 0;
        while (firstChars.hasNext()) {
            int ch = firstChars.next();
            CharMapper mapper = CharMapper.forChar(ch);
            // Each code is moved by firstShift plus the position minus firstOffset. The same
            // character therefore maps to different codes at different positions.
            firstValue[firstLength] = mapper.fromCode(firstShift + firstLength + mapper.toCode(ch) - firstOffset);
            firstLength++;
        }
        put(firstKey, new String(firstValue, 0, firstLength));

        short secondShift = (short) (SeedKeys.nextKey() ^ 0x4de9);
        int[] secondKey = new int["".length()];
        CharIterator secondChars = new CharIterator("");
        int secondLength = 0;
        while (secondChars.hasNext()) {
            int ch = secondChars.next();
            CharMapper mapper = CharMapper.forChar(ch);
            // Here the shift is three times secondShift plus the position, with no subtracted
            // offset.
            secondKey[secondLength] = mapper.fromCode(secondShift + secondShift + secondShift + secondLength + mapper.toCode(ch));
            secondLength++;
        }
        put(new String(secondKey, 0, secondLength),  StringDecoder.unmask("",  (short) (KeySourceD.nextKey() ^ 0xffffdda2)));

        short thirdShift = (short) (KeySourceD.nextKey() ^ 0xffff8135);
        short thirdOffset = (short) (KeySourceD.nextKey() ^ 0xffff9b6a);
        int[] thirdKeyChars = new int["".length()];
        CharIterator thirdChars = new CharIterator("");
        int thirdLength = 0;
        while (thirdChars.hasNext()) {
            int ch = thirdChars.next();
            CharMapper mapper = CharMapper.forChar(ch);
            // The key and value of this entry each take two shorts. The key subtracts the shift
            // and position and then adds the offset.
            thirdKeyChars[thirdLength] = mapper.fromCode(mapper.toCode(ch) - (thirdShift + thirdLength) + thirdOffset);
            thirdLength++;
        }
        String thirdKey = new String(thirdKeyChars, 0, thirdLength);
        short thirdValueShift = (short) (KeyProviderD.nextKey() ^ 0xffff9e12);
        short thirdValueOffset = (short) (KeyProviderD.nextKey() ^ 0xffffafb6);
        int[] thirdValue = new int["".length()];
        CharIterator thirdValueChars = new CharIterator("");
        int thirdValueLength = 0;
        while (thirdValueChars.hasNext()) {
            int ch = thirdValueChars.next();
            CharMapper mapper = CharMapper.forChar(ch);
            thirdValue[thirdValueLength] = mapper.fromCode(thirdValueShift + thirdValueLength + mapper.toCode(ch) + thirdValueOffset);
            thirdValueLength++;
        }
        put(thirdKey, new String(thirdValue, 0, thirdValueLength));

        // The value is decoded once and reused for the next two keys, so both entries hold the
        // same String instance.
        String sharedValue =  StringDecoder.unscramble("",  (short) (KeyProviderD.nextKey() ^ 0xffffdc25));
        put( StringDecoder.decodeWithKeys("",  (short) (KeyProviderD.nextKey() ^ 0xffffe6f1),  (short) (KeyProviderD.nextKey() ^ 0xffffd2f7)), sharedValue);
        put( StringDecoder.unrotate("",  (short) (KeySourceD.nextKey() ^ 0xfffffe91)), sharedValue);
    }
}
