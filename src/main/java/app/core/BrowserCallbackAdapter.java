/*
 * Forwards query results to a BrowserService: list results are wrapped with ParcelableWrapper
 * before sending, while the extras and bundle results are passed through unchanged.
 */
package app.core;

import android.os.Bundle;

import java.util.List;

public class BrowserCallbackAdapter extends BaseCallbackAdapter
        implements BundleCallback {

    public final BrowserService delegate;

    public BrowserCallbackAdapter(BrowserService delegate) {
        super(delegate);
        this.delegate = delegate;
    }

    @Override
    public void onListResult(String query, List<?> result, Bundle extras) {
        // The list goes to the service only in its wrapped form; the query and extras are passed
        // as received.
        delegate.sendListResult(query, ParcelableWrapper.wrap(result), extras);
    }

    @Override
    public void onBundleResult(String query, Bundle result) {
        delegate.sendBundleResult(query, result);
    }
}
