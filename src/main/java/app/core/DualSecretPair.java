/*
 * Immutable holder for two PointHolder values plus an optional PublicKeyAsn.
 */
package app.core;

public class DualSecretPair implements CipherParameters {
    private PointHolder q;
    private PointHolder qBar;
    private PublicKeyAsn dsaPublicKey;

    public DualSecretPair(PointHolder q, PointHolder qBar) {
        // With this constructor the third value is null, so getExtra returns null.
        this(q, qBar, null);
    }

    public DualSecretPair(PointHolder q, PointHolder qBar, PublicKeyAsn dsaPublicKey) {
        this.q = q;
        this.qBar = qBar;
        this.dsaPublicKey = dsaPublicKey;
    }

    public PointHolder getSecond() {
        // getSecond returns qBar and getFirst returns q.
        return this.qBar;
    }

    public PointHolder getFirst() {
        return this.q;
    }

    public PublicKeyAsn getExtra() {
        return this.dsaPublicKey;
    }
}
