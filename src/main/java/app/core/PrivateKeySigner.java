/*
 * Pairs a private key with a signer identity, which callers give as an X500 principal, a Signer or
 * a SignerIdentity. Each constructor chains to the next, and the last parses the key's encoded
 * form for the base class.
 */
package app.core;

import java.security.PrivateKey;

import javax.security.auth.x500.X500Principal;

public class PrivateKeySigner extends PrivateKeySignerBase {
    public PrivateKeySigner(PrivateKey privateKey, X500Principal x500Principal) {
        this(privateKey, Signer.fromEncoded(x500Principal.getEncoded()));
    }

    public PrivateKeySigner(PrivateKey privateKey, Signer signer) {
        this(privateKey, new SignerIdentity(signer));
    }

    public PrivateKeySigner(PrivateKey privateKey, SignerIdentity signerIdentity) {
        super(KeyInfoParser.parse(privateKey.getEncoded()), signerIdentity);
    }
}
