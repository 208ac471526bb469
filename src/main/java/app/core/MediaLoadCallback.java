package app.core;

import android.os.Bundle;

import java.util.List;

/**
 * Callback whose methods do nothing by default; subclasses override what they need.
 */
public abstract class MediaLoadCallback {
    public void onLoadError(String parentId, Bundle options) {
    }

    public void onLoadChildren(String parentId, Bundle options,
                               List<ParcelableWrapper> result) {
    }
}
