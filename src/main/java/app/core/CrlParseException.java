/*
 * Reports a CRL parsing failure and keeps the cause in its own field, which getCause returns.
 */
package app.core;

import java.security.cert.CRLException;

public class CrlParseException extends CRLException  {
    public Throwable cause;

    public CrlParseException(String detail, Throwable cause) {
        super(detail);
        this.cause = cause;
    }

    @Override
    public Throwable getCause() {
        return cause;
    }
}
