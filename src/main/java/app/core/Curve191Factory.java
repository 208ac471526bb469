/*
 * Builds connection parameters for a binary elliptic curve. The curve is made from the fixed
 * values 191 and 9, coefficients a and b, order n and cofactor 6, plus a base point decoded onto
 * that curve. Each big value is first rebuilt as text from encoded strings using short keys, then
 * parsed in radix 16. The point is decoded only after the curve exists, because decodePoint
 * belongs to the curve.
 */
package app.core;

import java.math.BigInteger;

public class Curve191Factory extends BaseKeyFactory2 {

    @Override
    public ConnectionParams createCurveParameters()
    {
        final short k1 = (short) (SeedKeys.nextInt() ^ 0x179a);
        final short k2 = (short) (SeedKeys.nextInt() ^ 0x2175);
        String s1 = StringDecoder.unscramble("", k1,k2);
        // BigInteger parses in radix 16, so the rebuilt text must hold only hex digits. Otherwise
        // a NumberFormatException ends the method.
        BigInteger n = new BigInteger(s1, 16);
        BigInteger h = BigInteger.valueOf(6L);

        final short k3 = (short) (KeyProviderD.nextLong() ^ 0xffffa5ae);
        final short k4 = (short) (KeyProviderD.nextLong() ^ 0xffffab96);
        int[] codePoints = new int["".length()];
        EncodedText text = new EncodedText("");
        int i = 0;
        while (text.hasNext()) {
            int codePoint = text.next();
            CharCodec codec = CharCodec.of(codePoint);
            // Each code point offset is moved forward by k3 plus k4 plus its index.
            codePoints[i] = codec.fromOffset(k3 + i + codec.toOffset(codePoint) + k4);
            i++;
        }
        String s3 = new String(codePoints, 0, i);
        BigInteger a = new BigInteger(s3, 16);
        String s5 = StringDecoder.decodeSingle("", (short) (KeyProvider.nextInt() ^ 0xffff92d8));
        BigInteger b = new BigInteger(s5, 16);
        Curve curve = new BinaryCurve(191, 9, a, b, n, h);

        final short k5 = (short) (SeedKeys.nextInt() ^ 0x5967);
        final short k6 = (short) (SeedKeys.nextInt() ^ 0x54f8);
        int[] pointCodePoints = new int["".length()];
        EncodedText pointText = new EncodedText("");
        int j = 0;
        while (pointText.hasNext()) {
            int codePoint = pointText.next();
            CharCodec codec = CharCodec.of(codePoint);
            // Here each offset is moved back by k5 plus its index plus k6, the reverse direction
            // of the loop for a.
            pointCodePoints[j] = codec.fromOffset(codec.toOffset(codePoint) - (k5 + j) - k6);
            j++;
        }
        String s9 = new String(pointCodePoints, 0, j);
        // The point text becomes bytes, and the curve just built interprets those bytes as a
        // point.
        EcPoint p = curve.decodePoint(StreamCodec.transcodeStringToBytes(s9));

        // The fifth argument is passed as null. The order and cofactor go in separately even
        // though the curve also holds them.
        return new ConnectionParams(curve, p, n, h, null);
    }

}
