/*
 * Hands out certificate and signature objects: each factory method builds a new CertBuilder or
 * SignatureVerifier2 and returns its result, so the methods share no state beyond the stored
 * client.
 */
package app.core;

import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

public class CertificateFactoryHelper {
  public final TrustVerifierBuilder client;
  private CertificateFactoryHelper(TrustVerifierBuilder client) {
    this.client = client;
  }
  /**
   * Both public constructors delegate to the private one and keep only client; the helpers passed
   * in are neither stored nor read.
   */
  public CertificateFactoryHelper(TrustVerifierBuilder client, CertificateFactoryHelper other) {
    this(client);
  }
  public CertificateFactoryHelper(TrustVerifierBuilder client, CertificateFactoryHelper first, CertificateFactoryHelper second) {
    this(client);
  }
  public Certificate2 createBuilder() throws CryptoException2 {return new CertBuilder().build();}
  public StreamWrapper createFromPublicKey(PublicKey publicKey) throws CryptoException2 {return new SignatureVerifier2().forPublicKey(publicKey);}
  public StreamWrapper createFromCertificateChain(SecretKeyParams certificates) throws CryptoException2, CertificateException {return new SignatureVerifier2().forCertificate(certificates);}
  public StreamWrapper createFromX509(X509Certificate cert) throws CryptoException2 {return new SignatureVerifier2().forX509Certificate(cert);}
}
