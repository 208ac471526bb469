/*
 * Error callback that logs before it forwards: onError writes the tag plus a fixed suffix through
 * Logger2, logs the exception itself, then passes the exception to the wrapped ResultListener3.
 */
package app.core;

public class ErrorLoggingListener implements ErrorHandler3 {
    public final TagProvider source;
    public final ResultListener3 delegate;

    public ErrorLoggingListener(TagProvider source, ResultListener3 delegate) {
        this.source = source;
        this.delegate = delegate;
    }

    @Override
    public void onError(Exception exception) {
        // tag() is called statically on TagProvider, so the message does not depend on the source
        // field.
        StringBuilder builder = new StringBuilder().append(TagProvider.tag());
        // Decode the log message suffix.
        short key = (short)(KeySourceD.nextSeed() ^ 0xffff8f3e);
        short offset = (short)(KeySourceD.nextSeed() ^ 0xffff8dde);
        int[] codes = new int["".length()];
        CharCursor cursor = new CharCursor("");
        int index = 0;
        while (cursor.hasNext()) {
            int ch = cursor.next();
            CharCodec codec = CharCodec.forChar(ch);
            codes[index] = codec.fromCode(codec.toCode(ch) - (key + index) + offset);
            index++;
        }
        Logger2.logMessage(builder.append(new String(codes, 0, index)).toString());
        Logger2.logThrowable(exception);
        // Forwarding happens only after both log writes.
        delegate.onError(exception);
    }
}
