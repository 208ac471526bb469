/*
 * Adapts an asymmetric cipher to the javax.crypto CipherSpi contract by routing calls through a
 * single BufferedCipher. engineSetPadding replaces that buffered cipher with a new one built
 * around CoreEngine, either bare, wrapped in a padding scheme, or inside OaepCipher with a chosen
 * digest. It therefore has to run before engineInit, which sets the current buffered cipher for
 * encryption or decryption from a public or private key. Update calls only pass input to the
 * buffered cipher and emit nothing; doFinal does the work and turns the buffered cipher's
 * StateException into BadPaddingException.
 */
package app.core;

import java.math.BigInteger;
import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.interfaces.DHKey;

public class CipherSpiWrapper extends BaseCipherSpi
{
    private AlgorithmParameterSpec paramSpec;
    /**
     * Cached parameters, created by engineGetParameters on first use and then returned as is.
     */
    private AlgorithmParameters algorithmParameters;
    /**
     * The cipher the update, doFinal and size methods read from; the constructor wraps the given
     * cipher, and a successful engineSetPadding swaps in a new one.
     */
    private BufferedCipher bufferedCipher;

    public CipherSpiWrapper(AsymmetricCipher pkcs1Encoding) {
        this.bufferedCipher = new BufferedCipher(pkcs1Encoding);
    }
    @Override
    public int engineDoFinal(byte[] engine, int step, int i, byte[] doFinal2, int doFinal) throws IllegalBlockSizeException, BadPaddingException {
        // The given slice is handed to the buffered cipher before finishing. A StateException from
        // it is rethrown as BadPaddingException so callers see the exception the Cipher API
        // declares.
        this.bufferedCipher.setInput(engine, step, i);
        byte[] doFinal3;
        try {
            doFinal3 = this.bufferedCipher.doFinal();
        }
        catch (StateException ex) {
            throw new BadPaddingException(ex.getMessage());
        }
        // Copies the result byte by byte into the output array from the given offset. The caller
        // must leave room for all of it: a 128-byte result written at offset 16 needs an array of
        // at least 144 bytes, or an ArrayIndexOutOfBoundsException is thrown after the cipher work
        // is done.
        int n = 0;
        while (n != doFinal3.length) {
            doFinal2[doFinal + n] = doFinal3[n];
            ++n;
        }
        // Reports how many bytes were written, which is the full result length.
        return doFinal3.length;
    }

    @Override
    public byte[] engineDoFinal(final byte[] array, final int n, final int n2) throws IllegalBlockSizeException, BadPaddingException {
        this.bufferedCipher.setInput(array, n, n2);
        try {
            return this.bufferedCipher.doFinal();
        }
        catch (StateException ex) {
            throw new BadPaddingException(ex.getMessage());
        }
    }

    @Override
    public int engineGetBlockSize() {
        return this.bufferedCipher.getBlockSize();
    }

    @Override
    public byte[] engineGetIV() {
        // No initialisation vector is used here, so null is reported.
        return null;
    }

