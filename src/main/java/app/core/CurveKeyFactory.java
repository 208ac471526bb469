/*
 * Builds the parameters for a ConnectionParams from fixed data. Three hex integers define a
 * CurveSpecImpl, a point is decoded on that curve, and two further hex integers are parsed. The
 * last integer's digits are shifted code point by code point before parsing. Each key value comes
 * from KeyProvider or KeyProviderD XORed with a constant and truncated to a short.
 */
package app.core;

import java.math.BigInteger;

public class CurveKeyFactory extends BaseKeyFactory2 {
    @Override // app.core.BaseKeyFactory2
    public ConnectionParams createKeyParams() {
        // Each of the three components is parsed as base 16, so the decoded text must be hex
        // digits only, or the BigInteger constructor throws NumberFormatException.
        Curve curve = new CurveSpecImpl(new BigInteger(StringDecoder.decodePaired("", (short) (KeyProviderD.nextInt() ^ (-7450)), (short) (KeyProviderD.nextInt() ^ (-12328))), 16), new BigInteger(StringDecoder.decodeShifted("", (short) (KeyProviderD.nextInt() ^ (-20293))), 16), new BigInteger(StringDecoder.decodeOffset("", (short) (KeyProvider.nextInt() ^ 14739)), 16));
        // The point is decoded against this curve, so the curve must be built first.
        EcPoint point = curve.decodePoint(StreamCodec.transcodeStringToBytes(StringDecoder.decodeRolling("", (short) (KeyProvider.nextInt() ^ 11452))));
        BigInteger bigInteger = new BigInteger(StringDecoder.decodeInterleaved("", (short) (KeyProvider.nextInt() ^ 25701), (short) (KeyProvider.nextInt() ^ 20415)), 16);
        short nextInt = (short) (KeyProvider.nextInt() ^ 8215);
        // decode the obfuscated literal code point by code point
        int[] iArr = new int["".length()];
        CodePointReader codePointReader = new CodePointReader("");
        int i = 0;
        while (codePointReader.hasNext()) {
            int codePoint = codePointReader.nextCodePoint();
            CharDecoder decoder = CharDecoder.of(codePoint);
            // Each code point's value is raised by three times the key plus its index. With a key
            // of 2, index 1 adds 7.
            iArr[i] = decoder.fromValue(nextInt + nextInt + nextInt + i + decoder.toValue(codePoint));
            i++;
        }
        return new ConnectionParams(curve, point, bigInteger, new BigInteger(new String(iArr, 0, i), 16));
    }
}
