/*
 * Makes DistinguishedName usable as a java.security.Principal. Every constructor forwards to the
 * superclass, and one more reads a name from DER bytes. Those bytes are read as one object and
 * turned into an Asn1Sequence, and a wrongly shaped object is reported as an IOException. getName
 * reuses toString. getEncoded builds an encoding name at run time, passes it to encodeFor, and
 * rethrows any IOException as an unchecked exception.
 */
package app.core;

import java.io.IOException;
import java.security.Principal;
import java.util.Hashtable;
import java.util.Vector;

public class DistinguishedName2 extends DistinguishedName implements Principal {

    public DistinguishedName2(String str) {
        super(str);
    }

    public DistinguishedName2(Hashtable table) {
        super(table);
    }

    public DistinguishedName2(Vector vector, Hashtable hashtable) {
        super(vector, hashtable);
    }

    public DistinguishedName2(Vector vector, Vector vector2) {
        super(vector, vector2);
    }

    /**
     * Copies another name by reusing its encoding, which must be an Asn1Sequence or the cast
     * throws ClassCastException.
     */
    public DistinguishedName2(DistinguishedName distinguishedName) {
        super((Asn1Sequence) distinguishedName.getEncoding());
    }

    public DistinguishedName2(boolean reverse, String dirName) {
        super(reverse, dirName);
    }

    public DistinguishedName2(boolean reverse, Hashtable oidMapping, String dirName) {
        super(reverse, oidMapping, dirName);
    }

    public DistinguishedName2(byte[] bytes) throws IOException {
        super(parseName(new DerStream(bytes)));
    }

    /**
     * Turns the IllegalArgumentException from Asn1Sequence.getInstance into an IOException whose
     * message ends with the original exception text, so the byte-array constructor declares only
     * IOException.
     */
    private static Asn1Sequence parseName(DerStream derIn) throws IOException {
        try {
            return Asn1Sequence.getInstance(derIn.readObject());
        } catch (IllegalArgumentException e) {
            throw new IOException(StringDecoder.decode("", (short) (SeedKeys.nextValue() ^ 0x5af)) + e);
        }
    }

    @Override
    public String getName() {
        return this.toString();
    }

    @Override
    public byte[] getEncoded() {
        short key = (short) (KeySourceD.nextValue() ^ 0xffff9ec2);
        short offset = (short) (KeySourceD.nextValue() ^ 0xffffab50);
        int[] codePoints = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int count = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            // Builds the name handed to encodeFor: each code point goes through its CharDecoder
            // using two KeySourceD values and the code point's index.
            codePoints[count] = decoder.transform(key + count + decoder.shiftFor(codePoint) - offset);
            count++;
        }
        String encoding = new String(codePoints, 0, count);
        try {
            return encodeFor(encoding);
        } catch (IOException e) {
            // Lets callers skip handling IOException; only the text of the exception is kept, not
            // its stack trace.
            throw new RuntimeException(e.toString());
        }
    }
}
