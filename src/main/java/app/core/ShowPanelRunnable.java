/*
 * Makes the given fragment's action container visible; as a Runnable it can be posted to run
 * later.
 */
package app.core;

import android.view.View;

public class ShowPanelRunnable implements Runnable {
    public final ResearchFragment view;

    public ShowPanelRunnable(ResearchFragment fragment) {
        this.view = fragment;
    }

    @Override
    public void run() {
        ResearchFragment.getActionContainer(view).setVisibility(View.VISIBLE);
    }
}
