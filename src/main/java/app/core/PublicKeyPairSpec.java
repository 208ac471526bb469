/*
 * Carries two public keys as a KeySpec and returns them through the PublicKeyPair accessors. The
 * key-like methods report no encoding and no format, only an algorithm name computed through
 * TextDecoder.
 */
package app.core;

import java.security.PublicKey;
import java.security.spec.KeySpec;

public class PublicKeyPairSpec
  implements KeySpec, PublicKeyPair
{
  private PublicKey publicKey = null;

  private PublicKey otherPublicKey = null;

  public PublicKeyPairSpec(PublicKey publicKey, PublicKey otherPublicKey) {
    this.publicKey = publicKey;
    this.otherPublicKey = otherPublicKey;
  }

  /**
   * Always returns null, so callers cannot rely on an encoded form of the pair.
   */
  public byte[] getEncoded() {
    return null;
  }

  public String getAlgorithm() {
    return TextDecoder.unshift("", (short)(SeedKeys.seed() ^ 0x1B5D));
  }

  public String getFormat() {
    return null;
  }

  @Override
  public PublicKey getPublicKey() {
    return this.publicKey;
  }

  @Override
  public PublicKey getOtherPublicKey() {
    return this.otherPublicKey;
  }
}
