/*
 * Turns a DESKeySpec into a SecretKeySpec over the spec's raw key bytes and hands every other kind
 * of spec to the base class.
 */
package app.core;

import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.SecretKey;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * This is the factory for creating DES secret keys.
 *
 */
public class DesKeyFactory extends KeyFactoryBase {

    public DesKeyFactory() {
        // The base class receives an algorithm name built from a per-call key, and null as its
        // second argument.
        super(StringDecoder.decode("", (short) (KeyProvider.nextInt() ^ 0xc6e)), null);
    }

    @Override
    public SecretKey engineGenerateSecret(KeySpec keySpec) throws InvalidKeySpecException {
        if (keySpec instanceof DESKeySpec) {

            // The key bytes from the spec are wrapped as they are, together with an algorithm name
            // built from a per-call shift and each code point's position.
            final byte[] key = ((DESKeySpec) keySpec).getKey();

            short shift = (short) (KeyProviderD.nextLong() ^ 0xffffa1d7);
            int[] codes = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int length = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                GlyphCodec codec = GlyphCodec.of(codePoint);
                codes[length] = codec.fromValue(codec.toValue(codePoint) - (shift + length));
                length++;
            }
            String algorithm = new String(codes, 0, length);

            return new SecretKeySpec(key, algorithm);
        }

        // Specs that are not DES fall through to the base implementation, which decides how to
        // handle them.
        return super.engineGenerateSecret(keySpec);
    }

}
