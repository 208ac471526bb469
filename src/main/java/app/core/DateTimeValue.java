/*
 * Holds an ASN.1 UTCTime value (tag 23) as its raw text. The value can come from a string that
 * must parse, from a Date formatted in a zero-offset zone, or from raw octets read as one char per
 * byte. normalizedString rewrites the text into a fixed layout with an offset separator, and
 * toFullYearString adds a century prefix chosen by the first digit. parseDate and parseFullDate
 * run SimpleDateFormat over those two results.
 */
package app.core;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.SimpleTimeZone;

public class DateTimeValue extends AsnObject2 {
   /**
    * The raw text as given or decoded. Equality and hashing use it directly, so two different
    * texts for the same instant are unequal.
    */
   public String time;

   public DateTimeValue(String time) {
      this.time = time;

      try {
         // Parsing only checks that the text is valid. The parsed Date is discarded and the text
         // is stored unchanged.
         this.parseDate();
      } catch (ParseException e) {
         short key = (short)(BaseKey.base() ^ 0x5694);
         short offset = (short)(BaseKey.base() ^ 0x5d59);
         int[] codePoints = new int["".length()];
         CodePointReader reader = new CodePointReader("");
         int count = 0;

         while (reader.hasNextCodePoint()) {
            int codePoint = reader.nextCodePoint();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            codePoints[count] = decoder.transform(key + count + decoder.shiftFor(codePoint) + offset);
            count++;
         }

         String prefix = new String(codePoints, 0, count);
         String message = new StringBuilder(prefix).append(e.getMessage()).toString();
         // The checked ParseException becomes an unchecked IllegalArgumentException whose message
         // is a decoded prefix plus the parser's message. The original exception is not attached
         // as the cause.
         throw new IllegalArgumentException(message);
      }
   }

   public DateTimeValue(Date date) {
      String pattern = StringCodec.decodeStandard("", (short)(RollingKey.nextInt() ^ 0x295d));
      SimpleDateFormat format = new SimpleDateFormat(pattern);
      short key = (short)(ShiftKey.shift() ^ 0xffffe49d);
      short offset = (short)(ShiftKey.shift() ^ 0xffffc7d6);
      int[] codePoints = new int["".length()];
      CodePointReader reader = new CodePointReader("");
      int count = 0;

      while (reader.hasNextCodePoint()) {
         int codePoint = reader.nextCodePoint();
         CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
         codePoints[count] = decoder.transform(decoder.shiftFor(codePoint) - (key + count) - offset);
         count++;
      }

      String zoneId = new String(codePoints, 0, count);
      // A raw offset of 0 ms with no daylight rule, so the text is rendered at zero offset
      // whatever the JVM default zone is.
      format.setTimeZone(new SimpleTimeZone(0, zoneId));
      this.time = format.format(date);
   }

   public DateTimeValue(byte[] bytes) {
      char[] chars = new char[bytes.length];

      // Each byte is masked to 0..255 and widened to a char, so byte -48 becomes char 208. toBytes
      // reverses this by keeping each char's low 8 bits.
      for (int i = 0; i != chars.length; i++) {
         chars[i] = (char)(bytes[i] & 255);
      }

      this.time = new String(chars);
   }

   public static DateTimeValue of(Object obj) {
      // null passes through and is returned as null. Any other type that is not a DateTimeValue
      // raises IllegalArgumentException naming its class.
      if (obj != null && !(obj instanceof DateTimeValue)) {
         short key = (short)(BaseKey.base() ^ 0xdc2);
         int[] codePoints = new int["".length()];
         CodePointReader reader = new CodePointReader("");
         int count = 0;

         while (reader.hasNextCodePoint()) {
            int codePoint = reader.nextCodePoint();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            codePoints[count] = decoder.transform(decoder.shiftFor(codePoint) - (key + key + key + count));
            count++;
         }

         String prefix = new String(codePoints, 0, count);
         String message = new StringBuilder(prefix).append(obj.getClass().getName()).toString();
         throw new IllegalArgumentException(message);
      }

      return (DateTimeValue)obj;
   }

   public static DateTimeValue getInstance(TaggedInput input, boolean explicit) {
      Asn1Primitive object = input.getObject();
      // With implicit tagging, an object of another type is cast to ApplicationTag and its octets
      // become the text; the cast throws ClassCastException if it is not one. With explicit
      // tagging, or an object already of this type, the object goes through of.
      if (!explicit && !(object instanceof DateTimeValue)) {
         return new DateTimeValue(((ApplicationTag)object).getOctets());
      }

      return of(object);
   }

   private byte[] toBytes() {
      char[] chars = this.time.toCharArray();
      byte[] bytes = new byte[chars.length];

      for (int i = 0; i != chars.length; i++) {
         // Chars above 255 lose their high bits here, which mirrors the byte constructor.
         bytes[i] = (byte)chars[i];
      }

      return bytes;
   }

