/*
 * Builds elliptic-curve domain parameters. p, a and b form a CurveSpecImpl, the base point g is
 * decoded from bytes by that curve, and n and cofactor are parsed as numbers, so the curve must
 * exist before g. Each value comes from text built at run time from shifted code points or
 * StringDecoder routines with keys. Every value except g is read in base 16. All four values go
 * into one ConnectionParams.
 */
package app.core;

import java.math.BigInteger;

public class CurveParamsProvider2 extends BaseKeyFactory2 {
    @Override
    public ConnectionParams createParams() {
        // every curve value is stored as a hex string
        short pKey = (short) (KeyProvider.nextInt() ^ 0x3640);
        int[] pCodes = new int["".length()];
        CodePointReader pReader = new CodePointReader("");
        int pLength = 0;
        while (pReader.hasNext()) {
            int codePoint = pReader.next();
            CharMapper mapper = CharMapper.of(codePoint);
            // The shift adds twice the key plus the character's index, so a repeated character
            // maps to a different code at each position.
            pCodes[pLength] = mapper.fromCode(pKey + pKey + pLength + mapper.toCode(codePoint));
            pLength++;
        }
        // Text that is not valid hex makes the BigInteger constructor throw NumberFormatException.
        BigInteger p = new BigInteger(new String(pCodes, 0, pLength), 16);

        BigInteger a = new BigInteger(StringDecoder.decode("", (short) (SeedKeys.seedInt() ^ 0x28a5)), 16);

        BigInteger b = new BigInteger(StringDecoder.decipher("", (short) (KeyProviderD.seedLong() ^ 0xffff9637), (short) (KeyProviderD.seedLong() ^ 0xffffb2f2)), 16);

        Curve curve = new CurveSpecImpl(p, a, b);

        short gKey = (short) (KeySourceD.nextSeed() ^ 0xffffaf44);
        int[] gCodes = new int["".length()];
        CodePointReader gReader = new CodePointReader("");
        int gLength = 0;
        while (gReader.hasNext()) {
            int codePoint = gReader.next();
            CharMapper mapper = CharMapper.of(codePoint);
            gCodes[gLength] = mapper.fromCode(gKey + gKey + gKey + gLength + mapper.toCode(codePoint));
            gLength++;
        }
        // g is converted to bytes rather than parsed as a number. decodePoint reads that encoding
        // as a point on this curve.
        EcPoint g = curve.decodePoint(StreamCodec.transcodeStringToBytes(new String(gCodes, 0, gLength)));

        short nKey = (short) (KeySourceD.nextSeed() ^ 0xffffd09b);
        int[] nCodes = new int["".length()];
        CodePointReader nReader = new CodePointReader("");
        int nLength = 0;
        while (nReader.hasNext()) {
            int codePoint = nReader.next();
            CharMapper mapper = CharMapper.of(codePoint);
            // Unlike the p and g loops, this loop subtracts its key-based shift instead of adding
            // it.
            nCodes[nLength] = mapper.fromCode(mapper.toCode(codePoint) - (nKey + nKey + nLength));
            nLength++;
        }
        BigInteger n = new BigInteger(new String(nCodes, 0, nLength), 16);

        short cofactorKey = (short) (KeySourceD.nextSeed() ^ 0xffffbb11);
        short cofactorOffset = (short) (KeySourceD.nextSeed() ^ 0xffffa42d);
        int[] cofactorCodes = new int["".length()];
        CodePointReader cofactorReader = new CodePointReader("");
        int cofactorLength = 0;
        while (cofactorReader.hasNext()) {
            int codePoint = cofactorReader.next();
            CharMapper mapper = CharMapper.of(codePoint);
            // Here the shift combines the key, the index and a separate offset.
            cofactorCodes[cofactorLength] = mapper.fromCode(mapper.toCode(codePoint) - (cofactorKey + cofactorLength) + cofactorOffset);
            cofactorLength++;
        }
        BigInteger cofactor = new BigInteger(new String(cofactorCodes, 0, cofactorLength), 16);

        return new ConnectionParams(curve, g, n, cofactor);
    }
}
