/*
 * ASN.1 structure made of an application-tagged header, one integer and an optional second
 * integer. It can be read from a sequence, built from key bytes and one integer, or obtained
 * through getInstance. toValue writes the elements back into a set in the same order.
 */
package app.core;

import java.math.BigInteger;
import java.util.Enumeration;

public class ParamUtil extends AsnObject {
    public ApplicationTag header;
    public AsnInteger first;
    public AsnInteger second;

    public ParamUtil(Asn1Sequence seq) {
        Enumeration e = seq.elements();
        // Elements are read by position and cast, so a sequence in another order or with fewer
        // than two elements ends in an exception instead of a partial object.
        this.header = (ApplicationTag) e.nextElement();
        this.first = (AsnInteger) e.nextElement();
        if (e.hasMoreElements()) {
            this.second = (AsnInteger) e.nextElement();
        } else {
            // A missing third element is kept as null, which toValue and getSecondValue check for.
            this.second = null;
        }
    }

    public ParamUtil(byte[] key, int authParams) {
        this.header = new SettingsFrame(key);
        // second stays null here, so this form always encodes exactly two elements.
        this.first = new AsnInteger(authParams);
    }

    public static ParamUtil getInstance(Object obj) {
        if (obj instanceof ParamUtil) {
            return (ParamUtil) obj;
        }
        if (obj instanceof Asn1Sequence) {
            return new ParamUtil((Asn1Sequence) obj);
        }
        // Any other non-null type ends in the exception below, whose prefix moves each code point
        // down by key plus its index and key2. A null argument fails earlier, at getClass.
        short key = (short) (KeyState.current() ^ 0xffff8a17);
        short key2 = (short) (KeyState.current() ^ 0xffff981c);
        int[] codePoints = new int["".length()];
        CodePointReader codePointReader = new CodePointReader("");
        int i = 0;
        while (codePointReader.hasNext()) {
            int codePoint = codePointReader.next();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            codePoints[i] = decoder.fromOffset(decoder.toOffset(codePoint) - (key + i) - key2);
            i++;
        }
        throw new IllegalArgumentException(new String(codePoints, 0, i) + obj.getClass().getName());
    }

    public byte[] getEncoded() {
        // Returns only the header's bytes, not an encoding of the whole structure.
        return this.header.getBytes();
    }

    @Override
    public Asn1Primitive toValue() {
        AsnVector v = new AsnVector();
        v.add(this.header);
        v.add(this.first);
        if (this.second != null) {
            v.add(this.second);
        }
        // The set holds the header first, then the first integer, then the second one if present.
        return new AsnSet(v);
    }

    public BigInteger getFirstValue() {
        return this.first.getValue();
    }

    public BigInteger getSecondValue() {
        if (this.second != null) {
            return this.second.getValue();
        }
        return null;
    }
}
