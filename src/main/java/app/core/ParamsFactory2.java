/*
 * Builds ConnectionParams for an elliptic curve from hex strings: the prime and coefficient a come
 * from StringDecoder, while b, the generator encoding, the cofactor and the order are rebuilt code
 * point by code point through CharDecoder. Each number is parsed as base-16 BigInteger, the curve
 * is made from prime, a and b, and the generator is then decoded by that curve, so the curve has
 * to exist before the generator step.
 */
package app.core;

import java.math.BigInteger;

public class ParamsFactory2 extends BaseKeyFactory2 {

    @Override
    public ConnectionParams createParams() {
        final String primeHex = StringDecoder.decode("", (short) (KeySourceD.nextShort() ^ 0xffffcec6));
        // Radix 16 accepts no prefix and throws NumberFormatException on any non-hex character, so
        // each decoded value must be bare hex.
        BigInteger prime = new BigInteger(primeHex, 16);

        final String aHex = StringDecoder.decodeText("", (short) (KeyProvider.nextInt() ^ 0x7480));
        BigInteger a = new BigInteger(aHex, 16);

        // Each hex value is decoded one code point at a time with its own shift
        short caStart1 = (short) (KeySourceD.nextShort() ^ 0xffffd9d5);
        short caEnd1   = (short) (KeySourceD.nextShort() ^ 0xffffc58c);
        // Sized by the source's char count, which is at least its code point count; only the first
        // hexBIdx entries become the string.
        int[] hexB = new int["".length()];
        CodePointReader p1 = new CodePointReader("");
        int hexBIdx = 0;
        while (p1.hasMore()) {
            final int cp = p1.nextCodePoint();
            CharDecoder cd1 = CharDecoder.forCodePoint(cp);
            // Shift is caStart1 + index + t − caEnd1; with caStart1 7, caEnd1 3, index 0 and t 2
            // it is 6.
            hexB[hexBIdx] = cd1.transform(caStart1 + hexBIdx + cd1.shiftFor(cp) - caEnd1);
            hexBIdx++;
        }
        final String bHex = new String(hexB, 0, hexBIdx);
        BigInteger b = new BigInteger(bHex, 16);

        Curve curve = new CurveSpecImpl(prime, a, b);

        short gxStart = (short) (KeySourceD.nextShort() ^ 0xffff8c7a);
        int[] cx = new int["".length()];
        CodePointReader p2 = new CodePointReader("");
        int xIdx = 0;
        while (p2.hasMore()) {
            final int cp = p2.nextCodePoint();
            CharDecoder cd2 = CharDecoder.forCodePoint(cp);
            // The seed is added three times: 3·gxStart + index + t.
            cx[xIdx] = cd2.transform(gxStart + gxStart + gxStart + xIdx + cd2.shiftFor(cp));
            xIdx++;
        }
        final String gxHex = new String(cx, 0, xIdx);
        // The hex text is turned into bytes and read as a point encoding by the curve just built,
        // so this depends on curve.
        EcPoint generator = curve.decodePoint(StreamCodec.transcodeStringToBytes(gxHex));

        short orderShift = (short) (KeySourceD.nextShort() ^ 0xffff965d);
        int[] hChars = new int["".length()];
        CodePointReader p3 = new CodePointReader("");
        int hIdx = 0;
        while (p3.hasMore()) {
            final int cp = p3.nextCodePoint();
            CharDecoder cd3 = CharDecoder.forCodePoint(cp);
            // Shift is t − (2·orderShift + index).
            hChars[hIdx] = cd3.transform(cd3.shiftFor(cp) - (orderShift + orderShift + hIdx));
            hIdx++;
        }
        final String hFactorHex = new String(hChars, 0, hIdx);
        BigInteger cofactor = new BigInteger(hFactorHex, 16);

        short nStart = (short) (KeySourceD.nextShort() ^ 0xffff8ff1);
        short nEnd   = (short) (KeySourceD.nextShort() ^ 0xffff9ef2);
        int[] nChars = new int["".length()];
        CodePointReader p4 = new CodePointReader("");
        int nIdx = 0;
        while (p4.hasMore()) {
            final int cp = p4.nextCodePoint();
            CharDecoder cd4 = CharDecoder.forCodePoint(cp);
            // Shift is t − nStart − index + nEnd.
            nChars[nIdx] = cd4.transform(cd4.shiftFor(cp) - (nStart + nIdx) + nEnd);
            nIdx++;
        }
        final String nHex = new String(nChars, 0, nIdx);
        BigInteger order = new BigInteger(nHex, 16);

        // ConnectionParams takes the cofactor before the order.
        return new ConnectionParams(curve, generator, cofactor, order);
    }
}
