/*
 * Wraps an ASN.1 time held as either a DateTimeValue or an OptionSpec. The Date constructor
 * formats the date in a zero-offset SimpleTimeZone with a decoded pattern, appends a decoded zone
 * id, and picks the holder type by year. parseTime and the Asn1Primitive constructor accept only
 * those two types. getDate and getTimeString dispatch on whichever type is held.
 */
package app.core;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.SimpleTimeZone;

public class AsnTime extends AsnObject implements Encodable {
    /**
     * Expected to hold a DateTimeValue or an OptionSpec, because getDate and getTimeString cast to
     * one of these two types.
     */
    public Asn1Primitive time;

    public AsnTime(Date date) {
        short key = (short) (KeySalt.salt() ^ 0xffff9e91);
        short key2 = (short) (KeySalt.salt() ^ 0xffffe2df);
        int[] chars = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int count = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            chars[count] = decoder.transform(key + count + decoder.shiftFor(codePoint) - key2);
            count++;
        }
        String zoneId = new String(chars, 0, count);
        // A raw offset of 0 formats the date fields with no shift from UTC.
        SimpleTimeZone simpleTimeZone = new SimpleTimeZone(0, zoneId);
        String pattern = StringCodec.unmask("", (short) (KeyBase.base() ^ 0xffffa632));
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        simpleDateFormat.setTimeZone(simpleTimeZone);
        String formatted = String.valueOf(simpleDateFormat.format(date));
        String timeString = new StringBuilder(formatted).append(zoneId).toString();
        // The first four characters are read as the year, so the pattern must begin with a
        // four-digit year. For example, 1999 is in range, so substring(2) drops the century and a
        // DateTimeValue is stored. 2050 is out of range, so the whole string becomes an
        // OptionSpec.
        int year = Integer.parseInt(timeString.substring(0, 4));
        this.time = year >= 1950 && year <= 2049 ? new DateTimeValue(timeString.substring(2)) : new OptionSpec(timeString);
    }

    public AsnTime(Asn1Primitive asn1Object) {
        if ((asn1Object instanceof DateTimeValue) || (asn1Object instanceof OptionSpec)) {
            this.time = asn1Object;
            return;
        }
        throw new IllegalArgumentException(StringCodec.unscramble("", (short) (KeyBase.base() ^ 0xffffd275)));
    }

    /**
     * The boolean argument is ignored. The tagged object's base object is converted exactly as
     * parseTime converts it.
     */
    public static AsnTime getInstance(TaggedInput aSNTaggedObject, boolean z) {
        return parseTime(aSNTaggedObject.getBaseObject());
    }

    public static AsnTime parseTime(Object obj) {
        // null and existing AsnTime instances are returned unchanged, so the result can be null.
        if (obj == null || (obj instanceof AsnTime)) {
            return (AsnTime) obj;
        }
        if (obj instanceof DateTimeValue) {
            return new AsnTime((DateTimeValue) obj);
        }
        if (obj instanceof OptionSpec) {
            return new AsnTime((OptionSpec) obj);
        }
        // Any other type is rejected with an IllegalArgumentException. Its message is a decoded
        // text followed by the rejected object's class name.
        throw new IllegalArgumentException(new StringBuilder(StringCodec.decode("", (short) (KeyBase.base() ^ 0xffff8ddb))).append(obj.getClass().getName()).toString());
    }

    @Override // app.core.Encodable
    public Asn1Primitive toValue() {
        return this.time;
    }

    public Date getDate() {
        try {
            if (this.time instanceof DateTimeValue) {
                return ((DateTimeValue) this.time).parseFullDate();
            }
            return ((OptionSpec) this.time).toDate();
        } catch (ParseException e) {
            // A parse failure becomes an unchecked IllegalStateException. Its message is a decoded
            // prefix followed by the parser's own message.
            short key = (short) (KeySalt.salt() ^ 0xffffafe5);
            short key2 = (short) (KeySalt.salt() ^ 0xffff9695);
            int[] chars = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int count = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                chars[count] = decoder.transform(decoder.shiftFor(codePoint) - (key + count) + key2);
                count++;
            }
            String prefix = new String(chars, 0, count);
            String message = new StringBuilder(prefix).append(e.getMessage()).toString();
            throw new IllegalStateException(message);
        }
    }

    public String getTimeString() {
        Asn1Primitive aSN1Primitive = this.time;
        // Dispatches on the held type and casts anything that is not a DateTimeValue to
        // OptionSpec.
        if (aSN1Primitive instanceof DateTimeValue) {
            return ((DateTimeValue) aSN1Primitive).toFullYearString();
        }
        return ((OptionSpec) aSN1Primitive).toTimeString();
    }
}
