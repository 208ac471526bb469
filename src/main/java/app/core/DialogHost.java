package app.core;

import android.app.Dialog;

/**
 * Holds the dialog a screen shows once it is ready ({@link ShowDialogRunnable}).
 */
public class DialogHost {
    private final Dialog dialog;

    public DialogHost(Dialog dialog) {
        this.dialog = dialog;
    }

    public static Dialog getDialog(DialogHost host) {
        return host.dialog;
    }
}
