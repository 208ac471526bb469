/*
 * Runnable that runs ResearchFragment.copyOrCutSelection with true on the fragment held by its
 * CutClickListener host.
 */
package app.core;

public class ReleaseRunnable implements Runnable {
    public ReleaseRunnable(CutClickListener host) {
        this.host = host;
    }

    @Override
    public void run() {
        ResearchFragment fragment = this.host.host;
        ResearchFragment.copyOrCutSelection(fragment, true);
    }

    public final CutClickListener host;
}
