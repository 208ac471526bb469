/*
 * Manages signing key pairs in a loaded KeyStore and runs biometric or fingerprint authentication
 * over one shared Signature object. The constructor loads the KeyStore into the keyStore field.
 * Key creation, lookup, deletion, public-key export and certificate-chain reads all go through
 * that field and give null, false or an empty array when it is null. The signing path is
 * prepareSignature, then authenticateWithRequest, authenticateWithAltRequest or
 * authenticateFingerprint, then signData. prepareSignature fills and initializes the signature
 * field, each authenticate method passes that object to the system prompt as its crypto object,
 * and signData updates and signs it. Aliases, algorithm and provider names and most log text are
 * rebuilt at run time from literals and seed-derived short keys, and checked failures are mostly
 * logged and turned into return values.
 */
package app.core;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyInfo;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.UserNotAuthenticatedException;

import androidx.biometric.BiometricPrompt;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.ProviderException;
import java.security.Signature;
import java.security.SignatureException;
import java.security.UnrecoverableEntryException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.spec.InvalidKeySpecException;

public class BiometricKeyManager {

    private static final String keyAlias;
    private static final String keyAlgorithm;
    private static final String keyProvider;
    private static final String keyDigest;
    private static final String keyPadding;
    private static final String providerName;
    /**
     * Simple class name, used as the prefix of the messages this class passes to Logger2.error and
     * Logger2.info.
     */
    private static final String className;

    /**
     * Shared state. prepareSignature assigns and initializes it, the authenticate methods wrap it
     * in a crypto object, and signData updates and signs it; setSignature can replace it. The
     * authenticate methods and signData treat null as not prepared.
     */
    private Signature signature;
    /**
     * Loaded by initKeyStore from the constructor. Null means loading failed, and most methods
     * check for null before using it.
     */
    private KeyStore keyStore;

