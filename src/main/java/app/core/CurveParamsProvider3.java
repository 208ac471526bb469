/*
 * Builds elliptic-curve connection parameters. It decodes three BigIntegers for the curve, then a
 * base point on that curve, an order, a cofactor of one and a seed byte array, and returns them
 * together as ConnectionParams. Each value is decoded with keys drawn from KeyProvider, SeedKeys
 * or KeySourceD, so the order of those nextInt calls matters.
 */
package app.core;

import java.math.BigInteger;

public class CurveParamsProvider3 extends BaseKeyFactory2 {

    @Override
    public ConnectionParams createParameters() {

        String xRaw = StringDecoder.decode("", (short) (KeyProvider.nextInt() ^ 0x78E5));
        BigInteger x = new BigInteger(xRaw);

        // decode the hex digits of the first coefficient code point by code point
        short aKey = (short) (SeedKeys.nextInt() ^ 0x6EF);
        // Each output code point is the input's mapped code minus a key that grows by one per
        // position and minus this fixed offset, so the same input character decodes differently at
        // different positions.
        short aOffset = (short) (SeedKeys.nextInt() ^ 0xD0F);
        // The array is sized to the input length because each input code point yields exactly one
        // output code point.
        int[] aCodes = new int["".length()];
        CodePointReader aReader = new CodePointReader("");
        int aLength = 0;
        while (aReader.hasNext()) {
            int codePoint = aReader.next();
            CharMapper mapper = CharMapper.of(codePoint);
            aCodes[aLength] = mapper.fromCode(mapper.toCode(codePoint) - (aKey + aLength) - aOffset);
            aLength++;
        }
        String aRaw = new String(aCodes, 0, aLength);
        // The decoded text is parsed as base 16, so any non-hex character throws
        // NumberFormatException.
        BigInteger a = new BigInteger(aRaw, 16);

        // decode the hex digits of the second coefficient code point by code point
        short bKey = (short) (KeySourceD.nextInt() ^ 0xFFFFE898);
        int[] bCodes = new int["".length()];
        CodePointReader bReader = new CodePointReader("");
        int bLength = 0;
        while (bReader.hasNext()) {
            int codePoint = bReader.next();
            CharMapper mapper = CharMapper.of(codePoint);
            // Here the shift is three times the key plus the position, with no separate offset.
            bCodes[bLength] = mapper.fromCode(mapper.toCode(codePoint) - (bKey + bKey + bKey + bLength));
            bLength++;
        }
        String bRaw = new String(bCodes, 0, bLength);
        BigInteger b = new BigInteger(bRaw, 16);

        Curve curveP256 = new CurveSpecImpl(x,a,b);
        byte[] aBytes = StreamCodec.transcodeStringToBytes(StringDecoder.unmask("", (short) (KeySourceD.nextInt() ^ 0xFFFFFEF4)));
        // The point is decoded against the curve built just above, so the curve must exist before
        // this call.
        EcPoint pointP256 = curveP256.decodePoint(aBytes);

        String nRaw = StringDecoder.unscramble("",(short) (KeySourceD.nextInt() ^ 0xFFFF9A74));
        BigInteger N = new BigInteger(nRaw, 16);

        // The cofactor is fixed at one instead of being decoded.
        BigInteger H = BigInteger.valueOf(1);
        byte[] S = StreamCodec.transcodeStringToBytes(StringDecoder.decodePair("", (short) (SeedKeys.nextInt() ^ 0x2873), (short)(SeedKeys.nextInt() ^ 0x5EB9)));
        return new ConnectionParams(curveP256, pointP256, N, H, S);
    }

}
