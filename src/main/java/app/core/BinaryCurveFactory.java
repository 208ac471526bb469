/*
 * Builds the domain parameters for a binary-field elliptic curve. The order and the coefficients a
 * and b are each decoded to text and parsed as hexadecimal, and h is fixed at 4. The curve is
 * built from those values with the integers 191 and 9, and that curve then decodes the base point
 * bytes. The curve therefore has to exist before the point is decoded. Curve, point, order and h
 * are returned together with a null last argument.
 */
package app.core;

import java.math.BigInteger;

/**
 * Factory for creating ConnectionParams for a binary curve.
 */
public class BinaryCurveFactory extends BaseKeyFactory2 {

    @Override
    public ConnectionParams createCurveParameters() {
        // Parsing in base 16 throws NumberFormatException if the decoded text contains anything
        // other than hex digits.
        String text = StringDecoder.decodeNumber("", (short) (KeySourceD.nextKey() ^ 0xffff8b44));
        final BigInteger orderVal = new BigInteger(text, 16);

        // The same value 4 goes both into the curve and into the returned ConnectionParams as h.
        final BigInteger hVal = BigInteger.valueOf(4);

        // Each code point becomes its raw shift plus keyShift1 plus its index, minus keyShift2,
        // and is then mapped back by its decoder. For example, raw 10, keyShift1 5 and keyShift2 3
        // at index 2 give 10+5+2-3 = 14. Because of the index term, equal characters at different
        // positions decode differently.
        final short keyShift1 = (short) (KeySourceD.nextKey() ^ 0xffff8278);
        final short keyShift2 = (short) (KeySourceD.nextKey() ^ 0xffffa547);
        int[] codePointsTemp = new int["".length()];
        int cpStoreIndex = 0;
        CodePointIterator iter0 = new CodePointIterator("");
        while (iter0.hasNext()) {
            int codePoint = iter0.nextCodePoint();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);

            int rawValue = decoder.shiftFor(codePoint);
            int calculatedIntValue = keyShift1 + cpStoreIndex + rawValue - keyShift2;
            codePointsTemp[cpStoreIndex] = decoder.transform(calculatedIntValue);
            cpStoreIndex++;
        }
        // Only the first cpStoreIndex entries of the array are turned into the string.
        text = new String(codePointsTemp, 0, cpStoreIndex);
        final BigInteger aVal = new BigInteger(text, 16);

        text = StringDecoder.decodeLabel("", (short) (SeedKeys.nextKey() ^ 0x28a7));
        final BigInteger bVal = new BigInteger(text, 16);

        final Curve curve = new BinaryCurve(191, 9,
                aVal, bVal, orderVal, hVal);

        // This decoding subtracts instead: raw minus twice keyValueShort minus the index. For
        // example, raw 50, key 7 and index 1 give 50-14-1 = 35.
        final short keyValueShort = (short) (KeyProviderD.nextKey() ^ 0xfffffb6c);
        final String baseUtf16 = "";
        int length = baseUtf16.length();
        codePointsTemp = new int[length];
        cpStoreIndex = 0;
        CodePointIterator iter1 = new CodePointIterator(baseUtf16);
        while (iter1.hasNext()) {
            int codePoint = iter1.nextCodePoint();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);

            int rawValue = decoder.shiftFor(codePoint);
            int calculatedIntValue = rawValue - ((keyValueShort + keyValueShort) + cpStoreIndex);
            codePointsTemp[cpStoreIndex] = decoder.transform(calculatedIntValue);
            cpStoreIndex++;
        }

        // Decode the point
        final byte[] gBytes = StreamCodec.transcodeStringToBytes(new String(codePointsTemp, 0, cpStoreIndex));


        // Decoding depends on the curve's field and coefficients, which is why this step comes
        // after the curve is built.
        final EcPoint g = curve.decodePoint(gBytes);

        // Return as ConnectionParams
        return new ConnectionParams(curve, g, orderVal, hVal, null);
    }
}
