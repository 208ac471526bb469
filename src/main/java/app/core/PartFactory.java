/*
 * Wraps a value in an HttpResponse tagged with a type number. A null value gives a response with
 * no content; a StreamSource is opened and read through a CipherStream in DEFAULT mode; any other
 * value type throws ProtocolException.
 */
package app.core;

import java.io.IOException;

public class PartFactory {
	public static final int TYPE_NONE = 0;
	public static final int TYPE_STRING = 1;
	public static final int TYPE_BINARY = 2;
	public static final int TYPE_FILE = 3;
	/**
	 * The numbers are not in order: OBJECT is 6 and JSON is 5, and 4 is unused.
	 */
	public static final int TYPE_OBJECT = 6;
	public static final int TYPE_JSON = 5;

	public HttpResponse createPart(final int type, final Object value) throws ProtocolException {

		// Null is accepted for any type, and the type is not checked against the constants.
		if (value == null) {
			ContentWrapper contentWrapper = new ContentWrapper(new TypeTag(type), null);
			return new HttpResponse(contentWrapper);
		}

		// Only StreamSource values have content; no other type is handled.
		if (value instanceof StreamSource) {
			StreamSource streamMarker = (StreamSource) value;
			FlowController input;

			try {
				input = new FlowController(streamMarker.openStream());
			} catch (IOException e) {
				// The IOException is kept as the cause so the open failure can still be seen.
				throw new ProtocolException(StringDecoder.decodeMessage("", (short) (SeedKeys.seed() ^ 0x46c9), (short) (SeedKeys.seed() ^ 0x4052)), e);
			}

			// The stream is opened here and handed on unread; the caller's response owns it from
			// now on.
			CipherStream inputStream = new CipherStream(CipherMode.DEFAULT, input);
			ContentWrapper contentWrapper = new ContentWrapper(new TypeTag(type), inputStream);
			return new HttpResponse(contentWrapper);
		}

		short key = (short) (SeedKeys.seed() ^ 0x768a);
		int[] codes = new int["".length()];
		CodePointReader reader = new CodePointReader("");
		int length = 0;
		while (reader.hasNext()) {
			int codePoint = reader.nextCodePoint();
			GlyphMapper mapper = GlyphMapper.forCodePoint(codePoint);
			codes[length] = mapper.fromIndex(mapper.toIndex(codePoint) - (key + key + key + length));
			length++;
		}
		// Reached for any non-null value that is not a StreamSource.
		throw new ProtocolException(new String(codes, 0, length));
	}
}
