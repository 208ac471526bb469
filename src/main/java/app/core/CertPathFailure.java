/*
 * A CertPathValidatorException that keeps its own cause field and returns it from getCause.
 */
package app.core;

import java.security.cert.CertPath;
import java.security.cert.CertPathValidatorException;

public class CertPathFailure extends CertPathValidatorException implements CauseProvider {
    private Throwable cause;

    public CertPathFailure(String msg, Throwable cause) {
        // Only the message goes up here, so the stored field is the only record of the cause; no
        // cert path is attached and the index stays -1.
        super(msg);
        this.cause = cause;
    }

    public CertPathFailure(String msg, Throwable cause, CertPath certPath, int index) {
        super(msg,cause,certPath,index);
        this.cause = cause;
    }

    @Override
    public Throwable getCause() {
        return cause;
    }

}
