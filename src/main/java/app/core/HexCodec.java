/*
 * Converts between single hexadecimal characters and their values 0 to 15.
 */
package app.core;

public class HexCodec {
   private static final int RADIX = 16;

   public static int decodeHexDigit(byte value) throws CodecException3 {
      // The byte is cast to char, so negative bytes become chars near 0xFFFF and are rejected.
      // Letters in either case are accepted.
      int digit = Character.digit((char)value, 16);
      if (digit != -1) {
         return digit;
      } else {
         StringBuilder builder = new StringBuilder();
         short key = (short)(BaseKey.base() ^ 0x19bd);
         int[] codePoints = new int["".length()];
         CodePointReader reader = new CodePointReader("");
         int count = 0;

         while (reader.hasNextCodePoint()) {
            int codePoint = reader.nextCodePoint();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            codePoints[count] = decoder.transform(key + key + count + decoder.shiftFor(codePoint));
            count++;
         }

         // The message is a decoded prefix followed by the byte's signed decimal value, because
         // the byte widens to int when appended.
         String message = builder.append(new String(codePoints, 0, count)).append(value).toString();
         throw new CodecException3(message);
      }
   }

   public static char hexDigitChar(int value) {
      // Only the low four bits are used. For example, 26 & 15 is 10, which forDigit gives as 'a'
      // and upper-casing turns into 'A'.
      return Character.toUpperCase(Character.forDigit(value & 15, 16));
   }
}
