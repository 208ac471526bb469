/*
 * An AuthFactory whose engines do key agreement: createEngine builds an agreement algorithm from
 * the key-encryption pattern only and wraps it in an AgreementEngine.
 */
package app.core;

public class KeyAuthFactory extends AuthFactory {

    public KeyAuthFactory( NamePattern algorithmIdentifier,  NamePattern printable) {
        super(algorithmIdentifier, printable);
    }

    @Override
    public StreamEngine createEngine(NamePattern contentEncryption,  NamePattern keyEncryption)
            throws CryptoException2 {

        AgreementAlgorithm ecdhKeyAgreement = AgreementFactory.create(keyEncryption);
        return new AgreementEngine(ecdhKeyAgreement);
    }
}
