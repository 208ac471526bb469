/*
 * Binds a SignerBase to its engine: createEngine ignores the digest it is given and returns a new
 * ExecutorWrapper over a fresh Pool on every call.
 */
package app.core;

import java.io.IOException;

public class CipherSetup extends SignerBase {
    public CipherSetup(NamePattern algorithm, EncodingOptions keyParam) {
        super(algorithm, keyParam);
    }

    /**
     * SpecParser.parse runs before the superclass constructor, so its IOException escapes from
     * here.
     */
    public CipherSetup(NamePattern namePattern, DecodingParams decodingParams) throws IOException {
        super(namePattern, SpecParser.parse(decodingParams));
    }

    @Override // app.core.SignerBase
    public AsymmetricCipher createEngine(AttributeValue digest) {
        return new ExecutorWrapper(new Pool());
    }
}
