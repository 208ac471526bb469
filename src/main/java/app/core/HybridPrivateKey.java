package app.core;

import java.security.PrivateKey;
import java.security.PublicKey;

/**
 * A hybrid private key used for both asymmetric decryption and signing operations.
 * 
 */
public interface HybridPrivateKey extends PrivateKey {
   
   /**
    * Get the public key which corresponds to this private key.
    * @return The public key.
    */
   public PublicKey getPublicKey();
   
   /**
    * Get the signing key associated with this hybrid key.
    * @return The signing key.
    */
   public PrivateKey getSigningKey();
   
   /**
    * Get the decryption key associated with this hybrid key.
    * @return The decryption key.
    */
   public PrivateKey getDecryptionKey();

}