   public String toFullYearString() {
      String normalized = this.normalizedString();
      StringBuilder builder;
      // A year whose first digit is below '5' gets one decoded century prefix and every other year
      // gets another, so texts starting "49" and "50" take different prefixes.
      if (normalized.charAt(0) < '5') {
         short key = (short)(ShiftKey.shift() ^ 0xffffd323);
         int[] codePoints = new int["".length()];
         CodePointReader reader = new CodePointReader("");
         int count = 0;

         while (reader.hasNextCodePoint()) {
            int codePoint = reader.nextCodePoint();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            codePoints[count] = decoder.transform(key + key + count + decoder.shiftFor(codePoint));
            count++;
         }

         String prefix = new String(codePoints, 0, count);
         builder = new StringBuilder(prefix);
      } else {
         String prefix = StringCodec.decodeSimple("", (short)(ShiftKey.shift() ^ 0xffffd726));
         builder = new StringBuilder(prefix);
      }

      return builder.append(normalized).toString();
   }

   public Date parseDate() throws ParseException {
      short key = (short)(BaseKey.base() ^ 0x57b8);
      short offset = (short)(BaseKey.base() ^ 0x2043);
      int[] codePoints = new int["".length()];
      CodePointReader reader = new CodePointReader("");
      int count = 0;

      while (reader.hasNextCodePoint()) {
         int codePoint = reader.nextCodePoint();
         CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
         codePoints[count] = decoder.transform(key + count + decoder.shiftFor(codePoint) - offset);
         count++;
      }

      String pattern = new String(codePoints, 0, count);
      // This formatter keeps the JVM default time zone, unlike parseFullDate, which sets a
      // zero-offset zone.
      return new SimpleDateFormat(pattern).parse(this.normalizedString());
   }

   public Date parseFullDate() throws ParseException {
      SimpleDateFormat format = new SimpleDateFormat(StringCodec.decodeInline("", (short)(ShiftKey.shift() ^ 0xfffff469)));
      format.setTimeZone(new SimpleTimeZone(0, StringCodec.decodeStatic("", (short)(MaskKey.mask() ^ 0xffffeeb2))));
      return format.parse(this.toFullYearString());
   }

   @Override
   public void encodeTo(Asn1OutputStream out) throws IOException {
      // Written with tag 23, using the low byte of each char of the text as the content.
      out.writeEncoded(23, this.toBytes());
   }

   @Override
   public int hashCode() {
      return this.time.hashCode();
   }

   /**
    * Compares the stored text exactly, which matches hashCode.
    */
   @Override
   public boolean matches(Asn1Primitive other) {
      if (!(other instanceof DateTimeValue)) {
         return false;
      } else {
         return this.time.equals(((DateTimeValue)other).time);
      }
   }

   @Override
   public String toString() {
      return this.time;
   }

   public String normalizedString() {
      StringBuilder builder;
      String tail;
      // 45 is '-' and 43 is '+'. A signed offset anywhere in the text selects this branch, and the
      // minus sign is searched for first.
      if (this.time.indexOf(45) >= 0 || this.time.indexOf(43) >= 0) {
         int signIndex = this.time.indexOf(45);
         if (signIndex < 0) {
            signIndex = this.time.indexOf(43);
         }

         String value = this.time;
         // An offset of a sign plus two hour digits at the very end gets a decoded suffix
         // appended. The suffix supplies the characters that the offset-minutes substring below
         // reads; without it that substring call would throw.
         if (signIndex == value.length() - 3) {
            value = new StringBuilder(value).append(StringCodec.decodeStandard("", (short)(BaseKey.base() ^ 0x4662))).toString();
         }

         short key = (short)(ShiftKey.shift() ^ 0xffffb921);
         short offset = (short)(ShiftKey.shift() ^ 0xffffc612);
         int[] codePoints = new int["".length()];
         CodePointReader reader = new CodePointReader("");
         int count = 0;

         while (reader.hasNextCodePoint()) {
            int codePoint = reader.nextCodePoint();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            codePoints[count] = decoder.transform(decoder.shiftFor(codePoint) - (key + count) - offset);
            count++;
         }

         String separator = new String(codePoints, 0, count);
         // A sign at index 10 means the text has no seconds (YYMMDDhhmm). For example,
         // "9901011200+0530" becomes "9901011200", then decoded text, then "+05", the separator
         // and "30". Otherwise the sign is assumed to sit at index 12, after the seconds.
         if (signIndex == 10) {
            builder = new StringBuilder(value.substring(0, 10));
            builder.append(StringCodec.decodeCompact("", (short)(RollingKey.nextInt() ^ 0x1ae7)));
            builder.append(value.substring(10, 13));
            builder.append(separator);
            tail = value.substring(13, 15);
         } else {
            builder = new StringBuilder(value.substring(0, 12));
            builder.append(StringCodec.decodeMixed("", (short)(ShiftKey.shift() ^ 0xffffc348)));
            builder.append(value.substring(12, 15));
            builder.append(separator);
            tail = value.substring(15, 17);
         }
      } else if (this.time.length() == 11) {
         builder = new StringBuilder(this.time.substring(0, 10));
         tail = StringCodec.decodePaired("", (short)(ShiftKey.shift() ^ 0xffffeaaf), (short)(ShiftKey.shift() ^ 0xffffd8fb));
      } else {
         builder = new StringBuilder(this.time.substring(0, 12));
         tail = StringCodec.decodeKeyed("", (short)(ShiftKey.shift() ^ 0xffffa5dd), (short)(ShiftKey.shift() ^ 0xffffcfe7));
      }

      return builder.append(tail).toString();
   }
}