    @Override
    public int engineGetKeySize(final Key key) {
        BigInteger bigInteger;
        if (key instanceof OutputKeyProvider) {
            bigInteger = ((OutputKeyProvider)key).getOutput().getModulus();
        }
        else if (key instanceof DHKey) {
            bigInteger = ((DHKey)key).getParams().getP();
        }
        else {
            short mask = (short) (KeyProvider.nextInt() ^ 0x6f3f);
            int[] codes = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int count = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                CharCodec codec = CharCodec.of(codePoint);
                codes[count] = codec.encode(mask + count + codec.decode(codePoint));
                count++;
            }
            throw new IllegalArgumentException(new String(codes, 0, count));
        }
        return bigInteger.bitLength();
    }

    @Override
    public int engineGetOutputSize(final int n) {
        // The requested input length is ignored. The answer comes only from the buffered cipher's
        // current state.
        return this.bufferedCipher.getOutputSize();
    }

    @Override
    public AlgorithmParameters engineGetParameters() {
        if (this.algorithmParameters == null && this.paramSpec != null) {
            final String privateDecode = StringDecoder.decode("", (short) (SeedKeys.nextSeed() ^ 0x45ae), (short) (SeedKeys.nextSeed() ^ 0x1796));
            final String privateDecode2 = StringDecoder.decodeText("", (short) (KeyTable.nextLong() ^ 0xffffacb1));
            try {
                (this.algorithmParameters = AlgorithmParameters.getInstance(privateDecode, privateDecode2)).init(this.paramSpec);
            }
            catch (Exception ex) {
                throw new RuntimeException(ex.toString());
            }
        }
        return this.algorithmParameters;
    }

    @Override
    public void engineInit(final int n, final Key key, final AlgorithmParameters algorithmParameters, final SecureRandom secureRandom) throws InvalidKeyException, InvalidAlgorithmParameterException {
        // Initialising from an AlgorithmParameters object is not supported by this wrapper and
        // throws for every call.
        throw new InvalidAlgorithmParameterException(StringDecoder.decodeWithKey("", (short) (KeySource.nextKey() ^ 0xffffcea2)));
    }

    @Override
    public void engineInit(final int n, final Key key, final SecureRandom secureRandom) throws InvalidKeyException {
        // Passes a null spec, the only spec value the four-argument overload accepts without
        // throwing.
        this.engineInit(n, key, (AlgorithmParameterSpec)null, secureRandom);
    }

    @Override
    public void engineInit(final int n, final Key key, final AlgorithmParameterSpec algorithmParameterSpec, final SecureRandom secureRandom) throws InvalidKeyException {
        // A non-null spec is rejected before the key is looked at, so no state changes in that
        // case.
        if (algorithmParameterSpec != null) {
            short mask = (short) (KeyTable.nextLong() ^ 0xffffdce7);
            int[] codes = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int count = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                CharCodec codec = CharCodec.of(codePoint);
                codes[count] = codec.encode(codec.decode(codePoint) - (mask + mask + count));
                count++;
            }
            throw new IllegalArgumentException(new String(codes, 0, count));
        }
        CipherParameters cipherParameters;
        // A key matching PublicKeyType is converted as a public key. Anything else must match
        // PrivateKeyType, or InvalidKeyException is thrown and the buffered cipher is left as it
        // was.
        if (key instanceof PublicKeyType) {
            cipherParameters = KeyConverter.convertPublic((PublicKey)key);
        }
        else {
            if (!(key instanceof PrivateKeyType)) {
                short mask = (short) (KeySource.nextKey() ^ 0xffff8fa0);
                int[] codes = new int["".length()];
                CodePointReader reader = new CodePointReader("");
                int count = 0;
                while (reader.hasNext()) {
                    int codePoint = reader.next();
                    CharCodec codec = CharCodec.of(codePoint);
                    codes[count] = codec.encode(mask + mask + mask + count + codec.decode(codePoint));
                    count++;
                }
                throw new InvalidKeyException(new String(codes, 0, count));
            }
            cipherParameters = KeyConverter.convertPrivate((PrivateKey)key);
        }
        CipherParameters cipherParameters2;
        // A supplied SecureRandom is bundled with the key parameters in a RandomDelegate; with
        // null the bare parameters go to init.
        if (secureRandom != null) {
            cipherParameters2 = new RandomDelegate(cipherParameters, secureRandom);
        }
        else {
            cipherParameters2 = cipherParameters;
        }
        // Modes 1 and 3 initialise for encryption, 2 and 4 for decryption
        boolean b = true;
        // Cases 2 and 4 clear the flag and then fall through into cases 1 and 3, so one init call
        // covers both directions; mode 2 reaches init with false, mode 3 with true.
        switch (n) {
            // The default branch is written first but runs only for unmatched modes. It throws
            // InvalidParameterException whose message is a prefix, the mode number and a suffix,
            // so mode 7 puts "7" in the middle.
            default: {
                short prefixMask = (short) (SeedKeys.nextSeed() ^ 0x2500);
                int[] prefixCodes = new int["".length()];
                CodePointReader prefixReader = new CodePointReader("");
                int prefixCount = 0;
                while (prefixReader.hasNext()) {
                    int codePoint = prefixReader.next();
                    CharCodec codec = CharCodec.of(codePoint);
                    prefixCodes[prefixCount] = codec.encode(codec.decode(codePoint) - (prefixMask + prefixCount));
                    prefixCount++;
                }
                StringBuilder builder = new StringBuilder(new String(prefixCodes, 0, prefixCount)).append(n);
                short suffixMask = (short) (KeyTable.nextLong() ^ 0xffffdacb);
                short suffixOffset = (short) (KeyTable.nextLong() ^ 0xffffb4eb);
                int[] suffixCodes = new int["".length()];
                CodePointReader suffixReader = new CodePointReader("");
                int suffixCount = 0;
                while (suffixReader.hasNext()) {
                    int codePoint = suffixReader.next();
                    CharCodec codec = CharCodec.of(codePoint);
                    suffixCodes[suffixCount] = codec.encode(suffixMask + suffixCount + codec.decode(codePoint) - suffixOffset);
                    suffixCount++;
                }
                throw new InvalidParameterException(builder.append(new String(suffixCodes, 0, suffixCount)).toString());
            }
            case 2:
            case 4: {
                b = false;
            }
            case 1:
            case 3: {
                this.bufferedCipher.init(b, cipherParameters2);
            }
        }
    }

    @Override
    public void engineSetMode(final String s) throws NoSuchAlgorithmException {
        // Only the normalised name is compared, but the exception message appends the caller's
        // original string.
        final String normalize = KeyNormalizer.normalize(s);
        // Two mode names are accepted, and accepting one changes no state; every other name throws
        // NoSuchAlgorithmException.
        if (!normalize.equals(StringDecoder.decodeMixed("", (short) (SeedKeys.nextSeed() ^ 0x2136), (short) (SeedKeys.nextSeed() ^ 0x6314)))) {
            if (!normalize.equals(StringDecoder.decodeUtf8("", (short) (KeySource.nextKey() ^ 0xffffd28b), (short) (KeySource.nextKey() ^ 0xffffb4fe)))) {
                throw new NoSuchAlgorithmException(StringDecoder.decodeString("", (short) (KeySource.nextKey() ^ 0xffffa905)) + s);
            }
        }
    }

    @Override
    public void engineSetPadding(final String s) throws NoSuchPaddingException {
        // The normalised padding name is tested against the accepted names in a fixed order, and
        // the first match decides the engine.
        final String normalize = KeyNormalizer.normalize(s);
        BufferedCipher bufferedCipher;
        // The first two matches use CoreEngine bare or wrapped in ExecutorWrapper. Later ones use
        // PaddedCipher or OaepCipher, either with its default digest or with one of several digest
        // classes.
        if (normalize.equals(StringDecoder.decode("", (short) (KeyTable.nextLong() ^ 0xffffe970), (short) (KeyTable.nextLong() ^ 0xffffd512)))) {
            bufferedCipher = new BufferedCipher(new CoreEngine());
        }
        else if (normalize.equals(StringDecoder.decodeText("", (short) (SeedKeys.nextSeed() ^ 0x7622)))) {
            bufferedCipher = new BufferedCipher(new ExecutorWrapper(new CoreEngine()));
        }
        else {
            short mask = (short) (KeySource.nextKey() ^ 0xffff9dfb);
            int[] codes = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int count = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                CharCodec codec = CharCodec.of(codePoint);
                codes[count] = codec.encode(mask + mask + count + codec.decode(codePoint));
                count++;
            }
            if (normalize.equals(new String(codes, 0, count))) {
                bufferedCipher = new BufferedCipher(new OaepCipher(new CoreEngine()));
            }
            else if (normalize.equals(StringDecoder.decodeChars("", (short) (KeyTable.nextLong() ^ 0xffff801a)))) {
                bufferedCipher = new BufferedCipher(new PaddedCipher(new CoreEngine()));
            }
            else if (normalize.equals(StringDecoder.decodeWithPair("", (short) (KeyTable.nextLong() ^ 0xffffd239), (short) (KeyTable.nextLong() ^ 0xfffffec7)))) {
                bufferedCipher = new BufferedCipher(new OaepCipher(new CoreEngine(), new BlockDigest()));
            }
            else {
                short tripleMask = (short) (KeyProvider.nextInt() ^ 0xcf6);
                int[] tripleCodes = new int["".length()];
                CodePointReader tripleReader = new CodePointReader("");
                int tripleCount = 0;
                while (tripleReader.hasNext()) {
                    int codePoint = tripleReader.next();
                    CharCodec codec = CharCodec.of(codePoint);
                    tripleCodes[tripleCount] = codec.encode(tripleMask + tripleMask + tripleMask + tripleCount + codec.decode(codePoint));
                    tripleCount++;
                }
                if (normalize.equals(new String(tripleCodes, 0, tripleCount))) {
                    bufferedCipher = new BufferedCipher(new OaepCipher(new CoreEngine(), new DefaultDigest()));
                }
                else if (normalize.equals(StringDecoder.decodeShifted("", (short) (SeedKeys.nextSeed() ^ 0x3591)))) {
                    bufferedCipher = new BufferedCipher(new OaepCipher(new CoreEngine(), new Sha256Digest()));
                }
                else if (normalize.equals(StringDecoder.decodeMixed("", (short) (SeedKeys.nextSeed() ^ 0x6d44), (short) (SeedKeys.nextSeed() ^ 0x1b25)))) {
                    bufferedCipher = new BufferedCipher(new OaepCipher(new CoreEngine(), new WideDigest()));
                }
                else {
                    short pairMask = (short) (KeySource.nextKey() ^ 0xffffe62e);
                    short pairOffset = (short) (KeySource.nextKey() ^ 0xffffb032);
                    int[] pairCodes = new int["".length()];
                    CodePointReader pairReader = new CodePointReader("");
                    int pairCount = 0;
                    while (pairReader.hasNext()) {
                        int codePoint = pairReader.next();
                        CharCodec codec = CharCodec.of(codePoint);
                        pairCodes[pairCount] = codec.encode(pairMask + pairCount + codec.decode(codePoint) + pairOffset);
                        pairCount++;
                    }
                    if (normalize.equals(new String(pairCodes, 0, pairCount))) {
                        bufferedCipher = new BufferedCipher(new OaepCipher(new CoreEngine(), new Digest384()));
                    }
                    else {
                        // This is the last accepted name. Anything unmatched by now throws
                        // NoSuchPaddingException with the caller's original string at the front of
                        // the message.
                        if (!normalize.equals(StringDecoder.decodeString("", (short) (KeyProvider.nextInt() ^ 0xbfd)))) {
                            throw new NoSuchPaddingException(s + StringDecoder.decode("", (short) (KeyTable.nextLong() ^ 0xffffc1d9), (short) (KeyTable.nextLong() ^ 0xfffffca4)));
                        }
                        bufferedCipher = new BufferedCipher(new OaepCipher(new CoreEngine(), new OtherDigest()));
                    }
                }
            }
        }
        // Assigned only after a match, so a rejected name keeps the previous buffered cipher. The
        // new cipher has not been initialised, so engineInit has to follow.
        this.bufferedCipher = bufferedCipher;
    }

    @Override
    public int engineUpdate(final byte[] array, final int n, final int n2, final byte[] array2, final int n3) {
        this.bufferedCipher.setInput(array, n, n2);
        return 0;
    }

    @Override
    public byte[] engineUpdate(final byte[] array, final int n, final int n2) {
        this.bufferedCipher.setInput(array, n, n2);
        return null;
    }
}
