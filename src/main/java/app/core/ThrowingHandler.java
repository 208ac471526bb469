/*
 * A cookie path validator that throws IllegalCookieException when match, inherited from
 * CookiePathMatcher, rejects the cookie for the origin. The message is assembled in order from a
 * leading text, the cookie's path, a middle text, the origin's path and a trailing text. The three
 * texts are built at runtime through StringDecoder and a local code-point loop. When the paths
 * match, the method returns without effect.
 */
package app.core;

public class ThrowingHandler extends CookiePathMatcher
{
   @Override
   public void validate(final CookieEntry cookie, final CookieOrigin origin) throws CryptoException3
   {
      if (!match(cookie, origin))
      {
         StringBuilder builder = new StringBuilder()
                                       .append(StringDecoder.decodeMessage(
                                                                          "",
                                                                          (short)(KeyProviderD.nextInt() ^ 0xFFFFF6D7)))
                                       .append(cookie.getPath());
         short key = (short)(KeyProviderD.nextInt() ^ 0xFFFFBDEB);
         short offset = (short)(KeyProviderD.nextInt() ^ 0xFFFFF537);
         int[] codes = new int["".length()];
         CodePointReader reader = new CodePointReader("");
         int count = 0;
         while (reader.hasNext())
         {
            int codePoint = reader.next();
            Glyph glyph = Glyph.of(codePoint);
            // Each code point is moved through its Glyph by the key, its position in the text and
            // the offset.
            codes[count] = glyph.fromCode(glyph.toCode(codePoint) - (key + count) + offset);
            count++;
         }
         // The builder already holds the leading text and the cookie path, so these appends
         // continue after them.
         throw new IllegalCookieException(
                                          builder.append(new String(codes, 0, count))
                                                 .append(origin.getPath())
                                                 .append(StringDecoder.decode(
                                                                             "",
                                                                             (short)(KeyProvider.nextInt() ^ 0x2A71),
                                                                             (short)(KeyProvider.nextInt() ^ 0x40CA)))
                                                 .toString());
      }
   }
}
