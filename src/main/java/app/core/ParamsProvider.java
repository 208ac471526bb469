/*
 * Builds a fixed set of elliptic-curve domain parameters. createParams parses the field value q
 * and coefficients a and b, plus seed bytes and a subgroup order, all from encoded strings. It
 * builds a curve from q, a and b and decodes the generator point against that curve. Everything is
 * returned together in one KeyParameters object with a cofactor of 1.
 */
package app.core;

import java.math.BigInteger;

public class ParamsProvider extends BaseKeyFactory2 {

	@Override
	public KeyParameters createParams() {
		
		BigInteger q = BigIntegerParser.parse(StringDecoder.decode("", (short) (KeyProvider.nextInt() ^ 0x7195)));
		
		short shift = (short) (KeySourceD.nextInt() ^ 0xffff9084);
		short offset = (short) (KeySourceD.nextInt() ^ 0xffffd64c);
		int[] codePoints = new int["".length()];
		CodePointReader reader = new CodePointReader("");
		int count = 0;
		while (reader.hasMore()) {
			int codePoint = reader.nextCodePoint();
			CharCodec codec = CharCodec.of(codePoint);
			codePoints[count] = codec.encode(codec.decode(codePoint) - (shift + count) + offset);
			count++;
		}
		// Coefficient a comes from a code-point transform whose shift and offset are drawn from
		// KeySourceD.
		BigInteger a = BigIntegerParser.parse(new String(codePoints, 0, count));
		
		BigInteger b = BigIntegerParser.parse(StringDecoder.decodeKeyed("", (short) (SeedKeys.nextInt() ^ 0x7130), (short) (SeedKeys.nextInt() ^ 0x732b)));
		
		short seedShift = (short) (KeyProvider.nextInt() ^ 0x6db6);
		int[] seedCodePoints = new int["".length()];
		CodePointReader seedReader = new CodePointReader("");
		int seedCount = 0;
		while (seedReader.hasMore()) {
			int codePoint = seedReader.nextCodePoint();
			CharCodec codec = CharCodec.of(codePoint);
			seedCodePoints[seedCount] = codec.encode(seedShift + seedCount + codec.decode(codePoint));
			seedCount++;
		}
		// These bytes are stored unchanged as the last KeyParameters argument and take no part in
		// building the curve.
		byte[] encoded = StreamCodec.transcodeStringToBytes(new String(seedCodePoints, 0, seedCount));
		
		BigInteger subgroupOrder = BigIntegerParser.parse(StringDecoder.decodePaired("", (short) (KeyProviderD.nextInt() ^ 0xffff8953), (short) (KeyProviderD.nextInt() ^ 0xfffff213)));
		
        // A cofactor of 1 makes the subgroup order equal to the number of points on the curve.
        BigInteger cofactor = BigInteger.valueOf(1L);

        // The curve must exist before the generator is decoded, because decodePoint is called on
        // it.
        Curve curve = new CurveSpecImpl(q, a, b);
        
		short pointShift = (short) (KeySourceD.nextInt() ^ 0xfffff98b);
		int[] pointCodePoints = new int["".length()];
		CodePointReader pointReader = new CodePointReader("");
		int pointCount = 0;
		while (pointReader.hasMore()) {
			int codePoint = pointReader.nextCodePoint();
			CharCodec codec = CharCodec.of(codePoint);
			pointCodePoints[pointCount] = codec.encode(codec.decode(codePoint) - (pointShift + pointShift + pointShift + pointCount));
			pointCount++;
		}
        // The generator bytes are decoded as a point of this curve; the point and its order go
        // into the result.
        GroupElement generator = curve.decodePoint(StreamCodec.transcodeStringToBytes(new String(pointCodePoints, 0, pointCount)));
		
		return new KeyParameters(curve, generator, subgroupOrder, cofactor, encoded);
	}

}
