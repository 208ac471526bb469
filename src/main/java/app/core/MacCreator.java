/*
 * Creates and initializes a javax.crypto.Mac from the stored algorithm, provider and secret key
 * each time init2 is called. When parameters are present, their default encoding is loaded into
 * AlgorithmParameters from the registry. Those parameters are then converted to an
 * IvParameterSpec, and the Mac is initialized with it. Otherwise the Mac is initialized with the
 * key alone.
 */
package app.core;

import java.io.IOException;
import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.spec.InvalidParameterSpecException;

import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

public class MacCreator implements ObjectFactory {

    public final CipherHost owner;

    private final String algorithm;
    private final Provider provider;
    private final AsnObject2 params;
    private final SecretKey key;

    public MacCreator(CipherHost owner, String algorithm, Provider provider, AsnObject2 params, SecretKey key) {
        this.owner = owner;
        this.algorithm = algorithm;
        this.provider = provider;
        this.params = params;
        this.key = key;
    }

    @Override
    public Object init2() throws CryptoException, InvalidAlgorithmParameterException,
                            InvalidKeyException, InvalidParameterSpecException,
                            NoSuchAlgorithmException, NoSuchPaddingException {
        // The Mac and its AlgorithmParameters are both looked up through CryptoRegistry with the
        // same algorithm and provider.
        Mac hmac = CryptoRegistry.INSTANCE.getMac(algorithm, provider);

        // A NullKey instance is treated like absent parameters, so the Mac is then initialized
        // with the key alone.
        if (params != null && !(params instanceof NullKey)) {
            AlgorithmParameters algParams = CryptoRegistry.INSTANCE.getParams(algorithm, provider);
            final byte[] encodedParams;
            try {
                // An IOException from encodeDefault or from the parameter parsing below is caught
                // and wrapped in a CryptoException that keeps the original cause.
                encodedParams = params.encodeDefault();
                short shift = (short) (KeyProviderD.nextLong() ^ 0xffff89a7);
                int[] codePoints = new int["".length()];
                CodePointCursor cursor = new CodePointCursor("");
                int i = 0;
                while (cursor.hasNext()) {
                    int codePoint = cursor.next();
                    CodePointCodec codec = CodePointCodec.of(codePoint);
                    codePoints[i] = codec.toCodePoint(shift + shift + i + codec.toValue(codePoint));
                    i++;
                }
                String format = new String(codePoints, 0, i);
                // AlgorithmParameters.init with a format name parses the encoded bytes in that
                // format, and it throws IOException if they cannot be decoded.
                algParams.init(encodedParams, format);
            }
            catch (IOException e) {
                short shift = (short) (KeySourceD.nextState() ^ 0xffffb56a);
                int[] codePoints = new int["".length()];
                CodePointCursor cursor = new CodePointCursor("");
                int i = 0;
                while (cursor.hasNext()) {
                    int codePoint = cursor.next();
                    CodePointCodec codec = CodePointCodec.of(codePoint);
                    codePoints[i] = codec.toCodePoint(codec.toValue(codePoint) - (shift + i));
                    i++;
                }
                throw new CryptoException(new String(codePoints, 0, i), e);
            }

            // getParameterSpec throws InvalidParameterSpecException if the parameters cannot be
            // expressed as an IV, and that exception propagates to the caller.
            IvParameterSpec spec = algParams.getParameterSpec(IvParameterSpec.class);
            hmac.init(key, spec);
        } else {
            hmac.init(key);
        }
        // The returned Mac is already initialized and ready for update and doFinal.
        return hmac;
    }
}
