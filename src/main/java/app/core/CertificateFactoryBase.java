package app.core;

import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

/**
 * Source of certificate factories for a certificate type (X.509).
 */
public abstract class CertificateFactoryBase {

    public abstract CertificateFactory createCertificateFactory(String model) throws CertificateException;
}
