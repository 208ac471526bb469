/*
 * Reads lines from the channel into a reused buffer until the converter accepts one. That line is
 * turned into a request, and responseFactory wraps it as the Repository result. Rejected lines are
 * skipped, and logged at debug level, up to maxAttempts times. An end of stream on the first read
 * throws InputException. A later end of stream, or one rejection too many, throws FilterException.
 */
package app.core;

import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@Deprecated
public class LimitedBufferReader extends AbstractLoader<Repository> {

    /**
     * Logger named after the runtime class, so subclasses log under their own name.
     */
    private final Log log;

    private final int maxAttempts;

    private final LocaleFactory responseFactory;

    /**
     * Initial capacity 128. The buffer is cleared before every read, so it only ever holds the
     * current line.
     */
    private final CharSequenceLike buffer;

    // -----------------------------------------------------------------------
    // Constructors
    // -----------------------------------------------------------------------
    public LimitedBufferReader(InputChannel channel, RequestProcessor requestConverter,
                               LocaleFactory responseFactory, Resolver config) {
        super(channel, requestConverter, config);
        this.log = LogFactory.getLog(getClass());
        // A null responseFactory is rejected here, at construction.
        Checks.requireNonNull(responseFactory, StringDecoder.decodeOne("", (short) (KeySourceD.nextValue() ^ 0xffffe6aa)));
        this.responseFactory = responseFactory;
        this.buffer = new CharSequenceLike(128);
        // Runs last in the constructor, after log, responseFactory and buffer are set.
        this.maxAttempts = this.readMaxAttempts(config);
    }

    // -----------------------------------------------------------------------
    // Instance methods
    // -----------------------------------------------------------------------

    public int readMaxAttempts(Resolver config) {
        // The setting is read from config. If it is absent, Integer.MAX_VALUE is used, which in
        // practice means no limit.
        return config.getInt(StringDecoder.decodeTwo("", (short) (KeySourceD.nextValue() ^ 0xffffd19e), (short) (KeySourceD.nextValue() ^ 0xffff8d63)), Integer.MAX_VALUE);
    }

    @Override
    public Repository createResult(InputChannel channel) throws IOException, MessageException {
        int attempt = 0;
        for (;;) {
            // Read the next line into the buffer
            this.buffer.clear();
            int i = channel.read(this.buffer);
            // Only the very first read is reported as an input error at end of stream. A later end
            // of stream still offers the cleared buffer to the converter and then fails below.
            if (i == -1 && attempt == 0) {
                short key = (short) (KeyStream.next() ^ 0x299c);
                int[] codePoints = new int["".length()];
                CodePointCursor cursor = new CodePointCursor("");
                int count = 0;
                while (cursor.hasNext()) {
                    int codePoint = cursor.next();
                    GlyphTable table = GlyphTable.of(codePoint);
                    codePoints[count] = table.fromIndex(table.toIndex(codePoint) - (key + key + key + count));
                    count++;
                }
                String message = new String(codePoints, 0, count);

                throw new InputException(message);
            }

            // Check whether the converter accepts the buffered line
            Range range = new Range(0, this.buffer.length());
            if (this.converter.isAllowed(this.buffer, range)) {
                PageInfo info = this.converter.createRequest(this.buffer, range);
                // The factory gets the parsed request and null as its second argument.
                Repository response = this.responseFactory.create(info, null);
                return response;
            }

            // End of stream or too many attempts
            if (i == -1 || attempt >= this.maxAttempts) {
                String message = StringDecoder.decodeWithKey("", (short) (KeyStream.next() ^ 0x870));

                throw new FilterException(message);
            }

            // Otherwise skip this line and try again
            if (this.log.isDebugEnabled()) {
                // The debug prefix is built only when debug logging is on, so skipped lines cost
                // nothing otherwise.
                short key = (short) (KeyStream.next() ^ 0x30e0);
                int[] codePoints = new int["".length()];
                CodePointCursor cursor = new CodePointCursor("");
                int count = 0;
                while (cursor.hasNext()) {
                    int codePoint = cursor.next();
                    GlyphTable table = GlyphTable.of(codePoint);
                    codePoints[count] = table.fromIndex(key + key + count + table.toIndex(codePoint));
                    count++;
                }
                String prefix = new String(codePoints, 0, count);

                this.log.debug(prefix + this.buffer.toString());
            }

            attempt++;
        }
    }
}
