/*
 * Receives the outcome of an AndroidX BiometricPrompt and turns it into calls on an AuthFlow and a
 * BiometricAuthenticator. On an error it logs, calls prepare() on the authenticator's store and
 * maps the error code to a canceled, locked-out or general error event. A failed attempt only logs
 * and calls fail(). On success it decrypts an entry through the AuthCallback, Base64-decodes the
 * result and publishes SUCCEEDED. It then signs the decoded bytes with the Signature unlocked by
 * the prompt and passes the signature to completeAuthentication. A missing crypto object, a
 * missing Signature or a null signing result re-prepares the store and shows a retry message
 * instead.
 */
package app.core;

import androidx.biometric.BiometricPrompt;

import java.security.Signature;

/**
 * Carries everything a successful authentication needs to finish, because the prompt's callbacks
 * receive only the result object.
 */
public class BiometricCallback extends BiometricPrompt.AuthenticationCallback {

    public final BiometricAuthenticator helper;
    public final AuthCallback decryptor;
    /**
     * The constructor stores the caller's array reference as is, and the same array is passed on
     * to completeAuthentication.
     */
    public final char[] password;
    public final String keyName;
    public final AuthFlow resultHandler;

    /**
     * Parameters arrive in a different order from the fields: b is the authenticator, mrf the
     * result handler, tro the decryptor, cs the password and s the key name.
     */
    public BiometricCallback(BiometricAuthenticator b, AuthFlow mrf, AuthCallback tro, char[] cs, String s) {
        helper = b;
        resultHandler = mrf;
        decryptor = tro;
        password = cs;
        keyName = s;
    }

    @Override
    public void onAuthenticationError(int i, CharSequence c) {
        // the log texts are stored obfuscated and decoded code point by code point
        short prefixKey = (short) (KeyMask.current() ^ 0xffffc803);
        int[] prefixCodes = new int["".length()];
        CodePointIterator prefixReader = new CodePointIterator("");
        int prefixLength = 0;
        while (prefixReader.hasNext()) {
            int cp = prefixReader.nextCodePoint();
            CharShifter shifter = CharShifter.forCodePoint(cp);
            // Each code point is mapped to an index by its CharShifter, shifted by twice the key
            // plus its position in the text, and mapped back, so equal characters at different
            // positions come out differently.
            prefixCodes[prefixLength] = shifter.fromIndex(prefixKey + prefixKey + prefixLength + shifter.toIndex(cp));
            prefixLength++;
        }
        // Only the first prefixLength entries are used, so the array length never has to match the
        // decoded length exactly.
        String prefix = new String(prefixCodes, 0, prefixLength);
        String separator = StringDecoder.decodeText("", (short) (0x3f00 ^ KeyProvider.nextInt()));
        short suffixKey = (short) (KeyProvider.nextInt() ^ 0x527);
        short suffixOffset = (short) (KeyProvider.nextInt() ^ 0x5bea);
        int[] suffixCodes = new int["".length()];
        CodePointIterator suffixReader = new CodePointIterator("");
        int suffixLength = 0;
        while (suffixReader.hasNext()) {
            int cp = suffixReader.nextCodePoint();
            CharShifter shifter = CharShifter.forCodePoint(cp);
            suffixCodes[suffixLength] = shifter.fromIndex(suffixKey + suffixLength + shifter.toIndex(cp) - suffixOffset);
            suffixLength++;
        }
        String suffix = new String(suffixCodes, 0, suffixLength);
        // The log line joins the tag, the raw BiometricPrompt error code and the system's error
        // message.
        Logger2.debug(helper.TAG + prefix + i + separator + c + suffix);
        // The store is prepared again on every error before any event is published.
        helper.getStore().prepare();

        // ERROR_CANCELED and ERROR_NEGATIVE_BUTTON both become CANCELED, ERROR_LOCKOUT becomes
        // LOCKED_OUT, and every other code, ERROR_LOCKOUT_PERMANENT included, falls to ERROR;
        // fromCode keeps the original code in each event.
        switch (i) {
            case BiometricPrompt.ERROR_CANCELED:
            case BiometricPrompt.ERROR_NEGATIVE_BUTTON:
                Logger2.debug(helper.TAG + StringDecoder.decodeKeyed("", (short) (0xffffa569 ^ KeyProviderD.nextLong()), (short) (0xffff9cd7 ^ KeyProviderD.nextLong())));
                resultHandler.publish(AuthEvent.CANCELED.fromCode(i));
                break;
            case BiometricPrompt.ERROR_LOCKOUT:
                Logger2.debug(helper.TAG + StringDecoder.decodeLabel("", (short) (0x7e23 ^ SeedKeys.nextInt())));
                resultHandler.publish(AuthEvent.LOCKED_OUT.fromCode(i));
                break;
            default:
                Logger2.debug(helper.TAG + StringDecoder.decodeMessage("", (short) (0xffff9b24 ^ KeyProviderD.nextLong())));
                resultHandler.publish(AuthEvent.ERROR.fromCode(i));
        }
    }

