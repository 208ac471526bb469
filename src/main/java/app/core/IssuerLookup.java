package app.core;

import java.security.cert.X509Certificate;

/**
 * Finds the certificate that issued (and whose key verifies) a given certificate.
 */
public interface IssuerLookup {

    X509Certificate findIssuer(X509Certificate cert);
}
