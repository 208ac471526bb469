/*
 * Turns a PBEKeySpec into a PBEKeyWithParams that carries the factory's name, its algorithm and
 * the configured iteration count, key, salt and digest lengths. When the spec has a salt, cipher
 * parameters are derived first, with or without the digest length depending on extended, and the
 * derived key bytes go through KeyValidator before the key object is built.
 */
package app.core;

import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.SecretKey;
import javax.crypto.spec.PBEKeySpec;

public class KeySpecBase
    extends BaseKeyFactory
{
    /**
     * When true, PBEParamsBuilder.build is used, which also takes digestLength; otherwise
     * buildWithoutDigest is used.
     */
    private boolean     extended;
    private int iterations;
    private int         keyLength;
    private int         saltLength;
    private int         digestLength;

    public KeySpecBase(String name, AlgorithmIdentifier algorithm, boolean extended, int iterations, int keyLength, int saltLength, int digestLength)
    {
        super(name, algorithm);

        this.extended = extended;
        this.iterations = iterations;
        this.keyLength = keyLength;
        this.saltLength = saltLength;
        this.digestLength = digestLength;
    }

    @Override
    public SecretKey engineGenerateSecret(
        KeySpec keySpec)
        throws InvalidKeySpecException
    {
        // Any KeySpec other than a PBEKeySpec is rejected with InvalidKeySpecException.
        if (!(keySpec instanceof PBEKeySpec))
        {
            throw new InvalidKeySpecException(StringDecoder.decodeText("", (short) (KeyProvider.nextInt() ^ 0x7cad)));
        }

        PBEKeySpec pbeSpec = (PBEKeySpec)keySpec;

        // Without a salt no parameters are derived and KeyValidator is skipped; the key is built
        // with null params.
        if (pbeSpec.getSalt() == null)
        {
            return new PBEKeyWithParams(
                super.name, super.algorithm, iterations, keyLength, saltLength, digestLength, pbeSpec, null);
        }

        CipherParameters param;

        if (extended)
        {
            param =  PBEParamsBuilder.build(
                pbeSpec, iterations, keyLength, saltLength, digestLength);
        }
        else
        {
            param = PBEParamsBuilder.buildWithoutDigest(
                pbeSpec, iterations, keyLength, saltLength);
        }

        // If the parameters carry an IV, the inner key parameter supplies the key bytes. Otherwise
        // the parameters are cast straight to KeyParameter, which throws ClassCastException for
        // any other type.
        CipherParameters keyParam = (param instanceof KeyWithIv) ? ((KeyWithIv)param).getKeyParameter() : param;
        final byte[] key = ((KeyParameter)keyParam).getKey();

        KeyValidator.validate(key);

        // The full param, including any IV wrapper, is kept in the returned key.
        return new PBEKeyWithParams(
            super.name, super.algorithm, iterations, keyLength, saltLength, digestLength, pbeSpec, param);
    }
}
