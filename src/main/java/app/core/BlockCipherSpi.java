/*
 * Adapts a BlockCipher to JCE-style cipher calls by holding a buffered engine that setMode and
 * setPadding rebuild around the same underlying cipher. initCipher turns a key and optional
 * parameter spec into CipherParameters, creating a random IV when the mode needs one and
 * encryption is requested. The chosen IV is kept in ivState for getIV2 and getParameters. doFinal,
 * update, wrap and unwrap all go through the current engine. setMode must run before initCipher,
 * because ivLength is read during init.
 */
package app.core;

import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEParameterSpec;
import javax.crypto.spec.RC2ParameterSpec;
import javax.crypto.spec.RC5ParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class BlockCipherSpi
    implements CipherEngine
{
    /**
     * Tried in this order by initWithParams; the first class the given AlgorithmParameters can
     * convert to is used.
     */
    private Class[] availableSpecs =
    {
        IvParameterSpec.class,
        PBEParameterSpec.class,
        RC2ParameterSpec.class,
        RC5ParameterSpec.class,
    };

    private BufferedCipher engine;
    /**
     * Zero means the current mode takes no IV; setMode sets it to the underlying block size for
     * the chained and feedback modes.
     */
    private int ivLength = 0;

    /**
     * Holds the most recent key-with-IV parameters, so the IV can be reported after init.
     */
    private KeyWithIv ivState;
    private int pbeType = 2;
    private int pbeHash = 1;
    /**
     * specType receives the constructor's keySize and digest its ivSize; both are passed to
     * PbeUtil.makePbeParameters, and a non-zero digest means the PBE result carries an IV.
     */
    private int specType;
    private int digest;
    /**
     * Cached parameters: set by initWithParams or built lazily by getParameters from ivState.
     */
    private AlgorithmParameters params = null;

    public BlockCipherSpi(
        BlockCipher engine)
    {
        this.engine = new PaddedBufferedCipher(engine);
    }

    public BlockCipherSpi(
        BlockCipher engine,
        int pbeType,
        int pbeHash,
        int keySize,
        int ivSize)
    {
        this.engine = new PaddedBufferedCipher(engine);
        this.pbeType = pbeType;
        this.pbeHash = pbeHash;
        this.specType = keySize;
        this.digest = ivSize;
    }



    /**
     * Runs the key's encoding through a complete encryption pass. BadPaddingException is rethrown
     * as IllegalBlockSizeException, since wrap declares only that and InvalidKeyException.
     */
    public byte[] wrap (Key key)
            throws IllegalBlockSizeException, InvalidKeyException
    {
        byte[] encoded = key.getEncoded();
        if (encoded == null)
        {
            throw new InvalidKeyException(StringDecoder.decode("",
                    (short) (SeedKeys.get() ^ 0x64ec)));
        }

        try
        {
            return doFinalBytes(encoded, 0, encoded.length);
        }
        catch (BadPaddingException e)
        {
            throw new IllegalBlockSizeException(e.getMessage());
        }
    }



    public int getBlockSize()
    {
        return engine.getBlockSize();
    }



    /**
     * Returns null until an init has produced parameters that carry an IV.
     */
    public byte[]getIV2 ()
        {
            return ivState != null  ? ivState.getIV() : null;
        }


    /**
     * Compares the normalized padding name with several accepted names. The first yields an
     * unpadded BufferedCipher, the next three a PaddedBufferedCipher, and a fifth a
     * CtsBlockCipher; any other name throws NoSuchPaddingException. Each new engine wraps
     * engine.getUnderlyingCipher().
     */
    public  void setPadding (String padding)
        throws NoSuchPaddingException
        {
            String pad = KeyNormalizer.normalize(padding);
            BufferedCipher newEngine;

            short bufferedKey = (short) (KeyProviderD.get() ^ 0xffff8895);
            int[] bufferedCodes = new int["".length()];
            CodePointIterator bufferedIterator = new CodePointIterator("");
            int bufferedLength = 0;
            while (bufferedIterator.hasNext())
            {
                int codePoint = bufferedIterator.nextCodePoint();
                CodePointMapper mapper = CodePointMapper.forCodePoint(codePoint);
                bufferedCodes[bufferedLength] = mapper.fromValue(mapper.toValue(codePoint) - (bufferedKey + bufferedKey + bufferedLength));
                bufferedLength++;
            }

            // This match selects an engine without padding, so callers must supply block-aligned
            // data themselves.
            if (pad.equals(new String(bufferedCodes, 0, bufferedLength)))
            {
                newEngine = new BufferedCipher(engine.getUnderlyingCipher());
            }
            else
            {
                short paddedKey = (short) (KeySourceD.get() ^ 0xfffff530);
                short paddedShift = (short) (KeySourceD.get() ^ 0xffffd411);
                int[] paddedCodes = new int["".length()];
                CodePointIterator paddedIterator = new CodePointIterator("");
                int paddedLength = 0;
                while (paddedIterator.hasNext())
                {
                    int codePoint = paddedIterator.nextCodePoint();
                    CodePointMapper mapper = CodePointMapper.forCodePoint(codePoint);
                    paddedCodes[paddedLength] = mapper.fromValue(mapper.toValue(codePoint) - (paddedKey + paddedLength) + paddedShift);
                    paddedLength++;
                }

                if (!pad.equals(new String(paddedCodes, 0, paddedLength)))
                {
                    short altKey = (short) (KeyProvider.get() ^ 0x1f3f);
                    short altShift = (short) (KeyProvider.get() ^ 0x7a67);
                    int[] altCodes = new int["".length()];
                    CodePointIterator altIterator = new CodePointIterator("");
                    int altLength = 0;
                    while (altIterator.hasNext())
                    {
                        int codePoint = altIterator.nextCodePoint();
                        CodePointMapper mapper = CodePointMapper.forCodePoint(codePoint);
                        altCodes[altLength] = mapper.fromValue(altKey + altLength + mapper.toValue(codePoint) + altShift);
                        altLength++;
                    }

                    // Both the altCodes name and the unscrambled name fall through to the padded
                    // engine below, like the paddedCodes name.
                    if (!pad.equals(new String(altCodes, 0, altLength))
                            && !pad.equals(StringDecoder.unscramble("", (short) (KeyProvider.get() ^ 0x36d0))))
                    {
                        if (pad.equals(StringDecoder.decodeKeyed("", (short) (KeyProvider.get() ^ 0x5153), (short) (KeyProvider.get() ^ 0x4e95))))
                        {
                            // The CTS engine is assigned directly and the method returns, skipping
                            // the common assignment at the end.
                            engine = new CtsBlockCipher(engine.getUnderlyingCipher());
                            return;
                        }

                        short prefixKey = (short) (KeyProviderD.get() ^ 0xffffb019);
                        int[] prefixCodes = new int["".length()];
                        CodePointIterator prefixIterator = new CodePointIterator("");
                        int prefixLength = 0;
                        while (prefixIterator.hasNext())
                        {
                            int codePoint = prefixIterator.nextCodePoint();
                            CodePointMapper mapper = CodePointMapper.forCodePoint(codePoint);
                            prefixCodes[prefixLength] = mapper.fromValue(mapper.toValue(codePoint) - (prefixKey + prefixKey + prefixKey + prefixLength));
                            prefixLength++;
                        }
                        // The error message keeps the caller's original padding string, not the
                        // normalized one, between a prefix and a suffix.
                        StringBuilder message = new StringBuilder(new String(prefixCodes, 0, prefixLength)).append(padding);

                        short suffixKey = (short) (KeySourceD.get() ^ 0xfffff6e3);
                        int[] suffixCodes = new int["".length()];
                        CodePointIterator suffixIterator = new CodePointIterator("");
                        int suffixLength = 0;
                        while (suffixIterator.hasNext())
                        {
                            int codePoint = suffixIterator.nextCodePoint();
                            CodePointMapper mapper = CodePointMapper.forCodePoint(codePoint);
                            suffixCodes[suffixLength] = mapper.fromValue(suffixKey + suffixKey + suffixLength + mapper.toValue(codePoint));
                            suffixLength++;
                        }
                        String algorithm = message.append(new String(suffixCodes, 0, suffixLength)).toString();
                        throw new NoSuchPaddingException(algorithm);
                    }
                }
                newEngine = new PaddedBufferedCipher(engine.getUnderlyingCipher());
            }
            engine = newEngine;
        }

    /**
     * Picks the block mode from the normalized name and sets ivLength to match. Every branch
     * builds a fresh PaddedBufferedCipher, so any padding choice made earlier is replaced; call
     * setPadding after setMode.
     */
    public void setMode (String mode)
        {
            String m = KeyNormalizer.normalize(mode);

            // This mode needs no IV, so ivLength is reset to 0 and initCipher will not ask for or
            // invent one.
            if (m.equals(StringDecoder.unmask("", (short) (SeedKeys.get() ^ 0x5b17))))
            {
                ivLength = 0;
                engine = new PaddedBufferedCipher(engine.getUnderlyingCipher());
                return;
            }

            short chainedKey = (short) (KeySourceD.get() ^ 0xffffbadb);
            int[] chainedCodes = new int["".length()];
            CodePointIterator chainedIterator = new CodePointIterator("");
            int chainedLength = 0;
            while (chainedIterator.hasNext())
            {
                int codePoint = chainedIterator.nextCodePoint();
                CodePointMapper mapper = CodePointMapper.forCodePoint(codePoint);
                chainedCodes[chainedLength] = mapper.fromValue(chainedKey + chainedKey + chainedLength + mapper.toValue(codePoint));
                chainedLength++;
            }

            if ( m.equals(new String(chainedCodes, 0, chainedLength)))
            {
                // The IV is one block long, taken from the underlying cipher rather than the
                // wrapped engine.
                ivLength = engine.getUnderlyingCipher().getBlockSize();
                engine = new PaddedBufferedCipher(new CbcBlockCipher(engine.getUnderlyingCipher()));
                return;
            }

            short firstKey = (short) (KeySourceD.get() ^ 0xfffff32b);
            int[] firstCodes = new int["".length()];
            CodePointIterator firstIterator = new CodePointIterator("");
            int firstLength = 0;
            while (firstIterator.hasNext())
            {
                int codePoint = firstIterator.nextCodePoint();
                CodePointMapper mapper = CodePointMapper.forCodePoint(codePoint);
                firstCodes[firstLength] = mapper.fromValue(mapper.toValue(codePoint) - (firstKey + firstLength));
                firstLength++;
            }

            // Prefix match allows a trailing width. If the name is longer than three characters,
            // the rest is parsed as the feedback size in bits; for example, a remaining "64" gives
            // 64. A non-numeric rest makes Integer.parseInt throw NumberFormatException.
            if (m.startsWith(new String(firstCodes, 0, firstLength)))
            {
                ivLength = engine.getUnderlyingCipher().getBlockSize();

                if (m.length() != 3)
                {
                    int wordSize = Integer.parseInt(m.substring(3));

                    engine = new PaddedBufferedCipher(new OfbBlockCipher(engine.getUnderlyingCipher(), wordSize));
                }
                else
                {
                    // With no width given, the default is the full block in bits; for example, a
                    // 16-byte block gives 128. This reads the engine still in place before the
                    // reassignment.
                    engine = new PaddedBufferedCipher(new OfbBlockCipher(engine.getUnderlyingCipher(), engine.getBlockSize() * 8));
                }
                return;
            }

            short secondKey = (short) (KeyProvider.get() ^ 0x2a47);
            short secondShift = (short) (KeyProvider.get() ^ 0x3c83);
            int[] secondCodes = new int["".length()];
            CodePointIterator secondIterator = new CodePointIterator("");
            int secondLength = 0;
            while (secondIterator.hasNext())
            {
                int codePoint = secondIterator.nextCodePoint();
                CodePointMapper mapper = CodePointMapper.forCodePoint(codePoint);
                secondCodes[secondLength] = mapper.fromValue(secondKey + secondLength + mapper.toValue(codePoint) - secondShift);
                secondLength++;
            }

            if (m.startsWith(new String(secondCodes, 0, secondLength)))
            {
                ivLength = engine.getUnderlyingCipher().getBlockSize();

                if (m.length() != 3)
                {
                    int wordSize = Integer.parseInt(m.substring(3));

                    engine = new PaddedBufferedCipher(new CfbBlockCipher(engine.getUnderlyingCipher(), wordSize));
                }
                else
                {
                    engine = new PaddedBufferedCipher(new CfbBlockCipher(engine.getUnderlyingCipher(), engine.getBlockSize() * 8));
                }
                return;
            }

            short errorKey = (short) (KeyProvider.get() ^ 0x28e4);
            int[] errorCodes = new int["".length()];
            CodePointIterator errorIterator = new CodePointIterator("");
            int errorLength = 0;
            while (errorIterator.hasNext())
            {
                int codePoint = errorIterator.nextCodePoint();
                CodePointMapper mapper = CodePointMapper.forCodePoint(codePoint);
                errorCodes[errorLength] = mapper.fromValue(errorKey + errorKey + errorKey + errorLength + mapper.toValue(codePoint));
                errorLength++;
            }

            // Unknown modes fail with IllegalArgumentException carrying the caller's original mode
            // text, and the engine is left unchanged.
            throw new IllegalArgumentException(new String(errorCodes, 0, errorLength) + mode);
        }

    /**
     * Writes into the caller's array starting at outOff and returns the total written. Engine
     * exceptions are mapped to the JCE types: a DataLengthException becomes
     * IllegalBlockSizeException and a StateException becomes BadPaddingException.
     */
    public int doFinal (byte[]input, int inOff, int inputLength,
                        byte[]output, int outOff)
            throws IllegalBlockSizeException, BadPaddingException
    {
        int length = 0;

        if (inputLength != 0)
        {
            length = engine.processBytes(input, inOff, inputLength, output, outOff);
        }

        try
        {
            // Final output goes right after the bytes processBytes already wrote, so nothing is
            // overwritten.
            length += engine.doFinal(output, outOff + length);
        }
        catch (DataLengthException e)
        {
            throw new IllegalBlockSizeException(e.getMessage());
        }
        catch (StateException e)
        {
            throw new BadPaddingException(e.getMessage());
        }

        return length;
    }



    /**
     * Returns the encoding length in bytes, not bits; a 16-byte encoding gives 16.
     */
    public int getKeyLength(Key key)
    {
        return key.getEncoded().length;
    }



    /**
     * Branch order matters: a PBEKeyWithParams key is handled first whatever the spec is. After
     * that, a null spec, an IV spec, and RC2 or RC5 specs are handled in turn, and anything else
     * is rejected.
     */
    public void initCipher
            (int opmode, Key key, AlgorithmParameterSpec param, SecureRandom random)
            throws InvalidKeyException, InvalidAlgorithmParameterException
    {
        CipherParameters paramsR;

        if (key instanceof PBEKeyWithParams)
        {
            paramsR = PbeUtil.makePbeParameters(
                         (PBEKeyWithParams)key, param, pbeType, pbeHash, engine.getUnderlyingCipher().getAlgorithmName(),
                         specType,
                         digest);

            // Only when an IV size was configured is the PBE result a KeyWithIv that can be
            // recorded.
            if (digest != 0)
            {
                ivState = (KeyWithIv)paramsR;
            }
        }
        else if(param == null)
        {
            paramsR = new KeyParameter(key.getEncoded());
        }
        else if(param instanceof IvParameterSpec)
        {
            // In a mode without an IV, a supplied IV is ignored and only the key is used.
            if(ivLength == 0)
            {
                paramsR = new KeyParameter(key.getEncoded());
            }
            else
            {
                paramsR = new KeyWithIv(new KeyParameter(key.getEncoded()), ((IvParameterSpec)param).getIV());
                ivState = (KeyWithIv)paramsR;
            }
        }
        else if(param instanceof RC2ParameterSpec)
        {
            RC2ParameterSpec rc2Param = (RC2ParameterSpec)param;

            paramsR = new RC2Parameters(key.getEncoded(), rc2Param.getEffectiveKeyBits());
            // The IV is attached only if present and the current mode uses one.
            if(rc2Param.getIV() != null && ivLength != 0)
            {
                paramsR = new KeyWithIv(paramsR, rc2Param.getIV());
                ivState = (KeyWithIv)paramsR;
            }
        }
        else if(param instanceof RC5ParameterSpec)
        {
            RC5ParameterSpec rc5Param = (RC5ParameterSpec)param;

            paramsR = new RC5Parameters(key.getEncoded(), rc5Param.getRounds());
            // Only a 32-bit word size is accepted, and the failure is unchecked
            // IllegalArgumentException rather than InvalidAlgorithmParameterException.
            if(rc5Param.getWordSize() != 32)
            {
                throw new IllegalArgumentException(StringDecoder.unscramble("",
                        (short) (KeySourceD.get() ^ 0xffff8a8b)));
            }
            if(rc5Param.getIV() != null && ivLength != 0)
            {
                paramsR = new KeyWithIv(paramsR, rc5Param.getIV());
                ivState = (KeyWithIv)paramsR;
            }
        }
        else
        {
            throw new InvalidAlgorithmParameterException(StringDecoder.decodeKeyed("",
                    (short) (KeyProviderD.get() ^ 0xffffcc49), (short) (KeyProviderD.get() ^ 0xffffe8be)));
        }

        // The mode needs an IV but none came from the key or spec.
        if (ivLength != 0 && !(paramsR instanceof KeyWithIv))
        {
            SecureRandom ivRandom = random;

            // Falls back to a new SecureRandom when the caller gives none.
            if (ivRandom == null)
            {
                ivRandom = new SecureRandom();
            }

            // Only encryption and wrapping may invent an IV; decryption and unwrapping need the IV
            // used by the sender, so they fail instead.
            if (opmode == Cipher.ENCRYPT_MODE || opmode == Cipher.WRAP_MODE)
            {
                byte[] iv = new byte[ivLength];

                ivRandom.nextBytes(iv);
                paramsR = new KeyWithIv(paramsR, iv);
                ivState = (KeyWithIv)paramsR;
            }
            else
            {
                throw new InvalidAlgorithmParameterException(StringDecoder.unscrambleKeyed("",
                        (short) (KeyProviderD.get() ^ 0xffffaf1d), (short) (KeyProviderD.get() ^ 0xffffb212)));
            }
        }

        switch (opmode)
        {
        case Cipher.ENCRYPT_MODE:
        case Cipher.WRAP_MODE:
            engine.init(true, paramsR);
            break;
        case Cipher.DECRYPT_MODE:
        case Cipher.UNWRAP_MODE:
            engine.init(false, paramsR);
            break;
        // Other opmodes only print a message; engine.init is not called.
        default:
            System.out.println(StringDecoder.unmaskKeyed("", (short) (KeySourceD.get() ^ 0xffffc9f3),
                    (short) (KeySourceD.get() ^ 0xffffa51c)));
        }
    }


    /**
     * Decrypts the whole wrapped blob and rebuilds a key of the requested type. Every checked
     * failure, including bad padding or block size and lookup errors, surfaces as
     * InvalidKeyException.
     */
    public Key unwrap (byte[] wrappedKey, String wrappedKeyAlgorithm,
                       int wrappedKeyType)
            throws InvalidKeyException
    {
        short errorKey = (short) (KeySourceD.get() ^ 0xffff9808);
        int[] errorCodes = new int["".length()];
        CodePointIterator errorIterator = new CodePointIterator("");
        int errorLength = 0;
        while (errorIterator.hasNext())
        {
            int codePoint = errorIterator.nextCodePoint();
            CodePointMapper mapper = CodePointMapper.forCodePoint(codePoint);
            errorCodes[errorLength] = mapper.fromValue(errorKey + errorKey + errorKey + errorLength + mapper.toValue(codePoint));
            errorLength++;
        }
        String errorString = new String(errorCodes, 0, errorLength);

        try
        {
            byte[] encoded =
                doFinalBytes(wrappedKey, 0, wrappedKey.length);

            // Secret keys need no factory; the raw bytes become a SecretKeySpec under the given
            // algorithm name.
            if (wrappedKeyType == Cipher.SECRET_KEY)
            {
                return new SecretKeySpec(encoded, wrappedKeyAlgorithm);
            }

            KeyFactory factory;

            try
            {
                // Public and private keys are parsed by the configured provider, from X.509 and
                // PKCS#8 encodings respectively.
                factory = KeyFactory.getInstance(wrappedKeyAlgorithm, ProviderHolder.providerName);

                switch (wrappedKeyType)
                {
                case Cipher.PUBLIC_KEY:
                    return factory.generatePublic(new X509EncodedKeySpec(encoded));
                case Cipher.PRIVATE_KEY:
                    return factory.generatePrivate(new PKCS8EncodedKeySpec(encoded));
                }
            }
            catch (NoSuchProviderException e)
            {
                throw new InvalidKeyException(errorString + e.getMessage());
            }
            catch (NoSuchAlgorithmException e)
            {
                throw new InvalidKeyException(errorString + e.getMessage());
            }
            catch (InvalidKeySpecException e)
            {
                throw new InvalidKeyException(errorString + e.getMessage());
            }

            // Reached for any key type other than the three handled ones; the type number is
            // appended to the message.
            throw new InvalidKeyException(errorString + wrappedKeyType);
        }
        catch (BadPaddingException e)
        {
            throw new InvalidKeyException(e.getMessage());
        }
        catch (IllegalBlockSizeException e)
        {
            throw new InvalidKeyException(e.getMessage());
        }
    }



    /**
     * Inits with no parameter spec. InvalidAlgorithmParameterException, such as decrypting in an
     * IV mode without an IV, is rethrown as IllegalArgumentException.
     */
    public void initWithKey
            (int opmode, Key key, SecureRandom random)
            throws InvalidKeyException
    {
        try
        {
            initCipher(opmode, key, null, random);
        }
        catch (InvalidAlgorithmParameterException e)
        {
            throw new IllegalArgumentException(e.getMessage());
        }
    }



    /**
     * Runs a complete process-and-finish pass and returns exactly the bytes produced.
     */
    public byte[] doFinalBytes(
        byte[] t, int inOff, int inLen)
        throws IllegalBlockSizeException, BadPaddingException
        {
            // getOutputSize is an upper bound; the real length can be smaller, for example when
            // decryption strips padding, so the result is copied into an exact-length array.
            byte[] tempBytes = new byte [getOutputSize(inLen)];
            int length = 0;


            if (inLen != 0)
            {
                length = engine.processBytes(t, inOff, inLen, tempBytes, 0);

            }

            try
            {
                length += engine.doFinal(tempBytes, length);
            }
            catch (DataLengthException e)
            {
                throw new IllegalBlockSizeException(e.getMessage());
            }
            catch (StateException e)
            {

                throw new BadPaddingException(e.getMessage());
            }

            byte[] out = new byte[length];

            System.arraycopy(tempBytes, 0, out, 0, out.length);

            return out;
        }


    /**
     * Converts AlgorithmParameters to the first supported spec class, stores them as the cached
     * parameters, then delegates to initCipher. Null params lead to an init with a null spec.
     */
    public void initWithParams
        (int opmode, Key key, AlgorithmParameters params, SecureRandom random)
        throws InvalidKeyException, InvalidAlgorithmParameterException
    {
        AlgorithmParameterSpec paramSpec = null;

        if (params != null)
        {
            for (int i = 0; i != availableSpecs.length; i++)
            {
                try
                {
                    paramSpec = params.getParameterSpec(availableSpecs[i]);
                    break;
                }
                catch (Exception e)
                {
                    // Conversion failures for one spec class are expected; the next class is
                    // tried.
                    continue;
                }
            }

            // None of the four spec classes matched, so the parameters are rejected together with
            // their description.
            if (paramSpec == null)
            {
                throw new InvalidAlgorithmParameterException(StringDecoder.reveal("", (short) (KeyProvider.get() ^ 0x520f)) + params.toString());
            }
        }
        this.params = params;

        initCipher(opmode, key, paramSpec, random);
    }



    /**
     * Builds parameters from ivState only when none are cached and an IV exists; otherwise it
     * returns the cached value, which may be null.
     */
    public AlgorithmParameters getParameters()
    {
        if (params == null)
        {
            if (ivState != null)
            {
                String name = engine.getUnderlyingCipher().getAlgorithmName();

                // Keeps only the part before the first '/'; for example, "X/CBC" becomes "X".
                if (name.indexOf('/') >= 0)
                {
                    name = name.substring(0, name.indexOf('/'));
                }

                try
                {
                    params = AlgorithmParameters.getInstance(name, ProviderHolder.providerName);
                    params.init(ivState.getIV());
                }
                catch (Exception e)
                {
                    // Any lookup or init failure is wrapped unchecked, because this method
                    // declares no exceptions.
                    throw new RuntimeException(e.toString());
                }
            }
        }

        return params;
    }

    public int getOutputSize(int inputLen)
    {
        return engine.getOutputSize(inputLen);
    }

    /**
     * Sizes the output from the engine's prediction for this call.
     */
    public byte[] update(byte[]input, int offset, int length)
    {
        int t = engine.getUpdateOutputSize(length);

        if (t > 0)
        {
            byte[] out = new byte[t];

            engine.processBytes(input, offset, length, out, 0);

            return out;
        }
        else
        {
            // When no output is due, input is still fed to the engine to be buffered, and null is
            // returned instead of an empty array.
            engine.processBytes(input, offset, length, null, 0);
            return null;
        }
    }


    /**
     * The caller's output array must have room for whatever processBytes writes.
     */
    public int updateInto(byte[] input, int offset, int length, byte[]output, int outputOffset)
    {
        return engine.processBytes(input, offset, length, output, outputOffset);
    }
}
