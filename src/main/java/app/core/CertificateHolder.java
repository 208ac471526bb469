package app.core;

import java.security.Provider;
import java.security.PublicKey;

import javax.security.auth.x500.X500Principal;

public class CertificateHolder
  extends CertificateStructure
{
  private KeyHelper                 helper = new KeyHelper(new DefaultProviderSource());

  public CertificateHolder(
    CertificateData encoded)
  {
    super(encoded);
  }

  public CertificateHolder(
    CertificateStructure                   x509CertificateStructure)
  {
    this(x509CertificateStructure.toData());
  }

  public PublicKey getPublicKey()
    throws WriteException
  {
    DecodingParams    info = this.getBody().getKeyInfo();

    if (info != null)
    {
      return helper.createPublicKey(info);
    }
    else
    {
      return null;
    }
  }

  public X500Principal getSubjectPrincipal()
  {
    SubjectName   sName = this.getBody().getSubject();

    if (sName != null)
    {
      return new X500Principal(sName.getEncoded());
    }

    return null;
  }

  /**
   * Set the provider to use for key creation based on a provider instance.
   *
   * @param provider the provider instance to use.
   * @return this object.
   */
  public CertificateHolder withProvider(
    Provider provider)
  {
    helper = new KeyHelper(new ProviderFactory2(provider));
    
    return this;
  }

  /**
   * Set the provider to use for key creation based on its name
   *
   * @param providerName the provider name to use.
   * @return this object.
   */
  public CertificateHolder withProviderName(
    String providerName)
  {
    helper = new KeyHelper(new NamedProviderFactory(providerName));
    
    return this;
  }
}
