/*
 * Runs a fingerprint login through a FingerprintDialog taken from the app config.
 * startAuthentication logs, clears dialogs, configures the dialog and stores it in a field. It
 * then either skips the prompt when a session is active or shows the dialog. onAuthEvent turns
 * each AuthEvent into an error or success text on that stored dialog, while onAuthStateChanged and
 * handleAuthFailure close the dialog and pass control to the login screen. onAuthEvent and
 * onAuthStateChanged use the field with no null check, so they expect startAuthentication to have
 * run first. Most texts are built at run time by the same per-code-point loop shown in
 * startAuthentication.
 */
package app.core;

import android.content.Intent;
import android.util.Log;

/**
 * Handles fingerprint-based authentication including dialog presentation and
 * result callbacks.
 */
public class FingerprintAuthHandler extends BaseAuthFragment {
    /**
     * Null until startAuthentication runs; handleAuthFailure falls back to the config's dialog
     * while it is still null.
     */
    public FingerprintDialog dialog;

    @Override
    public void startAuthentication() {
        String logTag = StringDecoder.decodeTag("", (short) (SeedKeys.getSeed() ^ 0x25ae));
        String logText;
        {
            // Same loop as elsewhere in this class: each code point is mapped to an index by the
            // CharDecoder chosen for it, shifted by the key values and its position i, and mapped
            // back. Each block has its own formula and keys, so a block's keys only work with its
            // own formula.
            short keyA = (short) (KeyProvider.getKey() ^ 0x1eca);
            short keyB = (short) (KeyProvider.getKey() ^ 0x7a7b);
            int[] keyValues = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int i = 0;
            while (reader.hasNext()) {
                int codePoint = reader.nextCodePoint();
                CharDecoder decoder = CharDecoder.of(codePoint);
                int charIndex = decoder.toIndex(codePoint);
                keyValues[i] = decoder.fromIndex(charIndex - (keyA + i) - keyB);
                i++;
            }
            logText = new String(keyValues, 0, i);
        }
        Log.d(logTag, logText);

        AppInfo2.clearDialogs();
        // Kept in the field so the later callbacks act on this same dialog instance.
        dialog = DeviceStatusManager.getAppConfig().getFingerprintDialog();
        dialog.setMode(StringDecoder.decodeLabel("", (short) (KeySourceD.getSource() ^ 0xffffee35)));
        dialog.updateTitle();

        // With an active session the dialog is dismissed and the flow continues at once, as
        // dismissDialog does; otherwise the dialog is shown and the result is left to the
        // callbacks below.
        if (DeviceStatusManager.getAppConfig().isSessionActive()) {
            dialog.dismiss();
            continueFlow();
        } else {
            dialog.show();
        }
    }

    /**
     * Hands this handler to the AppController singleton as its auth listener.
     */
    public void registerListener() {
        AppController.getInstance().setAuthListener(this);
    }

    /**
     * Does not touch the dialog itself; it only continues the flow, the same step
     * startAuthentication takes when a session is already active.
     */
    public void dismissDialog() {
        continueFlow();
    }

