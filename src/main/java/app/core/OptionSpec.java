/*
 * Holds an ASN.1 GeneralizedTime as its text form, built from a string or from raw content bytes.
 * It converts the text to a Date and writes it under tag 24, with one byte per char. getInstance
 * takes null, an instance or an AlgorithmParams3 wrapping one, and the tagged overload adds
 * implicit tagging. matches and hashCode depend only on the text.
 */
package app.core;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.SimpleTimeZone;

/**
 * ASN.1 GeneralizedTime (tag 24): YYYYMMDDHHMMSS[.fff]Z as text.
 */
public class OptionSpec extends AsnObject2 {

    private final String time;

    public OptionSpec(String time) {
        this.time = time;
    }

    public OptionSpec(byte[] contents) {
        // Each content byte becomes one char from 0 to 255, read unsigned, so bytes at 0x80 and
        // above do not turn negative.
        char[] chars = new char[contents.length];
        for (int i = 0; i != chars.length; i++) {
            chars[i] = (char) (contents[i] & 0xff);
        }
        this.time = new String(chars);
    }

    public static OptionSpec getInstance(Object obj) {
        if (obj == null || obj instanceof OptionSpec) {
            return (OptionSpec) obj;
        }
        if (obj instanceof AlgorithmParams3 && ((AlgorithmParams3) obj).toPrimitive() instanceof OptionSpec) {
            return (OptionSpec) ((AlgorithmParams3) obj).toPrimitive();
        }
        throw new IllegalArgumentException(obj.getClass().getName());
    }

    public static OptionSpec getInstance(TaggedInput tagged, boolean explicit) {
        Asn1Primitive o = tagged.getObject();
        // When the tag is explicit, or the inner object already is this type, the ordinary
        // conversion applies. Otherwise the tag is implicit, and the text is decoded from the
        // octets that ApplicationTag gives.
        if (explicit || o instanceof OptionSpec) {
            return getInstance(o);
        }
        return new OptionSpec(ApplicationTag.getInstance(o).getOctets());
    }

    public String toTimeString() {
        return time;
    }

    public Date toDate() throws ParseException {
        String text = time;
        String zone = "";
        // A trailing Z is dropped. Otherwise a five-character suffix starting with + or -, such as
        // +0130, is kept as the zone.
        if (text.endsWith("Z")) {
            text = text.substring(0, text.length() - 1);
        } else if (text.length() > 5 && (text.charAt(text.length() - 5) == '+' || text.charAt(text.length() - 5) == '-')) {
            zone = text.substring(text.length() - 5);
            text = text.substring(0, text.length() - 5);
        }
        String millis = "";
        int dot = text.indexOf('.');
        if (dot >= 0) {
            // The fraction is padded with zeros or cut to three digits: .5 becomes 500, and .12345
            // becomes 123.
            millis = (text.substring(dot + 1) + "000").substring(0, 3);
            text = text.substring(0, dot);
        }
        // The zone pattern letter Z is added only when an offset was found, so that text without
        // one still parses.
        SimpleDateFormat format = new SimpleDateFormat(zone.isEmpty() ? "yyyyMMddHHmmssSSS" : "yyyyMMddHHmmssSSSZ");
        // Text without an offset is read as UTC.
        format.setTimeZone(new SimpleTimeZone(0, "Z"));
        // Missing minutes and seconds become zeros, so ten digits of date and hour get 0000 to
        // reach 14 digits, and missing milliseconds become 000.
        String padded = (text + "0000").substring(0, 14) + (millis.isEmpty() ? "000" : millis) + zone;
        return format.parse(padded);
    }

    private byte[] toBytes() {
        byte[] bytes = new byte[time.length()];
        for (int i = 0; i != bytes.length; i++) {
            // Keeps only the low byte of each char, the reverse of the byte-array constructor.
            bytes[i] = (byte) time.charAt(i);
        }
        return bytes;
    }

    @Override
    public void encodeTo(Asn1OutputStream out) throws IOException {
        out.writeEncoded(24, toBytes());
    }

    @Override
    public boolean matches(Asn1Primitive other) {
        return other instanceof OptionSpec && time.equals(((OptionSpec) other).time);
    }

    @Override
    public int hashCode() {
        return time.hashCode();
    }

    @Override
    public String toString() {
        return time;
    }
}
