/*
 * Adapts a BlockCipherEngine2 to the JCE CipherSpi contract, and wraps a plain BlockCipher in
 * SingleByteCipher when given one. engineInit turns the key and optional parameter spec into
 * CipherParameters, handling PBE keys, raw keys and IvParameterSpec. It generates a random IV when
 * ivLength is nonzero and the mode is encrypt or wrap, then initializes the engine for one
 * direction. Update calls pass bytes through with output the same length as input, and each
 * doFinal resets the engine afterwards. The AlgorithmParameters form of engineInit picks a spec
 * and records the parameters for engineGetParameters.
 */
package app.core;

import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEParameterSpec;
import javax.crypto.spec.RC2ParameterSpec;
import javax.crypto.spec.RC5ParameterSpec;

public class BlockCipherSpi2
    extends BaseCipherSpi implements StatusCodes
{
    /**
     * The AlgorithmParameters form of engineInit tries these in this order, and the first class
     * the parameters can produce wins.
     */
    private Class[] specClasses =
    {
      RC2ParameterSpec.class,
      RC5ParameterSpec.class,
      IvParameterSpec.class,
      PBEParameterSpec.class
    };

    private BlockCipherEngine2     engine;
    /**
     * Number of IV bytes this cipher needs; 0 means no IV is generated or required.
     */
    private int                         ivLength = 0;
    /**
     * Holds the last IV-carrying parameters set by engineInit, which engineGetIV reads.
     */
    private KeyWithIv             ivParameters;
    /**
     * Kept with algorithmName so that engineGetParameters can rebuild AlgorithmParameters for a
     * PBE key.
     */
    private PBEParameterSpec            pbeSpec = null;
    private String                      algorithmName = null;

    public BlockCipherSpi2(
        BlockCipher    engine,
        int            ivLength)
    {
        this.ivLength = ivLength;

        // Wrapping the BlockCipher in SingleByteCipher means the rest of this class only deals
        // with the BlockCipherEngine2 interface.
        this.engine = new SingleByteCipher(engine);
    }

    public BlockCipherSpi2(
        BlockCipherEngine2    engine,
        int                         ivLength)
    {
        this.engine = engine;
        this.ivLength = ivLength;
    }

    public int engineDoFinal(
        byte[]    input,
        int inputOffset,
        int       inputLen,
        byte[]    output,
        int outputOffset)
    {
        // Empty input skips the engine call, but the reset below still runs so the next operation
        // starts fresh. A DataLengthException from the engine is not converted to
        // ShortBufferException here, unlike in engineUpdate.
        if (inputLen != 0)
        {
            engine.processBytes(input, inputOffset, inputLen, output, outputOffset);
        }

        engine.reset();

        // The count returned is inputLen because output length equals input length in this class.
        return inputLen;
    }

    public byte[] engineDoFinal(
        byte[]    input,
        int inputOffset,
        int       inputLen)
    {
        if (inputLen != 0)
        {
            // Delegates to the allocating engineUpdate, so the result is exactly inputLen bytes.
            byte[]  out = engineUpdate(input, inputOffset, inputLen);

            engine.reset();

            return out;
        }

        engine.reset();

        // Empty input yields an empty array rather than null.
        return new byte[0];
    }

    public int engineGetBlockSize()
    {
        // Returns 0, which Cipher.getBlockSize defines as meaning the algorithm is not a block
        // cipher.
        return 0;
    }

    public byte[] engineGetIV()
    {
        // Stays null until engineInit has supplied or generated an IV.
        return (ivParameters != null) ? ivParameters.getIV() : null;
    }

    public int engineGetKeySize(Key key)
    {
        // Gives the key size in bits from the encoded bytes; for example, a 16-byte key gives 128.
        return key.getEncoded().length * 8;
    }

    public int engineGetOutputSize(
        int    inputLen)
    {
        // There is no buffering or padding, so the output size equals the input size.
        return inputLen;
    }

    public AlgorithmParameters engineGetParameters()
    {
        // Parameters recorded by the AlgorithmParameters form of engineInit take precedence.
        // Otherwise a PBE spec, if present, is turned into new AlgorithmParameters on each call.
        if (super.params == null && pbeSpec != null)
        {
            try
            {
                AlgorithmParameters engineParams = AlgorithmParameters.getInstance(algorithmName, ProviderHolder.PROVIDER);

                engineParams.init(pbeSpec);

                return engineParams;
            }
            catch (Exception e)
            {
                // Any failure to look up or initialize the parameters is reported as null rather
                // than as an exception.
                return null;
            }
        }

        return super.params;
    }

    public void engineSetMode(
        String mode)
    {
        short mask = (short) (KeyMaskSource.key() ^ 0x61b4);
        int[] chars = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int count = 0;
        while (reader.hasNext())
        {
            int codePoint = reader.next();
            CharCodec codec = CharCodec.forCodePoint(codePoint);
            chars[count] = codec.toCodePoint(mask + mask + count + codec.toValue(codePoint));
            count++;
        }

        // Only one mode name is accepted, compared ignoring case; any other mode throws
        // IllegalArgumentException with the rejected mode appended.
        if (!mode.equalsIgnoreCase(new String(chars, 0, count)))
        {
            throw new IllegalArgumentException(KeySourceD.decodeWithShift("", (short) (KeyMaskSource.key() ^ 0x5a01)) + mode);
        }
    }

    public void engineSetPadding(
        String padding)
        throws NoSuchPaddingException
    {
        // Only one padding name is accepted, compared ignoring case; otherwise the
        // NoSuchPaddingException message places the rejected padding between a prefix and a
        // suffix.
        if (!padding.equalsIgnoreCase(KeySourceD.decodeWithMasks("", (short) (KeyProviderD.key() ^ 0xffffcbef),
                (short) (KeyProviderD.key() ^ 0xffffd50a))))
        {
            short mask = (short) (KeyMaskSource.key() ^ 0x3c60);
            int[] chars = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int count = 0;
            while (reader.hasNext())
            {
                int codePoint = reader.next();
                CharCodec codec = CharCodec.forCodePoint(codePoint);
                chars[count] = codec.toCodePoint(mask + mask + mask + count + codec.toValue(codePoint));
                count++;
            }
            StringBuilder message = new StringBuilder(new String(chars, 0, count)).append(padding);

            short suffixMask = (short) (KeyMaskSource.key() ^ 0x765);
            int[] suffixChars = new int["".length()];
            CodePointReader suffixReader = new CodePointReader("");
            int suffixCount = 0;
            while (suffixReader.hasNext())
            {
                int codePoint = suffixReader.next();
                CharCodec codec = CharCodec.forCodePoint(codePoint);
                suffixChars[suffixCount] = codec.toCodePoint(codec.toValue(codePoint) - (suffixMask + suffixMask + suffixCount));
                suffixCount++;
            }

            throw new NoSuchPaddingException(message.append(new String(suffixChars, 0, suffixCount)).toString());
        }
    }

    public int engineUpdate(
        byte[]    input,
        int inputOffset,
        int       inputLen,
        byte[]    output,
        int outputOffset)
        throws ShortBufferException
    {
        try
        {
            // A DataLengthException from the engine is rethrown as the ShortBufferException this
            // method declares, keeping its message.
            engine.processBytes(input, inputOffset, inputLen, output, outputOffset);
        }
        catch (DataLengthException e)
        {
            throw new ShortBufferException(e.getMessage());
        }

        return inputLen;
    }

    public byte[] engineUpdate(
        byte[]    input,
        int inputOffset,
        int       inputLen)
    {
        // The output array is sized to inputLen, matching engineGetOutputSize.
        byte[]  out = new byte[inputLen];
        
        engine.processBytes(input, inputOffset, inputLen, out, 0);

        return out;
    }

    public void engineInit(
        int                                  opmode,
        Key                                  key,
        AlgorithmParameterSpec    engineSpec,
        SecureRandom                         random)
        throws InvalidKeyException, InvalidAlgorithmParameterException
    {
        // Clearing these first stops a previous init's PBE spec or recorded parameters from
        // surviving into this one.
        pbeSpec = null;
        algorithmName = null;
        super.params = null;

        if (key instanceof SecretKey)
        {
            CipherParameters    param;

            if (key instanceof PBEKeyWithParams)
            {
                PBEKeyWithParams    k = (PBEKeyWithParams)key;

                // The algorithm name used later for AlgorithmParameters is the OID string when the
                // key has one, otherwise the key's algorithm name.
                if (k.getOid() != null)
                {
                    algorithmName = k.getOid().getId();
                }
                else
                {
                    algorithmName = k.getAlgorithm();
                }

                // A key that already carries derived parameters uses them directly and rebuilds
                // the PBE spec from its salt and iteration count.
                if (k.getParam() != null)
                {
                    param = k.getParam();
                    pbeSpec = new PBEParameterSpec(k.getSalt(), k.getIterationCount());
                }
                else
                {
                    // Without derived parameters, the caller must supply a PBEParameterSpec so the
                    // parameters can be built from the key and the engine's algorithm name. Any
                    // other spec, including null, is rejected.
                    if (!(engineSpec instanceof PBEParameterSpec))
                    {
                        short mask = (short) (KeyProviderD.key() ^ 0xffffd8d5);
                        int[] chars = new int["".length()];
                        CodePointReader reader = new CodePointReader("");
                        int count = 0;
                        while (reader.hasNext())
                        {
                            int codePoint = reader.next();
                            CharCodec codec = CharCodec.forCodePoint(codePoint);
                            chars[count] = codec.toCodePoint(codec.toValue(codePoint) - (mask + mask + count));
                            count++;
                        }
                        throw new InvalidAlgorithmParameterException(new String(chars, 0, count));
                    }

                    param = PBEParamsBuilder.buildParameters(k, engineSpec, engine.getAlgorithmName());

                    pbeSpec = (PBEParameterSpec)engineSpec;
                }

                // When the PBE key declares an IV size, the derived parameters must be a
                // KeyWithIv, or this cast throws ClassCastException.
                if (k.getIvSize() != 0)
                {
                    ivParameters = (KeyWithIv)param;
                }
            }
            else if (engineSpec == null)
            {
                // With no spec, the raw encoded key bytes become the key parameter and there is no
                // IV.
                param = new KeyParameter(key.getEncoded());
            }
            else if (engineSpec instanceof IvParameterSpec)
            {
                param = new KeyWithIv(
                    new KeyParameter(key.getEncoded()), ((IvParameterSpec)engineSpec).getIV());
                ivParameters = (KeyWithIv)param;
            }
            else
            {
                // For a non-PBE key, a spec that is neither null nor an IvParameterSpec throws
                // IllegalArgumentException.
                throw new IllegalArgumentException(KeySourceD.decodeWithKey("", (short) (KeySeedSource.key() ^ 0xffffa840)));
            }

            // An IV is needed but none was supplied. Encrypt and wrap modes generate ivLength
            // random bytes, using the caller's random or a new SecureRandom, and record them for
            // engineGetIV.
            if (ivLength != 0 && !(param instanceof KeyWithIv))
            {
                SecureRandom    ivRandom = random;

                if (ivRandom == null)
                {
                    ivRandom = new SecureRandom();
                }

                if ((opmode == Cipher.ENCRYPT_MODE) || (opmode == Cipher.WRAP_MODE))
                {
                    byte[]  iv = new byte[ivLength];

                    ivRandom.nextBytes(iv);
                    param = new KeyWithIv(param, iv);
                    ivParameters = (KeyWithIv)param;
                }
                else
                {
                    // Decrypt and unwrap modes cannot make up an IV, so they throw
                    // InvalidAlgorithmParameterException instead.
                    short mask = (short) (KeySeedSource.key() ^ 0xffffa9e6);
                    short offset = (short) (KeySeedSource.key() ^ 0xffffb639);
                    int[] chars = new int["".length()];
                    CodePointReader reader = new CodePointReader("");
                    int count = 0;
                    while (reader.hasNext())
                    {
                        int codePoint = reader.next();
                        CharCodec codec = CharCodec.forCodePoint(codePoint);
                        chars[count] = codec.toCodePoint(codec.toValue(codePoint) - (mask + count) + offset);
                        count++;
                    }
                    throw new InvalidAlgorithmParameterException(new String(chars, 0, count));
                }
            }

            // ENCRYPT and WRAP initialize the engine for encryption, and DECRYPT and UNWRAP
            // initialize it for decryption.
            switch (opmode)
            {
            case Cipher.ENCRYPT_MODE:
            case Cipher.WRAP_MODE:
                engine.init(true, param);
                break;
            case Cipher.DECRYPT_MODE:
            case Cipher.UNWRAP_MODE:
                engine.init(false, param);
                break;
            default:
                // Any other opmode only prints a line to standard output and leaves the engine
                // without this init.
                System.out.println(KeySourceD.decodeWithKeys("", (short) (KeyMaskSource.key() ^ 0x2fe7),
                        (short) (KeyMaskSource.key() ^ 0x7c83)));
            }
        }
        else
        {
            // A key that is not a SecretKey throws InvalidKeyException, with the key's algorithm
            // in the message.
            StringBuilder message = new StringBuilder(KeySourceD.decodeWithKeyPair("", (short) (KeySeedSource.key() ^ 0xffffa211),
                    (short) (KeySeedSource.key() ^ 0xffff82af))).append(key.getAlgorithm());
            short mask = (short) (KeyProviderD.key() ^ 0xffffadb2);
            int[] chars = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int count = 0;
            while (reader.hasNext())
            {
                int codePoint = reader.next();
                CharCodec codec = CharCodec.forCodePoint(codePoint);
                chars[count] = codec.toCodePoint(codec.toValue(codePoint) - (mask + mask + mask + count));
                count++;
            }
            throw new InvalidKeyException(message.append(new String(chars, 0, count)).toString());
        }
    }

    public void engineInit(
        int                   opmode,
        Key                   key,
        AlgorithmParameters   params,
        SecureRandom          random)
        throws InvalidKeyException, InvalidAlgorithmParameterException
    {
        AlgorithmParameterSpec  paramSpec = null;

        // With null params the spec stays null and the key is used on its own.
        if (params != null)
        {
            for (int i = 0; i != specClasses.length; i++)
            {
                try
                {
                    paramSpec = params.getParameterSpec(specClasses[i]);
                    break;
                }
                catch (Exception e)
                {
                    // A spec class the parameters cannot produce is skipped and the next one is
                    // tried.
                    continue;
                }
            }

            // None of the four spec classes matched, so the exception message includes the
            // parameters' text.
            if (paramSpec == null)
            {
                short mask = (short) (KeyProviderD.key() ^ 0xffffa6ce);
                int[] chars = new int["".length()];
                CodePointReader reader = new CodePointReader("");
                int count = 0;
                while (reader.hasNext())
                {
                    int codePoint = reader.next();
                    CharCodec codec = CharCodec.forCodePoint(codePoint);
                    chars[count] = codec.toCodePoint(mask + mask + mask + count + codec.toValue(codePoint));
                    count++;
                }
                throw new InvalidAlgorithmParameterException(new String(chars, 0, count) + params.toString());
            }
        }

        engineInit(opmode, key, paramSpec, random);

        // This is stored after the call because engineInit clears super.params at its start;
        // engineGetParameters then returns these parameters.
        super.params = params;
    }

    public void engineInit(
        int                                  opmode,
        Key                                  key,
        SecureRandom                         random)
        throws InvalidKeyException
    {
        try
        {
            // The cast selects the AlgorithmParameterSpec overload, since a bare null would be
            // ambiguous between it and the AlgorithmParameters overload.
            engineInit(opmode, key, (AlgorithmParameterSpec)null, random);
        }
        catch (InvalidAlgorithmParameterException e)
        {
            // Parameter errors surface as InvalidKeyException because this form cannot throw
            // InvalidAlgorithmParameterException; one example is a missing IV when decrypting with
            // a nonzero ivLength.
            throw new InvalidKeyException(e.getMessage());
        }
    }
}
