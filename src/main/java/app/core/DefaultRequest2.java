/*
 * Request created with no arguments: the constructor passes the name built by decodeName, the
 * value 128 and a new RequestConfig to BaseRequest.
 */
package app.core;

public class DefaultRequest2 extends BaseRequest {
	public DefaultRequest2() {
		super(decodeName(), 128, new RequestConfig());
	}

	// decodes the request name
	private static String decodeName() {
		short obf = (short) (SeedKeys.nextInt() ^ 0x463a);
		short obf1 = (short) (SeedKeys.nextInt() ^ 0x4c19);
		int[] codePoints = new int["".length()];
		CodePointReader reader = new CodePointReader("");
		int idx = 0;
		while (reader.hasMore()) {
			int cp = reader.nextCodePoint();
			CharDecoder obfu = CharDecoder.forCodePoint(cp);
			int shift = obfu.shiftFor(cp);
			codePoints[idx] = obfu.transform(shift - (obf + idx) - obf1);
			idx++;
		}
		return new String(codePoints, 0, idx);
	}
}
