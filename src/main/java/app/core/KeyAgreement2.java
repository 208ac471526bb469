package app.core;

/**
 * An asymmetric key pair generator: initialised with the randomness and parameters, then generates pairs.
 */
public interface KeyAgreement2
{
    void init(Initializer initializer);

    KeyPair2 generateKeyPair();
}
