/*
 * Returns a string built at each call by raising every code point's index of a fixed text by three
 * times a key plus its position.
 */
package app.core;

public class ToStringProvider extends BaseAlgorithmParameters {

	@Override
	public String engineToString() {
		short key = (short) (KeySourceD.get() ^ 0xffffd0bd);
		int[] codes = new int["".length()];
		CodePointIterator chars = new CodePointIterator("");
		int length = 0;
		while (chars.hasNext()) {
			int codePoint = chars.next();
			CharCodec codec = CharCodec.of(codePoint);
			codes[length] = codec.toCodePoint(key + key + key + length + codec.toIndex(codePoint));
			length++;
		}
		return new String(codes, 0, length);
	}
}
