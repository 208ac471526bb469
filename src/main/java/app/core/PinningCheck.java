package app.core;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

/**
 * Checks a server's certificate chain against the pinned keys; true when the chain is pinned.
 */
public interface PinningCheck {
    boolean isPinned(X509Certificate[] chain, String authType) throws CertificateException;
}
