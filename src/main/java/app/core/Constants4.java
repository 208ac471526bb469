/*
 * Holds two AttributeType constants built once when the interface is initialized. Each is built
 * from a string produced at run time from KeyProvider or NoiseSource values.
 */
package app.core;

public interface Constants4 {
  AttributeType FIRST = createFirst();

  /**
   * Builds FIRST's name with a per-code-point loop that adds the position and one KeyProvider
   * value to each shift and subtracts a second.
   */
  static AttributeType createFirst() {
    short s = (short)(KeyProvider.nextInt() ^ 0x6f9d);
    short s1 = (short)(KeyProvider.nextInt() ^ 0x745e);
    int[] chars = new int["".length()];
    CodePointIterator it = new CodePointIterator("");
    int i = 0;
    while (it.hasNext()) {
      int codePoint = it.next();
      CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
      chars[i] = decoder.transform(s + i + decoder.shiftFor(codePoint) - s1);
      i++;
    }
    return new AttributeType(new String(chars, 0, i));
  }
  
  AttributeType SECOND = new AttributeType(
      StringDecoder.decodeLabel("", (short)(NoiseSource.nextSeed() ^ 0x732f)));
}
