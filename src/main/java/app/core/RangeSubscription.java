/*
 * Emits the Long values from start to end inclusive, one value for each call to run, and only
 * while the downstream has demand left. The AtomicLong value is the count of outstanding requests:
 * request adds to it, and each emission takes one away unless demand is unbounded. After the value
 * equal to end, it completes and cancels the upstream. It sends an error instead when run is
 * called with no demand.
 */
package app.core;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public final class RangeSubscription
extends AtomicLong
implements Subscription, Runnable {

    private static final long serialVersionUID = -2809475196591179431L;

    /** The downstream subscriber. */
    public final ErrorHandler2<? super Long> downstream;
    /** The last index to emit. */
    public final long end;
    /** The current index. */
    public long index;
    /** Holds the upstream subscription. */
    public final AtomicReference<Subscription2> upstream;

    public RangeSubscription(ErrorHandler2<? super Long> actual, long start, long end) {
        downstream = actual;
        this.index = start;
        this.end = end;
        upstream = new AtomicReference<>();
    }

    public void setDisposable(Subscription2 d) {
        UpstreamHelper.set(upstream, d);
    }

    /**
     * Only amounts that pass isValidRequest are added to the outstanding count.
     */
    @Override
    public void request(long n) {
        if (SubscriptionHelper.isValidRequest(n)) {
            BackpressureHelper.add(this, n);
        }
    }

    @Override
    public void cancel() {
        UpstreamHelper.cancel(upstream);
    }

    @Override
    public void run() {
        // A cancelled upstream makes run do nothing, so no signals arrive after cancel.
        if (upstream.get() != UpstreamHelper.CANCELLED) {
            long r = get();
            if (r != 0L) {
                long idx = index;

                downstream.onNext(idx);

                // Completion follows the emission of end itself, so the range is inclusive. With
                // start 3 and end 5, three runs emit 3, 4 and 5, and the third run also completes.
                if (idx == end) {
                    if (upstream.get() != UpstreamHelper.CANCELLED) {
                        downstream.onComplete();
                    }
                    UpstreamHelper.cancel(upstream);
                    return;
                }

                index = idx + 1;

                // Long.MAX_VALUE marks unbounded demand, so that count is left as it is.
                if (r != Long.MAX_VALUE) {
                    decrementAndGet();
                }
            } else {
                // With nothing requested, the error message contains the index that could not be
                // delivered. The upstream is cancelled so later runs do nothing.
                downstream.onError(new CustomRuntimeException(StringDecoder.unshift("",  (short) (KeyProviderD.nextKey() ^ 0xffffd241)) + index + StringDecoder.unmask("",  (short) (KeyProviderD.nextKey() ^ 0xfffffff9))));
                UpstreamHelper.cancel(upstream);
            }
        }
    }
}
