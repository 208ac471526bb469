/*
 * Builds curve parameters from hexadecimal text produced at run time. The values q, r and s define
 * a FieldCurve, an encoded point on that curve becomes the generator g, and two more values give n
 * and h. Each string comes either from a StringDecoder call or from a local loop that moves every
 * code point by a key-derived amount plus its index, and is then parsed as base-16 BigInteger
 * text. The order of steps matters because the generator can only be decoded after the curve
 * exists.
 */
package app.core;

import java.math.BigInteger;

public class CurveFactory
    extends CurveDefinition
{
    @Override
    public CurveParameters createCurve() {
        String res = StringDecoder.revealPair("", (short) (KeyProvider.key() ^ 0x220f), (short) (KeyProvider.key() ^ 16124));
        // BigInteger with radix 16 throws NumberFormatException if the recovered text is not
        // hexadecimal, so bad text fails here rather than inside the curve.
        BigInteger q = new BigInteger(res,16);
        short rShift = (short) (KeyProvider4.key() ^ 0xffffa738);
        // The array has one slot per char of the source text, and rCount records how many code
        // points were written. That count can be smaller than the array when surrogate pairs
        // occur, which is why new String below takes rCount as its length.
        int[] rCodes = new int["".length()];
        CodePointIterator rIterator = new CodePointIterator("");
        int rCount = 0;
        while (rIterator.hasNext()) {
            int codePoint = rIterator.next();
            CharDecoder decoder = CharDecoder.of(codePoint);
            // Each code point moves up by three times rShift plus its position, so position 2
            // moves by 3*rShift + 2.
            rCodes[rCount] = decoder.fromValue(rShift + rShift + rShift + rCount + decoder.toValue(codePoint));
            rCount++;
        }
        String res1 = new String(rCodes, 0, rCount);
        BigInteger r = new BigInteger(res1,16);
        String res2 = StringDecoder.reveal("", (short) (KeyProvider2.key() ^ 0xffffa9e0));
        BigInteger s = new BigInteger(res2,16);
        Curve curve = (new FieldCurve(q,r,s));
        short pointShift = (short) (KeyProvider2.key() ^ 0xffff84b0);
        short pointOffset = (short) (KeyProvider2.key() ^ 0xffffd61e);
        int[] pointCodes = new int["".length()];
        CodePointIterator pointIterator = new CodePointIterator("");
        int pointCount = 0;
        while (pointIterator.hasNext()) {
            int codePoint = pointIterator.next();
            CharDecoder decoder = CharDecoder.of(codePoint);
            // This loop subtracts pointShift plus the position and then adds pointOffset, so
            // position 0 moves by pointOffset - pointShift.
            pointCodes[pointCount] = decoder.fromValue(decoder.toValue(codePoint) - (pointShift + pointCount) + pointOffset);
            pointCount++;
        }
        String res3 = new String(pointCodes, 0, pointCount);
        // The recovered text is converted to bytes and decoded by the curve itself, so it must be
        // a point encoding that this curve accepts.
        CurvePoint g = (curve.decodePoint(StreamCodec.transcodeStringToBytes(res3)));
        String res4 = StringDecoder.decodePair("", (short) (KeyProvider4.key() ^ 0xffffea9f), (short) (KeyProvider4.key() ^ 0xffff9dba));
        BigInteger n = (new BigInteger(res4,16));
        short hShift = (short) (KeyProvider2.key() ^ 0xfffff55b);
        int[] hCodes = new int["".length()];
        CodePointIterator hIterator = new CodePointIterator("");
        int hCount = 0;
        while (hIterator.hasNext()) {
            int codePoint = hIterator.next();
            CharDecoder decoder = CharDecoder.of(codePoint);
            hCodes[hCount] = decoder.fromValue(hShift + hCount + decoder.toValue(codePoint));
            hCount++;
        }
        String res5 = new String(hCodes, 0, hCount);
        BigInteger h = new BigInteger(res5,16);
        // CurveParameters receives the curve, the generator, n and h in that order.
        return (new CurveParameters(curve, g, n, h));
    }
}
