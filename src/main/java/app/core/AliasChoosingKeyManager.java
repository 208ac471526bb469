package app.core;

import java.net.Socket;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.X509KeyManager;

/**
 * An X509KeyManager implementation which chooses the appropriate key and
 * certificate chain using the provided {@link AliasChooser}.
 */
public class AliasChoosingKeyManager
  implements X509KeyManager
{
  private final X509KeyManager delegate;
  private final AliasChooser    aliasChooser;
  
  public AliasChoosingKeyManager(X509KeyManager delegate, AliasChooser aliasChooser)
  {
    this.delegate = delegate;
    this.aliasChooser = aliasChooser;
  }

  /**
   * This chooses the client alias by invoking the delegate X509KeyManager
   * for each of the allowed key types passed in to it, adding each returned
   * alias entry to a map passed to the chooser method provided to this class.
   * Specifically, for each key type in keyType, the delegate is invoked once,
   * adding each of the returned client aliases to the collected map. The
   * alias returned by the chooser is returned.
   *
   * @param keyType       Array of client certificate types.
   * @param issuers       Array of distinguished issuers of the certificates.
   * @param socket        Socket that will be used for the connection.
   * @return              The alias chosen by the chooser.
   */
  @Override
  public String chooseClientAlias(String[] keyType, Principal[] issuers, Socket socket)
  {
    Map<String, CertificateChain> allAliases = new HashMap<String, CertificateChain>();
    for (String kt: keyType)
    {
      String[] aliases = delegate.getClientAliases(kt, issuers);
      if (aliases != null)
      {
        for (String alias: aliases)
        {
          allAliases.put(alias, new CertificateChain(kt, delegate.getCertificateChain(alias)));
        }
      }
    }
    return aliasChooser.chooseAlias(allAliases,socket);
  }

  /**
   * This chooses the server alias by invoking the delegate X509KeyManager
   * and passing each entry to the chooser method provided to this class.
   *
   * @param keyType       The key algorithm type name.
   * @param issuers       Array of distinguished issuers of the certificates.
   * @param socket        Socket that will be used for the connection.
   */
  @Override
  public String chooseServerAlias(String keyType, Principal[] issuers, Socket socket)
  {
    Map<String, CertificateChain> allAliases = new HashMap<String, CertificateChain>();
    String[] aliases = delegate.getServerAliases(keyType, issuers);
    if (aliases != null)
    {
      for (String alias: aliases)
      {
        allAliases.put(alias, new CertificateChain(keyType, delegate.getCertificateChain(alias)));
      }
    }
    return aliasChooser.chooseAlias(allAliases, socket);
  }

  @Override
  public X509Certificate[] getCertificateChain(String alias)
  {
    return delegate.getCertificateChain(alias);
  }

  @Override
  public String[] getClientAliases(String keyType, Principal[] issuers)
  {
    return delegate.getClientAliases(keyType, issuers);
  }

  @Override
  public PrivateKey getPrivateKey(String alias)
  {
    return delegate.getPrivateKey(alias);
  }

  @Override
  public String[] getServerAliases(String keyType, Principal[] issuers)
  {
    return delegate.getServerAliases(keyType, issuers);
  }
}
