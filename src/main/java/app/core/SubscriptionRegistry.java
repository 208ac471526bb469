/*
 * Maps media browse option bundles to callbacks using two parallel lists, where index i of one
 * matches index i of the other. Bundles are matched with MediaBrowserCompatUtils.areSameOptions
 * rather than equals.
 */
package app.core;

import android.os.Bundle;

import androidx.media.MediaBrowserCompatUtils;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionRegistry {
    private final List<BrowseCallback> callbacks = new ArrayList<>();
    private final List<Bundle> options = new ArrayList<>();

    public boolean isEmpty() {
        return callbacks.isEmpty();
    }

    /**
     * The live list is returned, so changing its size outside putCallback breaks the index pairing
     * with options.
     */
    public List<BrowseCallback> getCallbacks() {
        return callbacks;
    }

    /**
     * A matching bundle replaces only its callback and keeps the stored bundle. Otherwise both
     * lists grow together, so their indexes stay aligned.
     */
    public void putCallback(Bundle bundle, BrowseCallback callback) {
        for (int i = 0; i < options.size(); i++) {
            if (MediaBrowserCompatUtils.areSameOptions(options.get(i), bundle)) {
                callbacks.set(i, callback);
                return;
            }
        }
        callbacks.add(callback);
        options.add(bundle);
    }

    /**
     * Linear scan that returns the callback of the first matching bundle, or null.
     */
    public BrowseCallback getCallback(Bundle bundle) {
        for (int i = 0; i < options.size(); i++) {
            if (MediaBrowserCompatUtils.areSameOptions(options.get(i), bundle)) {
                return callbacks.get(i);
            }
        }
        return null;
    }

    public List<Bundle> getOptions() {
        return options;
    }
}
