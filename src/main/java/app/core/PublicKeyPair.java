/*
 * Public key composed of two component keys, reached through getPrimaryKey and getSecondaryKey.
 */
package app.core;

import java.security.PublicKey;

public interface PublicKeyPair extends PublicKey {
    PublicKey getPrimaryKey();

    PublicKey getSecondaryKey();
}
