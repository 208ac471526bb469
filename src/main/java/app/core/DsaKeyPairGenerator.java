/*
 * Produces DSA key pairs for the Java security API by wrapping a lower-level generator. Parameters
 * come either from a DSAParameterSpec given to initialize, or from a parameter generator run with
 * keySize, certainty and random on the first generateKeyPair call. Both paths init keyStore and
 * set initialized. Each generated pair's parts are wrapped as DsaPublicKey and DsaPrivateKey.
 */
package app.core;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidParameterException;
import java.security.KeyPair;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.DSAParameterSpec;

public class DsaKeyPairGenerator extends BaseKeyPairGenerator {
    public DsaKeyGenParams params;
    public KeyPairGenerator2 keyStore = new KeyPairGenerator2();
    /**
     * Default strength and prime certainty, used when parameters are generated lazily.
     */
    public int keySize = 1024;
    public int certainty = 20;
    public SecureRandom random = new SecureRandom();
    public boolean initialized = false;

    public DsaKeyPairGenerator()
    {
        super(StringDecoder.decodeDualKeyed("", (short)(KeyProviderD.seed() ^ 0xffff9804), (short)(KeyProviderD.seed() ^ 0xffffe08b)));
    }

    @Override
    public KeyPair generateKeyPair()
    {
        if (!initialized)
        {
            // Parameter generation runs once; later calls reuse keyStore with the same parameters.
            DsaParamsGenerator generator = new DsaParamsGenerator();
            generator.init(keySize, certainty, random);
            this.params = new DsaKeyGenParams(random, generator.generateParameters());

            this.keyStore.init(params);
            this.initialized = true;
        }

        KeyPair2 pair = this.keyStore.generateKeyPair();
        // The casts assume keyStore returns these parameter types; any other type throws
        // ClassCastException.
        BigIntKeyParameters pub = (BigIntKeyParameters)pair.getPublicKey();
        DsaPrivateParams priv = (DsaPrivateParams)pair.getPrivateKey();

        return new KeyPair(new DsaPublicKey(pub), new DsaPrivateKey(priv));
    }

    @Override
    public void initialize(
        int                 strength,
        SecureRandom random)
    {
        // Accepted strengths are 512 to 1024 in steps of 64: 768 passes, while 1000 fails because
        // 1000 % 64 = 40, and 1088 exceeds the limit.
        if ((strength < 512) || (strength > 1024) || (strength % 64) != 0)
        {
            short key1 = (short)(KeyProviderD.seed() ^ 0xffffb716);
            short key2 = (short)(KeyProviderD.seed() ^ 0xffffef28);
            int[] codes = new int["".length()];
            StringCursor cursor = new StringCursor("");
            int count = 0;
            while (cursor.hasNext())
            {
                int codePoint = cursor.next();
                GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
                codes[count] = codec.fromOffset(key1 + count + codec.toOffset(codePoint) + key2);
                count++;
            }
            throw new InvalidParameterException(new String(codes, 0, count));
        }

        // Only size and random source are stored; they are used if generateKeyPair still has to
        // generate parameters.
        this.keySize = strength;
        this.random = random;
    }

    @Override
    public void initialize(
        AlgorithmParameterSpec params,
        SecureRandom                    random)
        throws InvalidAlgorithmParameterException
    {
        if (!(params instanceof DSAParameterSpec))
        {
            throw new InvalidAlgorithmParameterException(StringDecoder.decodeKeyed("", (short)(KeySourceD.seed() ^ 0xffffb2b4)));
        }

        DSAParameterSpec dsaParams = (DSAParameterSpec)params;

        // P, Q and G are taken from the spec, so this path needs no parameter generation.
        this.params = new DsaKeyGenParams(random, new KeyInfo(dsaParams.getP(), dsaParams.getQ(), dsaParams.getG()));

        this.keyStore.init(this.params);
        this.initialized = true;
    }
}
