package app.core;

/** A cookie whose attributes break the cookie spec. */
public class CryptoException3 extends Exception {
    private static final long serialVersionUID = 1L;

    public CryptoException3(String message) {
        super(message);
    }
}
