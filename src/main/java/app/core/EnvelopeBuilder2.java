/*
 * Collects recipients and signers in two lists that a later step reads. Each add method wraps its
 * inputs in a recipient or signer object and appends it to keyRecipients. These objects are key
 * wrappers for secret keys, public-key recipients from a certificate or a raw key, password
 * recipients holding derived keys, and signer builders holding a key pair and certificates.
 * addRecipientInfo appends to recipientInfos. Every signer overload ends in addSigner, and the
 * name-based ones resolve a provider through ProviderLookup first. Helpers generate algorithm
 * parameters and pair an algorithm name with its encoded parameters, using the builder's
 * SecureRandom.
 */
package app.core;

import java.io.IOException;
import java.security.AlgorithmParameterGenerator;
import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.crypto.SecretKey;
import javax.crypto.spec.RC2ParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EnvelopeBuilder2 {

    public static final String EMPTY_PREFIX;
    public static final String EMPTY_SUFFIX;
    /**
     * Identifier strings are taken once from OID constants at class load. ALGORITHM_ID_W selects
     * the RC2 branch in generateAlgorithmParameters.
     */
    public static final String ALGORITHM_ID_U = AlgorithmOids.OID_U.getId();
    public static final String ALGORITHM_ID_W = AlgorithmOids.OID_W.getId();
    public static final String ALGORITHM_ID_N = SuffixTable.OID_N.getId();
    public static final String ALGORITHM_ID_O = SuffixTable.OID_O.getId();
    public static final String ALGORITHM_ID_A = SuffixTable.OID_A.getId();
    public static final String ALGORITHM_ID_I = Labels.OID_I.getId();
    public static final String ALGORITHM_ID_E = Labels.OID_E.getId();
    public static final String ALGORITHM_ID_T = Labels.OID_T.getId();
    public static final String ALGORITHM_ID_X = Constants4.OID_X.getId();
    public static final String ALGORITHM_ID_Q = AlgorithmOids.OID_Q.getId();
    public static final String ALGORITHM_ID_G = SuffixTable.OID_G.getId();
    public static final String ALGORITHM_ID_K = SuffixTable.OID_K.getId();
    public static final String ALGORITHM_ID_B = SuffixTable.OID_B.getId();
    public static final String ALGORITHM_ID_S = Labels.OID_S.getId();
    public static final String ALGORITHM_ID_Z = Labels.OID_Z.getId();
    public static final String ALGORITHM_ID_V = Labels.OID_V.getId();
    public static final String ALGORITHM_ID_C = Constants4.OID_C.getId();
    public static final String ALGORITHM_ID_H = SuffixConstants.OID_H.getId();
    public static final String ALGORITHM_ID_J = SuffixConstants.OID_J.getId();
    /**
     * Untyped list holding KeyWrapper, PublicKeyRecipient, PasswordRecipient and SignerInfoBuilder
     * objects, in the order the add methods were called.
     */
    public final List keyRecipients = new ArrayList();
    /**
     * Holds the Filter2 objects added through addRecipientInfo.
     */
    public final List recipientInfos = new ArrayList();
    /**
     * Null until setHandler is called.
     */
    public SecureKeyFactory handler = null;
    /**
     * Supplies the RC2 IV bytes and the randomness for parameter generation. It is set once in the
     * constructor.
     */
    public final SecureRandom random;

    static {
        short key1 = (short) (SeedKeys.nextInt() ^ 0x3499);
        short key2 = (short) (SeedKeys.nextInt() ^ 0x3eb9);
        int[] iArr = new int["".length()];
        CodePointIterator codePointIterator = new CodePointIterator("");
        int i = 0;
        while (codePointIterator.hasNext()) {
            int codePoint = codePointIterator.nextCodePoint();
            CharDecoder forCodePoint = CharDecoder.forCodePoint(codePoint);
            iArr[i] = forCodePoint.transform(key1 + i + forCodePoint.shiftFor(codePoint) + key2);
            i++;
        }
        EMPTY_PREFIX = new String(iArr, 0, i);
        EMPTY_SUFFIX = StringDecoder.decodeShifted("", (short) (KeyProviderD.nextInt() ^ 0xffff93f3));
    }

    public EnvelopeBuilder2() {
        // Uses a fresh SecureRandom when the caller supplies none.
        this(new SecureRandom());
    }

    public EnvelopeBuilder2(SecureRandom secureRandom) {
        this.random = secureRandom;
    }

    public void addSymmetricKeyRecipient(SecretKey secretKey, byte[] bArr) {
        // Only the identifier bytes are supplied; the other two wrap parameters are null.
        addSymmetricKeyRecipientWithParams(secretKey, new KeyWrapParams(bArr, null, null));
    }

    public void addSymmetricKeyRecipientWithParams(SecretKey key, KeyWrapParams keyWrapParams) {
        KeyWrapper keyWrapper = new KeyWrapper();
        // Parameters are set before the key, and then the configured wrapper is queued as a
        // recipient.
        keyWrapper.setParameters(keyWrapParams);
        keyWrapper.setKey(key);
        this.keyRecipients.add(keyWrapper);
    }

    public void addCertificateRecipient(X509Certificate x509Certificate) throws IllegalArgumentException {
        PublicKeyRecipient publicKeyRecipient = new PublicKeyRecipient();
        publicKeyRecipient.setCertificate(x509Certificate);
        this.keyRecipients.add(publicKeyRecipient);
    }

    public void addPublicKeyRecipient(PublicKey publicKey, byte[] bArr) throws IllegalArgumentException {
        PublicKeyRecipient publicKeyRecipient = new PublicKeyRecipient();
        publicKeyRecipient.setPublicKey(publicKey);
        // The raw identifier bytes are wrapped in a SettingsFrame and used as the recipient's key
        // identifier.
        publicKeyRecipient.setKeyIdentifier(new SettingsFrame(bArr));
        this.keyRecipients.add(publicKeyRecipient);
    }

    public void addSigner(String str, PrivateKey privateKey, PublicKey publicKey, Collection collection, String str2, Provider provider) throws NoSuchAlgorithmException, InvalidKeyException {
        SignerInfoBuilder signerInfoBuilder = new SignerInfoBuilder();
        // Both algorithm names become AlgorithmIdentifiers, the two keys are combined into one
        // KeyPair, and the certificate collection is stored as passed.
        signerInfoBuilder.setKeyAlgorithm(new AlgorithmIdentifier(str));
        signerInfoBuilder.setEncryptionAlgorithm(new AlgorithmIdentifier(str2));
        signerInfoBuilder.setCertificates(collection);
        signerInfoBuilder.setKeyPair(new KeyPair(publicKey, privateKey));
        this.keyRecipients.add(signerInfoBuilder);
    }

    public void addSignerWithCertificate(String keyAlgorithm, PrivateKey privateKey, PublicKey publicKey, X509Certificate x509Certificate, String encryptionAlgorithm, String str2) throws NoSuchProviderException, NoSuchAlgorithmException, InvalidKeyException {
        // Resolves the provider by name, then goes through the single-certificate overload.
        addSignerWithProvider(keyAlgorithm, privateKey, publicKey, x509Certificate, encryptionAlgorithm, ProviderLookup.findProvider(str2));
    }

    public void addRecipientInfo(Filter2 recipientInfo) {
        this.recipientInfos.add(recipientInfo);
    }

    public void addSignerWithChain(String keyAlgorithm, PrivateKey privateKey, PublicKey publicKey, Collection certificates, String encryptionAlgorithm, String providerName) throws NoSuchProviderException, NoSuchAlgorithmException, InvalidKeyException {
        // Resolves the provider by name, then passes the whole certificate collection to
        // addSigner.
        addSigner(keyAlgorithm, privateKey, publicKey, certificates, encryptionAlgorithm, ProviderLookup.findProvider(providerName));
    }

    public void addPasswordRecipient(PasswordSource passwordSource, String str) {
        // The password source's salt and iteration count become the key-derivation parameters
        // recorded on the recipient.
        ParamUtil paramUtil = new ParamUtil(passwordSource.getSalt(), passwordSource.getIterationCount());
        PasswordRecipient passwordRecipient = new PasswordRecipient();
        passwordRecipient.setKeyDerivationAlgorithm(new NamePattern(AlgorithmOids.KEY_DERIVATION, paramUtil));
        // The derived key bytes become a SecretKeySpec whose algorithm name is the str argument.
        passwordRecipient.setKeyEncryptionKey(new SecretKeySpec(passwordSource.deriveKey(str), str));
        this.keyRecipients.add(passwordRecipient);
    }

    public void addSignerWithProvider(String str, PrivateKey privateKey, PublicKey publicKey, X509Certificate x509Certificate, String str2, Provider provider) throws NoSuchAlgorithmException, InvalidKeyException {
        // Wraps the single certificate in an immutable singleton list so that every signer path
        // shares addSigner.
        addSigner(str, privateKey, publicKey, Collections.singletonList(x509Certificate), str2, provider);
    }

    public NamePattern buildAlgorithmIdentifier(String str, AlgorithmParameters algorithmParameters) throws IOException {
        AsnObject2 asnObjectNull;
        // With parameters, their encoding is parsed into an ASN object; without them, the
        // identifier carries Defaults3.NULL_VALUE. This covers the null that
        // generateAlgorithmParameters can return.
        if (algorithmParameters != null) {
            byte[] encoded = algorithmParameters.getEncoded(StringDecoder.decodeBiased("", (short) (KeySourceD.nextInt() ^ 0xffffa0f7), (short) (KeySourceD.nextInt() ^ 0xffffd046)));
            asnObjectNull = AsnObject2.fromBytes(encoded);
        } else {
            asnObjectNull = Defaults3.NULL_VALUE;
        }
        return new NamePattern(new AlgorithmIdentifier(str), asnObjectNull);
    }

    public void setHandler(SecureKeyFactory secureKeyFactory) {
        this.handler = secureKeyFactory;
    }

    public AlgorithmParameters generateAlgorithmParameters(String str, SecretKey secretKey, Provider provider) throws CryptoException {
        try {
            AlgorithmParameterGenerator algorithmParameterGenerator = AlgorithmParameterGenerator.getInstance(str, provider);
            // Only the algorithm equal to ALGORITHM_ID_W gets an explicit init with an RC2 spec.
            // Other algorithms generate with whatever defaults the provider uses.
            if (str.equals(ALGORITHM_ID_W)) {
                byte[] bArr = new byte[8];
                this.random.nextBytes(bArr);
                try {
                    // Effective key bits are the encoded key length times 8, so a 16-byte key
                    // gives 128. The 8 random bytes serve as the IV.
                    algorithmParameterGenerator.init(new RC2ParameterSpec(secretKey.getEncoded().length * 8, bArr), this.random);
                } catch (InvalidAlgorithmParameterException e) {
                    // A rejected spec becomes a CryptoException that carries the original
                    // exception as its cause.
                    throw new CryptoException(StringDecoder.Text("", (short) (KeySourceD.nextInt() ^ 0xffffb5d2)) + e, e);
                }
            }
            return algorithmParameterGenerator.generateParameters();
        } catch (NoSuchAlgorithmException unused) {
            return null;
        }
    }
}
