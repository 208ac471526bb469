/*
 * Click handler that cancels its PromptDialog only when the dialog is cancelable, is showing and
 * canDismiss returns true; any other click does nothing.
 */
package app.core;

import android.view.View;

public class DialogCancelClickListener implements View.OnClickListener {
    public final PromptDialog dialog;

    public DialogCancelClickListener(PromptDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (this.dialog.cancelable && this.dialog.isShowing() && this.dialog.canDismiss()) {
            this.dialog.cancel();
        }
    }
}
