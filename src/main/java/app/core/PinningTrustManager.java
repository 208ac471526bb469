/*
 * Wraps an X509TrustManager so that server chains the PinVerifier accepts skip the delegate's
 * check, while rejected chains fall back to the delegate, whose CertificateException then
 * propagates. Client checks and accepted issuers go straight to the delegate.
 */
package app.core;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

public class PinningTrustManager implements X509TrustManager {

    private final X509TrustManager delegate;
    private final PinVerifier pinChecker;

    public PinningTrustManager(X509TrustManager delegate, PinVerifier pinChecker) {
        this.delegate = delegate;
        this.pinChecker = pinChecker;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        this.delegate.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        boolean pinningWorked = this.pinChecker.isTrusted(chain, authType);
        if (!pinningWorked) {
            this.delegate.checkServerTrusted(chain, authType);
        }

    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return this.delegate.getAcceptedIssuers();
    }

}
