/*
 * Builds a request whose base constructor gets a name assembled at runtime, the size value 64 and
 * a new DigestEngine.
 */
package app.core;

public class BlockDigest extends BaseRequest {

  public BlockDigest() {
    super(decodeName(), 64, new DigestEngine());
  }

  private static String decodeName() {
    short shift = (short) (KeyProviderD.seed() ^ 0xfffffac5);
    short offset = (short) (KeyProviderD.seed() ^ 0xffffdd6b);
    int[] codes = new int["".length()];
    CodePointReader reader = new CodePointReader("");
    int length = 0;
    while (reader.hasNext()) {
      int codePoint = reader.next();
      CharCodec codec = CharCodec.forCodePoint(codePoint);
      // Each code point is moved through its codec's value space: lowered by the seed-derived
      // shift plus its position, then raised by the offset.
      codes[length] = codec.fromValue(codec.toValue(codePoint) - (shift + length) + offset);
      length++;
    }

    return new String(codes, 0, length);
  }
}
