/*
 * Wraps another request interceptor and repeats its call when it fails with an IOException that
 * the retry handler accepts. Context items are captured before the first attempt and added back
 * before each retry. A retry happens only while EntitySupport.isRepeatable reports that the
 * context can be sent again. A failure that is not retried is rethrown, wrapped in
 * NonRetryableException, or, for NoResponseException, replaced by a new exception naming the
 * target host.
 */
package app.core;

import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RetryExecutor
implements RequestInterceptor {
    /**
     * The logger is named after the runtime class, so subclasses log under their own name.
     */
    private final Log log = LogFactory.getLog(this.getClass());
    private final RequestInterceptor delegate;
    private final ErrorHandler retryHandler;

    public RetryExecutor(RequestInterceptor delegate, ErrorHandler retryHandler) {
        // Both collaborators are required and fail a null check at construction.
        Checks.requireNonNull(delegate, StringDecoder.decodeWithOffset("", (short) (SeedProvider.value() ^ 0x813)));
        // The retryHandler null-check message is built by shifting each code point of its template
        // by twice the key plus the code point's position.
        short key = (short) (SeedTable.value() ^ 0x361);
        int[] chars = new int["".length()];
        CodePointIterator iterator = new CodePointIterator("");
        int i = 0;
        while (iterator.hasNext()) {
            int codePoint = iterator.next();
            CharMapper mapper = CharMapper.of(codePoint);
            chars[i] = mapper.fromOffset(mapper.toOffset(codePoint) - (key + key + i));
            i++;
        }
        Checks.requireNonNull(retryHandler, new String(chars, 0, i));
        this.delegate = delegate;
        this.retryHandler = retryHandler;
    }

    @Override
    public Response2 intercept(Request2 request, Context2 context, ClientContext session, Route route) throws IOException, HttpException {
        Checks.requireNonNull(request, StringDecoder.decodeWithKeys("", (short) (SeedSource.value() ^ 0xffff893b), (short) (SeedSource.value() ^ 0xfffffc5b)));
        short key = (short) (SeedRegistry.value() ^ 0xffffe395);
        short offset = (short) (SeedRegistry.value() ^ 0xffffe1e7);
        // The context null-check message is built by adding the key, the offset and the position
        // to each code point.
        int[] chars = new int["".length()];
        CodePointIterator iterator = new CodePointIterator("");
        int i = 0;
        while (iterator.hasNext()) {
            int codePoint = iterator.next();
            CharMapper mapper = CharMapper.of(codePoint);
            chars[i] = mapper.fromOffset(key + i + mapper.toOffset(codePoint) + offset);
            i++;
        }
        Checks.requireNonNull(context, new String(chars, 0, i));
        short sessionKey = (short) (SeedRegistry.value() ^ 0xffffa18f);
        int[] sessionChars = new int["".length()];
        CodePointIterator sessionIterator = new CodePointIterator("");
        int j = 0;
        while (sessionIterator.hasNext()) {
            int codePoint = sessionIterator.next();
            CharMapper mapper = CharMapper.of(codePoint);
            sessionChars[j] = mapper.fromOffset(sessionKey + j + mapper.toOffset(codePoint));
            j++;
        }
        Checks.requireNonNull(session, new String(sessionChars, 0, j));
        // The context items are captured once, before any attempt, so every retry restores the
        // same starting items.
        TokenSource[] previous = context.getAllItems();
        // Attempt numbers start at 1 and are passed to the retry handler, so the first failure is
        // reported as attempt 1 and the second as attempt 2.
        int attempt = 1;
        while (true) {
            try {
                // Only IOException is caught here. HttpException and runtime exceptions from the
                // delegate leave at once, without a retry.
                return this.delegate.intercept(request, context, session, route);
            }
            catch (IOException ex) {
                // An aborted route ends retrying whatever the handler would decide. A null route
                // skips this check.
                if (route != null && route.isAborted()) {
                    this.log.debug(StringDecoder.decodeWithMask("", (short) (SeedProvider.value() ^ 0x215e),
                            (short) (SeedProvider.value() ^ 0x7a38)));
                    throw ex;
                }
                // The handler receives the failure, the current attempt number and the session,
                // and decides whether the failure may be retried.
                if (this.retryHandler.onError(ex, attempt, session)) {
                    if (this.log.isInfoEnabled()) {
                        Log log = this.log;
                        StringBuilder sb = new StringBuilder();
                        short prefixKey = (short) (SeedRegistry.value() ^ 0xffffb7b9);
                        int[] prefixChars = new int["".length()];
                        CodePointIterator prefixIterator = new CodePointIterator("");
                        int k = 0;
                        while (prefixIterator.hasNext()) {
                            int codePoint = prefixIterator.next();
                            CharMapper mapper = CharMapper.of(codePoint);
                            prefixChars[k] = mapper.fromOffset(mapper.toOffset(codePoint) - (prefixKey + prefixKey + prefixKey + k));
                            k++;
                        }
                        // The info line joins the exception class name, the request and the
                        // exception message. The full stack trace is logged at debug level only.
                        log.info(sb.append(new String(prefixChars, 0, k)).append(ex.getClass().getName())
                                .append(StringDecoder.decodeWithKey("", (short) (SeedRegistry.value() ^ 0xffff9575)))
                                .append(request)
                                .append(StringDecoder.decodeWithShift("", (short) (SeedProvider.value() ^ 0x2db2)))
                                .append(ex.getMessage()).toString());
                    }
                    if (this.log.isDebugEnabled()) {
                        this.log.debug(ex.getMessage(), ex);
                    }
                    // A retry needs a repeatable context. The saved items are added back, and the
                    // loop calls the delegate again with the next attempt number.
                    if (EntitySupport.isRepeatable(context)) {
                        context.addItems(previous);
                        if (this.log.isInfoEnabled()) {
                            this.log.info(StringDecoder.decodeWithSeed("", (short) (SeedRegistry.value() ^ 0xfffffef0),
                                    (short) (SeedRegistry.value() ^ 0xffff8c41)) + request);
                        }
                        ++attempt;
                        continue;
                    }
                    Log log = this.log;
                    short debugKey = (short) (SeedTable.value() ^ 0x2e2c);
                    int[] debugChars = new int["".length()];
                    CodePointIterator debugIterator = new CodePointIterator("");
                    int m = 0;
                    while (debugIterator.hasNext()) {
                        int codePoint = debugIterator.next();
                        CharMapper mapper = CharMapper.of(codePoint);
                        debugChars[m] = mapper.fromOffset(debugKey + debugKey + debugKey + m + mapper.toOffset(codePoint));
                        m++;
                    }
                    // Here the handler allowed a retry but the context cannot be sent again. The
                    // IOException becomes the cause of a NonRetryableException.
                    log.debug(new String(debugChars, 0, m));
                    short messageKey = (short) (SeedProvider.value() ^ 0x12eb);
                    int[] messageChars = new int["".length()];
                    CodePointIterator messageIterator = new CodePointIterator("");
                    int n = 0;
                    while (messageIterator.hasNext()) {
                        int codePoint = messageIterator.next();
                        CharMapper mapper = CharMapper.of(codePoint);
                        messageChars[n] = mapper.fromOffset(mapper.toOffset(codePoint) - (messageKey + messageKey + n));
                        n++;
                    }
                    String message = new String(messageChars, 0, n);
                    throw new NonRetryableException(message, ex);
                }
                // A rejected failure is rethrown unchanged unless it is a NoResponseException.
                if (!(ex instanceof NoResponseException)) {
                    throw ex;
                }
                // A rejected NoResponseException is replaced by a new one whose message starts
                // with the target host string. The new exception keeps the original stack trace.
                StringBuilder builder = new StringBuilder().append(request.getTargetHost().toHostString());
                short suffixKey = (short) (SeedRegistry.value() ^ 0xffffb2a3);
                short suffixOffset = (short) (SeedRegistry.value() ^ 0xffff84c5);
                int[] suffixChars = new int["".length()];
                CodePointIterator suffixIterator = new CodePointIterator("");
                int p = 0;
                while (suffixIterator.hasNext()) {
                    int codePoint = suffixIterator.next();
                    CharMapper mapper = CharMapper.of(codePoint);
                    suffixChars[p] = mapper.fromOffset(mapper.toOffset(codePoint) - (suffixKey + p) + suffixOffset);
                    p++;
                }
                String message = builder.append(new String(suffixChars, 0, p)).toString();
                NoResponseException timeoutException = new NoResponseException(message);
                timeoutException.setStackTrace(ex.getStackTrace());
                throw timeoutException;
            }
        }
    }
}
