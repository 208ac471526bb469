/*
 * Keeps a universal value that has no class of its own as its tag number and raw contents.
 * Encoding writes both back as read, and equality and hashing are based on both.
 */
package app.core;

import java.io.IOException;

/**
 * A universal value the parser has no class for (UTF8String, IA5String, ...): its tag and contents octets,
 * written back unchanged.
 */
public class DerRawValue extends AsnObject2 implements Asn1Encodable {

    private final int tag;
    private final byte[] contents;

    public DerRawValue(int tag, byte[] contents) {
        this.tag = tag;
        this.contents = contents;
    }

    public int getTag() {
        return tag;
    }

    public byte[] getContents() {
        return contents;
    }

    @Override
    public String getString() {
        // Tag 0x1e is decoded as UTF-16BE and tag 0x0c as UTF-8; every other tag falls to
        // ISO-8859-1, which maps each byte to one char.
        if (tag == 0x1e) {
            return new String(contents, java.nio.charset.StandardCharsets.UTF_16BE);
        }
        return new String(contents, tag == 0x0c ? java.nio.charset.StandardCharsets.UTF_8 : java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    @Override
    public void encodeTo(Asn1OutputStream out) throws IOException {
        out.writeEncoded(tag, contents);
    }

    @Override
    public boolean matches(Asn1Primitive other) {
        // Equal only to another raw value with the same tag and contents that match element by
        // element.
        return other instanceof DerRawValue && ((DerRawValue) other).tag == tag
                && ArrayUtil.areEqual(((DerRawValue) other).contents, contents);
    }

    @Override
    public int hashCode() {
        return tag ^ ArrayUtil.hash(contents);
    }

    @Override
    public String toString() {
        return getString();
    }
}