    static {
        // The static initializer runs once when the class loads, so these values exist before any
        // instance. Each key is a seed() result XORed with a constant and cast to short.
        keyAlias = StringDecoder.decodePair("", (short) (KeySalt.seed() ^ 0x1c78),
                (short) (KeySalt.seed() ^ 0x65cb));
        // Only the low half of a constant such as 0xfffff9c0 matters. The short cast drops the
        // upper 16 bits of the XOR, so the key is the seed's low 16 bits XORed with 0xf9c0.
        keyAlgorithm = StringDecoder.decodeText("", (short) (KeySourceD.seed() ^ 0xfffff9c0));
        // Once a short key is added to an int it is sign-extended, so a key can act as a negative
        // number in the shift below.
        short k1 = (short) (SeedKeys.seed() ^ 0x3fe5);
        short k2 = (short) (SeedKeys.seed() ^ 0x6138);
        // The array is sized to the literal's char count. A surrogate pair gives one code point
        // for two chars, so the number of code points read never exceeds this length.
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int i = 0;
        // Each code point is shifted by an amount that grows with its position i, so equal
        // characters at different positions give different results. The decoder chosen for each
        // code point converts it to the number that is shifted and back.
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            // The result is fromValue(v - (k1 + i) - k2), where v is toValue of the code point.
            // The arithmetic runs in int, so short keys cannot overflow. For example, with k1 = 3,
            // k2 = 5, i = 2 and v = 100, the stored value is fromValue(90).
            codes[i] = decoder.fromValue(decoder.toValue(codePoint) - (k1 + i) - k2);
            i++;
        }
        // Only the first i entries are used, because i counts the code points actually read and
        // can be below the array length.
        keyProvider = new String(codes, 0, i);
        keyDigest = StringDecoder.decodeNote("", (short) (SeedKeys.seed() ^ 0x276d));
        keyPadding = StringDecoder.decodeDetail("", (short) (KeySourceD.seed() ^ 0xffffc02f));
        // A single-key variant: the shift is k3 + i with no second key subtracted.
        short k3 = (short) (KeyProviderD.seed() ^ 0xffffa4f9);
        int[] codes1 = new int["".length()];
        CodePointReader reader1 = new CodePointReader("");
        int i1 = 0;
        while (reader1.hasNext()) {
            int codePoint = reader1.next();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            codes1[i1] = decoder.fromValue(decoder.toValue(codePoint) - (k3 + i1));
            i1++;
        }
        providerName = new String(codes1, 0, i1);
        className = BiometricKeyManager.class.getSimpleName();
    }

    /**
     * The KeyStore is loaded at once, so an instance whose load failed keeps a null keyStore.
     * Nothing in this class calls initKeyStore again.
     */
    public BiometricKeyManager() {
        initKeyStore();
    }

    /**
     * Picks the BiometricPrompt constructor from the host's runtime type. Any other host,
     * including null (instanceof is false for null), gives null, which both authenticate methods
     * report as UNAVAILABLE.
     */
    private BiometricPrompt createBiometricPrompt(PromptParams promptParams, BiometricPrompt.AuthenticationCallback authenticationCallback) {
        Object host = promptParams.getHost();
        BiometricPrompt biometricPrompt = null;
        if (host instanceof Fragment) {
            biometricPrompt = new BiometricPrompt((Fragment) host, authenticationCallback);
        } else if (host instanceof FragmentActivity) {
            biometricPrompt = new BiometricPrompt((FragmentActivity) host, authenticationCallback);
        }
        return biometricPrompt;
    }

    /**
     * Returns the Base64 text of the public key in the certificate stored under alias. It returns
     * null when the store is missing, when the alias has no certificate, or when the lookup
     * throws.
     */
    private String getPublicKeyString(String alias) {
        KeyStore store = this.keyStore;
        if (store == null) {
            Logger2.error(className + StringDecoder.decodeText("", (short) (KeySourceD.seed() ^ 0xffffe7d4)));
            return null;
        }
        try {
            // KeyStore.getCertificate returns null for an unknown alias. That case falls through
            // to the final return null instead of throwing.
            Certificate certificate = store.getCertificate(alias);
            if (certificate != null) {
                // getEncoded gives the public key's standard encoded bytes, and Base64Util.encode
                // turns them into the returned text.
                return Base64Util.encode(certificate.getPublicKey().getEncoded());
            }
        } catch (KeyStoreException e) {
            // The error path logs a fixed message, the exception class name and the exception
            // message as separate lines, then the stack trace through Logger2.exception. The same
            // pattern recurs across this class.
            StringBuilder builder = new StringBuilder().append(className);
            short k1 = (short) (KeyProviderD.seed() ^ 0xffffbcc7);
            short k2 = (short) (KeyProviderD.seed() ^ 0xffff874b);
            int[] codes = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int i = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                codes[i] = decoder.fromValue(decoder.toValue(codePoint) - (k1 + i) - k2);
                i++;
            }
            Logger2.error(builder.append(new String(codes, 0, i)).toString());
            Logger2.error(className + StringDecoder.decodeNote("", (short) (KeyProviderD.seed() ^ 0xffffbf96)) + e.getClass().getSimpleName());
            Logger2.error(className + StringDecoder.decodeDetail("", (short) (SeedKeys.seed() ^ 0x64bd)) + e.getMessage());
            Logger2.exception(e);
        }
        return null;
    }

    /**
     * Creates the KeyStore for a type name decoded below and loads it. After any load failure the
     * field ends up null.
     */
    private void initKeyStore() {
        // A store that is already present is kept and only an info line is logged, so calling this
        // again would not replace it.
        if (keyStore != null) {
            StringBuilder builder = new StringBuilder().append(className);
            short k = (short) (KeySourceD.seed() ^ 0xffffa94b);
            int[] codes = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int i = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                codes[i] = decoder.fromValue(k + k + k + i + decoder.toValue(codePoint));
                i++;
            }
            Logger2.info(builder.append(new String(codes, 0, i)).toString());
            return;
        }
        // The store type uses the doubled shift k1 + k1 + i, subtracted from each code point's
        // value.
        short k1 = (short) (SeedKeys.seed() ^ 0xc69);
        int[] codes1 = new int["".length()];
        CodePointReader reader1 = new CodePointReader("");
        int i1 = 0;
        while (reader1.hasNext()) {
            int codePoint = reader1.next();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            codes1[i1] = decoder.fromValue(decoder.toValue(codePoint) - (k1 + k1 + i1));
            i1++;
        }
        String storeType = new String(codes1, 0, i1);
        try {
            keyStore = KeyStore.getInstance(storeType);
            // A KeyStore must be loaded before any alias, key or certificate call. This is the
            // one-argument load with a null parameter.
            keyStore.load(null);
        } catch (KeyStoreException | IOException | NoSuchAlgorithmException | CertificateException e) {
            // All four checked failures from getInstance or load land here. Each is logged over
            // several lines before the field is cleared.
            Logger2.error(className + StringDecoder.decodeMixed("",
                    (short) (SeedKeys.seed() ^ 0x6eb6), (short) (SeedKeys.seed() ^ 0x2ca4)));
            StringBuilder builder = new StringBuilder().append(className);
            short k2 = (short) (KeyProviderD.seed() ^ 0xffffd18c);
            short k3 = (short) (KeyProviderD.seed() ^ 0xffff99a7);
            int[] codes2 = new int["".length()];
            CodePointReader reader2 = new CodePointReader("");
            int i2 = 0;
            while (reader2.hasNext()) {
                int codePoint = reader2.next();
                CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                // The shift is added here rather than subtracted: k2 + i + v + k3.
                codes2[i2] = decoder.fromValue(k2 + i2 + decoder.toValue(codePoint) + k3);
                i2++;
            }
            Logger2.error(builder.append(new String(codes2, 0, i2)).append(e.getClass().getSimpleName()).toString());
            StringBuilder builder1 = new StringBuilder().append(className);
            short k4 = (short) (KeyProviderD.seed() ^ 0xffffc32a);
            int[] codes3 = new int["".length()];
            CodePointReader reader3 = new CodePointReader("");
            int i3 = 0;
            while (reader3.hasNext()) {
                int codePoint = reader3.next();
                CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                codes3[i3] = decoder.fromValue(k4 + i3 + decoder.toValue(codePoint));
                i3++;
            }
            Logger2.error(builder1.append(new String(codes3, 0, i3)).append(e.getMessage()).toString());
            Logger2.exception(e);
            // getInstance may have succeeded before load threw, so the field is reset. Otherwise
            // other methods would pass their null checks and use an unloaded store.
            keyStore = null;
        }
    }

    /**
     * Deletes the entry under its decoded alias when the store exists and holds it.
     * createSigningKey calls it before generating and after a failed setup,
     * isKeyInsideSecureHardware calls it afterwards, and deleteKeyEntries calls it last. It never
     * passes a KeyStoreException on to callers.
     */
    private void deleteKeyAlias() {
        String alias = StringDecoder.decodeField("", (short) (KeySalt.seed() ^ 0x293b));
        try {
            // A null store and a missing alias both return quietly. The containsAlias check sits
            // inside the try because it can itself throw KeyStoreException.
            if (keyStore == null || !keyStore.containsAlias(alias)) {
                return;
            }
            StringBuilder builder = new StringBuilder().append(className);
            String prefix = StringDecoder.decodeDual("",
                    (short) (KeySourceD.seed() ^ 0xffffca3c), (short) (KeySourceD.seed() ^ 0xfffffbfd));
            builder.append(prefix).append(alias);
            short k = (short) (KeyProviderD.seed() ^ 0xffff942f);
            int[] codes = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int i = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                // Tripled key: the value added is k + k + k + i. For example, k = 2, i = 1 and v =
                // 50 give fromValue(57).
                codes[i] = decoder.fromValue(k + k + k + i + decoder.toValue(codePoint));
                i++;
            }
            String suffix = new String(codes, 0, i);
            Logger2.info(builder.append(suffix).toString());
            // The info line is logged before the entry is removed, so the log shows the attempt
            // even if deleteEntry then throws.
            keyStore.deleteEntry(alias);
        } catch (KeyStoreException e) {
            StringBuilder builder = new StringBuilder().append(className);
            short k1 = (short) (KeyProviderD.seed() ^ 0xffff8fb9);
            int[] codes1 = new int["".length()];
            CodePointReader reader1 = new CodePointReader("");
            int i1 = 0;
            while (reader1.hasNext()) {
                int codePoint = reader1.next();
                CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                codes1[i1] = decoder.fromValue(decoder.toValue(codePoint) - (k1 + k1 + i1));
                i1++;
            }
            Logger2.error(builder.append(new String(codes1, 0, i1)).toString());
            Logger2.error(className + StringDecoder.decodeMixed("", (short) (KeyProviderD.seed() ^ 0xfffff83b), (short) (KeyProviderD.seed() ^ 0xffffbe37))
                    + e.getClass().getSimpleName());
            Logger2.error(className + StringDecoder.decodePair("", (short) (KeyProviderD.seed() ^ 0xffffc981), (short) (KeyProviderD.seed() ^ 0xfffffccd))
                    + e.getMessage());
            Logger2.exception(e);
        }
    }

    /**
     * Builds the prompt description from PromptParams and uses decoded defaults for an empty title
     * and an empty negative button text. PromptInfo.Builder.build rejects an empty title, and also
     * rejects empty negative text when device credentials are not allowed. The defaults keep build
     * from throwing on sparse params.
     */
    private BiometricPrompt.PromptInfo buildPromptInfo(PromptParams promptParams) {
        BiometricPrompt.PromptInfo.Builder builder = new BiometricPrompt.PromptInfo.Builder();
        String title;
        if (TextHelper.isEmpty(promptParams.getTitle())) {
            // The default title is decoded only when TextHelper.isEmpty reports the supplied one
            // as empty.
            short k = (short) (KeySourceD.seed() ^ 0xffff948b);
            int[] codes = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int i = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                codes[i] = decoder.fromValue(decoder.toValue(codePoint) - (k + i));
                i++;
            }
            title = new String(codes, 0, i);
        } else {
            title = promptParams.getTitle();
        }
        // Subtitle, description and the confirmation flag pass through as given. Only the title
        // and the negative text have fallbacks.
        BiometricPrompt.PromptInfo.Builder configured = builder.setTitle(title).setSubtitle(promptParams.getSubtitle())
                .setDescription(promptParams.getDescription())
                .setConfirmationRequired(promptParams.isConfirmationRequired());
        String negativeText;
        if (TextHelper.isEmpty(promptParams.getNegativeButtonText())) {
            short k1 = (short) (KeySalt.seed() ^ 0x7c8a);
            short k2 = (short) (KeySalt.seed() ^ 0xe57);
            int[] codes = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int i = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                // The negative-text default adds k1 + i and subtracts k2.
                codes[i] = decoder.fromValue(k1 + i + decoder.toValue(codePoint) - k2);
                i++;
            }
            negativeText = new String(codes, 0, i);
        } else {
            negativeText = promptParams.getNegativeButtonText();
        }
        return configured.setNegativeButtonText(negativeText).build();
    }

    /**
     * Generates a fresh signing key pair under a decoded alias, with no user-authentication
     * requirement. It returns false when the store is null or the generator cannot be set up.
     * isKeyInsideSecureHardware uses it to create its probe key.
     */
    private boolean createSigningKey() {
        if (keyStore == null) {
            Logger2.error(className + StringDecoder.decodeDual("", (short) (KeySourceD.seed() ^ 0xffffadaf),
                    (short) (KeySourceD.seed() ^ 0xffff932c)));
            return false;
        }

        // deleteKeyAlias runs first, clearing the entry it manages before a new pair is generated.
        deleteKeyAlias();

        short k = (short) (SeedKeys.seed() ^ 0x4580);
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int i = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            codes[i] = decoder.fromValue(k + k + k + i + decoder.toValue(codePoint));
            i++;
        }
        String algorithm = new String(codes, 0, i);

        short k1 = (short) (KeySourceD.seed() ^ 0xffffd2bf);
        int[] codes1 = new int["".length()];
        CodePointReader reader1 = new CodePointReader("");
        int i1 = 0;
        while (reader1.hasNext()) {
            int codePoint = reader1.next();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            codes1[i1] = decoder.fromValue(decoder.toValue(codePoint) - (k1 + k1 + i1));
            i1++;
        }
        String provider = new String(codes1, 0, i1);

        try {
            // The two-argument getInstance names the provider explicitly. An unknown algorithm or
            // provider raises the checked exceptions caught below.
            KeyPairGenerator instance = KeyPairGenerator.getInstance(algorithm, provider);
            String alias = StringDecoder.decodeMixed("", (short) (SeedKeys.seed() ^ 0x647a), (short) (SeedKeys.seed() ^ 0x5783));
            // 4 = KeyProperties.PURPOSE_SIGN
            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(alias, 4);

            short k2 = (short) (KeyProviderD.seed() ^ 0xffffd088);
            short k3 = (short) (KeyProviderD.seed() ^ 0xffffce0b);
            int[] codes2 = new int["".length()];
            CodePointReader reader2 = new CodePointReader("");
            int i2 = 0;
            while (reader2.hasNext()) {
                int codePoint = reader2.next();
                CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                codes2[i2] = decoder.fromValue(k2 + i2 + decoder.toValue(codePoint) + k3);
                i2++;
            }
            String[] digests = new String[]{new String(codes2, 0, i2)};
            builder.setDigests(digests);

            String[] paddings = new String[]{StringDecoder.decodeText("", (short) (KeySourceD.seed() ^ 0xfffffe36))};
            builder.setSignaturePaddings(paddings);
            // Keys from this method can sign with no user authentication, unlike those from
            // createAuthBoundKey.
            builder.setUserAuthenticationRequired(false);
            instance.initialize(builder.build());
            // ProviderException is unchecked and is not caught here. A generation failure of that
            // kind reaches the caller instead of returning false.
            instance.generateKeyPair();
            return true;
        } catch (NoSuchAlgorithmException | NoSuchProviderException | InvalidAlgorithmParameterException e) {
            StringBuilder builder = new StringBuilder().append(className);
            short k4 = (short) (SeedKeys.seed() ^ 0x3044);
            short k5 = (short) (SeedKeys.seed() ^ 0xc15);
            int[] codes3 = new int["".length()];
            CodePointReader reader3 = new CodePointReader("");
            int i3 = 0;
            while (reader3.hasNext()) {
                int codePoint = reader3.next();
                CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                codes3[i3] = decoder.fromValue(decoder.toValue(codePoint) - (k4 + i3) - k5);
                i3++;
            }
            Logger2.error(builder.append(new String(codes3, 0, i3)).toString());

            StringBuilder builder1 = new StringBuilder().append(className);
            short k6 = (short) (KeyProviderD.seed() ^ 0xffffd33b);
            int[] codes4 = new int["".length()];
            CodePointReader reader4 = new CodePointReader("");
            int i4 = 0;
            while (reader4.hasNext()) {
                int codePoint = reader4.next();
                CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                codes4[i4] = decoder.fromValue(decoder.toValue(codePoint) - (k6 + k6 + k6 + i4));
                i4++;
            }
            Logger2.error(builder1.append(new String(codes4, 0, i4)).append(e.getClass().getSimpleName()).toString());

            StringBuilder builder2 = new StringBuilder().append(className);
            short k7 = (short) (SeedKeys.seed() ^ 0x213f);
            int[] codes5 = new int["".length()];
            CodePointReader reader5 = new CodePointReader("");
            int i5 = 0;
            while (reader5.hasNext()) {
                int codePoint = reader5.next();
                CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                codes5[i5] = decoder.fromValue(k7 + k7 + i5 + decoder.toValue(codePoint));
                i5++;
            }
            Logger2.error(builder2.append(new String(codes5, 0, i5)).append(e.getMessage()).toString());
            Logger2.exception(e);
            // deleteKeyAlias is called again after a failed setup, so any entry under its alias is
            // removed before returning false.
            deleteKeyAlias();
            return false;
        }
    }

    /**
     * Sets KeyguardFlag to 1. disableKeyguardFlag sets it back to 0, and removeKey calls that.
     */
    public void enableKeyguardFlag() {
        KeyguardFlag.set(1);
    }

    /**
     * Creates a new key pair under a decoded alias with no user authentication. Any existing entry
     * under that alias is deleted first, so an existing key is replaced, not kept. Returns true
     * only when generateKeyPair completes, and false when the store is null or a setup or
     * generation step fails.
     */
    public boolean generateKeyIfAbsent() {
        // The message and type labels are decoded up front because several catch blocks below
        // reuse them.
        short k = (short) (KeySalt.seed() ^ 0x49d2);
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int i = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            codes[i] = decoder.fromValue(decoder.toValue(codePoint) - (k + k + k + i));
            i++;
        }
        String messageLabel = new String(codes, 0, i);

        short k1 = (short) (KeySalt.seed() ^ 0x6bd3);
        int[] codes1 = new int["".length()];
        CodePointReader reader1 = new CodePointReader("");
        int i1 = 0;
        while (reader1.hasNext()) {
            int codePoint = reader1.next();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            codes1[i1] = decoder.fromValue(k1 + k1 + i1 + decoder.toValue(codePoint));
            i1++;
        }
        String typeLabel = new String(codes1, 0, i1);

        short k2 = (short) (KeySourceD.seed() ^ 0xfffff583);
        int[] codes2 = new int["".length()];
        CodePointReader reader2 = new CodePointReader("");
        int i2 = 0;
        while (reader2.hasNext()) {
            int codePoint = reader2.next();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            codes2[i2] = decoder.fromValue(decoder.toValue(codePoint) - (k2 + i2));
            i2++;
        }
        String alias = new String(codes2, 0, i2);
        // The null check comes after all the decoding, so the labels and alias are built even when
        // the method returns false here.
        KeyStore store = this.keyStore;
        if (store == null) {
            Logger2.error(className + StringDecoder.decodeDual("",
                    (short) (KeySalt.seed() ^ 0x405e), (short) (KeySalt.seed() ^ 0x7d5c)));
            return false;
        }
        try {
            // An existing entry is logged and deleted. A KeyStoreException from the check or the
            // delete is logged but does not stop generation below.
            if (store.containsAlias(alias)) {
                StringBuilder builder = new StringBuilder().append(className);
                short k3 = (short) (SeedKeys.seed() ^ 0x115c);
                int[] codes3 = new int["".length()];
                CodePointReader reader3 = new CodePointReader("");
                int i3 = 0;
                while (reader3.hasNext()) {
                    int codePoint = reader3.next();
                    CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                    codes3[i3] = decoder.fromValue(k3 + k3 + k3 + i3 + decoder.toValue(codePoint));
                    i3++;
                }
                String prefix = new String(codes3, 0, i3);
                builder.append(prefix).append(alias);
                short k4 = (short) (KeySalt.seed() ^ 0x1907);
                int[] codes4 = new int["".length()];
                CodePointReader reader4 = new CodePointReader("");
                int i4 = 0;
                while (reader4.hasNext()) {
                    int codePoint = reader4.next();
                    CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                    codes4[i4] = decoder.fromValue(decoder.toValue(codePoint) - (k4 + k4 + i4));
                    i4++;
                }
                String suffix = new String(codes4, 0, i4);
                Logger2.info(builder.append(suffix).toString());
                this.keyStore.deleteEntry(alias);
            }
        } catch (KeyStoreException e) {
            Logger2.error(className + StringDecoder.decodeMixed("", (short) (SeedKeys.seed() ^ 0x5fcc),
                    (short) (SeedKeys.seed() ^ 0x5413)));
            Logger2.error(className + typeLabel + e.getClass().getSimpleName());
            Logger2.error(className + messageLabel + e.getMessage());
            Logger2.exception(e);
        }

        // The generator's algorithm and provider names are decoded only after the cleanup step,
        // whatever its outcome.
        short k5 = (short) (KeyProviderD.seed() ^ 0xffffb554);
        short k6 = (short) (KeyProviderD.seed() ^ 0xffffe060);
        int[] codes5 = new int["".length()];
        CodePointReader reader5 = new CodePointReader("");
        int i5 = 0;
        while (reader5.hasNext()) {
            int codePoint = reader5.next();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            codes5[i5] = decoder.fromValue(k5 + i5 + decoder.toValue(codePoint) + k6);
            i5++;
        }
        String algorithm = new String(codes5, 0, i5);
        String provider = StringDecoder.decodeText("", (short) (KeyProviderD.seed() ^ 0xffff8f7b));
        try {
            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(algorithm, provider);
            // 4 = KeyProperties.PURPOSE_SIGN
            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(alias, 4);

            short k7 = (short) (KeySalt.seed() ^ 0x2711);
            short k8 = (short) (KeySalt.seed() ^ 0x6f96);
            int[] codes6 = new int["".length()];
            CodePointReader reader6 = new CodePointReader("");
            int i6 = 0;
            while (reader6.hasNext()) {
                int codePoint = reader6.next();
                CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                codes6[i6] = decoder.fromValue(decoder.toValue(codePoint) - (k7 + i6) - k8);
                i6++;
            }
            String[] digests = new String[]{new String(codes6, 0, i6)};
            builder.setDigests(digests);

            short k9 = (short) (KeyProviderD.seed() ^ 0xffffc6c0);
            int[] codes7 = new int["".length()];
            CodePointReader reader7 = new CodePointReader("");
            int i7 = 0;
            while (reader7.hasNext()) {
                int codePoint = reader7.next();
                CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                codes7[i7] = decoder.fromValue(decoder.toValue(codePoint) - (k9 + k9 + k9 + i7));
                i7++;
            }
            String[] paddings = new String[]{new String(codes7, 0, i7)};
            builder.setSignaturePaddings(paddings);

            // No user authentication is required, so this key can sign without a prompt.
            builder.setUserAuthenticationRequired(false);
            keyPairGenerator.initialize(builder.build());
            // generateKeyPair has its own try because ProviderException is unchecked and not in
            // the outer multi-catch. A failure inside the provider is logged and gives false.
            try {
                keyPairGenerator.generateKeyPair();
                return true;
            } catch (ProviderException e) {
                StringBuilder builder1 = new StringBuilder().append(className);
                short k10 = (short) (KeyProviderD.seed() ^ 0xffffcf0a);
                int[] codes8 = new int["".length()];
                CodePointReader reader8 = new CodePointReader("");
                int i8 = 0;
                while (reader8.hasNext()) {
                    int codePoint = reader8.next();
                    CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                    codes8[i8] = decoder.fromValue(k10 + k10 + i8 + decoder.toValue(codePoint));
                    i8++;
                }
                Logger2.error(builder1.append(new String(codes8, 0, i8)).toString());
                Logger2.error(className + typeLabel + e.getClass().getSimpleName());
                Logger2.error(className + messageLabel + e.getMessage());
                Logger2.exception(e);
                return false;
            }
        } catch (NoSuchAlgorithmException | NoSuchProviderException | InvalidAlgorithmParameterException e) {
            // Reached when the algorithm, provider or parameter spec is rejected, before any key
            // is generated.
            StringBuilder builder = new StringBuilder().append(className);
            short k11 = (short) (KeySalt.seed() ^ 0x20a0);
            int[] codes9 = new int["".length()];
            CodePointReader reader9 = new CodePointReader("");
            int i9 = 0;
            while (reader9.hasNext()) {
                int codePoint = reader9.next();
                CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                codes9[i9] = decoder.fromValue(decoder.toValue(codePoint) - (k11 + i9));
                i9++;
            }
            Logger2.error(builder.append(new String(codes9, 0, i9)).toString());
            Logger2.error(className + typeLabel + e.getClass().getSimpleName());
            Logger2.error(className + messageLabel + e.getMessage());
            Logger2.exception(e);
            return false;
        }
    }

    /**
     * Reports whether the store holds an entry for the decoded alias. A null store short-circuits
     * to false without calling containsAlias, and a KeyStoreException also gives false after
     * logging.
     */
    public boolean hasKey() {
        String alias = StringDecoder.decodeText("", (short) (SeedKeys.seed() ^ 0x1412));
        try {
            return keyStore != null && keyStore.containsAlias(alias);
        } catch (KeyStoreException e) {
            Logger2.error(className + StringDecoder.decodeSplit("", (short) (SeedKeys.seed() ^ 0x5244),
                    (short) (SeedKeys.seed() ^ 0x3d8a)) + alias);
            StringBuilder builder = new StringBuilder().append(className);
            short k = (short) (KeySourceD.seed() ^ 0xfffffba8);
            int[] codes = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int i = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                codes[i] = decoder.fromValue(decoder.toValue(codePoint) - (k + k + k + i));
                i++;
            }
            Logger2.error(builder.append(new String(codes, 0, i)).append(e.getClass().getSimpleName()).toString());
            Logger2.error(className + StringDecoder.decodeDetail("", (short) (KeySourceD.seed() ^ 0xffff801c)) + e.getMessage());
            Logger2.exception(e);
            return false;
        }
    }

    /**
     * Deletes two fixed entries, then the entry handled by deleteKeyAlias. All three run in that
     * order inside one try, so a KeyStoreException from the first skips both the second and
     * deleteKeyAlias.
     */
    public void deleteKeyEntries() {
        KeyStore store = this.keyStore;
        if (store == null) {
            Logger2.error(className + StringDecoder.decodeSplit("",
                    (short) (SeedKeys.seed() ^ 0x54b2), (short) (SeedKeys.seed() ^ 0x2bb1)));
            return;
        }
        String firstAlias = StringDecoder.decodeNote("", (short) (SeedKeys.seed() ^ 0x465d));
        try {
            store.deleteEntry(firstAlias);
            // The field is read again rather than reusing store. Both hold the same value here
            // because nothing in between assigns the field.
            KeyStore current = this.keyStore;
            String secondAlias = StringDecoder.decodeDetail("", (short) (KeySourceD.seed() ^ 0xffff8d35));
            current.deleteEntry(secondAlias);
            // deleteKeyAlias catches its own KeyStoreException, so a failure there is logged
            // inside it, not by the catch below.
            deleteKeyAlias();
        } catch (KeyStoreException e) {
            StringBuilder builder = new StringBuilder().append(className);
            short k = (short) (SeedKeys.seed() ^ 0x5dd6);
            int[] codes = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int i = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                codes[i] = decoder.fromValue(decoder.toValue(codePoint) - (k + i));
                i++;
            }
            Logger2.error(builder.append(new String(codes, 0, i)).toString());

            StringBuilder builder1 = new StringBuilder().append(className);
            short k1 = (short) (KeySourceD.seed() ^ 0xffffa7da);
            short k2 = (short) (KeySourceD.seed() ^ 0xffffa2e7);
            int[] codes1 = new int["".length()];
            CodePointReader reader1 = new CodePointReader("");
            int i1 = 0;
            while (reader1.hasNext()) {
                int codePoint = reader1.next();
                CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                codes1[i1] = decoder.fromValue(k1 + i1 + decoder.toValue(codePoint) - k2);
                i1++;
            }
            Logger2.error(builder1.append(new String(codes1, 0, i1)).append(e.getClass().getSimpleName()).toString());

            StringBuilder builder2 = new StringBuilder().append(className);
            short k3 = (short) (KeySalt.seed() ^ 0x4396);
            int[] codes2 = new int["".length()];
            CodePointReader reader2 = new CodePointReader("");
            int i2 = 0;
            while (reader2.hasNext()) {
                int codePoint = reader2.next();
                CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                codes2[i2] = decoder.fromValue(k3 + k3 + k3 + i2 + decoder.toValue(codePoint));
                i2++;
            }
            Logger2.error(builder2.append(new String(codes2, 0, i2)).append(e.getMessage()).toString());
            Logger2.exception(e);
        }
    }

    /**
     * Starts biometric authentication for a request, using the shared signature as the crypto
     * object. Each outcome that does not start authentication is reported through
     * authRequest.onResult, with the request id and a null second argument.
     */
    public void authenticateWithRequest(BiometricPrompt.AuthenticationCallback callback, AuthRequest authRequest) {
        try {
            // Without a prepared Signature no prompt is shown. The caller receives the
            // NOT_INITIALIZED label pair.
            if (signature == null) {
                authRequest.onResult(authRequest.getRequestId(), null, FallbackLabels.NOT_INITIALIZED.first, FallbackLabels.NOT_INITIALIZED.second);
                return;
            }
            BiometricPrompt biometricPrompt;
            // A prompt already stored on the request is reused. Otherwise one is built from the
            // host in the request's prompt params.
            if (authRequest.getPrompt() == null) {
                biometricPrompt = createBiometricPrompt(authRequest.getPromptParams(), callback);
            } else {
                biometricPrompt = authRequest.getPrompt();
            }
            if (biometricPrompt != null) {
                // The prompt is stored back on the request before authenticate, so a later call
                // with the same request reuses it instead of creating another.
                authRequest.setPrompt(biometricPrompt);
                // The CryptoObject wraps the Signature held in the field, so authentication
                // applies to the same object that signData later updates and signs.
                biometricPrompt.authenticate(buildPromptInfo(authRequest.getPromptParams()), new BiometricPrompt.CryptoObject(signature));
                return;
            }
            // Reached only when createBiometricPrompt returned null, meaning the host is neither a
            // Fragment nor a FragmentActivity.
            String requestId = authRequest.getRequestId();
            String first = FallbackLabels.UNAVAILABLE.first;
            StringBuilder builder = new StringBuilder().append(FallbackLabels.UNAVAILABLE.second);
            String suffix = StringDecoder.decodePart("", (short) (KeySourceD.seed() ^ 0xffffd090));
            authRequest.onResult(requestId, null, first, builder.append(suffix).toString());
        } catch (Exception e) {
            // Any exception from prompt creation, prompt info or authenticate is logged. It is
            // then reported with a null third argument and a message that joins the exception's
            // message and class name.
            Logger2.error(className + StringDecoder.decodeLine("", (short) (KeySourceD.seed() ^ 0xffffad9d)));
            Logger2.exception(e);
            String requestId = authRequest.getRequestId();
            StringBuilder builder = new StringBuilder()
                    .append(StringDecoder.decodeMixed("",
                            (short) (KeySourceD.seed() ^ 0xfffffc56), (short) (KeySourceD.seed() ^ 0xffffc901))).append(e.getMessage());
            short k1 = (short) (SeedKeys.seed() ^ 0x7f30);
            short k2 = (short) (SeedKeys.seed() ^ 0x7975);
            int[] codes = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int i = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                codes[i] = decoder.fromValue(k1 + i + decoder.toValue(codePoint) + k2);
                i++;
            }
            authRequest.onResult(requestId, null, null, builder.append(new String(codes, 0, i)).append(e.getClass().getSimpleName()).toString());
        }
    }

    /**
     * Returns the Base64 public key for one decoded alias. The null cases are those of
     * getPublicKeyString.
     */
    public String getPublicKeyPem() {
        return this.getPublicKeyString(StringDecoder.decodeText("", (short) (KeySourceD.seed() ^ 0xffff8e03)));
    }

    /**
     * Follows the same flow as authenticateWithRequest for an AltAuthRequest: NOT_INITIALIZED
     * without a Signature, prompt reuse or creation, UNAVAILABLE when no prompt can be built, and
     * an exception report otherwise. Only the decoded suffixes and log text differ.
     */
    public void authenticateWithAltRequest(BiometricPrompt.AuthenticationCallback callback, AltAuthRequest altAuthRequest) {
        try {
            if (signature == null) {
                altAuthRequest.onResult(altAuthRequest.getRequestId(), null, FallbackLabels.NOT_INITIALIZED.first, FallbackLabels.NOT_INITIALIZED.second);
                return;
            }
            BiometricPrompt biometricPrompt;
            if (altAuthRequest.getPrompt() == null) {
                biometricPrompt = createBiometricPrompt(altAuthRequest.getPromptParams(), callback);
            } else {
                biometricPrompt = altAuthRequest.getPrompt();
            }
            if (biometricPrompt != null) {
                altAuthRequest.setPrompt(biometricPrompt);
                biometricPrompt.authenticate(buildPromptInfo(altAuthRequest.getPromptParams()), new BiometricPrompt.CryptoObject(signature));
                return;
            }
            String requestId = altAuthRequest.getRequestId();
            String first = FallbackLabels.UNAVAILABLE.first;
            StringBuilder builder = new StringBuilder().append(FallbackLabels.UNAVAILABLE.second);
            short k1 = (short) (KeySalt.seed() ^ 0x7770);
            short k2 = (short) (KeySalt.seed() ^ 0x7725);
            int[] codes = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int i = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                codes[i] = decoder.fromValue(decoder.toValue(codePoint) - (k1 + i) - k2);
                i++;
            }
            String suffix = new String(codes, 0, i);
            altAuthRequest.onResult(requestId, null, first, builder.append(suffix).toString());
        } catch (Exception e) {
            Logger2.error(className + StringDecoder.decodeNote("", (short) (KeySourceD.seed() ^ 0xffffb3d6)));
            Logger2.exception(e);
            String requestId = altAuthRequest.getRequestId();
            StringBuilder builder = new StringBuilder();
            // The error message is built from two decoded pieces around the exception message,
            // followed by the exception class name.
            short k3 = (short) (SeedKeys.seed() ^ 0x25c2);
            int[] codes1 = new int["".length()];
            CodePointReader reader1 = new CodePointReader("");
            int i1 = 0;
            while (reader1.hasNext()) {
                int codePoint = reader1.next();
                CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                codes1[i1] = decoder.fromValue(k3 + k3 + i1 + decoder.toValue(codePoint));
                i1++;
            }
            StringBuilder builder1 = builder.append(new String(codes1, 0, i1)).append(e.getMessage());
            short k4 = (short) (SeedKeys.seed() ^ 0x6282);
            int[] codes2 = new int["".length()];
            CodePointReader reader2 = new CodePointReader("");
            int i2 = 0;
            while (reader2.hasNext()) {
                int codePoint = reader2.next();
                CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                codes2[i2] = decoder.fromValue(decoder.toValue(codePoint) - (k4 + i2));
                i2++;
            }
            altAuthRequest.onResult(requestId, null, null,
                    builder1.append(new String(codes2, 0, i2)).append(e.getClass().getSimpleName()).toString());
        }
    }

    /**
     * Authenticates through the framework FingerprintManager instead of BiometricPrompt, with the
     * shared signature as its crypto object. Problems are thrown as RuntimeException, not reported
     * through a result: once when the permission check fails and once when the service is
     * unavailable.
     */
    public void authenticateFingerprint(FingerprintManager.AuthenticationCallback authenticationCallback, CancellationSignal cancellationSignal) {
        // The context comes from AppContextHolder, not from the caller.
        Context context = AppContextHolder.get();
        FingerprintManager.CryptoObject cryptoObject = new FingerprintManager.CryptoObject(signature);
        FingerprintManager fingerprintManager = context.getSystemService(FingerprintManager.class);
        short k1 = (short) (KeySourceD.seed() ^ 0xffff975b);
        short k2 = (short) (KeySourceD.seed() ^ 0xffff850c);
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int i = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            codes[i] = decoder.fromValue(k1 + i + decoder.toValue(codePoint) - k2);
            i++;
        }
        // checkSelfPermission returns PERMISSION_GRANTED, which is 0, when the decoded permission
        // is held. Any other value is logged and thrown before the manager is used.
        if (ActivityCompat.checkSelfPermission(context, new String(codes, 0, i)) != 0) {
            String message = StringDecoder.decodeMixed("",
                    (short) (KeyProviderD.seed() ^ 0xffff8bfb), (short) (KeyProviderD.seed() ^ 0xffffa887));
            Logger2.error(className + message);
            throw new RuntimeException(className + message);
        }
        // getSystemService returns null when the service is not available. Because the permission
        // check comes first, a missing permission is reported ahead of a missing service.
        if (fingerprintManager != null) {
            // Flags are 0 and no Handler is passed. cancellationSignal lets the caller stop the
            // pending scan.
            fingerprintManager.authenticate(cryptoObject, cancellationSignal, 0, authenticationCallback, null);
            return;
        }
        short k3 = (short) (KeyProviderD.seed() ^ 0xfffff4da);
        int[] codes1 = new int["".length()];
        CodePointReader reader1 = new CodePointReader("");
        int i1 = 0;
        while (reader1.hasNext()) {
            int codePoint = reader1.next();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            codes1[i1] = decoder.fromValue(k3 + k3 + k3 + i1 + decoder.toValue(codePoint));
            i1++;
        }
        String prefix = new String(codes1, 0, i1);
        String suffix = StringDecoder.decodeLine("", (short) (SeedKeys.seed() ^ 0x708f));
        Logger2.error(className + prefix + FingerprintManager.class.getSimpleName() + suffix);
        throw new RuntimeException(className + prefix + FingerprintManager.class.getSimpleName() + suffix);
    }

    /**
     * Creates a Signature for a decoded algorithm, stores it in the signature field and
     * initializes it for signing with the private key under a decoded alias. Outcomes map to
     * SUCCESS, NOT_AUTHENTICATED, KEY_INVALIDATED or FAILURE.
     */
    public SignResult prepareSignature() {
        // The labels and the failure message are decoded outside the try so that every catch block
        // can use them.
        short k1 = (short) (KeySalt.seed() ^ 0x2eb8);
        short k2 = (short) (KeySalt.seed() ^ 0x4a2a);
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int i = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            codes[i] = decoder.fromValue(k1 + i + decoder.toValue(codePoint) - k2);
            i++;
        }
        String messageLabel = new String(codes, 0, i);
        String typeLabel = StringDecoder.decodePart("", (short) (KeySourceD.seed() ^ 0xffffa2f9));
        short k3 = (short) (KeySalt.seed() ^ 0x530b);
        int[] codes1 = new int["".length()];
        CodePointReader reader1 = new CodePointReader("");
        int i1 = 0;
        while (reader1.hasNext()) {
            int codePoint = reader1.next();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            codes1[i1] = decoder.fromValue(decoder.toValue(codePoint) - (k3 + k3 + i1));
            i1++;
        }
        String failureMessage = new String(codes1, 0, i1);
        try {
            Logger2.info(className + StringDecoder.decodeMixed("", (short) (KeySalt.seed() ^ 0x25c5),
                    (short) (KeySalt.seed() ^ 0x4867)));
            short k4 = (short) (KeySourceD.seed() ^ 0xffffa882);
            short k5 = (short) (KeySourceD.seed() ^ 0xffff8bcc);
            int[] codes2 = new int["".length()];
            CodePointReader reader2 = new CodePointReader("");
            int i2 = 0;
            while (reader2.hasNext()) {
                int codePoint = reader2.next();
                CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                codes2[i2] = decoder.fromValue(k4 + i2 + decoder.toValue(codePoint) + k5);
                i2++;
            }
            // The field is assigned before the key is fetched, so it is no longer null even if a
            // later step in this try throws.
            this.signature = Signature.getInstance(new String(codes2, 0, i2));
            KeyStore store = this.keyStore;
            short k6 = (short) (SeedKeys.seed() ^ 0x5e93);
            int[] codes3 = new int["".length()];
            CodePointReader reader3 = new CodePointReader("");
            int i3 = 0;
            while (reader3.hasNext()) {
                int codePoint = reader3.next();
                CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                codes3[i3] = decoder.fromValue(k6 + i3 + decoder.toValue(codePoint));
                i3++;
            }
            String alias = new String(codes3, 0, i3);
            // getKey is called with a null password. For an alias with no key entry it returns
            // null instead of throwing.
            PrivateKey privateKey = (PrivateKey) store.getKey(alias, null);
            Logger2.info(className + StringDecoder.decodeSplit("", (short) (SeedKeys.seed() ^ 0x2b47), (short) (SeedKeys.seed() ^ 0x31b8)));
            // For a key bound to user authentication, initSign can raise
            // UserNotAuthenticatedException or KeyPermanentlyInvalidatedException. The first two
            // catch blocks map these to their own results.
            this.signature.initSign(privateKey);
            short k7 = (short) (KeySalt.seed() ^ 0x74c);
            int[] codes4 = new int["".length()];
            CodePointReader reader4 = new CodePointReader("");
            int i4 = 0;
            while (reader4.hasNext()) {
                int codePoint = reader4.next();
                CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                codes4[i4] = decoder.fromValue(decoder.toValue(codePoint) - (k7 + k7 + k7 + i4));
                i4++;
            }
            Logger2.info(className + new String(codes4, 0, i4));
            return SignResult.SUCCESS;
        } catch (UserNotAuthenticatedException e) {
            // UserNotAuthenticatedException and KeyPermanentlyInvalidatedException both extend
            // InvalidKeyException. They must be caught before the multi-catch that names
            // InvalidKeyException, because Java rejects a subclass catch placed after its
            // superclass.
            Logger2.error(className + failureMessage);
            Logger2.error(className + typeLabel + e.getClass().getSimpleName());
            Logger2.error(className + messageLabel + e.getMessage());
            Logger2.exception(e);
            return SignResult.NOT_AUTHENTICATED;
        } catch (KeyPermanentlyInvalidatedException e) {
            // This exception means the key can no longer be used, for example after biometric
            // enrollment changes for an authentication-bound key.
            Logger2.error(className + failureMessage);
            Logger2.error(className + typeLabel + e.getClass().getSimpleName());
            Logger2.error(className + messageLabel + e.getMessage());
            Logger2.exception(e);
            return SignResult.KEY_INVALIDATED;
        } catch (NoSuchAlgorithmException | UnrecoverableEntryException | KeyStoreException | InvalidKeyException e) {
            // UnrecoverableEntryException also covers its subclass UnrecoverableKeyException,
            // which KeyStore.getKey declares.
            Logger2.error(className + failureMessage);
            Logger2.error(className + typeLabel + e.getClass().getSimpleName());
            Logger2.error(className + messageLabel + e.getMessage());
            Logger2.exception(e);
            return SignResult.FAILURE;
        }
    }

    /**
     * Signs the output of KeyVault's hashBytes for the input, using the shared signature.
     * prepareSignature must have initialized that Signature, and for an authentication-bound key
     * the prompt must have authorized it. Returns the signature bytes, or null when no Signature
     * is set or when update or sign throws SignatureException.
     */
    public byte[] signData(byte[] signMe) {
        String messageLabel = StringDecoder.decodeDetail("", (short) (KeyProviderD.seed() ^ 0xffffe6c9));
        String typeLabel = StringDecoder.decodeField("", (short) (KeySalt.seed() ^ 0x2fd3));
        Logger2.info(className + StringDecoder.decodeDual("",
                (short) (KeySourceD.seed() ^ 0xfffff95d), (short) (KeySourceD.seed() ^ 0xffffef72)));
        // hashBytes runs before the null check, so the input is processed even when the method
        // then returns null.
        byte[] bytes = KeyVault.getInstance().hashBytes(signMe);
        Signature signatureIns = signature;
        // A null field logs the UNAVAILABLE label pair, joined by a decoded separator, and returns
        // null. The caller gets no result code, only null.
        if (signatureIns == null) {
            StringBuilder builder = new StringBuilder().append(className);
            String separator = StringDecoder.decodePart("", (short) (SeedKeys.seed() ^ 0x7f20));
            StringBuilder builder1 = builder.append(separator).append(FallbackLabels.UNAVAILABLE.first).append(separator).append(FallbackLabels.UNAVAILABLE.second);
            short k = (short) (KeySalt.seed() ^ 0x588a);
            int[] codes = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int i = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                codes[i] = decoder.fromValue(decoder.toValue(codePoint) - (k + k + i));
                i++;
            }
            Logger2.error(builder1.append(new String(codes, 0, i)).toString());
            return null;
        }
        try {
            short k1 = (short) (KeySourceD.seed() ^ 0xffffe5fb);
            short k2 = (short) (KeySourceD.seed() ^ 0xfffffb3d);
            int[] codes1 = new int["".length()];
            CodePointReader reader1 = new CodePointReader("");
            int i1 = 0;
            while (reader1.hasNext()) {
                int codePoint = reader1.next();
                CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                codes1[i1] = decoder.fromValue(decoder.toValue(codePoint) - (k1 + i1) + k2);
                i1++;
            }
            Logger2.info(className + new String(codes1, 0, i1));
            // update and sign sit in separate try blocks so the log shows which step failed. Both
            // return null on SignatureException.
            signatureIns.update(bytes);
        } catch (SignatureException e) {
            Logger2.error(className + StringDecoder.decodeSplit("",
                    (short) (KeySourceD.seed() ^ 0xffffdb0b), (short) (KeySourceD.seed() ^ 0xffffc126)));
            Logger2.error(className + typeLabel + e.getClass().getSimpleName());
            Logger2.error(className + messageLabel + e.getMessage());
            Logger2.exception(e);
            return null;
        }
        try {
            short k3 = (short) (KeySourceD.seed() ^ 0xffffcd61);
            short k4 = (short) (KeySourceD.seed() ^ 0xffffbce4);
            int[] codes2 = new int["".length()];
            CodePointReader reader2 = new CodePointReader("");
            int i2 = 0;
            while (reader2.hasNext()) {
                int codePoint = reader2.next();
                CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                codes2[i2] = decoder.fromValue(k3 + i2 + decoder.toValue(codePoint) + k4);
                i2++;
            }
            Logger2.info(className + new String(codes2, 0, i2));
            // sign resets the Signature to its state just after initSign, so the same object can
            // be updated again with the same key.
            return signatureIns.sign();
        } catch (SignatureException e) {
            Logger2.error(className + StringDecoder.decodeText("", (short) (SeedKeys.seed() ^ 0x3897)));
            Logger2.error(className + typeLabel + e.getClass().getSimpleName());
            Logger2.error(className + messageLabel + e.getMessage());
            Logger2.exception(e);
            return null;
        }
    }

    /**
     * Runs the same hash, update and sign steps as signData, but on a Signature supplied by the
     * caller. The parameter named signature shadows the field, so this method neither reads nor
     * changes the shared signature.
     */
    public byte[] signDataWith(Signature signature, byte[] bArr) {
        String messageLabel = StringDecoder.decodePair("", (short) (KeyProviderD.seed() ^ 0xffffb8da),
                (short) (KeyProviderD.seed() ^ 0xffffeaa8));
        short k = (short) (KeySalt.seed() ^ 0x3fea);
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int i = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            codes[i] = decoder.fromValue(k + i + decoder.toValue(codePoint));
            i++;
        }
        String typeLabel = new String(codes, 0, i);
        Logger2.info(className + StringDecoder.decodeSplit("",
                (short) (KeyProviderD.seed() ^ 0xffffcd6b), (short) (KeyProviderD.seed() ^ 0xfffffd6c)));
        // The caller's bytes go through the same hashBytes step as in signData before update.
        byte[] hashBytes = KeyVault.getInstance().hashBytes(bArr);
        try {
            Logger2.info(className + StringDecoder.decodeNote("", (short) (KeySalt.seed() ^ 0x2a8b)));
            signature.update(hashBytes);
        } catch (SignatureException e) {
            StringBuilder builder = new StringBuilder().append(className);
            short k1 = (short) (SeedKeys.seed() ^ 0x3bbf);
            short k2 = (short) (SeedKeys.seed() ^ 0x1284);
            int[] codes1 = new int["".length()];
            CodePointReader reader1 = new CodePointReader("");
            int i1 = 0;
            while (reader1.hasNext()) {
                int codePoint = reader1.next();
                CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                codes1[i1] = decoder.fromValue(k1 + i1 + decoder.toValue(codePoint) - k2);
                i1++;
            }
            Logger2.error(builder.append(new String(codes1, 0, i1)).toString());
            Logger2.error(className + typeLabel + e.getClass().getSimpleName());
            Logger2.error(new StringBuilder().append(className).append(messageLabel).append(e.getMessage()).toString());
            Logger2.exception(e);
            return null;
        }
        try {
            short k3 = (short) (KeySalt.seed() ^ 0x3bcd);
            int[] codes2 = new int["".length()];
            CodePointReader reader2 = new CodePointReader("");
            int i2 = 0;
            while (reader2.hasNext()) {
                int codePoint = reader2.next();
                CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                codes2[i2] = decoder.fromValue(k3 + k3 + i2 + decoder.toValue(codePoint));
                i2++;
            }
            Logger2.info(className + new String(codes2, 0, i2));
            // Returns the raw signature bytes. A SignatureException from either step gives null
            // after logging.
            return signature.sign();
        } catch (SignatureException e) {
            StringBuilder builder = new StringBuilder().append(className);
            short k4 = (short) (KeyProviderD.seed() ^ 0xffffd1d6);
            int[] codes3 = new int["".length()];
            CodePointReader reader3 = new CodePointReader("");
            int i3 = 0;
            while (reader3.hasNext()) {
                int codePoint = reader3.next();
                CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                codes3[i3] = decoder.fromValue(decoder.toValue(codePoint) - (k4 + i3));
                i3++;
            }
            Logger2.error(builder.append(new String(codes3, 0, i3)).toString());
            Logger2.error(className + typeLabel + e.getClass().getSimpleName());
            Logger2.error(new StringBuilder().append(className).append(messageLabel).append(e.getMessage()).toString());
            Logger2.exception(e);
            return null;
        }
    }

    /**
     * Like getPublicKeyPem, but for an alias decoded by decodePair with two keys.
     */
    public String getPublicKeyPemAlias() {
        return this.getPublicKeyString(StringDecoder.decodePair("",
                (short) (KeySourceD.seed() ^ 0xffffeacd), (short) (KeySourceD.seed() ^ 0xfffff34f)));
    }

    /**
     * Returns the certificate chain stored for a decoded alias. KeyStore.getCertificateChain
     * itself returns null when the alias is absent or not a key entry. So callers get null in
     * three cases: no store, no chain, or a logged KeyStoreException.
     */
    public Certificate[] getCertificateChain() {
        String alias = StringDecoder.decodePart("", (short) (KeySourceD.seed() ^ 0xffff87ca));
        KeyStore store = this.keyStore;
        if (store == null) {
            StringBuilder builder = new StringBuilder().append(className);
            short k = (short) (KeySourceD.seed() ^ 0xffffcb6e);
            int[] codes = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int i = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                codes[i] = decoder.fromValue(decoder.toValue(codePoint) - (k + k + i));
                i++;
            }
            Logger2.error(builder.append(new String(codes, 0, i)).toString());
            return null;
        }
        try {
            return store.getCertificateChain(alias);
        } catch (KeyStoreException e) {
            Logger2.error(className + StringDecoder.decodeMixed("", (short) (SeedKeys.seed() ^ 0x3216),
                    (short) (SeedKeys.seed() ^ 0x4b34)) + alias);
            StringBuilder builder = new StringBuilder().append(className);
            short k1 = (short) (KeySourceD.seed() ^ 0xffffe618);
            short k2 = (short) (KeySourceD.seed() ^ 0xffffbc4c);
            int[] codes1 = new int["".length()];
            CodePointReader reader1 = new CodePointReader("");
            int i1 = 0;
            while (reader1.hasNext()) {
                int codePoint = reader1.next();
                CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                codes1[i1] = decoder.fromValue(k1 + i1 + decoder.toValue(codePoint) + k2);
                i1++;
            }
            Logger2.error(builder.append(new String(codes1, 0, i1)).append(e.getClass().getSimpleName()).toString());
            Logger2.error(className + StringDecoder.decodeText("", (short) (SeedKeys.seed() ^ 0x5d3b)) + e.getMessage());
            Logger2.exception(e);
            return null;
        }
    }

    /**
     * Generates a key pair under a decoded alias that requires user authentication and carries the
     * given attestation challenge. Any entry already under that alias is replaced. Returns true
     * only when generateKeyPair completes.
     */
    public boolean createAuthBoundKey(byte[] challenge) {
        short k1 = (short) (KeyProviderD.seed() ^ 0xffff807e);
        short k2 = (short) (KeyProviderD.seed() ^ 0xffff9818);
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int i = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            codes[i] = decoder.fromValue(decoder.toValue(codePoint) - (k1 + i) - k2);
            i++;
        }
        String messageLabel = new String(codes, 0, i);
        String typeLabel = StringDecoder.decodeNote("", (short) (KeySalt.seed() ^ 0x5339));
        String alias = StringDecoder.decodeDetail("", (short) (SeedKeys.seed() ^ 0x35b1));
        KeyStore store = this.keyStore;
        if (store == null) {
            Logger2.error(className + StringDecoder.decodeField("",
                    (short) (SeedKeys.seed() ^ 0x219a)));
            return false;
        }
        try {
            // As in generateKeyIfAbsent, an existing entry is deleted first. A KeyStoreException
            // here is logged and does not stop generation.
            if (store.containsAlias(alias)) {
                StringBuilder builder = new StringBuilder().append(className);
                short k3 = (short) (SeedKeys.seed() ^ 0x30cc);
                short k4 = (short) (SeedKeys.seed() ^ 0x3957);
                int[] codes1 = new int["".length()];
                CodePointReader reader1 = new CodePointReader("");
                int i1 = 0;
                while (reader1.hasNext()) {
                    int codePoint = reader1.next();
                    CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                    codes1[i1] = decoder.fromValue(k3 + i1 + decoder.toValue(codePoint) - k4);
                    i1++;
                }
                String prefix = new String(codes1, 0, i1);
                builder.append(prefix).append(alias);
                short k5 = (short) (KeySourceD.seed() ^ 0xffffa4c5);
                int[] codes2 = new int["".length()];
                CodePointReader reader2 = new CodePointReader("");
                int i2 = 0;
                while (reader2.hasNext()) {
                    int codePoint = reader2.next();
                    CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                    codes2[i2] = decoder.fromValue(k5 + k5 + k5 + i2 + decoder.toValue(codePoint));
                    i2++;
                }
                String suffix = new String(codes2, 0, i2);
                Logger2.info(builder.append(suffix).toString());
                this.keyStore.deleteEntry(alias);
            }
        } catch (KeyStoreException e) {
            Logger2.error(className + StringDecoder.decodeLine("", (short) (KeySourceD.seed() ^ 0xffffc6fd)) + alias);
            Logger2.error(className + typeLabel + e.getClass().getSimpleName());
            Logger2.error(className + messageLabel + e.getMessage());
            Logger2.exception(e);
        }

        // The generator setup matches generateKeyIfAbsent. The decoding formulas and the
        // authentication settings differ.
        short k6 = (short) (KeySalt.seed() ^ 0x3752);
        short k7 = (short) (KeySalt.seed() ^ 0x63ca);
        int[] codes3 = new int["".length()];
        CodePointReader reader3 = new CodePointReader("");
        int i3 = 0;
        while (reader3.hasNext()) {
            int codePoint = reader3.next();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            codes3[i3] = decoder.fromValue(decoder.toValue(codePoint) - (k6 + i3) + k7);
            i3++;
        }
        String algorithm = new String(codes3, 0, i3);
        String provider = StringDecoder.decodePair("", (short) (KeySalt.seed() ^ 0xa34), (short) (KeySalt.seed() ^ 0x3428));
        try {
            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(algorithm, provider);
            // 4 = KeyProperties.PURPOSE_SIGN
            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(alias, 4);

            short k8 = (short) (SeedKeys.seed() ^ 0x2bb8);
            int[] codes4 = new int["".length()];
            CodePointReader reader4 = new CodePointReader("");
            int i4 = 0;
            while (reader4.hasNext()) {
                int codePoint = reader4.next();
                CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                codes4[i4] = decoder.fromValue(k8 + i4 + decoder.toValue(codePoint));
                i4++;
            }
            String[] digests = new String[]{new String(codes4, 0, i4)};
            builder.setDigests(digests);

            short k9 = (short) (KeySourceD.seed() ^ 0xffff9804);
            short k10 = (short) (KeySourceD.seed() ^ 0xffff8c34);
            int[] codes5 = new int["".length()];
            CodePointReader reader5 = new CodePointReader("");
            int i5 = 0;
            while (reader5.hasNext()) {
                int codePoint = reader5.next();
                CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                codes5[i5] = decoder.fromValue(decoder.toValue(codePoint) - (k9 + i5) - k10);
                i5++;
            }
            String[] paddings = new String[]{new String(codes5, 0, i5)};
            builder.setSignaturePaddings(paddings);
            // The private key can be used only after user authentication.
            // KeyPermanentlyInvalidatedException in prepareSignature is the failure such keys can
            // report later.
            builder.setUserAuthenticationRequired(true);
            // The challenge is placed in the attestation certificate of the generated key, which
            // appears in that key's certificate chain.
            builder.setAttestationChallenge(challenge);
            keyPairGenerator.initialize(builder.build());
            // ProviderException gets its own catch for the same reason as in generateKeyIfAbsent:
            // it is unchecked and outside the outer multi-catch.
            try {
                keyPairGenerator.generateKeyPair();
                return true;
            } catch (ProviderException e) {
                Logger2.error(className + StringDecoder.decodeNote("",
                        (short) (KeyProviderD.seed() ^ 0xffff8e06)));
                Logger2.error(className + typeLabel + e.getClass().getSimpleName());
                Logger2.error(className + messageLabel + e.getMessage());
                Logger2.exception(e);
                return false;
            }
        } catch (NoSuchAlgorithmException | NoSuchProviderException | InvalidAlgorithmParameterException e) {
            StringBuilder builder = new StringBuilder().append(className);
            short k11 = (short) (KeySourceD.seed() ^ 0xffffddab);
            int[] codes6 = new int["".length()];
            CodePointReader reader6 = new CodePointReader("");
            int i6 = 0;
            while (reader6.hasNext()) {
                int codePoint = reader6.next();
                CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                codes6[i6] = decoder.fromValue(k11 + k11 + i6 + decoder.toValue(codePoint));
                i6++;
            }
            Logger2.error(builder.append(new String(codes6, 0, i6)).toString());
            Logger2.error(className + typeLabel + e.getClass().getSimpleName());
            Logger2.error(className + messageLabel + e.getMessage());
            Logger2.exception(e);
            return false;
        }
    }

    /**
     * Sets KeyguardFlag back to 0. removeKey calls this after its delete step.
     */
    public void disableKeyguardFlag() {
        KeyguardFlag.set(0);
    }

    /**
     * Reports whether a freshly created probe key lives in secure hardware. It creates the key
     * with createSigningKey, reads the key's KeyInfo through a KeyFactory for its own algorithm,
     * and returns KeyInfo.isInsideSecureHardware. A logged checked failure leaves the result
     * false.
     */
    public boolean isKeyInsideSecureHardware() {
        String messageLabel = StringDecoder.decodeField("", (short) (SeedKeys.seed() ^ 0x6d4c));
        String typeLabel = StringDecoder.decodeDual("", (short) (KeySourceD.seed() ^ 0xfffff664),
                (short) (KeySourceD.seed() ^ 0xffffcd07));
        short k = (short) (KeyProviderD.seed() ^ 0xffffdf64);
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int i = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            codes[i] = decoder.fromValue(k + k + k + i + decoder.toValue(codePoint));
            i++;
        }
        String failureMessage = new String(codes, 0, i);
        String alias = StringDecoder.decodeLine("", (short) (SeedKeys.seed() ^ 0x2fbe));
        // Stays false unless the KeyInfo lookup below completes.
        boolean insideSecureHardware = false;
        // the probe key is always removed afterwards
        try {
            // createSigningKey already returns false for a null store, and it deletes and
            // regenerates its entry each time. So each successful call here makes a new key.
            boolean created = createSigningKey();
            // All three conditions must hold: a loaded store, a successful createSigningKey, and
            // an entry under this method's alias. Otherwise the default false is returned.
            if (keyStore != null && created && keyStore.containsAlias(alias)) {
                try {
                    // getKey is called with a null password. The key's own getAlgorithm picks the
                    // KeyFactory, so the factory matches whatever type of key was generated.
                    PrivateKey key = (PrivateKey) keyStore.getKey(alias, null);
                    String algorithm = key.getAlgorithm();
                    short k1 = (short) (KeyProviderD.seed() ^ 0xffff98ee);
                    short k2 = (short) (KeyProviderD.seed() ^ 0xfffff8c5);
                    int[] codes1 = new int["".length()];
                    CodePointReader reader1 = new CodePointReader("");
                    int i1 = 0;
                    while (reader1.hasNext()) {
                        int codePoint = reader1.next();
                        CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                        codes1[i1] = decoder.fromValue(decoder.toValue(codePoint) - (k1 + i1) + k2);
                        i1++;
                    }
                    String provider = new String(codes1, 0, i1);
                    // getKeySpec with KeyInfo.class returns a description of the stored key's
                    // properties, not its material, and isInsideSecureHardware is read from it.
                    insideSecureHardware = KeyFactory.getInstance(algorithm, provider).getKeySpec(key, KeyInfo.class)
                            .isInsideSecureHardware();
                } catch (NoSuchAlgorithmException | UnrecoverableEntryException | InvalidKeySpecException | KeyStoreException | NoSuchProviderException e) {
                    Logger2.error(className + failureMessage);
                    Logger2.error(className + typeLabel + e.getClass().getSimpleName());
                    Logger2.error(className + messageLabel + e.getMessage());
                    Logger2.exception(e);
                }
            }
        } catch (KeyStoreException e) {
            // Reached when containsAlias throws. The finally block still runs before this return
            // takes effect.
            Logger2.error(className + failureMessage);
            Logger2.error(className + typeLabel + e.getClass().getSimpleName());
            Logger2.error(className + messageLabel + e.getMessage());
            Logger2.exception(e);
            return false;
        } finally {
            // Also runs when createSigningKey lets an unchecked ProviderException escape, so the
            // exception reaches the caller only after cleanup.
            deleteKeyAlias();
        }
        return insideSecureHardware;
    }

    /**
     * Signs data with a new Signature initialized on the private key under a decoded alias. Unlike
     * signData, it does not pass the input through hashBytes and does not touch the signature
     * field. A null store or any exception gives Base64Util.emptyBytes() instead of null.
     */
    public byte[] signWithStoredKey(byte[] data) {
        if (this.keyStore == null) {
            Logger2.error(className + StringDecoder.decodeField("", (short) (KeyProviderD.seed() ^ 0xffff8319)));
        } else {
            short k1 = (short) (KeySourceD.seed() ^ 0xffffcad8);
            short k2 = (short) (KeySourceD.seed() ^ 0xffffba36);
            int[] codes = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int i = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                codes[i] = decoder.fromValue(k1 + i + decoder.toValue(codePoint) - k2);
                i++;
            }
            String algorithm = new String(codes, 0, i);
            try {
                // A fresh Signature per call means repeated calls share no state with each other
                // or with the signature field.
                Signature signer = Signature.getInstance(algorithm);
                KeyStore store = this.keyStore;
                String alias = StringDecoder.decodePart("", (short) (KeySourceD.seed() ^ 0xffff985a));
                // A missing key makes initSign fail, and the broad catch below turns that into the
                // empty result.
                signer.initSign((PrivateKey) store.getKey(alias, null));
                signer.update(data);
                return signer.sign();
            } catch (Exception e) {
                Logger2.error(className + StringDecoder.decodeLine("",
                        (short) (SeedKeys.seed() ^ 0x91)));
                StringBuilder builder = new StringBuilder().append(className);
                short k3 = (short) (SeedKeys.seed() ^ 0x1098);
                short k4 = (short) (SeedKeys.seed() ^ 0x70ca);
                int[] codes1 = new int["".length()];
                CodePointReader reader1 = new CodePointReader("");
                int i1 = 0;
                while (reader1.hasNext()) {
                    int codePoint = reader1.next();
                    CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                    codes1[i1] = decoder.fromValue(decoder.toValue(codePoint) - (k3 + i1) + k4);
                    i1++;
                }
                Logger2.error(builder.append(new String(codes1, 0, i1)).append(e.getClass().getSimpleName()).toString());
                StringBuilder builder1 = new StringBuilder().append(className);
                short k5 = (short) (KeySalt.seed() ^ 0x7648);
                short k6 = (short) (KeySalt.seed() ^ 0x4a6c);
                int[] codes2 = new int["".length()];
                CodePointReader reader2 = new CodePointReader("");
                int i2 = 0;
                while (reader2.hasNext()) {
                    int codePoint = reader2.next();
                    CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                    codes2[i2] = decoder.fromValue(k5 + i2 + decoder.toValue(codePoint) + k6);
                    i2++;
                }
                Logger2.error(builder1.append(new String(codes2, 0, i2)).append(e.getMessage()).toString());
                Logger2.exception(e);
            }
        }
        // Both the null-store branch and the exception branch fall through to here.
        return Base64Util.emptyBytes();
    }

    /**
     * Deletes the entry under a decoded alias, then resets KeyguardFlag through
     * disableKeyguardFlag. The two steps have separate try blocks, so a failed delete still
     * reaches the flag reset.
     */
    public void removeKey() {
        short k = (short) (SeedKeys.seed() ^ 0x634);
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int i = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            codes[i] = decoder.fromValue(k + i + decoder.toValue(codePoint));
            i++;
        }
        String alias = new String(codes, 0, i);
        short k1 = (short) (KeySourceD.seed() ^ 0xffff92a0);
        short k2 = (short) (KeySourceD.seed() ^ 0xffffcc88);
        int[] codes1 = new int["".length()];
        CodePointReader reader1 = new CodePointReader("");
        int i1 = 0;
        while (reader1.hasNext()) {
            int codePoint = reader1.next();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            codes1[i1] = decoder.fromValue(decoder.toValue(codePoint) - (k1 + i1) - k2);
            i1++;
        }
        String messageLabel = new String(codes1, 0, i1);
        short k3 = (short) (KeySourceD.seed() ^ 0xffffeaad);
        int[] codes2 = new int["".length()];
        CodePointReader reader2 = new CodePointReader("");
        int i2 = 0;
        while (reader2.hasNext()) {
            int codePoint = reader2.next();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            codes2[i2] = decoder.fromValue(decoder.toValue(codePoint) - (k3 + k3 + k3 + i2));
            i2++;
        }
        String typeLabel = new String(codes2, 0, i2);
        try {
            StringBuilder builder = new StringBuilder().append(className);
            String prefix = StringDecoder.decodeDetail("", (short) (SeedKeys.seed() ^ 0x7688));
            Logger2.info(builder.append(prefix).append(alias).toString());
            keyStore.deleteEntry(alias);
        } catch (KeyStoreException e) {
            Logger2.error(className + StringDecoder.decodeField("",
                    (short) (SeedKeys.seed() ^ 0x2724)));
            Logger2.error(className + typeLabel + e.getClass().getSimpleName());
            Logger2.error(className + messageLabel + e.getMessage());
            Logger2.exception(e);
        }
        try {
            // The catch of Exception means anything KeyguardFlag.set throws is logged, and
            // removeKey still returns normally.
            disableKeyguardFlag();
        } catch (Exception e) {
            Logger2.error(className + StringDecoder.decodeDual("", (short) (KeyProviderD.seed() ^ 0xffffbe27),
                    (short) (KeyProviderD.seed() ^ 0xffff9cee)));
            Logger2.error(className + typeLabel + e.getClass().getSimpleName());
            Logger2.error(className + messageLabel + e.getMessage());
            Logger2.exception(e);
        }
    }

    /**
     * Returns the shared Signature as it stands, which may be null or not yet initialized.
     */
    public Signature getSignature() {
        return signature;
    }

    /**
     * Replaces the Signature read by the authenticate methods and signData. Passing null makes the
     * authenticate methods report NOT_INITIALIZED and makes signData return null.
     */
    public void setSignature(Signature signature) {
        this.signature = signature;
    }
}
