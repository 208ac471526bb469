/*
 * Replays lifecycle callbacks on one callback to match the holder's current numeric state. Each
 * level from 1 to 5 adds the next call, in the order onCreate, onStart, onResume, onStop,
 * onDestroy; a state of 3 calls onCreate, onStart and onResume.
 */
package app.core;

public final class BundleDispatchTask implements Runnable {
    private String key;
    private LifecycleHolder holder;
    private LifecycleCallback callback;

    public BundleDispatchTask(LifecycleHolder updateHandler, LifecycleCallback jVar, String str) {
        this.holder = updateHandler;
        this.callback = jVar;
        this.key = str;
    }

    @Override
    public final void run() {
        if (LifecycleHolder.getState(this.holder) > 0) {
            // onCreate receives the bundle stored under key in the saved state, or null when there
            // is no saved state.
            this.callback.onCreate(LifecycleHolder.getSavedState(this.holder) != null ? LifecycleHolder.getSavedState(this.holder).getBundle(this.key) : null);
        }
        if (LifecycleHolder.getState(this.holder) >= 2) {
            this.callback.onStart();
        }
        if (LifecycleHolder.getState(this.holder) >= 3) {
            this.callback.onResume();
        }
        if (LifecycleHolder.getState(this.holder) >= 4) {
            this.callback.onStop();
        }
        if (LifecycleHolder.getState(this.holder) >= 5) {
            this.callback.onDestroy();
        }
    }
}
