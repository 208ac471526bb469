/*
 * Permissive Filter that rejects nothing. parse hands the value on only to messages that are
 * ResponseListeners, match accepts every entry and origin, and validate does nothing.
 */
package app.core;

public class DefaultPolicy implements Filter {
   @Override
   public void parse(HttpMessage2 message, String value) throws CryptoException3 {
      // Messages of any other type ignore the value without error.
      if (message instanceof ResponseListener) {
         ((ResponseListener)message).onMessage(value);
      }

   }

   @Override
   public String getName() {
      short key = (short)(BaseKey.base() ^ 0x2e3a);
      int[] codePoints = new int["".length()];
      CodePointReader reader = new CodePointReader("");
      int count = 0;

      while (reader.hasNextCodePoint()) {
         int codePoint = reader.nextCodePoint();
         CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
         codePoints[count] = decoder.transform(decoder.shiftFor(codePoint) - (key + key + count));
         count++;
      }

      // The name is decoded again on every call.
      return new String(codePoints, 0, count);
   }

   @Override
   public boolean match(CookieEntry entry, CookieOrigin origin) {
      return true;
   }

   @Override
   public void validate(CookieEntry entry, CookieOrigin origin) throws CryptoException3 {
   }
}