    /**
     * Logs the event first; an event outside the four handled below is only logged.
     */
    @Override
    public void onAuthEvent(AuthEvent event) {
        String eventText = StringDecoder.decodeDescription("", (short) (SeedKeys.getSeed() ^ 0x7399)) + event.toString();
        Log.d(StringDecoder.decodeFormat("", (short) (KeyProviderD.getSecret() ^ 0xffffcc5b),
                (short) (KeyProviderD.getSecret() ^ 0xffffc3e6)), eventText);

        if (event == AuthEvent.ERROR) {
            String errorText;
            {
                short key = (short) (KeySourceD.getSource() ^ 0xffffee21);
                int[] keyValues = new int["".length()];
                CodePointReader reader = new CodePointReader("");
                int i = 0;
                while (reader.hasNext()) {
                    int codePoint = reader.nextCodePoint();
                    CharDecoder decoder = CharDecoder.of(codePoint);
                    int charIndex = decoder.toIndex(codePoint);
                    keyValues[i] = decoder.fromIndex(key + key + key + i + charIndex);
                    i++;
                }
                errorText = new String(keyValues, 0, i);
            }
            dialog.handleError(errorText);
        } else if (event == AuthEvent.LOCKED_OUT) {
            dialog.handleError(StringDecoder.decodeMessage("", (short) (KeyProvider.getKey() ^ 0x21f5)));
            DeviceStatusManager.getAppConfig().setAuthenticated(true);
        } else if (event == AuthEvent.FAILED) {
            String errorText;
            {
                short keyA = (short) (KeySourceD.getSource() ^ 0xffffff0d);
                short keyB = (short) (KeySourceD.getSource() ^ 0xffffc93e);
                int[] keyValues = new int["".length()];
                CodePointReader reader = new CodePointReader("");
                int i = 0;
                while (reader.hasNext()) {
                    int codePoint = reader.nextCodePoint();
                    CharDecoder decoder = CharDecoder.of(codePoint);
                    int charIndex = decoder.toIndex(codePoint);
                    keyValues[i] = decoder.fromIndex(charIndex - (keyA + i) + keyB);
                    i++;
                }
                errorText = new String(keyValues, 0, i);
            }
            dialog.handleError(errorText);
        } else if (event == AuthEvent.SUCCESS) {
            String successText;
            {
                short keyA = (short) (SeedKeys.getSeed() ^ 0x57ff);
                short keyB = (short) (SeedKeys.getSeed() ^ 0x3ac9);
                int[] keyValues = new int["".length()];
                CodePointReader reader = new CodePointReader("");
                int i = 0;
                while (reader.hasNext()) {
                    int codePoint = reader.nextCodePoint();
                    CharDecoder decoder = CharDecoder.of(codePoint);
                    int charIndex = decoder.toIndex(codePoint);
                    keyValues[i] = decoder.fromIndex(keyA + i + charIndex + keyB);
                    i++;
                }
                successText = new String(keyValues, 0, i);
            }
            dialog.handleSuccess(successText);
        }
    }

    /**
     * Neither success nor callback is read, so every call runs the same sequence: show the dialog
     * over the login screen's main layout, show a message, set up a SignatureHelper, dismiss the
     * fingerprint dialog, refresh the config and log.
     */
    @Override
    public void onAuthStateChanged(boolean success, AuthCallback callback) {
        AppInfo2.showDialog(DeviceStatusManager.getAppConfig(),
                DeviceStatusManager.getAppConfig().getSession().getLoginScreen().getMainLayout(),
                0L,
                true);

        AppInfo2.showMessage(DeviceStatusManager.getAppConfig(),
                StringDecoder.decodeWarning("", (short) (KeySourceD.getSource() ^ 0xffff8bae)));

        SignatureHelper signatureHelper = new SignatureHelper(
                DeviceStatusManager.getAppConfig().getSession().getLoginScreen());

        String setupValue;
        {
            short key = (short) (KeySourceD.getSource() ^ 0xffffa471);
            int[] keyValues = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int i = 0;
            while (reader.hasNext()) {
                int codePoint = reader.nextCodePoint();
                CharDecoder decoder = CharDecoder.of(codePoint);
                int charIndex = decoder.toIndex(codePoint);
                keyValues[i] = decoder.fromIndex(charIndex - (key + i));
                i++;
            }
            setupValue = new String(keyValues, 0, i);
        }
        // The computed string is passed to setup as a char array before the fingerprint dialog is
        // dismissed.
        signatureHelper.setup(setupValue.toCharArray());
        dialog.dismiss();

        AppInfo2.refresh(DeviceStatusManager.getAppConfig());

        String logTag = StringDecoder.decodeFormat("", (short) (KeySourceD.getSource() ^ 0xffffbb55), (short) (KeySourceD.getSource() ^ 0xffffa536));
        String logText;
        {
            short key = (short) (KeyProviderD.getSecret() ^ 0xffffea45);
            int[] keyValues = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int i = 0;
            while (reader.hasNext()) {
                int codePoint = reader.nextCodePoint();
                CharDecoder decoder = CharDecoder.of(codePoint);
                int charIndex = decoder.toIndex(codePoint);
                keyValues[i] = decoder.fromIndex(key + key + key + i + charIndex);
                i++;
            }
            logText = new String(keyValues, 0, i);
        }
        Log.d(logTag, logText);
    }

