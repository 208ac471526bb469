package app.core;

import java.security.cert.X509Certificate;

/**
 * Answers which certificates are trusted roots, and finds the trusted root that issued a certificate.
 */
public interface TrustAnchorFinder {

    boolean isTrustAnchor(X509Certificate cert);

    X509Certificate findTrustAnchor(X509Certificate cert);
}
