/*
 * Wraps another RequestInterceptor and reissues the same request while RetryPolicy asks for
 * another attempt and RetryUtils reports the context as retryable. Before each retry the discarded
 * response is closed and the policy's delay is slept. The context items captured before the first
 * attempt are then re-added.
 */
package app.core;

import java.io.IOException;
import java.io.InterruptedIOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RetryingHandler implements RequestInterceptor {
    private final Log log = LogFactory.getLog(this.getClass());

    private final RequestInterceptor delegate;
    private final RetryPolicy retryPolicy;

    public RetryingHandler(final RequestInterceptor delegateHandler, final RetryPolicy retryPolicy) {
        super();
        // Both arguments are required non-null. The second message adds keyValueShort and the
        // index to each raw shift.
        Checks.requireNonNull(delegateHandler, StringDecoder.decodeTag("", (short) (KeyProviderD.nextKey() ^ 0xFFFFA66F), (short) (KeyProviderD.nextKey() ^ 0xFFFFA99A)));
        short keyValueShort = (short) (KeyProvider.nextInt() ^ 0x7FF3);
        int[] codePointsTemp = new int["".length()];
        CodePointIterator iter = new CodePointIterator("");
        int cpStoreIndex = 0;
        while (iter.hasNext()) {
            int codePoint = iter.nextCodePoint();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            codePointsTemp[cpStoreIndex] = decoder.transform(keyValueShort + cpStoreIndex + decoder.shiftFor(codePoint));
            cpStoreIndex++;
        }
        Checks.requireNonNull(retryPolicy, new String(codePointsTemp, 0, cpStoreIndex));
        this.delegate = delegateHandler;
        this.retryPolicy = retryPolicy;
    }

    @Override
    public Response2 intercept(final Request2 request, final Context2 context,ClientContext clientContext, final Route route) throws HttpException, IOException {
        // The snapshot is taken once, so every retry re-adds the same items that were present at
        // the start.
        ContextItem[] originalEntries = context.getAllItems();
        // attempt starts at 1 and has no built-in limit; only the policy or the context check ends
        // the loop.
        for (int attempt = 1; ; attempt++) {
            final Response2 response = delegate.intercept(request, context,clientContext,  route);
            try {
                if (!retryPolicy.shouldRetry(response, attempt,clientContext) || !RetryUtils.isRetryable(context)) {
                    // The returned response stays open, and closing it is left to the caller.
                    return response;
                }
                // Close and discard underlying response
                response.close();
                final long retryInterval = retryPolicy.nextDelay();
                // A delay of zero or less retries immediately without sleeping.
                if (retryInterval > 0) {
                    try {
                        log.trace(StringDecoder.decodeTrace("", (short) (KeyProviderD.nextKey() ^ 0xFFFFEAED), (short) (KeyProviderD.nextKey() ^ 0xFFFFF2B7)) + retryInterval);
                        Thread.sleep(retryInterval);
                    } catch (final InterruptedException e) {
                        // The interrupt status is restored before the interruption is reported as
                        // an InterruptedIOException.
                        Thread.currentThread().interrupt();
                        throw new InterruptedIOException();
                    }
                }
                context.addItems(originalEntries);
            } catch (final RuntimeException ex) {
                response.close();
                throw ex;
            }
        }
    }

}
