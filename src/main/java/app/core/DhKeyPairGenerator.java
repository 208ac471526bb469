/*
 * Produces Diffie-Hellman key pairs as java.security KeyPair objects by delegating to a
 * DhKeyPairEngine. Parameters come from initialize with a DhGroupSpec or DHParameterSpec. If none
 * were set, a DhParametersGenerator builds them on the first generateKeyPair call, using strength,
 * certainty and randBean. initialised records whether store has been given parameters, so that
 * happens at most once.
 */
package app.core;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.spec.DHParameterSpec;

public class DhKeyPairGenerator
        extends KeyPairGeneratorBase
{
    public DhKeyPairEngine store = new DhKeyPairEngine();
    /**
     * Passed to DhParametersGenerator only when parameters are generated on first use.
     */
    public int strength = 1024;
    public int certainty = 20;
    public SecureRandom randBean = new SecureRandom();

    public SizedSecureRandom keyParameters;

    /**
     * Becomes true after store.init. Neither initialize overload clears it.
     */
    public boolean initialised = false;

    public DhKeyPairGenerator()
    {
        // The algorithm name is built by decodeName before the instance exists, so that method has
        // to be static.
        super(decodeName());
    }

    private static String decodeName() {
        short key1 = (short) (KeyProvider4.seed() ^ 0xffffd221);
        short key2 = (short) (KeyProvider4.seed() ^ 0xffffe07d);
        int[] chars = new int[""
                .length()];
        CodePointReader reader = new CodePointReader("");
        int count = 0;
        while (reader.hasNext()) {
            int codePoint = reader.nextCodePoint();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            // Each code point's shift, minus key1, the index and key2, goes through
            // CharDecoder.transform.
            chars[count] = decoder.transform(decoder.shiftFor(codePoint) - (key1 + count) - key2);
            ++count;
        }
        return new String(chars, 0, count);
    }

    @Override
    public void initialize(
            int         strength,
            SecureRandom    randBean)
    {
        // Only stores the values. If parameters were already installed, the new strength is not
        // used.
        this.strength = strength;
        this.randBean = randBean;
    }

    @Override
    public void initialize(
            AlgorithmParameterSpec   params,
            SecureRandom                randBean)
            throws InvalidAlgorithmParameterException
    {
        // Accepts either this package's group spec or the standard JCE spec; anything else is
        // rejected.
        if (!(params instanceof DhGroupSpec)
                && !(params instanceof DHParameterSpec))
        {
            throw new InvalidAlgorithmParameterException(StringDecoder.Text("",
                    (short) (KeyProvider.seed() ^ 0x731)));
        }

        if (params instanceof DhGroupSpec)
        {
            DhGroupSpec   p = (DhGroupSpec)params;

            this.keyParameters = new SizedSecureRandom(randBean, new ModulusSpec(p.getPrime(), p.getGenerator()));
        }
        else
        {
            DHParameterSpec p = (DHParameterSpec)params;

            // The JCE spec also carries l, which goes into ModulusSpec together with p and g.
            this.keyParameters = new SizedSecureRandom(randBean, new ModulusSpec(p.getP(), p.getG(), p.getL()));
        }

        store.init(keyParameters);
        initialised = true;
    }

    @Override
    public KeyPair generateKeyPair()
    {
        if (!initialised)
        {
            // Lazy path: runs only when no initialize with a spec happened first.
            DhParametersGenerator p = new DhParametersGenerator();

            p.init(strength, certainty, randBean);

            keyParameters = new SizedSecureRandom(randBean, p.generateParameters());

            store.init(keyParameters);

            initialised = true;
        }

        KeyPair2 pair = store.generateKeyPair();

        // The casts rely on the engine returning DH parameter objects for both halves.
        DhPublicParameters pub = (DhPublicParameters)pair.getPublic();
        DhPrivateParameters priv = (DhPrivateParameters)pair.getPrivate();

        return new KeyPair(new PublicKeyImpl(pub), new PrivateKeyImpl(priv));
    }


}
