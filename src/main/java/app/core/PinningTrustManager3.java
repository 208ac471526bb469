/*
 * X509TrustManager that wraps another trust manager and consults a PinningCheck for server chains.
 * When the check reports a chain as pinned, the delegate's server validation is skipped; otherwise
 * the delegate decides. Client checks and the accepted-issuers list go straight to the delegate.
 */
package app.core;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

public class PinningTrustManager3 implements X509TrustManager {
    private final X509TrustManager delegate;
    private final PinningCheck pinning;

    public PinningTrustManager3(X509TrustManager x509TrustManager, PinningCheck pinning) {
        this.delegate = x509TrustManager;
        this.pinning = pinning;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] x509CertificateArr, String str) throws CertificateException {
        this.delegate.checkClientTrusted(x509CertificateArr, str);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] x509CertificateArr, String str) throws CertificateException {
        // When isPinned returns true, nothing is thrown here and the chain is accepted without the
        // delegate's check.
        if (!this.pinning.isPinned(x509CertificateArr, str)) {
            this.delegate.checkServerTrusted(x509CertificateArr, str);
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return this.delegate.getAcceptedIssuers();
    }
}
