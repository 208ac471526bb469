/*
 * Builds a CurveParameters set: a modulus is recovered from a shifted code-point string and parsed
 * as a number, a PrimeCurve is made from that modulus with a zero second value and 5, and a point
 * decoded from byte data on that curve is returned with a parsed number, a beta of 1 and a null
 * key.
 */
package app.core;

import java.math.BigInteger;

public class DhParameterFactory extends CurveParametersHolder {

    @Override
    public CurveParameters createParameters() {
        short delta = (short) (KeyProvider3.key() ^ 0x3685);
        // Decoded string
        int[] outCp = new int[""
                .length()];
        CodePointIterator iter = new CodePointIterator("");
        int outLen = 0;
        while (iter.hasNext()) {
            int rawCp = iter.next();
            CharDecoder dec = CharDecoder.forCodePoint(rawCp);
            // Each code point is lowered by twice delta plus its output position, so the shift
            // grows by one for every character.
            int offset = delta + delta + outLen;
            int decoded = dec.toValue(rawCp) - offset;
            outCp[outLen++] = dec.fromValue(decoded);
        }
        String decodedValue = new String(outCp, 0, outLen);
        BigInteger mod = NumberParser.parse(decodedValue);
        BigInteger gen = CurveConstants.ZERO;
        BigInteger omega = BigInteger.valueOf(5L);
        byte[] key = null;
        BigInteger t = NumberParser.parse(StringDecoder.decodeNumber("",
                (short) (KeyProvider.key() ^ 0x2bff), (short) (KeyProvider.key() ^ 0x300c)));
        BigInteger beta = BigInteger.valueOf(1L);
        Curve pgp = new PrimeCurve(mod, gen, omega);
        byte[] decodedBytes = StreamCodec.decode(StringDecoder.decodeData("",
                (short) (KeyProvider.key() ^ 0x3c58), (short) (KeyProvider.key() ^ 0x5a22)));
        return new CurveParameters(pgp, pgp.decodePoint(decodedBytes), t, beta, key);
    }
}
