/*
 * Runs a fingerprint-gated key attestation flow on Android. checkAvailability validates its
 * arguments and the device state, then passes control to AppController through an
 * AuthStateListener. doAuthenticate, reached through the static authenticate, gets a signature
 * from the callback and creates an attested key from it. It then encodes the certificate chain and
 * starts a fingerprint scan, whose result goes to FingerprintResultHandler. Once the key exists,
 * every exit that does not start the scan removes it first, and the static wrappers let helper
 * classes reach the private store and methods.
 */
package app.core;

import android.app.KeyguardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.util.Base64;

import androidx.core.app.ActivityCompat;

import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;

public final class FingerprintAuthenticator {

    /**
     * Key storage manager.
     */
    private final BiometricKeyManager store;

    /**
     * Creates a FingerprintAuthenticator.
     */
    public FingerprintAuthenticator() {
        this.store = new BiometricKeyManager();
    }

    /**
     * Creates the attested key from the callback's signature, collects the certificate chain
     * and starts fingerprint authentication.
     *
     * @param input         The input characters.
     * @param presenter     The presenter for UI callbacks.
     * @param authCallback  The callback for signed data.
     */

    private void doAuthenticate(final char[] input, final PresenterBase presenter, final AuthCallback authCallback) {
        // The request text subtracts three times keyValueShort plus the index from each raw shift.
        // For example, raw 100, key 2 and index 0 give 94. The result is what authCallback.process
        // receives.
        short keyValueShort = (short) (KeyProvider.nextInt() ^ 0x7DF5);
        int[] codePointsTemp = new int["".length()];
        CodePointIterator iter = new CodePointIterator("");
        int cpStoreIndex = 0;
        while (iter.hasNext()) {
            int codePoint = iter.nextCodePoint();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            int rawValue = decoder.shiftFor(codePoint);
            codePointsTemp[cpStoreIndex] = decoder.transform(rawValue - (keyValueShort + keyValueShort + keyValueShort + cpStoreIndex));
            cpStoreIndex++;
        }
        String signature = authCallback.process(new String(codePointsTemp, 0, cpStoreIndex));
        // A null or empty signature stops the flow before any key is created, so nothing needs
        // removing. The reported message is the label's second part followed by a decoded suffix.
        if (signature == null || signature.isEmpty()) {
            presenter.finish(presenter.getRequestPath(), null, FallbackLabels.EMPTY_TOKEN.first,
                    FallbackLabels.EMPTY_TOKEN.second
                    + StringDecoder.decodeSuffix("", (short) (KeyProviderD.nextKey() ^ 0xFFFF9980), (short) (KeyProviderD.nextKey() ^ 0xFFFFAFE8)));
            return;
        }
        // The signature is Base64-decoded and used to create the attested key. A false result ends
        // the flow without touching the store further.
        if (!store.generateAttestedKey(Base64Util.decode(signature))) {
            presenter.finish(presenter.getRequestPath(), null, FallbackLabels.VALIDATION_FAILED.first, FallbackLabels.VALIDATION_FAILED.second);
            return;
        }
        store.enableKeyguardFlag();
        Certificate[] certificateChain = store.getCertificateChain();
        ItemList2 chain = new ItemList2();
        // From here on a key exists, so each failure removes it before reporting. These finish
        // calls pass authCallback where the earlier ones passed null.
        if (certificateChain == null) {
            store.removeKey();
            presenter.finish(presenter.getRequestPath(), authCallback, FallbackLabels.CERTIFICATES_MISSING.first, FallbackLabels.CERTIFICATES_MISSING.second);
            return;
        }
        // Each certificate is Base64-encoded without line breaks and wrapped between two decoded
        // pads. A single encoding failure abandons the whole chain.
        for (Certificate cert : certificateChain) {
            String encoded;
            try {
                encoded = Base64.encodeToString(cert.getEncoded(), Base64.NO_WRAP);
            } catch (CertificateEncodingException e) {
                store.removeKey();
                presenter.finish(presenter.getRequestPath(), authCallback, FallbackLabels.ENCODING_FAILED.first, FallbackLabels.ENCODING_FAILED.second);
                return;
            }
            // pad1 adds twice padShort1, the index and the raw shift. pad2 subtracts padShort2 and
            // the index from the raw shift.
            short padShort1 = (short) (KeyProviderD.nextKey() ^ 0xFFFFB5EE);
            int[] codePointsTemp3 = new int["".length()];
            CodePointIterator iter3 = new CodePointIterator("");
            int cpStoreIndex3 = 0;
            while (iter3.hasNext()) {
                int codePoint = iter3.nextCodePoint();
                CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                int rawValue = decoder.shiftFor(codePoint);
                codePointsTemp3[cpStoreIndex3] = decoder.transform(padShort1 + padShort1 + cpStoreIndex3 + rawValue);
                cpStoreIndex3++;
            }
            String pad1 = new String(codePointsTemp3, 0, cpStoreIndex3);
            short padShort2 = (short) (KeySourceD.nextKey() ^ 0xFFFFE221);
            int[] codePointsTemp_pad2 = new int["".length()];
            CodePointIterator iter_pad2 = new CodePointIterator("");
            int cpStoreIndex_pad2 = 0;
            while (iter_pad2.hasNext()) {
                int codePoint = iter_pad2.nextCodePoint();
                CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                int rawValue = decoder.shiftFor(codePoint);
                codePointsTemp_pad2[cpStoreIndex_pad2] = decoder.transform(rawValue - (padShort2 + cpStoreIndex_pad2));
                cpStoreIndex_pad2++;
            }
            String pad2 = new String(codePointsTemp_pad2, 0, cpStoreIndex_pad2);
            chain.add(pad1 + encoded + pad2);
        }

        // The joined chain is turned into bytes with the platform default charset, because
        // getBytes has no argument, and then Base64-encoded again.
        String chainStr = chain.toString();
        String encodedChain = Base64.encodeToString(chainStr.getBytes(), Base64.NO_WRAP);

        // Three decisions stop the flow after removing the key, and any other decision continues
        // to the fingerprint scan.
        AuthDecision decision = store.prepareSignature();

        if (decision == AuthDecision.LOCKED_OUT) {
            store.removeKey();
            presenter.finish(presenter.getRequestPath(), null, FallbackLabels.LOCKED_OUT.first, FallbackLabels.LOCKED_OUT.second);
            return;
        }
        // Instead of finishing with an error, this launches the system screen for confirming the
        // device credential.
        if (decision == AuthDecision.NEEDS_CREDENTIAL) {
            store.removeKey();
            KeyguardManager km = Account2.getContext().getSystemService(KeyguardManager.class);
            Intent intent = km.createConfirmDeviceCredentialIntent(presenter.getSubtitle(), presenter.getTitle());
            presenter.launchIntent(intent);
            return;
        }
        if (decision == AuthDecision.NOT_REQUIRED) {
            store.removeKey();
            presenter.finish(presenter.getRequestPath(), null, FallbackLabels.AUTH_FAILED.first, FallbackLabels.AUTH_FAILED.second);
            return;
        }

        // The presenter receives the cancellation signal and onStart before the scan begins, so it
        // can cancel the scan that authenticateFingerprint starts.
        CancellationSignal cancellationSignal = new CancellationSignal();
        presenter.startListening(cancellationSignal);
        presenter.onStart();

        // The handler carries input and encodedChain so the result step can use them after the
        // scan.
        store.authenticateFingerprint(new FingerprintResultHandler(this, presenter, authCallback, input, encodedChain), cancellationSignal);
    }

