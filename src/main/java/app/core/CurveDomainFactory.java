/*
 * Builds ConnectionParams for a BinaryCurve with a = 1 and cofactor 4. It decodes the order q from
 * a string through BigIntegerParser and the generator G from point bytes the curve decodes, and
 * passes a null byte array as the last argument.
 */
package app.core;

import java.math.BigInteger;

public class CurveDomainFactory extends BaseKeyFactory2 {
    @Override
    public ConnectionParams createDomainParams() {
        BigInteger p = BigConstants.CURVE_A;
        BigInteger a = BigInteger.valueOf(1);
        byte[] b = null;
        BigInteger q = BigIntegerParser.fromString(StringDecoder.decodeOne("", (short) (KeyProviderD.nextLong() ^ 0xffff8cbf)));
        BigInteger h = BigInteger.valueOf(4);
        Curve curve = new BinaryCurve(239, 158, p, a, q, h);
        String GX = "";
        EcPoint G = curve.decodePoint(StreamCodec.transcodeStringToBytes(
                StringDecoder.decodePair(GX, (short) (KeyProviderD.nextLong() ^ 0xffffeaad), (short) (KeyProviderD.nextLong() ^ 0xffffdd1b))));
        return new ConnectionParams(curve, G, q, h, b);
    }
}