    /**
     * Builds a log line from four computed prefixes followed by the initialised flag, tag, label
     * and message. It then closes whichever fingerprint dialog exists, clears dialogs and sets
     * authenticated to true before choosing which error to show. The choice runs in order: a tag,
     * label and message all matching computed values gives the resource error text and returns; a
     * label matching another value clears secure state; otherwise a callback decides; with no
     * callback the label and message are shown as given.
     */
    @Override
    public void handleAuthFailure(String tag, AuthCallback callback, String label, String message) {
        StringBuilder details = new StringBuilder();
        {
            short keyA = (short) (KeySourceD.getSource() ^ 0xffffe508);
            short keyB = (short) (KeySourceD.getSource() ^ 0xfffffbf2);
            int[] keyValues = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int i = 0;
            while (reader.hasNext()) {
                int codePoint = reader.nextCodePoint();
                CharDecoder decoder = CharDecoder.of(codePoint);
                int charIndex = decoder.toIndex(codePoint);
                keyValues[i] = decoder.fromIndex(charIndex - (keyA + i) + keyB);
                i++;
            }
            // Each prefix block appends one of the arguments right after its text, so the log
            // reads prefix, value, prefix, value.
            details.append(new String(keyValues, 0, i)).append(DeviceStatusManager.isInitialized());
        }
        {
            short keyA = (short) (KeyProvider.getKey() ^ 0x3425);
            short keyB = (short) (KeyProvider.getKey() ^ 0x77fd);
            int[] keyValues = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int i = 0;
            while (reader.hasNext()) {
                int codePoint = reader.nextCodePoint();
                CharDecoder decoder = CharDecoder.of(codePoint);
                int charIndex = decoder.toIndex(codePoint);
                keyValues[i] = decoder.fromIndex(keyA + i + charIndex + keyB);
                i++;
            }
            details.append(new String(keyValues, 0, i)).append(tag);
        }
        {
            short key = (short) (KeyProvider.getKey() ^ 0xf86);
            int[] keyValues = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int i = 0;
            while (reader.hasNext()) {
                int codePoint = reader.nextCodePoint();
                CharDecoder decoder = CharDecoder.of(codePoint);
                int charIndex = decoder.toIndex(codePoint);
                keyValues[i] = decoder.fromIndex(key + i + charIndex);
                i++;
            }
            details.append(new String(keyValues, 0, i)).append(label);
        }
        {
            short keyA = (short) (KeySourceD.getSource() ^ 0xffff9779);
            short keyB = (short) (KeySourceD.getSource() ^ 0xffff8916);
            int[] keyValues = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int i = 0;
            while (reader.hasNext()) {
                int codePoint = reader.nextCodePoint();
                CharDecoder decoder = CharDecoder.of(codePoint);
                int charIndex = decoder.toIndex(codePoint);
                keyValues[i] = decoder.fromIndex(charIndex - (keyA + i) - keyB);
                i++;
            }
            details.append(new String(keyValues, 0, i)).append(message);
        }

        String logTag = StringDecoder.decodeLabel("", (short) (KeyProviderD.getSecret() ^ 0xffffa2f7));
        Log.d(logTag, details.toString());
        // toString is only called on a non-null callback.
        if (callback != null) {
            Log.d(logTag, StringDecoder.decodeWarning("", (short) (KeyProviderD.getSecret() ^ 0xffffefc2)) + callback.toString());
        }

        // Read before any branch, so every error below appears on this login screen, even after
        // clearInstance runs later.
        LoginScreen container = DeviceStatusManager.getAppConfig().getSession().getLoginScreen();

        // Falls back to the config's dialog when startAuthentication never stored one.
        if (dialog != null) {
            dialog.dismiss();
        } else {
            DeviceStatusManager.getAppConfig().getFingerprintDialog().dismiss();
        }

        AppInfo2.clearDialogs();
        DeviceStatusManager.getAppConfig().setAuthenticated(true);

        // The computed string is the receiver and equalsIgnoreCase(null) is false, so a null tag,
        // label or message simply fails the match with no exception.
        if (StringDecoder.decodeDescription("", (short) (SeedKeys.getSeed() ^ 0x1ad)).equalsIgnoreCase(tag)) {
            String expectedLabel;
            {
                short keyA = (short) (KeyProvider.getKey() ^ 0x534a);
                short keyB = (short) (KeyProvider.getKey() ^ 0x7aa4);
                int[] keyValues = new int["".length()];
                CodePointReader reader = new CodePointReader("");
                int i = 0;
                while (reader.hasNext()) {
                    int codePoint = reader.nextCodePoint();
                    CharDecoder decoder = CharDecoder.of(codePoint);
                    int charIndex = decoder.toIndex(codePoint);
                    keyValues[i] = decoder.fromIndex(keyA + i + charIndex - keyB);
                    i++;
                }
                expectedLabel = new String(keyValues, 0, i);
            }
            if (expectedLabel.equalsIgnoreCase(label)) {
                String expectedMessage;
                {
                    short key = (short) (KeyProvider.getKey() ^ 0x597e);
                    int[] keyValues = new int["".length()];
                    CodePointReader reader = new CodePointReader("");
                    int i = 0;
                    while (reader.hasNext()) {
                        int codePoint = reader.nextCodePoint();
                        CharDecoder decoder = CharDecoder.of(codePoint);
                        int charIndex = decoder.toIndex(codePoint);
                        keyValues[i] = decoder.fromIndex(key + key + key + i + charIndex);
                        i++;
                    }
                    expectedMessage = new String(keyValues, 0, i);
                }
                if (expectedMessage.equalsIgnoreCase(message)) {
                    // Shows the label with the string resource msg_error_fingerprint_connect
                    // instead of the given message, and the return skips every check below.
                    container.showLoginError(label,
                            DeviceStatusManager.getAppConfig().getString(com.cyterex.barclaysnow.R.string.msg_error_fingerprint_connect));
                    return;
                }
            }
        }

        // Takes priority over the callback path: a matching label clears secure state, if
        // AppController has an instance, and shows the label and message unchanged.
        if (StringDecoder.decodeMessage("", (short) (KeyProviderD.getSecret() ^ 0xffffa5f7))
                .equalsIgnoreCase(label)) {

            if (AppController.getInstance() != null) {
                AppController.getInstance().clearSecureState();
            }

            container.showLoginError(label, message);

        } else if (callback != null) {
            String decodeKey;
            {
                short keyA = (short) (KeyProviderD.getSecret() ^ 0xffff9844);
                short keyB = (short) (KeyProviderD.getSecret() ^ 0xffffed1d);
                int[] keyValues = new int["".length()];
                CodePointReader reader = new CodePointReader("");
                int i = 0;
                while (reader.hasNext()) {
                    int codePoint = reader.nextCodePoint();
                    CharDecoder decoder = CharDecoder.of(codePoint);
                    int charIndex = decoder.toIndex(codePoint);
                    keyValues[i] = decoder.fromIndex(charIndex - (keyA + i) + keyB);
                    i++;
                }
                decodeKey = new String(keyValues, 0, i);
            }
            // The callback is asked for a value under a computed key; the result is compared near
            // the end of this branch.
            String decoded = callback.decode(decodeKey);

            String validKey;
            {
                short keyA = (short) (SeedKeys.getSeed() ^ 0x56da);
                short keyB = (short) (SeedKeys.getSeed() ^ 0x5d48);
                int[] keyValues = new int["".length()];
                CodePointReader reader = new CodePointReader("");
                int i = 0;
                while (reader.hasNext()) {
                    int codePoint = reader.nextCodePoint();
                    CharDecoder decoder = CharDecoder.of(codePoint);
                    int charIndex = decoder.toIndex(codePoint);
                    keyValues[i] = decoder.fromIndex(keyA + i + charIndex + keyB);
                    i++;
                }
                validKey = new String(keyValues, 0, i);
            }
            // The session is taken before DeviceStatusManager.clearInstance runs, so reset is
            // called on the session that existed before the clear. Either way the code continues
            // to the comparison below.
            if (callback.isValid(validKey)) {
                SessionController session = DeviceStatusManager.getAppConfig().getSession();
                DeviceStatusManager.clearInstance();
                session.reset();
            }

            String expectedDecoded;
            {
                short key = (short) (KeyProviderD.getSecret() ^ 0xffff958d);
                int[] keyValues = new int["".length()];
                CodePointReader reader = new CodePointReader("");
                int i = 0;
                while (reader.hasNext()) {
                    int codePoint = reader.nextCodePoint();
                    CharDecoder decoder = CharDecoder.of(codePoint);
                    int charIndex = decoder.toIndex(codePoint);
                    keyValues[i] = decoder.fromIndex(key + i + charIndex);
                    i++;
                }
                expectedDecoded = new String(keyValues, 0, i);
            }
            // When the callback's value matches the computed one, this branch shows no error at
            // all. Otherwise the title is a prefix plus tag, and the message joins a prefix,
            // label, a second prefix and the callback's value.
            if (!expectedDecoded.equalsIgnoreCase(decoded)) {
                StringBuilder errorTitle = new StringBuilder();
                {
                    short keyA = (short) (KeyProvider.getKey() ^ 0x6aaa);
                    short keyB = (short) (KeyProvider.getKey() ^ 0x3bcb);
                    int[] keyValues = new int["".length()];
                    CodePointReader reader = new CodePointReader("");
                    int i = 0;
                    while (reader.hasNext()) {
                        int codePoint = reader.nextCodePoint();
                        CharDecoder decoder = CharDecoder.of(codePoint);
                        int charIndex = decoder.toIndex(codePoint);
                        keyValues[i] = decoder.fromIndex(charIndex - (keyA + i) - keyB);
                        i++;
                    }
                    errorTitle.append(new String(keyValues, 0, i)).append(tag);
                }
                StringBuilder errorMessage = new StringBuilder();
                {
                    short key = (short) (KeyProviderD.getSecret() ^ 0xffffa7cb);
                    int[] keyValues = new int["".length()];
                    CodePointReader reader = new CodePointReader("");
                    int i = 0;
                    while (reader.hasNext()) {
                        int codePoint = reader.nextCodePoint();
                        CharDecoder decoder = CharDecoder.of(codePoint);
                        int charIndex = decoder.toIndex(codePoint);
                        keyValues[i] = decoder.fromIndex(charIndex - (key + key + key + i));
                        i++;
                    }
                    errorMessage.append(new String(keyValues, 0, i)).append(label);
                }
                {
                    short key = (short) (KeyProvider.getKey() ^ 0x6d07);
                    int[] keyValues = new int["".length()];
                    CodePointReader reader = new CodePointReader("");
                    int i = 0;
                    while (reader.hasNext()) {
                        int codePoint = reader.nextCodePoint();
                        CharDecoder decoder = CharDecoder.of(codePoint);
                        int charIndex = decoder.toIndex(codePoint);
                        keyValues[i] = decoder.fromIndex(key + key + i + charIndex);
                        i++;
                    }
                    errorMessage.append(new String(keyValues, 0, i)).append(decoded);
                }
                container.showLoginError(errorTitle.toString(), errorMessage.toString());
            }

        } else {
            // With no callback and no earlier match, the label and message are shown as given.
            container.showLoginError(label, message);
        }

    }

    /**
     * Computed again on every call; not cached.
     */
    @Override
    public CharSequence getTitleText() {
        return StringDecoder.decodeHint("", (short) (KeySourceD.getSource() ^ 0xffff87ed));
    }

    @Override
    public CharSequence getMessageText() {
        return StringDecoder.decodeMessage("", (short) (KeyProviderD.getSecret() ^ 0xfffffb2b));
    }

    /**
     * The intent is not read; the method only writes a log line.
     */
    @Override
    public void handleIntent(Intent intent) {
        String logTag = StringDecoder.decodeMessage("", (short) (KeyProvider.getKey() ^ 0x6881));
        String logText;
        {
            short keyA = (short) (SeedKeys.getSeed() ^ 0x3250);
            short keyB = (short) (SeedKeys.getSeed() ^ 0x9b9);
            int[] keyValues = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int i = 0;
            while (reader.hasNext()) {
                int codePoint = reader.nextCodePoint();
                CharDecoder decoder = CharDecoder.of(codePoint);
                int charIndex = decoder.toIndex(codePoint);
                keyValues[i] = decoder.fromIndex(charIndex - (keyA + i) + keyB);
                i++;
            }
            logText = new String(keyValues, 0, i);
        }
        Log.d(logTag, logText);
    }
}
