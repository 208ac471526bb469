/*
 * Builds the parent's key parameters by parsing a certificate's DER encoding. Encoding failures
 * propagate as CertificateEncodingException.
 */
package app.core;

import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;

public class EncodedCertificate2 extends SecretKeyParams
{
    public EncodedCertificate2(final X509Certificate x509Certificate) throws CertificateEncodingException {
        super(ParsedCertificate.parse(x509Certificate.getEncoded()));
    }
}
