/*
 * Key-wrapping helper. setKey stores the wrapping key and chooses a NamePattern from the key's
 * algorithm name; wrap then gets a cipher by that pattern's name, wraps the given key in WRAP_MODE
 * and packages the ciphertext with the stored parameters and pattern. setKey must be called before
 * wrap because wrap reads both key and keyWrapper; if setParameters was never called, null
 * parameters are passed through.
 */
package app.core;

import java.security.GeneralSecurityException;
import java.security.Provider;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

public class KeyWrapper implements KeyWrapSpi {
    private NamePattern keyWrapper;
    private AlgorithmParams parameters;
    private SecretKey key;

    /**
     * The algorithm name is tested against five prefixes in a fixed order and the first match
     * returns, so an earlier prefix wins when a name starts with more than one; a name that
     * matches none throws IllegalArgumentException.
     */
    private static NamePattern selectKeyWrapper(SecretKey key) {
        String alg = key.getAlgorithm();

        // Each prefix literal is rebuilt on every call by shifting its code points with a key from
        // a KeyProvider and the character index.
        short firstKey = (short) (KeyProvider3.getKey() ^ 0x4c40);
        int[] firstChars = new int["".length()];
        CharIterator firstIterator = new CharIterator("");
        int firstLength = 0;
        while (firstIterator.hasNext()) {
            int codePoint = firstIterator.next();
            CharCodec codec = CharCodec.of(codePoint);
            // Output value is input minus (key + index): with a key of 5, the character at index 2
            // with value 100 becomes 100 - 7 = 93.
            firstChars[firstLength] = codec.fromValue(codec.toValue(codePoint) - (firstKey + firstLength));
            firstLength++;
        }
        if (alg.startsWith(new String(firstChars, 0, firstLength))) {
            short nameKey = (short) (KeyProvider3.getKey() ^ 0x5995);
            short nameOffset = (short) (KeyProvider3.getKey() ^ 0x2a8f);
            int[] nameChars = new int["".length()];
            CharIterator nameIterator = new CharIterator("");
            int nameLength = 0;
            while (nameIterator.hasNext()) {
                int codePoint = nameIterator.next();
                CharCodec codec = CharCodec.of(codePoint);
                nameChars[nameLength] = codec.fromValue(nameKey + nameLength + codec.toValue(codePoint) - nameOffset);
                nameLength++;
            }
            // First prefix: a named BaseKey with DefaultOptions.
            return new NamePattern(new BaseKey(new String(nameChars, 0, nameLength)), new DefaultOptions());
        }
        if (alg.startsWith(StringDecoder.decodeSimple("", (short)(KeyProvider3.getKey() ^ 0x3e87)))) {
            // Second prefix: a named BaseKey with CounterOptions(58).
            return new NamePattern(new BaseKey(StringDecoder.decodeMixed("", (short) (KeyProvider.getKey() ^ 0xf57))),new CounterOptions(58));
        }
        short thirdKey = (short) (KeyProvider4.getKey() ^ 0xfffff6d3);
        short thirdOffset = (short) (KeyProvider4.getKey() ^ 0xffffa98d);
        int[] thirdChars = new int["".length()];
        CharIterator thirdIterator = new CharIterator("");
        int thirdLength = 0;
        while (thirdIterator.hasNext()) {
            int codePoint = thirdIterator.next();
            CharCodec codec = CharCodec.of(codePoint);
            thirdChars[thirdLength] = codec.fromValue(codec.toValue(codePoint) - (thirdKey + thirdLength) + thirdOffset);
            thirdLength++;
        }
        if (alg.startsWith(new String(thirdChars, 0, thirdLength))) {
             // Key size in bits comes from the encoded length: 16 bytes give 128, 24 give 192, 32
             // give 256; any other length, such as 20 bytes or 160 bits, throws.
             int keysize = key.getEncoded().length * 8;
             AttributeType label;
             if (keysize == 128) {
                 label = SuffixTable.AES_128;
             } else if (keysize == 192) {
                 label = SuffixTable.AES_192;
             } else if (keysize == 256) {
                 label = SuffixTable.AES_256;
             } else {
                 throw new IllegalArgumentException(StringDecoder.decodePair("", (short) (KeyProvider4.getKey() ^ 0xffffc751), (short) (KeyProvider4.getKey() ^ 0xffffd111)));
             }
             // Third prefix: the label comes from SuffixTable according to key size.
             return new NamePattern(label);
        }
        if (alg.startsWith(StringDecoder.decodeNamed("", (short) (KeyProvider3.getKey() ^ 0x12f8)))) {
            // Fourth prefix: AttributeTypes.DEFAULT, whatever the key size.
            return new NamePattern(AttributeTypes.DEFAULT);
        }
        short fifthKey = (short) (KeyProvider2.getKey() ^ 0xffffdc4e);
        short fifthOffset = (short) (KeyProvider2.getKey() ^ 0xffff9d11);
        int[] fifthChars = new int["".length()];
        CharIterator fifthIterator = new CharIterator("");
        int fifthLength = 0;
        while (fifthIterator.hasNext()) {
            int codePoint = fifthIterator.next();
            CharCodec codec = CharCodec.of(codePoint);
            fifthChars[fifthLength] = codec.fromValue(codec.toValue(codePoint) - (fifthKey + fifthLength) - fifthOffset);
            fifthLength++;
        }
        if (alg.startsWith(new String(fifthChars, 0, fifthLength))) {
            // Fifth prefix: the same size rule as the third, but the labels come from Labels.
            int keysize = key.getEncoded().length * 8;
            AttributeType label;
            if (keysize == 128) {
                label = Labels.prefixLabel;
            } else if (keysize == 192) {
                label = Labels.suffixLabel;
            } else if (keysize == 256) {
                label = Labels.nameLabel;
            } else {
                throw new IllegalArgumentException(StringDecoder.decodeVariant("", (short) (KeyProvider2.getKey() ^ 0xfffff72b)));
            }
            return new NamePattern(label);
        }
        short errorKey = (short) (KeyProvider.getKey() ^ 0x3a1c);
        int[] errorChars = new int["".length()];
        CharIterator errorIterator = new CharIterator("");
        int errorLength = 0;
        while (errorIterator.hasNext()) {
            int codePoint = errorIterator.next();
            CharCodec codec = CharCodec.of(codePoint);
            errorChars[errorLength] = codec.fromValue(errorKey + errorKey + errorLength + codec.toValue(codePoint));
            errorLength++;
        }
        // Reached only when no prefix matched.
        throw new IllegalArgumentException(new String(errorChars, 0, errorLength));
    }

    @Override
    public WrappedKeyResult wrap(SecretKey keyToBeWrapped,
                                 SecureRandom rnd,
                                 Provider providerName
    ) throws GeneralSecurityException {
        // The cipher is looked up by the chosen pattern's name through CipherFactory, using the
        // given provider.
        Cipher cipher = CipherFactory.INSTANCE.getCipher(keyWrapper.getPattern().getName(), providerName);
        // The stored wrapping key initialises the cipher, and rnd supplies randomness for the
        // init.
        cipher.init(Cipher.WRAP_MODE, key, rnd);
        byte[] ciphertext = cipher.wrap(keyToBeWrapped);
        // The raw ciphertext is wrapped in a BufferedStreamReader next to the parameters and the
        // chosen pattern.
        return new WrappedKeyResult(new WrappedKeyData(parameters,
                                                       keyWrapper,
                                                       new BufferedStreamReader(ciphertext)));

    }

    public void setParameters(AlgorithmParams parameters) {
        this.parameters = parameters;
    }

    public void setKey(SecretKey key) {
        this.key = key;
        // The pattern is chosen again on every setKey, so a new key also changes the wrapping
        // pattern, and an unsupported algorithm makes this call throw.
        this.keyWrapper = selectKeyWrapper(key);

    }
}