    @Override
    public void onAuthenticationFailed() {
        // BiometricPrompt calls this when a biometric was read but not recognised, and the prompt
        // stays open.
        short failKey = (short) (KeyProvider.nextInt() ^ 0x58ab);
        short failOffset = (short) (KeyProvider.nextInt() ^ 0x40d2);
        int[] failCodes = new int["".length()];
        CodePointIterator failReader = new CodePointIterator("");
        int failLength = 0;
        while (failReader.hasNext()) {
            int cp = failReader.nextCodePoint();
            CharShifter shifter = CharShifter.forCodePoint(cp);
            failCodes[failLength] = shifter.fromIndex(failKey + failLength + shifter.toIndex(cp) + failOffset);
            failLength++;
        }
        Logger2.debug(helper.TAG + new String(failCodes, 0, failLength));
        // Unlike the error path, this neither prepares the store nor publishes an event.
        resultHandler.fail();
    }

 
    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult authResult) {
        short startKey = (short) (SeedKeys.nextInt() ^ 0x35a);
        int[] startCodes = new int["".length()];
        CodePointIterator startReader = new CodePointIterator("");
        int startLength = 0;
        while (startReader.hasNext()) {
            int cp = startReader.nextCodePoint();
            CharShifter shifter = CharShifter.forCodePoint(cp);
            startCodes[startLength] = shifter.fromIndex(startKey + startLength + shifter.toIndex(cp));
            startLength++;
        }
    	// This is logged before the try, so it appears even when the decryption below throws.
    	Logger2.info(new String(startCodes, 0, startLength));
        try {
            short entryKey = (short) (KeyProviderD.nextLong() ^ 0xffffafa5);
            short entryOffset = (short) (KeyProviderD.nextLong() ^ 0xffff8adf);
            int[] entryCodes = new int["".length()];
            CodePointIterator entryReader = new CodePointIterator("");
            int entryLength = 0;
            while (entryReader.hasNext()) {
                int cp = entryReader.nextCodePoint();
                CharShifter shifter = CharShifter.forCodePoint(cp);
                entryCodes[entryLength] = shifter.fromIndex(shifter.toIndex(cp) - (entryKey + entryLength) - entryOffset);
                entryLength++;
            }
            String profile = decryptor.decrypt(new String(entryCodes, 0, entryLength));
            short labelKey = (short) (KeyProviderD.nextLong() ^ 0xffffd113);
            int[] labelCodes = new int["".length()];
            CodePointIterator labelReader = new CodePointIterator("");
            int labelLength = 0;
            while (labelReader.hasNext()) {
                int cp = labelReader.nextCodePoint();
                CharShifter shifter = CharShifter.forCodePoint(cp);
                labelCodes[labelLength] = shifter.fromIndex(shifter.toIndex(cp) - (labelKey + labelKey + labelKey + labelLength));
                labelLength++;
            }
        String signature = helper.TAG + new String(labelCodes, 0, labelLength); 
            Logger2.info(signature + profile);
            // These decoded bytes are what the Signature signs further down.
            byte[] pw = Base64Util.decode(profile);
            
           // SUCCEEDED goes out before the crypto object is checked, so the flow has already seen
           // success on the paths below that end in a retry message.
           resultHandler.publish(AuthEvent.SUCCEEDED);          

           BiometricPrompt.CryptoObject cryptoObject = authResult.getCryptoObject();
            // getCryptoObject returns null when the prompt was authenticated without a
            // CryptoObject.
            if (cryptoObject == null) {
               signature = helper.TAG + StringDecoder.decodeSuffix("", (short) (0x1610 ^ SeedKeys.nextInt()));
                Logger2.debug(signature);
               helper.getStore().prepare();
                short retryKey = (short) (KeyProviderD.nextLong() ^ 0xffffff2d);
                int[] retryCodes = new int["".length()];
                CodePointIterator retryReader = new CodePointIterator("");
                int retryLength = 0;
                while (retryReader.hasNext()) {
                    int cp = retryReader.nextCodePoint();
                    CharShifter shifter = CharShifter.forCodePoint(cp);
                    retryCodes[retryLength] = shifter.fromIndex(shifter.toIndex(cp) - (retryKey + retryLength));
                    retryLength++;
                }
                // The retry dialog uses the flow's own title, no second text and the RETRY label
                // pair, with extra text appended to its second part.
                resultHandler.showMessage(resultHandler.getTitle(), null, FallbackLabels.RETRY.first, FallbackLabels.RETRY.second + new String(retryCodes, 0, retryLength));
            }
            
            else {
                Signature sign = cryptoObject.getSignature();
                // A CryptoObject can wrap a Cipher or Mac instead of a Signature, and getSignature
                // then returns null.
                if (sign == null) {
                    short noSignKey = (short) (KeyProviderD.nextLong() ^ 0xffff8037);
                    short noSignOffset = (short) (KeyProviderD.nextLong() ^ 0xffffae86);
                    int[] noSignCodes = new int["".length()];
                    CodePointIterator noSignReader = new CodePointIterator("");
                    int noSignLength = 0;
                    while (noSignReader.hasNext()) {
                        int cp = noSignReader.nextCodePoint();
                        CharShifter shifter = CharShifter.forCodePoint(cp);
                        noSignCodes[noSignLength] = shifter.fromIndex(noSignKey + noSignLength + shifter.toIndex(cp) - noSignOffset);
                        noSignLength++;
                    }
                  signature = helper.TAG + new String(noSignCodes, 0, noSignLength);
                    Logger2.debug(signature);
                  helper.getStore().prepare();
                    resultHandler.showMessage(resultHandler.getTitle(), null, FallbackLabels.RETRY.first, FallbackLabels.RETRY.second + StringDecoder.decodeLabel("", (short) (0x1154 ^ SeedKeys.nextInt())));
                }
                else {
                    // A null result is treated as signing having produced nothing and leads to the
                    // retry message.
                    byte[] result = helper.getStore().signBytes(sign, pw);
                    if (result == null) {
                        Logger2.debug(helper.TAG + StringDecoder.decodeMessage("", (short) (0xb4c ^ KeyProvider.nextInt())));
                        helper.getStore().prepare();
                        short unsignedKey = (short) (SeedKeys.nextInt() ^ 0x1325);
                        short unsignedOffset = (short) (SeedKeys.nextInt() ^ 0x24c9);
                        int[] unsignedCodes = new int["".length()];
                        CodePointIterator unsignedReader = new CodePointIterator("");
                        int unsignedLength = 0;
                        while (unsignedReader.hasNext()) {
                            int cp = unsignedReader.nextCodePoint();
                            CharShifter shifter = CharShifter.forCodePoint(cp);
                            unsignedCodes[unsignedLength] = shifter.fromIndex(shifter.toIndex(cp) - (unsignedKey + unsignedLength) + unsignedOffset);
                            unsignedLength++;
                        }
                        resultHandler.showMessage(resultHandler.getTitle(), null, FallbackLabels.RETRY.first, FallbackLabels.RETRY.second + new String(unsignedCodes, 0, unsignedLength));
                    }
                    else {
                        short signedKey = (short) (SeedKeys.nextInt() ^ 0x7fd8);
                        short signedOffset = (short) (SeedKeys.nextInt() ^ 0x4755);
                        int[] signedCodes = new int["".length()];
                        CodePointIterator signedReader = new CodePointIterator("");
                        int signedLength = 0;
                        while (signedReader.hasNext()) {
                            int cp = signedReader.nextCodePoint();
                            CharShifter shifter = CharShifter.forCodePoint(cp);
                            signedCodes[signedLength] = shifter.fromIndex(signedKey + signedLength + shifter.toIndex(cp) + signedOffset);
                            signedLength++;
                        }
						signature = helper.TAG + new String(signedCodes, 0, signedLength);
						Logger2.info(signature);
	                	// This is the only branch that reaches completeAuthentication; it passes
	                	// the signature bytes along with the original password, key name,
	                	// decryptor and flow.
	                	helper.completeAuthentication(password, result, keyName, decryptor, resultHandler);
                    }
                }
            }
        }
        catch (Exception e) {
            // Any Exception from decryption, Base64 decoding, signing or completion ends up here;
            // if it was thrown after SUCCEEDED was published, that event has already gone out.
            short errorKey = (short) (SeedKeys.nextInt() ^ 0x2aa7);
            int[] errorCodes = new int["".length()];
            CodePointIterator errorReader = new CodePointIterator("");
            int errorLength = 0;
            while (errorReader.hasNext()) {
                int cp = errorReader.nextCodePoint();
                CharShifter shifter = CharShifter.forCodePoint(cp);
                errorCodes[errorLength] = shifter.fromIndex(errorKey + errorLength + shifter.toIndex(cp));
                errorLength++;
            }
          String signature = helper.TAG + new String(errorCodes, 0, errorLength);
            Logger2.debug(signature);
            Logger2.debug(e.getMessage());
            Logger2.logException(e);
            // The exception message is appended with string concatenation, so a null message shows
            // as the text null.
            resultHandler.showMessage(resultHandler.getTitle(), null, FallbackLabels.UNKNOWN.first, FallbackLabels.UNKNOWN.second + StringDecoder.decodeFormat("", (short) (0x3af ^ SeedKeys.nextInt()), (short) (0x5c09 ^ SeedKeys.nextInt())) + e.getMessage());
        }
    }

}
