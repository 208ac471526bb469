/*
 * Runnable that, when run, shows the dialog DialogHost.getDialog returns for its host.
 */
package app.core;

public class ShowDialogRunnable implements Runnable {
    public ShowDialogRunnable(DialogHost host) {
        this.host = host;
    }

    @Override
    public void run() {
        DialogHost.getDialog(this.host).show();
    }

    public final DialogHost host;
}
