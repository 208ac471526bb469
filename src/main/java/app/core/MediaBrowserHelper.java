/*
 * Static helpers that take untyped objects, cast them to MediaBrowser types and forward an item
 * lookup. They also wrap a ParcelCallback as an item callback.
 */
package app.core;

import android.media.browse.MediaBrowser;

public class MediaBrowserHelper {
    private MediaBrowserHelper() {
    }

    public static void getItem(Object browser, String mediaId, Object callbackObj) {
        ((MediaBrowser) browser).getItem(mediaId, (MediaBrowser.ItemCallback) callbackObj);
    }

    public static Object wrapCallback(ParcelCallback callback) {
        return new ItemCallbackWrapper<>(callback);
    }
}
