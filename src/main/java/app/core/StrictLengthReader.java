/*
 * Wraps another length strategy and converts a -1 result into a ProtocolViolation; every other
 * value, including -2 or a delegate default, is returned unchanged.
 */
package app.core;

/**
 * Rejects messages whose length the delegate reports as -1.
 */
public class StrictLengthReader implements LengthStrategy {

    /**
     * The shared instance delegates to a LaxLengthStrategy built with 0.
     */
    public static final StrictLengthReader DEFAULT = new StrictLengthReader(new LaxLengthStrategy(0));
    private final LengthStrategy delegate;

    public StrictLengthReader(final LengthStrategy delegate) {
        super();
        this.delegate = delegate;
    }

    @Override
    public long determineLength(final MessageView message) throws ProtocolFault {
        // Example: a delegate result of 42 returns 42, -2 returns -2, and only -1 reaches the
        // throw below.
        final long len = this.delegate.determineLength(message);
        if (len != -1L) {
            return len;
        }
        // decode the error message inline
        short key = (short) (KeyProviderD.nextKey() ^ 0xfffffc88);
        short key2 = (short) (KeyProviderD.nextKey() ^ 0xffffa8ff);
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int count = 0;
        while (reader.hasMore()) {
            int codePoint = reader.nextCodePoint();
            GlyphMapper mapper = GlyphMapper.forCodePoint(codePoint);
            // Each code point is shifted by the two keys plus its position to build the message.
            codes[count] = mapper.fromIndex(key + count + mapper.toIndex(codePoint) - key2);
            count++;
        }
        throw new ProtocolViolation(new String(codes, 0, count));
    }

}
