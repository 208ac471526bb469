/*
 * Adapts MediaBrowser.SubscriptionCallback to a ResultListener: loaded children go to onSuccess
 * with their parent id, and errors go to onError with the id. Only these two callbacks are
 * overridden, so the others keep the platform default.
 */
package app.core;

import android.media.browse.MediaBrowser;

import java.util.List;

public class SubscriptionCallbackAdapter<T extends ResultListener> extends MediaBrowser.SubscriptionCallback {
    public final T delegate;

    public SubscriptionCallbackAdapter(T delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onChildrenLoaded(String parentId,
                                 List<MediaBrowser.MediaItem> children) {
        delegate.onSuccess(parentId, children);
    }

    @Override
    public void onError(String id) {
        delegate.onError(id);
    }
}
