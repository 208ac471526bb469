/*
 * Builds fixed parameters for a binary elliptic curve. The coefficients a and b and the order n
 * are parsed from hexadecimal text, h is set to 10, and the generator is decoded from bytes as a
 * point on that curve. The same n and h go into both the curve and the returned ConnectionParams,
 * which keeps the two consistent.
 */
package app.core;

import java.math.BigInteger;

public class CurveParamsFactory extends BaseKeyFactory2 {

	@Override
	public ConnectionParams createCurveParams() {
		BigInteger n = new BigInteger(StringDecoder.decodeValue("", (short) (SeedSource.value() ^ 0xffff99cc)), 16);
		BigInteger h = BigInteger.valueOf(10);
		
		short s1 = (short) (ShiftSource.value() ^ 0xffffa36e);
		short s2 = (short) (ShiftSource.value() ^ 0xffff9123);
		int[] is = new int["".length()];
		CodePointReader reader = new CodePointReader("");
		int i = 0;
		while (reader.hasNext()) {
			int codePoint = reader.next();
			CharShifter shifter = CharShifter.of(codePoint);
			is[i] = shifter.fromValue(s1 + i + shifter.toValue(codePoint) - s2);
			i++;
		}
		BigInteger a = new BigInteger(new String(is, 0, i), 16);
		
		short s4 = (short) (KeyProvider.nextInt() ^ 0x7ede);
		int[] is1 = new int["".length()];
		CodePointReader reader1 = new CodePointReader("");
		int i1 = 0;
		while (reader1.hasNext()) {
			int codePoint = reader1.next();
			CharShifter shifter = CharShifter.of(codePoint);
			is1[i1] = shifter.fromValue(s4 + s4 + s4 + i1 + shifter.toValue(codePoint));
			i1++;
		}
		BigInteger b = new BigInteger(new String(is1, 0, i1), 16);
		
		Curve curve = new BinaryCurve(239, 36, a, b, n, h);
		
		short s6 = (short) (ShiftSource.value() ^ 0xffffeab9);
		int[] is2 = new int["".length()];
		CodePointReader reader2 = new CodePointReader("");
		int i2 = 0;
		while (reader2.hasNext()) {
			int codePoint = reader2.next();
			CharShifter shifter = CharShifter.of(codePoint);
			is2[i2] = shifter.fromValue(shifter.toValue(codePoint) - (s6 + s6 + i2));
			i2++;
		}
		// The curve has to exist first, because the bytes are read as a point on this specific
		// curve.
		EcPoint g = curve.decodePoint(StreamCodec.transcodeStringToBytes(new String(is2, 0, i2)));
	
		return new ConnectionParams(curve, g, n, h, null);
	}

}
