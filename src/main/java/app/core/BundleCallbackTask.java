/*
 * Holds a listener, an action name and its Bundle extras so that run() passes the action and
 * extras to listener.onAction, with null as the third argument.
 */
package app.core;

import android.os.Bundle;

public class BundleCallbackTask implements Runnable {

    public final ClientContext2 context;
    public final ActionHandler2 listener;
    public final String action;
    public final Bundle extras;

    public BundleCallbackTask(
            ClientContext2 context,
            ActionHandler2 listener,
            String action,
            Bundle extras)
    {
        this.context = context;
        this.listener = listener;
        this.action = action;
        this.extras = extras;
    }

    @Override
    public void run() {
        // A null listener makes this throw NullPointerException.
        listener.onAction(action, extras, null);
    }

}
