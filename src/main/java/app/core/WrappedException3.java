/*
 * Unchecked wrapper whose cause is never null, because a null cause is replaced by a new
 * NullPointerException. The single-argument constructor builds its message from a decoded prefix
 * plus the cause's message.
 */
package app.core;

public final class WrappedException3 extends RuntimeException {


    private static final long serialVersionUID = -6298857009889503852L;

    public WrappedException3(String message, Throwable exception) {
        super(message, exception == null ? new NullPointerException() : exception);
    }

    public WrappedException3(Throwable exception) {
        this(messageFor(exception), exception);
    }

    private static String messageFor(Throwable innerThrowable) {
        short key = (short) (SeedProvider.seed() ^ 0xfffff953);
        // decode the message prefix
        int[] codes = new int["".length()];
        CharCursor cursor = new CharCursor("");
        int i = 0;
        while (cursor.hasNext()) {
            int c = cursor.next();
            CharMapper mapper = CharMapper.of(c);
            codes[i] = mapper.charOf(key + i + mapper.codeOf(c));
            i++;
        }
        // A null cause leaves only the prefix, while a cause whose message is null appends the
        // text "null".
        return new String(codes, 0, i) + (innerThrowable == null ? "" : innerThrowable.getMessage());
    }
}
