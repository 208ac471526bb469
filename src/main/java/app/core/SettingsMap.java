/*
 * Raw HashMap that its constructor fills through seven put calls, each with a key and a value
 * built at run time. Some strings come from StringDecoder calls, and others come from local loops
 * that move each code point by a key-derived amount plus its index. Because the keys are computed,
 * two keys that come out equal would leave only the later put's value.
 */
package app.core;

import java.util.HashMap;

/**
 * Being a raw HashMap, keys and values are typed Object, so callers that read values must cast
 * them.
 */
public class SettingsMap extends HashMap {
   public SettingsMap() {
    super();
    // Java evaluates the arguments left to right, so the key is computed before the value.
    this.put(StringDecoder.Text("", (short) (KeyProvider.key() ^ 0x4638)),
            StringDecoder.decode("", (short) (KeyProvider.key() ^ 15623)));
    String firstKey = StringDecoder.unmask("", (short) (KeyProvider4.key() ^ 0xffff9863));
    short firstShift = (short) (KeyProvider4.key() ^ 0xffffd842);
    short firstOffset = (short) (KeyProvider4.key() ^ 0xfffff58a);
    // The array has one slot per char of the source. firstCount ends as the number of code points
    // written, and that number is the length given to new String.
    int[] firstCodes = new int["".length()];
    CodePointIterator firstIterator = new CodePointIterator("");
    int firstCount = 0;
    while (firstIterator.hasNext()) {
      int codePoint = firstIterator.next();
      CharDecoder decoder = CharDecoder.of(codePoint);
      // The shift for each code point is firstShift plus its position minus firstOffset, so
      // position 0 moves by firstShift - firstOffset.
      firstCodes[firstCount] = decoder.fromValue(firstShift + firstCount + decoder.toValue(codePoint) - firstOffset);
      firstCount++;
    }
    // firstKey was computed before the loop, so this put pairs it with the loop's result.
    this.put(firstKey, new String(firstCodes, 0, firstCount));
    short secondKeyShift = (short) (KeyProvider3.key() ^ 0x519e);
    int[] secondKeyCodes = new int["".length()];
    CodePointIterator secondKeyIterator = new CodePointIterator("");
    int secondKeyCount = 0;
    while (secondKeyIterator.hasNext()) {
      int codePoint = secondKeyIterator.next();
      CharDecoder decoder = CharDecoder.of(codePoint);
      secondKeyCodes[secondKeyCount] = decoder.fromValue(
          secondKeyShift + secondKeyShift + secondKeyShift + secondKeyCount + decoder.toValue(codePoint));
      secondKeyCount++;
    }
    String secondKey = new String(secondKeyCodes, 0, secondKeyCount);
    short secondValueShift = (short) (KeyProvider3.key() ^ 0x29ee);
    int[] secondValueCodes = new int["".length()];
    CodePointIterator secondValueIterator = new CodePointIterator("");
    int secondValueCount = 0;
    while (secondValueIterator.hasNext()) {
      int codePoint = secondValueIterator.next();
      CharDecoder decoder = CharDecoder.of(codePoint);
      secondValueCodes[secondValueCount] = decoder.fromValue(
          decoder.toValue(codePoint) - (secondValueShift + secondValueShift + secondValueCount));
      secondValueCount++;
    }
    this.put(secondKey, new String(secondValueCodes, 0, secondValueCount));
    short thirdShift = (short) (KeyProvider3.key() ^ 0x3ed5);
    short thirdOffset = (short) (KeyProvider3.key() ^ 0x501f);
    int[] thirdCodes = new int["".length()];
    CodePointIterator thirdIterator = new CodePointIterator("");
    int thirdCount = 0;
    while (thirdIterator.hasNext()) {
      int codePoint = thirdIterator.next();
      CharDecoder decoder = CharDecoder.of(codePoint);
      // The third key subtracts thirdShift plus the position and then adds thirdOffset.
      thirdCodes[thirdCount] = decoder.fromValue(decoder.toValue(codePoint) - (thirdShift + thirdCount) + thirdOffset);
      thirdCount++;
    }
    // The value for the third key comes from StringDecoder.decodePair with two key-derived
    // arguments.
    this.put(new String(thirdCodes, 0, thirdCount),
        StringDecoder.decodePair("", (short) (KeyProvider.key() ^ 0x2008), (short) (KeyProvider.key() ^ 28584)));
    short fourthShift = (short) (KeyProvider.key() ^ 0x2330);
    int[] fourthCodes = new int["".length()];
    CodePointIterator fourthIterator = new CodePointIterator("");
    int fourthCount = 0;
    while (fourthIterator.hasNext()) {
      int codePoint = fourthIterator.next();
      CharDecoder decoder = CharDecoder.of(codePoint);
      // The fourth key moves up by fourthShift plus the position only.
      fourthCodes[fourthCount] = decoder.fromValue(fourthShift + fourthCount + decoder.toValue(codePoint));
      fourthCount++;
    }
    this.put(new String(fourthCodes, 0, fourthCount),
            StringDecoder.unmaskPair("", (short) (KeyProvider2.key() ^ 0xffff9814), (short) (KeyProvider2.key() ^ 0xffff9bd8)));
    short fifthKeyShift = (short) (KeyProvider2.key() ^ 0xffffcc49);
    int[] fifthKeyCodes = new int["".length()];
    CodePointIterator fifthKeyIterator = new CodePointIterator("");
    int fifthKeyCount = 0;
    while (fifthKeyIterator.hasNext()) {
      int codePoint = fifthKeyIterator.next();
      CharDecoder decoder = CharDecoder.of(codePoint);
      fifthKeyCodes[fifthKeyCount] = decoder.fromValue(
          decoder.toValue(codePoint) - (fifthKeyShift + fifthKeyShift + fifthKeyShift + fifthKeyCount));
      fifthKeyCount++;
    }
    String fifthKey = new String(fifthKeyCodes, 0, fifthKeyCount);
    short fifthValueShift = (short) (KeyProvider4.key() ^ 0xffffdef9);
    int[] fifthValueCodes = new int["".length()];
    CodePointIterator fifthValueIterator = new CodePointIterator("");
    int fifthValueCount = 0;
    while (fifthValueIterator.hasNext()) {
      int codePoint = fifthValueIterator.next();
      CharDecoder decoder = CharDecoder.of(codePoint);
      fifthValueCodes[fifthValueCount] = decoder.fromValue(
          fifthValueShift + fifthValueShift + fifthValueCount + decoder.toValue(codePoint));
      fifthValueCount++;
    }
    this.put(fifthKey, new String(fifthValueCodes, 0, fifthValueCount));
    // StringDecoder produces both sides of the last pair, and the value uses two key-derived
    // arguments.
    this.put(StringDecoder.unmask("", (short) (KeyProvider3.key() ^ 27647)),
        StringDecoder.revealPair("", (short) (KeyProvider2.key() ^ 0xffff8660), (short) (KeyProvider2.key() ^ 0xffff9559)));
  }
}
