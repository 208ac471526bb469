/*
 * Fixes DigestSignerBase to a DefaultDigest with a BlindingRsaEngine, so it needs no arguments.
 */
package app.core;

public class DefaultDigestSigner
extends DigestSignerBase
{
  public DefaultDigestSigner()
  {
    super( new DefaultDigest(), new BlindingRsaEngine() );
  }
}