    private void listenForFingerprint(final char[] input, final PresenterBase presenter) {
        // Uses the presenter's path and params for the request; the listener holds this instance
        // and input.
        AppController.getInstance().handleRequest(presenter.getPath(), presenter.getParams(), new AuthStateListener(this, input, presenter));
    }

    public static BiometricKeyManager getStore(FingerprintAuthenticator instance) { return instance.store; }

    public static void authenticate(FingerprintAuthenticator instance, char[] input, PresenterBase presenter, AuthCallback authCallback) { instance.doAuthenticate(input, presenter, authCallback); }

    private void runAuthenticationTask(char[] input, byte[] chainBytes, String decryptKey, AuthCallback authCallback, PresenterBase presenter) {
        NetworkTask task = new NetworkTask(this, presenter, authCallback, chainBytes, input, decryptKey);
        // The task is started with no arguments, and its returned handle is registered with
        // TaskRegistry.
        TaskRegistry.register(task.execute(new Void[0]));
    }

    public static void startAuthentication(FingerprintAuthenticator instance, char[] input, byte[] chainBytes, String decryptKey, AuthCallback authCallback, PresenterBase presenter) { instance.runAuthenticationTask(input, chainBytes, decryptKey, authCallback, presenter); }

    /**
     * Checks if fingerprint authentication is available and starts listening if ready.
     *
     * @param input     The input characters.
     * @param presenter The presenter for UI callbacks.
     */
    public void checkAvailability(final char[] input, final PresenterBase presenter) {
        // Both null checks throw IllegalArgumentException before any system service is looked up.
        if (input == null) {
            throw new IllegalArgumentException(StringDecoder.decodeError("", (short) (KeySourceD.nextKey() ^ 0xffffadd6),
                    (short) (KeySourceD.nextKey() ^ 0xffffd35d)));
        }
        if (presenter == null) {
            throw new IllegalArgumentException(StringDecoder.decodeMessage("", (short) (KeyProvider.nextInt() ^ 0x5675)));
        }
        KeyguardManager keyguardManager = Account2.getContext().getSystemService(KeyguardManager.class);
        FingerprintManager fingerprintManager = Account2.getContext().getSystemService(FingerprintManager.class);
        // The device checks run in a fixed order: secure keyguard, permission, hardware, enrolled
        // fingerprints. The first failure reports through presenter.getPath() and stops.
        if (!keyguardManager.isKeyguardSecure()) {
            presenter.finish(presenter.getPath(), null, FallbackLabels.NOT_SECURE.first, FallbackLabels.NOT_SECURE.second);
            return;
        }
        // The permission name is decoded from a label keyed by KeyProviderD.
        int permissionStatus = ActivityCompat.checkSelfPermission(Account2.getContext(), StringDecoder.decodeLabel("", (short) (KeyProviderD.nextKey() ^ 0xFFFF9367)));
        if (permissionStatus != PackageManager.PERMISSION_GRANTED) {
            presenter.finish(presenter.getPath(), null, FallbackLabels.NO_PERMISSION.first, FallbackLabels.NO_PERMISSION.second);
            return;
        }
        if (!fingerprintManager.isHardwareDetected()) {
            presenter.finish(presenter.getPath(), null, FallbackLabels.NO_HARDWARE.first, FallbackLabels.NO_HARDWARE.second);
            return;
        }
        if (!fingerprintManager.hasEnrolledFingerprints()) {
            presenter.finish(presenter.getPath(), null, FallbackLabels.NOT_ENROLLED.first, FallbackLabels.NOT_ENROLLED.second);
            return;
        }

        // This runs only after all four device checks pass.
        listenForFingerprint(input, presenter);
    }
}
