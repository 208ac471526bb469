/*
 * Collects settings for an Encryptor: attribute parameters and a strength fixed at construction,
 * plus an optional random source and cipher factory set through chained setters. The factory
 * starts out using DefaultProviderSource, and setProviderName and setProvider each replace it, so
 * the last call wins. getFactory exposes whichever factory is current.
 */
package app.core;

import java.security.Provider;
import java.security.SecureRandom;

public class EncryptorBuilder {
    private SecureRandom random;
    private final int strength;
    private CipherFactory factory = new CipherFactory(new DefaultProviderSource());
    private final AttributeType params;

    public EncryptorBuilder(AttributeType params) {
        this(params, -1);

    }

    public EncryptorBuilder(AttributeType params, int strength) {
        this.params = params;
        this.strength = strength;
    }
    public static CipherFactory getFactory(EncryptorBuilder builder) {
        return builder.factory;
    }

    public EncryptorBuilder setProviderName(String providerName) {
        this.factory = new CipherFactory(new NamedProviderFactory(providerName));
        return this;
    }

    public Encryptor build() throws CryptoException {
        // The builder passes itself along with its settings; random is still null unless setRandom
        // was called.
        return new EncryptorImpl(this, params, strength, random);
    }

    public EncryptorBuilder setRandom(SecureRandom secureRandom) {
        this.random = secureRandom;
        return this;
    }

    public EncryptorBuilder setProvider(Provider provider) {
        this.factory = new CipherFactory(new ProviderFactory2(provider));
        return this;
    }
}
