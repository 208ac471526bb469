/*
 * NamedBase whose name is decoded each time an instance is built. Each stored code point is
 * shifted through CharDecoder using two keys derived from SeedKeys.
 */
package app.core;

public class DefaultAsyncTask extends NamedBase {

  public DefaultAsyncTask() {

    super(decodeName());

  }

  private static String decodeName() {

    short key = (short) (SeedKeys.nextInt() ^ 0x735b);

    short bits = (short) (SeedKeys.nextInt() ^ 0x5590);

    int[] codePoints = new int[""

        .length()];

    CodePointReader iterator = new CodePointReader(

        "");

    int count = 0;

    while (iterator

        .hasNext()) {

      int codePoint = iterator

          .nextCodePoint();

      CharDecoder decoder = CharDecoder

          .forCodePoint(codePoint);

      // Each output char is the decoder's shift minus key and the index, plus bits; the index term
      // makes equal input chars decode differently depending on their position.
      codePoints[count] =

          decoder

              .transform(decoder.shiftFor(codePoint) - (key + count) + bits);

      count++;

    }

    String decoded = new String(codePoints, 0, count);

    return decoded;

  }

}
