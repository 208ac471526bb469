/*
 * Wraps the callback in a ResponseAdapter. It then builds each Session2 from an adapted request or
 * ticket, paired with the single verifier given at construction. The two methods differ only in
 * which adapter call they use. openForRequest can also throw CertificateException.
 */
package app.core;

import java.security.cert.CertificateException;

public class SessionFactory {
    private ResponseAdapter builder;
    private Certificate2 verifier;

    public SessionFactory(AlgorithmConverter callback, Certificate2 verifier) {
        this.builder = new ResponseAdapter(callback);
        this.verifier = verifier;
    }

    public Session2 openForRequest(SecretKeyParams secretKeyParams) throws CryptoException2, CertificateException {
        return new Session2(builder.adaptRequest(secretKeyParams), verifier);
    }

    public Session2 openForTicket(EncodingOptions encodingOptions) throws CryptoException2 {
        return new Session2(builder.adaptTicket(encodingOptions), verifier);
    }
}
