/*
 * A request whose name is computed by decodeName at construction and handed to BaseRequest
 * together with 128 and a fresh default RequestConfig.
 */
package app.core;

public class ConfiguredProvider extends BaseRequest {
  public ConfiguredProvider() {
    super(decodeName(), 128, new RequestConfig());
  }

  private static String decodeName() {
      short seed = (short) (KeySeed.value() ^ 0x77db);
      int[] codes = new int["".length()];
      CodePointReader reader = new CodePointReader("");
      int i = 0;
      while (reader.hasNext()) {
          int codePoint = reader.next();
          CharCodec codec = CharCodec.forCodePoint(codePoint);
          // Each output code point is the input code point's value minus three times the seed
          // minus its index.
          codes[i] = codec.fromValue(codec.toValue(codePoint) - (seed + seed + seed + i));
          i++;
      }
      // Only the first i slots are used, because a surrogate pair fills one slot while taking two
      // chars of the input length.
      return new String(codes, 0, i);
  }
}
