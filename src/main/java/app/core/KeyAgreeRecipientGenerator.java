/*
 * Builds a key-agreement recipient structure that carries a content-encryption SecretKey to each
 * certificate holder. createKey encodes the sender public key as the originator entry. For
 * EPHEMERAL_KEY_ALGORITHM it also generates an ephemeral key pair and merges it into the private
 * key. It then derives one shared secret per certificate with KeyAgreement and wraps the secret
 * key with it. setKeyPair, setKeyAlgorithm, setEncryptionAlgorithm and setCertificates must all be
 * called before createKey, which reads every one of those fields.
 */
package app.core;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.SecretKey;

public class KeyAgreeRecipientGenerator implements SecureKeyFactory {
    private ArrayList certificates;
    private AlgorithmIdentifier encryptionAlgorithm;
    private AlgorithmIdentifier keyAlgorithm;
    private KeyPair keyPair;

    /**
     * Public keys encode in X.509 SubjectPublicKeyInfo form. The parsed algorithm goes into a
     * NamePattern with empty parameters, and the raw public key bits are kept beside it.
     */
    private static RequestSpec wrapPublicKey(PublicKey publicKey) throws IOException {
        DecodingParams keyInfo = DecodingParams.getInstance(AsnObject2.fromBytes(publicKey.getEncoded()));
        return new RequestSpec(new NamePattern(keyInfo.getAlgorithm().getPattern(), Defaults3.EMPTY), keyInfo.getPublicKeyData().getBytes());
    }

    public void setEncryptionAlgorithm(AlgorithmIdentifier algorithmIdentifier) {
        this.encryptionAlgorithm = algorithmIdentifier;
    }

    @Override // app.core.SecureKeyFactory
    public Response createKey(SecretKey secretKey, SecureRandom random, Provider provider) throws GeneralSecurityException {
        PublicKey senderPublicKey = this.keyPair.getPublic();
        PrivateKey privateKey = this.keyPair.getPrivate();
        ResponseHeader responseHeader;
        try {
            responseHeader = new ResponseHeader(wrapPublicKey(senderPublicKey));
        } catch (IOException e) {
            // Encoding failures surface as InvalidKeyException, with the cause's text appended to
            // the message.
            throw new InvalidKeyException(StringDecoder.decodeName("", (short) (KeyProvider.nextInt() ^ 0xb5f)) + e);
        }
        SettingsFrame settingsFrame;
        if (this.keyAlgorithm.getId().equals(EnvelopeBuilder2.EPHEMERAL_KEY_ALGORITHM)) {
            // this algorithm also needs an ephemeral key pair built from the sender key's parameters
            try {
                // This branch expects the sender public key to be an ExtendedPublicKey; any other
                // type fails the cast. Its parameters seed the ephemeral key generator, so both
                // keys share the same domain.
                KeyParameters params = ((ExtendedPublicKey) senderPublicKey).getParams();
                KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(this.keyAlgorithm.getId(), provider);
                keyPairGenerator.initialize(params, random);
                KeyPair ephemeralPair = keyPairGenerator.generateKeyPair();
                settingsFrame = new SettingsFrame(new OptionalHolder(wrapPublicKey(ephemeralPair.getPublic()), null));
                // From here on, every KeyAgreement below is initialised with the static private
                // key together with the ephemeral pair.
                privateKey = new KeyPairSpec(privateKey, ephemeralPair.getPrivate(), ephemeralPair.getPublic());
            } catch (InvalidAlgorithmParameterException e) {
                short key = (short) (KeyProvider.nextInt() ^ 0x1f27);
                short key2 = (short) (KeyProvider.nextInt() ^ 0x55b1);
                int[] codes = new int["".length()];
                CodePointReader reader = new CodePointReader("");
                int i = 0;
                while (reader.hasNext()) {
                    int codePoint = reader.next();
                    CharMapper mapper = CharMapper.of(codePoint);
                    codes[i] = mapper.fromCode(key + i + mapper.toCode(codePoint) - key2);
                    i++;
                }
                // A parameter mismatch during generator setup becomes InvalidKeyException, with
                // the cause appended.
                throw new InvalidKeyException(new String(codes, 0, i) + e);
            } catch (IOException e2) {
                throw new InvalidKeyException(StringDecoder.decodeMessage("", (short) (SeedKeys.nextInt() ^ 0x786c)) + e2);
            }
        } else {
            settingsFrame = null;
        }
        AsnVector asnVector = new AsnVector();
        asnVector.add(this.encryptionAlgorithm);
        asnVector.add(Defaults3.EMPTY);
        // The key agreement identifier carries a parameter set holding the wrap algorithm
        // identifier, followed by an empty entry.
        NamePattern namePattern = new NamePattern(this.keyAlgorithm, new AsnSet(asnVector));
        AsnVector asnVector2 = new AsnVector();
        // The cast is unchecked, so every element passed to setCertificates must be an
        // X509Certificate.
        for (X509Certificate certificate : (ArrayList<X509Certificate>) this.certificates) {
            ContextTagged contextTagged = new ContextTagged(CertificateHelper.getRecipientId(certificate));
            PublicKey publicKey = certificate.getPublicKey();
            if (this.keyAlgorithm.getId().equals(EnvelopeBuilder2.EPHEMERAL_KEY_ALGORITHM)) {
                // For the ephemeral algorithm, the recipient key is given twice so that it can be
                // paired with both sender private keys.
                publicKey = new PublicKeyPairSpec(publicKey, publicKey);
            }
            // A fresh KeyAgreement is built per recipient, so each shared secret comes only from
            // this certificate's key.
            KeyAgreement keyAgreement = KeyAgreement.getInstance(this.keyAlgorithm.getId(), provider);
            keyAgreement.init(privateKey, random);
            keyAgreement.doPhase(publicKey, true);
            // The secret is produced directly as a key for the wrap algorithm named by
            // encryptionAlgorithm.
            SecretKey sharedKey = keyAgreement.generateSecret(this.encryptionAlgorithm.getId());
            Cipher cipher = CipherProvider.DEFAULT.createCipher(this.encryptionAlgorithm.getId(), provider);
            // Mode 3 is Cipher.WRAP_MODE, so wrap below encrypts the content SecretKey under the
            // shared secret.
            cipher.init(3, sharedKey, random);
            byte[] wrappedKey = cipher.wrap(secretKey);
            SettingsFrame encryptedKey = new SettingsFrame(wrappedKey);
            asnVector2.add(new RecipientEntry(contextTagged, encryptedKey));
        }
        // settingsFrame stays null unless the ephemeral algorithm was used, so the ephemeral key
        // field is absent otherwise.
        return new Response(new ResponseBody(responseHeader, settingsFrame, namePattern, new AsnSet(asnVector2)));
    }

    public void setCertificates(Collection collection) {
        // The argument is copied, so later changes to the caller's collection do not affect which
        // recipients are built.
        this.certificates = new ArrayList(collection);
    }

    public void setKeyPair(KeyPair keyPair) {
        this.keyPair = keyPair;
    }

    public void setKeyAlgorithm(AlgorithmIdentifier algorithmIdentifier) {
        this.keyAlgorithm = algorithmIdentifier;
    }
}
