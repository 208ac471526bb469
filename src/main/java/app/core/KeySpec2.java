/*
 * Pairs a DhParams key with a BigInteger. The constructor throws IllegalArgumentException when the
 * key is an RsaPrivateKey instance.
 */
package app.core;

import java.math.BigInteger;

public class KeySpec2 implements CipherParameters {
    private DhParams key;

    private BigInteger number;

    public KeySpec2(DhParams key, BigInteger number) {
        if (key instanceof RsaPrivateKey) {
            throw new IllegalArgumentException(StringDecoder.decode("", (short) (KeyProviderD.key() ^ 0xFFFFCB96)));
        }
        this.key = key;
        this.number = number;
    }

    public BigInteger getNumber() {
        return number;
    }

    public DhParams getKey() {
        return key;
    }
}
