/*
 * Runs a fingerprint authentication flow on Android. startAuthentication first checks the device
 * through canProceedWithFingerprint, which reports each failure back to the fragment, and starts a
 * LoadTask only when every check passes. The static helpers let outside code start an UploadTask
 * or a fingerprint authentication on a given Transport. All paths share one BiometricKeyManager
 * per instance.
 */
package app.core;

import android.app.KeyguardManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.util.Pair;

import androidx.core.app.ActivityCompat;

public final class Transport extends RequestBuilder2 {
    /**
     * One key manager per Transport; getState exposes it to outside code.
     */
    private BiometricKeyManager state = new BiometricKeyManager();

    public static void authenticateAsync(Transport transport, BaseAuthFragment fragment, byte[] data, Session session) {
        transport.startTask(fragment, data, session);
    }

    public static void authenticateWithSignal(Transport transport, BaseAuthFragment fragment, byte[] data, Session session) {
        transport.authenticate(fragment, data, session);
    }

    private void startTask(BaseAuthFragment fragment, byte[] data, Session session) {
        // The UploadTask is started with no arguments and registered with TaskTracker.
        TaskTracker.track(new UploadTask(this, session, fragment, data).execute(new Void[0]));
    }

    /**
     * Returns true only when the keyguard is secure, the permission is granted, hardware is
     * present, fingerprints are enrolled, a key exists and prepareSignature returns a status other
     * than the three handled ones. For REQUIRES_CREDENTIAL the fragment launches the
     * confirm-credential intent and no error is shown; every other failure reaches the shared
     * report at the end.
     */
    private boolean canProceedWithFingerprint(BaseAuthFragment fragment) {
        String subtitle;
        Pair<String, String> errorPair;
        KeyguardManager keyguardManager = Account2.context().getSystemService(KeyguardManager.class);
        FingerprintManager fingerprintManager = Account2.context().getSystemService(FingerprintManager.class);
        if (!keyguardManager.isKeyguardSecure()) {
            subtitle = fragment.getQuery();
            errorPair = FallbackLabels.keyguardNotSecure;
        } else if (ActivityCompat.checkSelfPermission(Account2.context(), StringDecoder.decipher("", (short)(KeyProvider.nextInt() ^ 0x5dfc))) == 0) {
            if (!fingerprintManager.isHardwareDetected()) {
                subtitle = fragment.getQuery();
                errorPair = FallbackLabels.noHardware;
            } else if (!fingerprintManager.hasEnrolledFingerprints()) {
                subtitle = fragment.getQuery();
                errorPair = FallbackLabels.noFingerprints;
            } else if (!this.state.hasKey()) {
                subtitle = fragment.getQuery();
                errorPair = FallbackLabels.noKey;
            } else {
                AuthDecision status = this.state.prepareSignature();
                if (status == AuthDecision.KEY_INVALIDATED) {
                    // The invalidated key is removed, so a later check stops at the missing-key
                    // case.
                    this.state.removeKey();
                    subtitle = fragment.getQuery();
                    errorPair = FallbackLabels.keyInvalidated;
                } else {
                    if (status == AuthDecision.REQUIRES_CREDENTIAL) {
                        fragment.launchIntent(keyguardManager.createConfirmDeviceCredentialIntent(fragment.getSubtitle(), fragment.getTitle()));
                        return false;
                    }
                    if (status == AuthDecision.FAILED) {
                        subtitle = fragment.getQuery();
                        errorPair = FallbackLabels.authFailed;
                    } else {
                        return true;
                    }
                }
            }
        } else {
            subtitle = fragment.getQuery();
            errorPair = FallbackLabels.permissionDenied;
        }
        // Shared exit for every reported failure: the fragment's query plus the chosen pair's two
        // strings.
        fragment.runQueryWithArgs(subtitle, null, errorPair.first, (String)errorPair.second);
        return false;
    }

    private void runFallbackTask(BaseAuthFragment fragment) {
        TaskTracker.track(new LoadTask(this, fragment).execute(new Void[0]));
    }

    public static BiometricKeyManager getState(Transport transport) {
        return transport.state;
    }

    private void authenticate(BaseAuthFragment fragment, byte[] data, Session session) {
        // The fragment gets the cancellation signal before authentication starts, so it can cancel
        // the scan.
        CancellationSignal cancellationSignal = new CancellationSignal();
        fragment.startListening(cancellationSignal);
        fragment.onStart();
        this.state.authenticateFingerprint(new AuthRunnable(this, fragment, data, session), cancellationSignal);
    }

    public void startAuthentication(BaseAuthFragment fragment) {
        if (fragment == null) {
            // Two seed keys are subtracted from each code point's shift, together with its
            // position, to build the exception message.
            short next = (short)(SeedKeys.nextSeed() ^ 0x6ad5);
            short offset = (short)(SeedKeys.nextSeed() ^ 0x7fa);
            int[] codes = new int["".length()];
            CodePointReader rdr = new CodePointReader("");
            int idx = 0;
            while (rdr.hasNext()) {
                    int code = rdr.nextCodePoint();
                    CharDecoder dec = CharDecoder.forCodePoint(code);
                    codes[idx] = dec.transform(dec.shiftFor(code) - (next + idx) - offset);
                    ++idx;
            }
            String key = new String(codes, 0, idx);
            throw new IllegalArgumentException(key);
        }
        // The LoadTask runs only when every check passes; otherwise the fragment has already been
        // told or sent to confirm its credential.
        if (this.canProceedWithFingerprint(fragment)) {
            this.runFallbackTask(fragment);
        }
    }
}
