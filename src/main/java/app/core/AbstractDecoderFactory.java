/*
 * Turns an encoder's output stream into a decoder Response. createDecoder asks the StreamEncoder
 * to open a stream for the given context and wraps it in a BufferedStreamReader. It passes that
 * reader, the encoder's options and the held DecoderFactory to a StreamDecoder. A ReadException
 * thrown while opening or wrapping the stream is rethrown as a CryptoException.
 */
package app.core;

public abstract class AbstractDecoderFactory implements Filter2 {
    private final DecoderFactory factory;
    public final StreamEncoder encoder;

    public AbstractDecoderFactory(DecoderFactory factory, StreamEncoder encoder) {
        this.factory = factory;
        this.encoder = encoder;
    }

    @Override
    public final Response createDecoder(RequestContext context) throws CryptoException {
        try {
            BufferedStreamReader reader = new BufferedStreamReader(this.encoder.openStream(context));
            return new Response(new StreamDecoder(this.factory, this.encoder.getOptions(), reader));
        } catch (ReadException e) {
            short nextInt = (short) (KeyProvider.nextInt() ^ 0x5a31);
            short nextInt2 = (short) (KeyProvider.nextInt() ^ 0xeed);
            // Decode the message prefix one code point at a time.
            int[] codePoints = new int["".length()];
            CodePointReader codePointReader = new CodePointReader("");
            int count = 0;
            while (codePointReader.hasMore()) {
                int codePoint = codePointReader.nextCodePoint();
                CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                codePoints[count] = decoder.transform(decoder.shiftFor(codePoint) - (nextInt + count) + nextInt2);
                count++;
            }
            String prefix = new String(codePoints, 0, count);
            // The ReadException's own message goes after the built prefix, and the exception stays
            // attached as the cause so its stack trace is not lost.
            throw new CryptoException(prefix + e.getMessage(), e);
        }
    }
}
