package app.core;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Hostname verifier that checks host names with the platform's default verifier.
 */
public class AcceptAllHostnameVerifier
  implements HostnameVerifier
{
  /**
   * Shared instance of the verifier.
   */
  public final static AcceptAllHostnameVerifier INSTANCE = new AcceptAllHostnameVerifier();

  @Override
  public final String toString()
  {
    return StringCodec.decodeString("", (short) (KeyProvider.nextInt() ^ 12807));
  }

  @Override
  public boolean verify(String hostname, SSLSession session)
  {
    HostnameVerifier platformVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
    return platformVerifier != null && platformVerifier != this
        && platformVerifier.verify(hostname, session);
  }
}
