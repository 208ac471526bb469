/*
 * Restarts a CertificateCheckTask with the stored arguments copied into a four-slot array. Fewer
 * than four arguments leave null slots, and more than four make arraycopy throw.
 */
package app.core;

public class RetryRunnable implements Runnable {
    private Object[] argsExecute;

    public RetryRunnable(Object[] objArr) {
        this.argsExecute = objArr;
    }

    @Override
    public void run() {
        Object[] objArr = new Object[4];
        System.arraycopy(this.argsExecute, 0, objArr, 0, this.argsExecute.length);
        new CertificateCheckTask(this, null).execute(objArr);
    }
}
