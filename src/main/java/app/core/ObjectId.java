/*
 * Holds display text under one of four string tags and writes it as a DER string under that tag.
 * The constructor maps a content-type constant to its tag and cuts the text to 200 characters.
 * from rebuilds an instance from any Asn1Encodable, choosing the type from what the object
 * exposes. encodeTo picks the charset from the stored tag, and matches and hashCode both use tag
 * plus text.
 */
package app.core;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Display text of a certificate policy notice: one of IA5String (22), VisibleString (26),
 * BMPString (30) or UTF8String (12), UTF8String when no type is given.
 */
public class ObjectId extends AsnObject2 implements Asn1Encodable {
    public static final int CONTENT_TYPE_IA5STRING = 0;
    public static final int CONTENT_TYPE_BMPSTRING = 1;
    public static final int CONTENT_TYPE_UTF8STRING = 2;
    public static final int CONTENT_TYPE_VISIBLESTRING = 3;
    /** The longest text the standard allows. */
    public static final int DISPLAY_TEXT_MAXIMUM_SIZE = 200;

    /**
     * The DER tag, fixed in the constructor: 0x16 (22), 0x1e (30), 0x1a (26) or 0x0c (12).
     */
    private final int tag;
    private final String text;

    public ObjectId(int type, String text) {
        // Longer text is cut rather than rejected, so a 250-character string keeps its first 200
        // characters.
        if (text.length() > DISPLAY_TEXT_MAXIMUM_SIZE) {
            text = text.substring(0, DISPLAY_TEXT_MAXIMUM_SIZE);
        }
        switch (type) {
            case CONTENT_TYPE_IA5STRING:
                tag = 0x16;
                break;
            case CONTENT_TYPE_BMPSTRING:
                tag = 0x1e;
                break;
            case CONTENT_TYPE_VISIBLESTRING:
                tag = 0x1a;
                break;
            // CONTENT_TYPE_UTF8STRING and any unknown type value both end up as UTF8String.
            default:
                tag = 0x0c;
        }
        this.text = text;
    }

    public ObjectId(String text) {
        this(CONTENT_TYPE_UTF8STRING, text);
    }

    public static ObjectId from(Object obj) {
        // A null input returns null, and an existing instance is returned as is.
        if (obj == null || obj instanceof ObjectId) {
            return (ObjectId) obj;
        }
        if (obj instanceof Asn1Encodable) {
            // Only an AlgorithmParams3 gives a primitive to inspect; for any other Asn1Encodable,
            // p stays null and the type stays UTF8String.
            Asn1Primitive p = obj instanceof AlgorithmParams3 ? ((AlgorithmParams3) obj).toPrimitive() : null;
            int type = CONTENT_TYPE_UTF8STRING;
            if (p instanceof DerRawValue) {
                int t = ((DerRawValue) p).getTag();
                // Turns the raw tag back into a content type; any tag outside the three listed
                // falls back to UTF8String.
                type = t == 0x16 ? CONTENT_TYPE_IA5STRING : t == 0x1e ? CONTENT_TYPE_BMPSTRING : t == 0x1a ? CONTENT_TYPE_VISIBLESTRING : CONTENT_TYPE_UTF8STRING;
            } else if (p instanceof OctetString) {
                type = CONTENT_TYPE_VISIBLESTRING;
            }
            // The text itself always comes from getString, whatever type was chosen.
            return new ObjectId(type, ((Asn1Encodable) obj).getString());
        }
        // Objects that are not Asn1Encodable are rejected, with their class name as the message.
        throw new IllegalArgumentException(obj.getClass().getName());
    }

    @Override
    public String getString() {
        return text;
    }

    @Override
    public void encodeTo(Asn1OutputStream out) throws IOException {
        byte[] contents;
        // BMPString takes two bytes per char (UTF-16 big-endian), UTF8String takes UTF-8, and IA5
        // and VisibleString take ISO-8859-1 with one byte per char.
        if (tag == 0x1e) {
            contents = text.getBytes(StandardCharsets.UTF_16BE);
        } else if (tag == 0x0c) {
            contents = text.getBytes(StandardCharsets.UTF_8);
        } else {
            contents = text.getBytes(StandardCharsets.ISO_8859_1);
        }
        out.writeEncoded(tag, contents);
    }

    @Override
    public boolean matches(Asn1Primitive other) {
        return other instanceof ObjectId && ((ObjectId) other).tag == tag && ((ObjectId) other).text.equals(text);
    }

    @Override
    public int hashCode() {
        return tag ^ text.hashCode();
    }

    @Override
    public String toString() {
        return text;
    }
}
