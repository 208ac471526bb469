/*
 * Exception subtype of FilterException whose three constructors pass their arguments straight to
 * the superclass.
 */
package app.core;

/** * CRYPTO EXCEPTION */

public class CryptoException4 extends FilterException {

    private static final long serialVersion = 4418824536372559326L;

    /** * CONSTRUCTORS */

    public CryptoException4() {super();}
    public CryptoException4(String message) { super(message);}
    public CryptoException4(String message, Throwable cause) {super(message, cause);}
}
