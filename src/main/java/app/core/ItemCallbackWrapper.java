package app.core;

import android.media.browse.MediaBrowser;
import android.os.Parcel;

/**
 * The platform's item callback handed to MediaBrowser.getItem: the loaded item goes to the wrapped callback as a
 * parcel (null when the browser found no item), an error as its message.
 */
public class ItemCallbackWrapper<T extends ParcelCallback> extends MediaBrowser.ItemCallback {
    public final T callback;

    public ItemCallbackWrapper(T callback) {
        this.callback = callback;
    }

    @Override
    public void onItemLoaded(MediaBrowser.MediaItem item) {
        if (item == null) {
            callback.onParcelReady(null);
            return;
        }
        Parcel parcel = Parcel.obtain();
        item.writeToParcel(parcel, 0);
        callback.onParcelReady(parcel);
    }

    @Override
    public void onError(String itemId) {
        callback.onError(itemId);
    }
}
