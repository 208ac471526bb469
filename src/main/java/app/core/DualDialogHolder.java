/*
 * Keeps two dialogs built from the same string resource, one with the notification theme and one
 * fullscreen. Every listener and message is applied to both, so either can be shown at any time.
 * showActive picks which one appears, and dismissAll hides both.
 */
package app.core;

import android.content.Context;
import android.view.View;

import com.cyterex.barclaysnow.R;

public class DualDialogHolder {
    private NotificationDialog notificationDialog;
    private NotificationDialog fullscreenDialog;

    public DualDialogHolder(Context ctx, int stringResourceId) {
        this.notificationDialog = new NotificationDialog(this, ctx, stringResourceId, R.style.NotificationDialogTheme);
        this.fullscreenDialog = new NotificationDialog(this, ctx, stringResourceId, android.R.style.Theme_NoTitleBar_Fullscreen);
    }

    /**
     * Both dialog layouts must contain the close button id, because each lookup result is used
     * without a null check.
     */
    public void setCloseClickListener(View.OnClickListener listener) {
        this.notificationDialog.findViewById(R.id.closebutton).setOnClickListener(listener);
        this.fullscreenDialog.findViewById(R.id.closebutton).setOnClickListener(listener);
    }

    public void setInfoClickListener(View.OnClickListener listener) {
        this.notificationDialog.findTextView(R.id.alertInfo).setOnClickListener(listener);
        this.fullscreenDialog.findTextView(R.id.alertInfo).setOnClickListener(listener);
    }

    public void showMessage(int type, String text) {
        this.notificationDialog.setMessage(type, text);
        this.fullscreenDialog.setMessage(type, text);
    }

    public void showActive() {
        // The fullscreen dialog is chosen only when the app config, its active fragment and that
        // fragment's dialog all exist and the dialog is showing. If any link is missing, the
        // notification dialog is shown instead.
        boolean isFullscreenActive = DeviceStatusManager.getAppConfig() != null
                && DeviceStatusManager.getAppConfig().getActiveFragment() != null
                && DeviceStatusManager.getAppConfig().getActiveFragment().getDialog() != null
                && DeviceStatusManager.getAppConfig().getActiveFragment().getDialog().isShowing();

        if (isFullscreenActive) {
            this.fullscreenDialog.show();
        } else {
            this.notificationDialog.show();
        }
    }

    public void dismissAll() {
        this.fullscreenDialog.dismiss();
        this.notificationDialog.dismiss();
    }
}
