/*
 * Value pairing a NamePattern identifier with raw key bytes. Instances come from a decoded
 * Asn1Sequence, from direct fields, or through fromObject and fromTagged. toValue writes the pair
 * back as an AsnSet.
 */
package app.core;

import java.util.Enumeration;

public class EncodedKeyHolder extends AsnObject {
    private byte[] data;
    private NamePattern key;

    /**
     * Reads the first element as the NamePattern and the second as an application tag whose octets
     * become the data; any further elements are ignored.
     */
    public EncodedKeyHolder(Asn1Sequence seq) {
        Enumeration e = seq.getObjects();
        this.key = NamePattern.from(e.nextElement());
        this.data = ApplicationTag.getInstance(e.nextElement()).getOctets();
    }

    public EncodedKeyHolder(NamePattern id, byte[] encKey) {
        // Stores the caller's array as given.
        this.data = encKey;
        this.key = id;
    }

    public static EncodedKeyHolder fromTagged(TaggedInput obj, boolean explicit) {
        // Takes the sequence out of the tagged input, honouring the explicit flag, then reuses
        // fromObject.
        return EncodedKeyHolder.fromObject(Asn1Sequence.getInstance(obj, explicit));
    }

    /**
     * Returns an existing instance unchanged and parses a sequence; anything else throws
     * IllegalArgumentException with the class name appended to a built prefix. A null argument
     * fails both instanceof checks and then throws NullPointerException at getClass.
     */
    public static EncodedKeyHolder fromObject(Object obj) {
        if (obj instanceof EncodedKeyHolder) {
            return (EncodedKeyHolder)obj;
        }
        if (obj instanceof Asn1Sequence) {
            return new EncodedKeyHolder((Asn1Sequence)obj);
        }
        short shift = (short)(KeyProviderD.nextValue() ^ 0xffffae34);
        int[] codes = new int["".length()];
        CodePointReader rdr = new CodePointReader("");
        int idx = 0;
        while (rdr.hasNext()) {
                int code = rdr.nextCodePoint();
                CharDecoder dec = CharDecoder.forCodePoint(code);
                // The key is doubled and the position subtracted from each code point's shift.
                codes[idx] = dec.transform(dec.shiftFor(code) - (shift + shift + idx));
                ++idx;
        }
        String prefix = new String(codes, 0, idx);
        String obName = new StringBuilder(prefix).append(obj.getClass().getName()).toString();
        throw new IllegalArgumentException(obName);
    }

    @Override
    public Asn1Primitive toValue() {
        // Puts the key first and the data second, wrapped in SettingsFrame.
        AsnVector v = new AsnVector();
        v.add(this.key);
        v.add(new SettingsFrame(this.data));
        return new AsnSet(v);
    }

    public byte[] getData() {
        return this.data;
    }

    public NamePattern getKey() {
        return this.key;
    }
}
