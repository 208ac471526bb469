/*
 * Static bridge to android.media.browse.MediaBrowser that takes untyped Object arguments.
 * subscribe2 and unsubscribe2 cast them to MediaBrowser and its SubscriptionCallback, so other
 * types throw ClassCastException. wrapCallback wraps a BundleCallback in a BundleCallbackAdapter.
 */
package app.core;

import android.media.browse.MediaBrowser;
import android.os.Bundle;

 public class BrowserSubscriptions {
    private BrowserSubscriptions() {}

    public static void subscribe2(Object obj, String parentId, Bundle bundle, Object obj2) {
        ((MediaBrowser) obj).subscribe(parentId, bundle, (MediaBrowser.SubscriptionCallback) obj2);
    }

    public static void unsubscribe2(Object obj, String parentId, Object obj2) {
        ((MediaBrowser) obj).unsubscribe(parentId, (MediaBrowser.SubscriptionCallback) obj2);
    }

    public static Object wrapCallback(BundleCallback callback) {
        return new BundleCallbackAdapter<>(callback);
    }
}
