/*
 * Works out a message body length from its headers. A first header, when present, must hold one of
 * two accepted tokens, which yield -2 or -1; any other value throws ProtocolViolation. Without
 * that header, a second header is parsed as a non-negative long. When neither header is present,
 * the configured default is returned.
 */
package app.core;

/**
 * Determines the body length of a message from its headers.
 */
public class ContentLengthParser implements LengthStrategy {

    /**
     * The shared instance returns -1 when no length header is found.
     */
    public static final ContentLengthParser DEFAULT = new ContentLengthParser();
    /**
     * Returned when neither header is present; it is widened from int to long on return.
     */
    private final int defaultLength;

    public ContentLengthParser(int n) {
        super();
        this.defaultLength = n;
    }

    public ContentLengthParser() {
        this(-1);
    }

    @Override
    public long determineLength(final MessageView message) throws ProtocolFault {
        // A null message is rejected before any header lookup.
        ArgumentChecks.notNull(message, StringDecoder.decodeShifted("", (short) (KeySourceD.sourceKey() ^ 0xffffccfb)));
        final HeaderEntry primaryHeader = message.getFirstHeader(StringDecoder.decodeRotated("", (short) (KeyProvider.currentKey() ^ 0x1273)));
        // Only the first matching header counts; later duplicates are ignored.
        if (primaryHeader != null) {
            final String s = primaryHeader.getValue();
            // The match ignores case; a null header value matches neither token and falls through
            // to the exception below.
            if (StringDecoder.decodeMasked("", (short) (KeySourceD.sourceKey() ^ 0xffffab62)).equalsIgnoreCase(s)) {
                // Example: on a version of 1.0 or lower this throws with the version appended,
                // while 1.1 returns -2.
                if (message.getProtocolVersion().lessEquals(HttpVersions.V1_0)) {
                    throw new ProtocolViolation(StringDecoder.decodePair("", (short) (KeyProviderD.nextKey() ^ 0xffff9185), (short) (KeyProviderD.nextKey() ^ 0xffffee82)) + message.getProtocolVersion());
                }
                return -2L;
            }
            // decode the second accepted value inline
            short key = (short) (KeyProviderD.nextKey() ^ 0xffffde2c);
            int[] codes = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int count = 0;
            while (reader.hasMore()) {
                int codePoint = reader.nextCodePoint();
                GlyphMapper mapper = GlyphMapper.forCodePoint(codePoint);
                codes[count] = mapper.fromIndex(key + key + key + count + mapper.toIndex(codePoint));
                count++;
            }
            if (new String(codes, 0, count).equalsIgnoreCase(s)) {
                return -1L;
            }
            // decode the error message prefix inline
            short errorKey = (short) (KeyProvider.currentKey() ^ 0x15a0);
            int[] errorCodes = new int["".length()];
            CodePointReader errorReader = new CodePointReader("");
            int errorCount = 0;
            while (errorReader.hasMore()) {
                int codePoint = errorReader.nextCodePoint();
                GlyphMapper mapper = GlyphMapper.forCodePoint(codePoint);
                errorCodes[errorCount] = mapper.fromIndex(mapper.toIndex(codePoint) - (errorKey + errorKey + errorCount));
                errorCount++;
            }
            // Any other value is rejected, with the offending value appended to the message.
            throw new ProtocolViolation(new String(errorCodes, 0, errorCount) + s);
        }
        // decode the length header name inline
        short nameKey = (short) (KeyProvider.currentKey() ^ 0x165d);
        short nameKey2 = (short) (KeyProvider.currentKey() ^ 0x3852);
        int[] nameCodes = new int["".length()];
        CodePointReader nameReader = new CodePointReader("");
        int nameCount = 0;
        while (nameReader.hasMore()) {
            int codePoint = nameReader.nextCodePoint();
            GlyphMapper mapper = GlyphMapper.forCodePoint(codePoint);
            nameCodes[nameCount] = mapper.fromIndex(mapper.toIndex(codePoint) - (nameKey + nameCount) + nameKey2);
            nameCount++;
        }
        // Reached only when the first header is absent, so that header takes precedence over this
        // one.
        final HeaderEntry lengthHeader = message.getFirstHeader(new String(nameCodes, 0, nameCount));
        if (lengthHeader != null) {
            final String s = lengthHeader.getValue();
            try {
                // Example: "42" gives 42, "-5" throws the negative-length violation, and "abc", ""
                // or a value outside the long range raises NumberFormatException, handled below.
                final long len = Long.parseLong(s);
                if (len < 0) {
                    throw new ProtocolViolation(StringDecoder.decodeOffsetPair("", (short) (SeedKeys.seedKey() ^ 0xfc0), (short) (SeedKeys.seedKey() ^ 0x756f)) + s);
                }
                return len;
            } catch (final NumberFormatException ex) {
                // A malformed number becomes a ProtocolViolation with the raw value appended.
                throw new ProtocolViolation(StringDecoder.decodeWithKey("", (short) (KeySourceD.sourceKey() ^ 0xffffb404)) + s);
            }
        }
        return this.defaultLength;
    }

}
