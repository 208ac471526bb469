/*
 * Task that calls cancel on the fingerprint dialog, then sets the dialog to the scanning text
 * resource with the dialog's scanning colour.
 */
package app.core;

import com.cyterex.barclaysnow.R;

public class ScanStateUpdater implements Runnable {
    public final FingerprintDialog dialog;

    public ScanStateUpdater(FingerprintDialog fingerprintDialog) {
        this.dialog = fingerprintDialog;
    }

    @Override
    public void run() {
        this.dialog.cancel();
        FingerprintDialog fingerprintDialog = this.dialog;
        FingerprintDialog.updateState(fingerprintDialog, R.string.fingerprint_state_scanning, FingerprintDialog.getScanningColor(fingerprintDialog));
    }
}
