/*
 * Builds a CurveParameters from a prime-field curve, a point on that curve and two more big
 * integers, each rebuilt from hex text at run time. Three texts come from inline loops that shift
 * each code point by a key and its position, and two come through StringDecoder. Each text is
 * parsed as a base-16 BigInteger, and the first three form the curve. The point is decoded against
 * that curve, so the curve has to exist before the point step runs.
 */
package app.core;

import java.math.BigInteger;

public class EcParamsFactory extends CurveParametersHolder {
    // The curve's hex constants are decoded from obfuscated literals at runtime.
    @Override
    public CurveParameters createCurveParameters() {
        // The key is a runtime value XORed with a constant and cut to a short, so the shift
        // depends on both.
        short key = (short) (DecodeKeyPrimary.get() ^ 0xffffb917);
        int[] chars = new int["".length()];
        CodePointIterator iterator = new CodePointIterator("");
        int count = 0;
        while (iterator.hasNext()) {
            int codePoint = iterator.next();
            CharShifter shifter = CharShifter.of(codePoint);
            // Each output code point is its input offset minus twice the key plus the character
            // index, so equal input characters at different positions give different outputs.
            chars[count] = shifter.fromOffset(shifter.toOffset(codePoint) - (key + key + count));
            count++;
        }
        BigInteger first = new BigInteger(new String(chars, 0, count), 16);

        String secondHex = StringDecoder.decodeWithKeys("", (short) (DecodeKeySecondary.get() ^ 0x7449),
                (short) (DecodeKeySecondary.get() ^ 0x1883));
        BigInteger second = new BigInteger(secondHex, 16);

        short thirdKey = (short) (DecodeKeyTertiary.get() ^ 0x6b0d);
        short thirdOffset = (short) (DecodeKeyTertiary.get() ^ 0x5e83);
        int[] thirdChars = new int["".length()];
        CodePointIterator thirdIterator = new CodePointIterator("");
        int thirdCount = 0;
        while (thirdIterator.hasNext()) {
            int codePoint = thirdIterator.next();
            CharShifter shifter = CharShifter.of(codePoint);
            // Unlike the first loop, this one adds the key, the offset and the index instead of
            // subtracting them.
            thirdChars[thirdCount] = shifter.fromOffset(thirdKey + thirdCount + shifter.toOffset(codePoint) + thirdOffset);
            thirdCount++;
        }
        BigInteger third = new BigInteger(new String(thirdChars, 0, thirdCount), 16);

        EllipticCurve curve = new PrimeFieldCurve(first, second, third);

        short pointKey = (short) (DecodeKeySecondary.get() ^ 0x4670);
        int[] pointChars = new int["".length()];
        CodePointIterator pointIterator = new CodePointIterator("");
        int pointCount = 0;
        while (pointIterator.hasNext()) {
            int codePoint = pointIterator.next();
            CharShifter shifter = CharShifter.of(codePoint);
            pointChars[pointCount] = shifter.fromOffset(pointKey + pointCount + shifter.toOffset(codePoint));
            pointCount++;
        }
        // This text becomes bytes that the curve built above decodes as a point, rather than being
        // parsed as a number.
        CurvePoint point = curve.decodePoint(StreamCodec.transcodeStringToBytes(new String(pointChars, 0, pointCount)));

        String fourthHex = StringDecoder.decodeWithKeyPair("", (short) (DecodeKeyPrimary.get() ^ 0xffffa073),
                (short) (DecodeKeyPrimary.get() ^ 0xffffcade));
        BigInteger fourth = new BigInteger(fourthHex, 16);

        short fifthKey = (short) (DecodeKeySecondary.get() ^ 0x72db);
        int[] fifthChars = new int["".length()];
        CodePointIterator fifthIterator = new CodePointIterator("");
        int fifthCount = 0;
        while (fifthIterator.hasNext()) {
            int codePoint = fifthIterator.next();
            CharShifter shifter = CharShifter.of(codePoint);
            // Here the key is counted three times before the index is added and the total
            // subtracted.
            fifthChars[fifthCount] = shifter.fromOffset(shifter.toOffset(codePoint) - (fifthKey + fifthKey + fifthKey + fifthCount));
            fifthCount++;
        }
        BigInteger fifth = new BigInteger(new String(fifthChars, 0, fifthCount), 16);

        return new CurveParameters(curve, point, fourth, fifth);
    }
}
