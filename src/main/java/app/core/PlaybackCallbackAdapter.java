/*
 * MediaCallbackProxy whose play-from-URI hook runs BundleUtils.prepare on the extras before
 * passing the URI and extras to the wrapped callback.
 */
package app.core;

import android.net.Uri;
import android.os.Bundle;

public class PlaybackCallbackAdapter<T extends MediaCallback> extends MediaCallbackProxy<T> {

    public PlaybackCallbackAdapter(T callback) {
        super(callback);
    }

    @Override
    public void onPlayFromUri(@SuppressWarnings("NullableProblems") Uri uri, Bundle extras) {
        BundleUtils.prepare(extras);
        callback.playFromUri(uri, extras);
    }
}
