/*
 * Reads an integer from a response object and passes it to AppConfig.logInt. If the response holds
 * a non-null array under the first key, the value comes from the entry whose field equals the
 * signed-in user's id; otherwise the value is read directly under a second key. The keys, the
 * field name and the debug texts are all rebuilt at run time by code-point loops seeded from the
 * salt, seed and mask sources. A debug line is logged for whichever branch is taken and again once
 * a value is found.
 */
package app.core;

/**
 * Looks up an integer value in the stored response and passes it on
 */
public class CallbackRunnable implements Runnable {
	public final HttpClient clientWebSocket;
	public final AuthCallback client;
	
	public CallbackRunnable(final HttpClient webSocketClient, final AuthCallback client) {
		this.clientWebSocket = webSocketClient;
		this.client = client;
	}
	
	@Override
	public void run() {
		// Decode the lookup keys
		short firstKey = (short) (SaltSource.get() ^ 0x7178);
		short secondKey = (short) (SaltSource.get() ^ 0x2357);
		int[] keyChars = new int["".length()];
		CodePointIterator keyIterator = new CodePointIterator("");
		int keyLength = 0;
		while (keyIterator.hasNext()) {
			int codePoint = keyIterator.next();
			GlyphMapper mapper = GlyphMapper.of(codePoint);
			// Each code point is turned into a numeric value, shifted by both keys plus its
			// position, and mapped back through the same glyph mapper, so the offset grows by one
			// per character.
			keyChars[keyLength] = mapper.fromValue(firstKey + keyLength + mapper.toValue(codePoint) + secondKey);
			keyLength++;
		}
		final String key = new String(keyChars, 0, keyLength);
		final boolean hasKey = client.has(key);
		short valueSeed = (short) (SeedSource.get() ^ 0xffffd779);
		int[] valueKeyChars = new int["".length()];
		CodePointIterator valueKeyIterator = new CodePointIterator("");
		int valueKeyLength = 0;
		while (valueKeyIterator.hasNext()) {
			int codePoint = valueKeyIterator.next();
			GlyphMapper mapper = GlyphMapper.of(codePoint);
			valueKeyChars[valueKeyLength] = mapper.fromValue(valueSeed + valueKeyLength + mapper.toValue(codePoint));
			valueKeyLength++;
		}
		final String valueKey = new String(valueKeyChars, 0, valueKeyLength);
		Integer value = null;
		// The array branch needs the key both present and mapped to a non-null value; if either
		// check fails, only the direct lookup under valueKey is tried.
		if (hasKey && client.opt(key) != null) {
			StringBuilder builder = new StringBuilder().append(HttpClient.getTag());
			short firstMask = (short) (MaskSource.get() ^ 0xb2);
			short secondMask = (short) (MaskSource.get() ^ 0x2fea);
			int[] messageChars = new int["".length()];
			CodePointIterator messageIterator = new CodePointIterator("");
			int messageLength = 0;
			while (messageIterator.hasNext()) {
				int codePoint = messageIterator.next();
				GlyphMapper mapper = GlyphMapper.of(codePoint);
				messageChars[messageLength] = mapper.fromValue(mapper.toValue(codePoint) - (firstMask + messageLength) - secondMask);
				messageLength++;
			}
			DebugLog.log(builder.append(new String(messageChars, 0, messageLength)).toString());
			AuthCallbackArray entries = client.getArray(key);
			// The scan stops at the first entry whose field equals the current user's id; if no
			// entry matches, value stays null.
			for (int i = 0; i < entries.length(); ++i) {
				final AuthCallback entry = entries.get(i);
				short entrySeed = (short) (SeedSource.get() ^ 0xffffc828);
				int[] fieldChars = new int["".length()];
				CodePointIterator fieldIterator = new CodePointIterator("");
				int fieldLength = 0;
				while (fieldIterator.hasNext()) {
					int codePoint = fieldIterator.next();
					GlyphMapper mapper = GlyphMapper.of(codePoint);
					fieldChars[fieldLength] = mapper.fromValue(mapper.toValue(codePoint) - (entrySeed + entrySeed + entrySeed + fieldLength));
					fieldLength++;
				}
				if (entry.getString(new String(fieldChars, 0, fieldLength)).equals(AppContext.get().getSession().getUser().getId())) {
					value = entry.getInteger(valueKey);
					break;
				}
			}
		} else if (client.has(valueKey)) {
			DebugLog.log(HttpClient.getTag() + StringCodec.decodeWithKey("",
					(short) (SaltSource.get() ^ 0x4697)));
			value = client.getInteger(valueKey);
		}
		// value is null when neither key applies or no array entry matched, and in that case
		// nothing more is logged and logInt is skipped.
		if (value != null) {
			DebugLog.log(HttpClient.getTag()
					+ StringCodec.decodeWithOffset("",
					(short) (MaskSource.get() ^ 0x794)) + value);
			AppConfig.logInt(value);
		}
	}
}
