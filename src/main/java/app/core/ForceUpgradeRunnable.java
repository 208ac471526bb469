package app.core;

import com.cyterex.barclaysnow.R;

/**
 * Shows the force-upgrade dialog for a session controller, creating it the first time and
 * refreshing it on later runs.
 */
public class ForceUpgradeRunnable implements Runnable{
    public final SessionController controller;

    public ForceUpgradeRunnable(SessionController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // The first run creates the dialog from the force_upgrade layout, stores it and shows it.
        // Later runs reuse it, switch it to STANDARD mode with 0 and refresh it, without calling
        // show() again.
        if (SessionController.getUpgradeDialog(this.controller) == null) {
            SessionController.setUpgradeDialog(this.controller, new UpgradeDialog(SessionController.getContext(this.controller), R.layout.force_upgrade));
            SessionController.getUpgradeDialog(this.controller).show();
            return;
        }
        SessionController.getUpgradeDialog(this.controller).updateMode(UpgradeDialogMode.STANDARD, 0);
        SessionController.getUpgradeDialog(this.controller).refresh();
    }

}
