/*
 * Base for request types: subclasses must implement send and notifyStatus, while the header and
 * parameter maps default to null, so a subclass overrides them only when it has values to supply.
 * getLabel and getMarker each rebuild a string from a literal one code point at a time.
 */
package app.core;

import java.util.HashMap;

public abstract class AbstractRequest {

	public HashMap<String, String> getHeaders() {
		return null;
	}

	public abstract void send(final String url, final AppResult cb, final String file, String editText);

	public abstract void notifyStatus(boolean loading, AppResult cb);

	public HashMap<String, String> getParams() {
		return null;
	}

	public String getLabel() {
		// The key is a runtime value from KeyProvider4 mixed with a constant and cut to 16 bits by
		// the cast.
		short key = (short) (KeyProvider4.getKey() ^ 0xffff9638);
		int[] chars = new int["".length()];
		CharIterator iterator = new CharIterator("");
		int length = 0;
		while (iterator.hasNext()) {
			int codePoint = iterator.next();
			CharCodec codec = CharCodec.of(codePoint);
			// Each output code point is the input value plus twice the key plus its index, mapped
			// back through the same codec.
			chars[length] = codec.fromValue(key + key + length + codec.toValue(codePoint));
			length++;
		}
		return new String(chars, 0, length);
	}

	public String getMarker() {
		short key = (short) (KeyProvider.getKey() ^ 0x72d4);
		int[] chars = new int["".length()];
		CharIterator iterator = new CharIterator("");
		int length = 0;
		while (iterator.hasNext()) {
			int codePoint = iterator.next();
			CharCodec codec = CharCodec.of(codePoint);
			// This runs the other direction: the input value minus three times the key and the
			// index.
			chars[length] = codec.fromValue(codec.toValue(codePoint) - (key + key + key + length));
			length++;
		}
		return new String(chars, 0, length);
	}
}
