/*
 * Base for values that can turn themselves into an Asn1Primitive through toValue and serialize
 * that value to bytes. getEncoding, equals and hashCode all work from toValue, so two instances
 * are equal exactly when their primitive forms are equal. encodeFor picks one of two output
 * streams by comparing its argument with a label built at call time. encodeSafe builds its own
 * label, calls encodeFor with it and turns an IOException into a null result. The two public
 * labels are built once, in the static initializer, when the class loads.
 */
package app.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public abstract class AsnObject implements AlgorithmParams3 {
    /**
     * Built in the static block from a three-character literal and two seed-derived keys; it is
     * fixed after class loading.
     */
    public static final String primaryLabel;
    public static final String secondaryLabel;
    static {
        // Each key is the next value from SeedKeys XORed with a constant, so the label depends on
        // what SeedKeys returns at class-load time.
        short key0 = (short)(SeedKeys.nextSeed() ^ 0x209b);
        short key1 = (short)(SeedKeys.nextSeed() ^ 0x278a);
        int[] codes = new int["11=".length()];
        CodePointReader rdr = new CodePointReader("11=");
        int idx = 0;
        while (rdr.hasNext()) {
            int cpg = rdr.nextCodePoint();
            CharDecoder dec = CharDecoder.forCodePoint(cpg);
            // Each code point goes through a decoder chosen for it, offset by both keys and by its
            // position, so the same character at two positions can map to different output.
            codes[idx] = dec.transform(key0 + idx + dec.shiftFor(cpg) + key1);
            ++idx;
        }
        primaryLabel = new String(codes, 0, idx);
        short k0 = (short)(KeyProvider.nextInt() ^ 0x3d7e);
        secondaryLabel = StringDecoder.decipher("", k0);
    }

    @Override
    public Asn1Primitive getEncoding() {
        // Lets any AlgorithmParams3 caller reach the primitive form without knowing the concrete
        // subclass.
        return this.toValue();
    }

    public byte[] encodeFor(String encoding) throws IOException {
        // The expected name is rebuilt from two fresh KeyProviderD values on every call; a match
        // writes through VectorReader, and any other name falls through to encodeDefault.
        if (encoding.equals(StringDecoder.decipherWithKeys("", (short)(KeyProviderD.nextValue() ^ 0xa6da),  (short)(KeyProviderD.nextValue() ^ 0xa592) ))) {
            ByteArrayOutputStream bOut = new ByteArrayOutputStream();
            VectorReader aOut = new VectorReader(bOut);
            // The stream receives this object itself rather than the result of toValue.
            aOut.writeObject(this);
            return bOut.toByteArray();
        }
        return this.encodeDefault();
    }

    public abstract Asn1Primitive toValue();

    public byte[] encodeDefault() throws IOException {
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        Asn1OutputStream2 aOut = new Asn1OutputStream2(bOut);
        aOut.writeObject(this);
        return bOut.toByteArray();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Accepts any AlgorithmParams3, not only AsnObject, and compares this object's toValue
        // with the other's getEncoding.
        if (!(o instanceof AlgorithmParams3)) {
            return false;
        }
        AlgorithmParams3 other = (AlgorithmParams3)o;
        return this.toValue().equals(other.getEncoding());
    }

    @Override
    public int hashCode() {
        // Uses the same primitive as equals, so equal objects hash alike as long as toValue gives
        // equal results on repeated calls.
        return this.toValue().hashCode();
    }

    public byte[] encodeSafe() {
        short shift = (short)(SeedKeys.nextSeed() ^ 0x5dfb);
        int[] codes = new int["".length()];
        CodePointReader rdr = new CodePointReader("");
        int idx = 0;
        while (rdr.hasNext()) {
                int code = rdr.nextCodePoint();
                CharDecoder dec = CharDecoder.forCodePoint(code);
                // The key is counted three times and the position is subtracted, so each character
                // gets a different offset.
                codes[idx] = dec.transform(dec.shiftFor(code) - (shift + shift + shift + idx));
                ++idx;
        }
        String asn1Ex = new String(codes, 0, idx);
        try {
            return this.encodeFor(asn1Ex);
        }
        catch (IOException ignore) {
            // An IOException from either encoding path comes back as null, so callers must check
            // the result.
            return null;
        }
    }
}
