package app.core;

import com.cyterex.android.apps.colleagueapp.research.ResearchActivity;

/**
 * Runs the refresh of the given {@link ResearchActivity}.
 */
public class ResearchRefreshTask implements Runnable {

    public final ResearchActivity activity;

    /**
     * Creates a new {@link ResearchRefreshTask}.
     *
     * @param activity the activity.
     */
    public ResearchRefreshTask(final ResearchActivity activity) {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void run() {
        ResearchActivity.getController(activity).refresh();
    }
}
