/*
 * Drives an attested biometric sign-in on Android. startAuthentication checks its inputs and calls
 * showPrompt, which hands the request to AppController with a CertificatesCallback.
 * verifyCertificates, reached through callVerifyCertificates, reads certificates from the
 * listener, generates an attested key in the shared BiometricKeyManager and Base64-encodes its
 * certificate chain as JSON. It then prepares a signature and, if that succeeds, starts the
 * biometric prompt with a PromptCallback that carries the encoded chain. On every failure after
 * key generation the key is removed before the error is reported, and the public static helpers
 * let other classes reach the private members.
 */
package app.core;

import android.os.CancellationSignal;
import android.util.Base64;

import androidx.biometric.BiometricPrompt;

import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;

public final class BiometricAuthenticator {

    /**
     * Prefixed to every log line written by this class.
     */
    private final String TAG = BiometricAuthenticator.class.getSimpleName();
    /**
     * One key manager per authenticator. Key generation, chain reading, signature preparation, the
     * prompt and key removal all act on this same instance.
     */
    private final BiometricKeyManager store = new BiometricKeyManager();

    /**
     * Builds an AuthenticationTask from this authenticator and all the inputs, runs execute on it
     * and registers what execute returns with TaskRegistry. It then writes a log line.
     */
    private void authenticate(char[] fdkCertificateX509, byte[] hashData, String alias,
                              AuthCallback listener, AltAuthRequest request) {
        Logger2.debug(TAG + StringDecoder.decode("",(short) (SeedKeys.seed() ^ 0xed6)));
        TaskRegistry.register(
                new AuthenticationTask(this, request,  listener, hashData, fdkCertificateX509, alias)
                        .execute());

        // Decode the message character by character
        short shift = (short) (KeySourceD.seed() ^ 0xffffe452);
        // The log text is rebuilt by subtracting (shift + index) and then offset from each code
        // point's codec value.
        short offset = (short) (KeySourceD.seed() ^ 0xffff8e29);
        // Sized to the source length in chars, which bounds the number of code points written.
        int[] chars = new int["".length()];
        CodePointIterator reader = new CodePointIterator("");
        int length = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharCodec codec = CharCodec.forCodePoint(codePoint);
            chars[length] = codec.fromValue(codec.toValue(codePoint) - (shift + length) - offset);
            length++;
        }
        Logger2.debug(TAG + new String(chars, 0, length));
    }

    /**
     * Static accessor exposing the private tag.
     */
    public static String getTag(BiometricAuthenticator authenticator) {
        return authenticator.TAG;
    }

    /**
     * Static accessor exposing the shared key manager.
     */
    public static BiometricKeyManager getStore(BiometricAuthenticator authenticator) {
        return authenticator.store;
    }

    /**
     * Static bridge to the private authenticate method.
     */
    public static void callAuthenticate(BiometricAuthenticator authenticator, char[] fdkCertificateX509,
                                        byte[] hashData, String alias, AuthCallback listener,
                                        AltAuthRequest request) {
        authenticator.authenticate(fdkCertificateX509, hashData, alias, listener, request);
    }

    /**
     * Core of the flow. It turns listener-supplied certificates into an attested key and a JSON
     * chain, then either starts the biometric prompt or reports exactly one error through
     * request.reportError.
     */
    private void verifyCertificates(char[] fdkCertificateX509, AltAuthRequest request, AuthCallback listener){

        Logger2.debug(TAG + StringDecoder.Text("",(short) (SeedKeys.seed() ^ 0x6e62)));

        // The certificate text is looked up on the listener under a key name built at run time.
        String certificates = listener.getValue(StringDecoder.decodeKey("",(short) (KeySourceD.seed() ^ 0xffffd952)));

        // A null or empty value skips all key work and reports certificatesMissing.
        if (certificates!=null && !certificates.isEmpty()) {

            Logger2.debug(TAG + StringDecoder.unscramble("",(short) (KeySourceD.seed() ^ 0xffffd6de)) + certificates);

            // The Base64 certificate data is decoded to bytes before key generation. If generation
            // fails, nothing was created, so the method returns without calling removeKey.
            if(!store.generateAttestedKey(Base64Util.decode(certificates))) {

                short shift = (short) (KeyProviderD.seed() ^ 0xffffcb19);
                short offset = (short) (KeyProviderD.seed() ^ 0xffff9a58);
                int[] chars = new int["".length()];
                CodePointIterator reader = new CodePointIterator("");
                int length = 0;
                while (reader.hasNext()) {
                    int codePoint = reader.next();
                    CharCodec codec = CharCodec.forCodePoint(codePoint);
                    chars[length] = codec.fromValue(shift + length + codec.toValue(codePoint) - offset);
                    length++;
                }
                Logger2.error(TAG + new String(chars, 0, length));

                // This report passes a null listener, while the chain and encoding failures below
                // pass the real listener.
                request.reportError(request.getRequestId(), null,
                        FallbackLabels.attestationFailed.first, FallbackLabels.attestationFailed.second);
                return;
            }

            // Set after the key exists and before the chain is read.
            store.enableKeyguardFlag();

            // Get the certificate chain
            Certificate[] certChain = store.getCertificateChain();

            // Collects one wrapped entry per certificate, in chain order.
            JsonStringArray jsonChain = new JsonStringArray();

            // A null chain means there is nothing to send, so the new key is removed rather than
            // left behind.
            if (certChain == null) {
                Logger2.error(TAG + StringDecoder.unmask("",(short) (SeedKeys.seed() ^ 0x367c)));

                store.removeKey();

                request.reportError(request.getRequestId(), listener,
                        FallbackLabels.chainUnavailable.first,
                        FallbackLabels.chainUnavailable.second);
                return;
            }

            // Each certificate is encoded as single-line Base64 (NO_WRAP) and wrapped as prefix +
            // cert + suffix. For example, with three certificates the array gets three entries. If
            // any certificate fails to encode, the key is removed, encodingFailed is reported and
            // the method returns, discarding the entries already added.
            for (Certificate certificate : certChain) {
                try {
                    // Get the encoded string for each certificate
                    String cert = Base64.encodeToString(certificate.getEncoded(),Base64.NO_WRAP);

                    Logger2.debug(TAG + StringDecoder.reveal("",(short) (KeyProvider.seed() ^ 0x172e)) + cert);

                    // The prefix comes from a two-part call fed two seed-derived shorts, and the
                    // suffix comes from the loop below.
                    String prefix = StringDecoder.decodeTwoPart("",(short) (SeedKeys.seed() ^ 0x6cc0),(short) (SeedKeys.seed() ^ 0x307b));

                    short suffixShift = (short) (KeySourceD.seed() ^ 0xffff81df);
                    short suffixOffset = (short) (KeySourceD.seed() ^ 0xffff99c8);
                    int[] suffixChars = new int["".length()];
                    CodePointIterator suffixReader = new CodePointIterator("");
                    int suffixLength = 0;
                    while (suffixReader.hasNext()) {
                        int codePoint = suffixReader.next();
                        CharCodec codec = CharCodec.forCodePoint(codePoint);
                        suffixChars[suffixLength] = codec.fromValue(suffixShift + suffixLength + codec.toValue(codePoint) + suffixOffset);
                        suffixLength++;
                    }

                    // This is the single string stored in the JSON array for this certificate.
                    String entry = prefix + cert + new String(suffixChars, 0, suffixLength);

                    short labelShift = (short) (KeyProviderD.seed() ^ 0xffff97d8);
                    int[] labelChars = new int["".length()];
                    CodePointIterator labelReader = new CodePointIterator("");
                    int labelLength = 0;
                    while (labelReader.hasNext()) {
                        int codePoint = labelReader.next();
                        CharCodec codec = CharCodec.forCodePoint(codePoint);
                        labelChars[labelLength] = codec.fromValue(labelShift + labelLength + codec.toValue(codePoint));
                        labelLength++;
                    }

                    Logger2.debug(TAG + new String(labelChars, 0, labelLength) + entry);

                    // Insert the entry into the array
                    jsonChain.add(entry);

                    short doneShift = (short) (KeySourceD.seed() ^ 0xffffba90);
                    short doneOffset = (short) (KeySourceD.seed() ^ 0xffffb3fd);
                    int[] doneChars = new int["".length()];
                    CodePointIterator doneReader = new CodePointIterator("");
                    int doneLength = 0;
                    while (doneReader.hasNext()) {
                        int codePoint = doneReader.next();
                        CharCodec codec = CharCodec.forCodePoint(codePoint);
                        doneChars[doneLength] = codec.fromValue(codec.toValue(codePoint) - (doneShift + doneLength) - doneOffset);
                        doneLength++;
                    }

                    Logger2.debug(TAG + new String(doneChars, 0, doneLength));
                } catch (CertificateEncodingException cee) {
                    Logger2.error(TAG + StringDecoder.Text("",(short) (KeySourceD.seed() ^ 0xfffffeba)));

                    Logger2.exception(cee);

                    store.removeKey();

                    request.reportError(request.getRequestId(), listener,
                            FallbackLabels.encodingFailed.first,
                            FallbackLabels.encodingFailed.second);
                    return;
                }
            }

            // The JSON text is turned into bytes with the platform default charset and
            // Base64-encoded without line breaks, so the chain travels as one line.
            String encodedChain = Base64.encodeToString(jsonChain.toString().getBytes(),Base64.NO_WRAP);

            short chainShift = (short) (KeySourceD.seed() ^ 0xffff91b4);
            int[] chainChars = new int["".length()];
            CodePointIterator chainReader = new CodePointIterator("");
            int chainLength = 0;
            while (chainReader.hasNext()) {
                int codePoint = chainReader.next();
                CharCodec codec = CharCodec.forCodePoint(codePoint);
                chainChars[chainLength] = codec.fromValue(chainShift + chainShift + chainLength + codec.toValue(codePoint));
                chainLength++;
            }

            Logger2.debug(TAG + new String(chainChars, 0, chainLength) + encodedChain);

            Logger2.debug(TAG + StringDecoder.unscramble("",(short) (KeyProvider.seed() ^ 0x77d4)));

            // Prepare the signature
            SignatureState checkState = store.prepareSignature();

            // FAILED, KEY_FAILED and DENIED each remove the key and report an error with a null
            // listener. Any other state goes on to the prompt.
            if (checkState == SignatureState.FAILED) {

                Logger2.error(TAG + StringDecoder.unscrambleTwoPart("",(short) (KeyProvider.seed() ^ 0x3f62),(short) (KeyProvider.seed() ^ 0x7ae1)));

                store.removeKey();

                request.reportError(request.getRequestId(),null,
                        FallbackLabels.signatureFailed.first,
                        FallbackLabels.signatureFailed.second);

            } else if (checkState == SignatureState.KEY_FAILED) {

                Logger2.error(TAG + StringDecoder.unmask("",(short) (KeyProviderD.seed() ^ 0xffffdc4c)));

                store.removeKey();

                // KEY_FAILED reuses the signatureFailed code but builds its own reason text
                // instead of using the label's second part.
                String requestId = request.getRequestId();
                String code = FallbackLabels.signatureFailed.first;

                short reasonShift = (short) (KeyProviderD.seed() ^ 0xffff8898);
                int[] reasonChars = new int["".length()];
                CodePointIterator reasonReader = new CodePointIterator("");
                int reasonLength = 0;
                while (reasonReader.hasNext()) {
                    int codePoint = reasonReader.next();
                    CharCodec codec = CharCodec.forCodePoint(codePoint);
                    reasonChars[reasonLength] = codec.fromValue(codec.toValue(codePoint) - (reasonShift + reasonShift + reasonLength));
                    reasonLength++;
                }

                request.reportError(requestId,null,
                        code,
                        new String(reasonChars, 0, reasonLength));

            } else if(checkState == SignatureState.DENIED){

                Logger2.error(TAG + StringDecoder.decodeTwoPart("",(short) (SeedKeys.seed() ^ 0x452b),(short) (SeedKeys.seed() ^ 0x2a77)));

                store.removeKey();

                request.reportError(request.getRequestId(),null,
                        FallbackLabels.signatureDenied.first,
                        FallbackLabels.signatureDenied.second);

            } else {

                // A new CancellationSignal is attached on each attempt, before beginAuthentication
                // and before the prompt starts, so the request can cancel this prompt.
                request.setCancellationSignal(new CancellationSignal());
                request.beginAuthentication();

                Logger2.debug(TAG + StringDecoder.unmaskTwoPart("",(short) (KeyProvider.seed() ^ 0x7fec),(short) (KeyProvider.seed() ^ 0xb78)));

                // The callback captures the certificate characters, the encoded chain and the
                // listener. The result of the biometric step arrives there, not here.
                store.authenticateWithAltRequest(createCallback(request, fdkCertificateX509, encodedChain, listener), request);
            }

            // Logged after any of the four signature branches, but not after the early returns
            // above.
            Logger2.debug(TAG + StringDecoder.decode("",(short) (KeySourceD.seed() ^ 0xffffb3aa)));

        } else {
            // Missing certificates are reported with a null listener, and extra text is appended
            // to the label's message.
            Logger2.error(TAG + StringDecoder.revealTwoPart("",(short) (SeedKeys.seed() ^ 0x6f47),(short) (SeedKeys.seed() ^ 0x2a5)));

            request.reportError(request.getRequestId(),null,
                    FallbackLabels.certificatesMissing.first,
                    FallbackLabels.certificatesMissing.second +StringDecoder.Text("",(short) (SeedKeys.seed() ^ 0x52ef)));
        }

    }

    /**
     * Static bridge to the private verifyCertificates method.
     */
    public static void callVerifyCertificates(BiometricAuthenticator authenticator, char[] fdkCertificateX509,
                                              AltAuthRequest request, AuthCallback listener) {
        authenticator.verifyCertificates(fdkCertificateX509, request, listener);
    }

    /**
     * Creates the callback used for the biometric authentication.
     *
     * @param request  The authentication request
     * @return The created callback
     */
    private BiometricPrompt.AuthenticationCallback createCallback(AltAuthRequest request,
                                                                  char[] dataToEncrypt,
                                                                  String encodedChain,
                                                                  AuthCallback listener) {

        // Logs around creating a PromptCallback bound to this authenticator, the request, the
        // listener, the data and the encoded chain.
        short startShift = (short) (SeedKeys.seed() ^ 0x7440);
        short startOffset = (short) (SeedKeys.seed() ^ 0xa00);
        int[] startChars = new int["".length()];
        CodePointIterator startReader = new CodePointIterator("");
        int startLength = 0;
        while (startReader.hasNext()) {
            int codePoint = startReader.next();
            CharCodec codec = CharCodec.forCodePoint(codePoint);
            startChars[startLength] = codec.fromValue(codec.toValue(codePoint) - (startShift + startLength) + startOffset);
            startLength++;
        }

        Logger2.debug(TAG + new String(startChars, 0, startLength));

        // The prompt result is handled by this object, so the data and chain must be final by the
        // time it is built.
        BiometricPrompt.AuthenticationCallback result = new PromptCallback(this, request, listener, dataToEncrypt, encodedChain);

        short endShift = (short) (KeySourceD.seed() ^ 0xffffd01d);
        short endOffset = (short) (KeySourceD.seed() ^ 0xffffb5b9);
        int[] endChars = new int["".length()];
        CodePointIterator endReader = new CodePointIterator("");
        int endLength = 0;
        while (endReader.hasNext()) {
            int codePoint = endReader.next();
            CharCodec codec = CharCodec.forCodePoint(codePoint);
            endChars[endLength] = codec.fromValue(endShift + endLength + codec.toValue(codePoint) + endOffset);
            endLength++;
        }

        Logger2.debug(TAG + new String(endChars, 0, endLength));

        return result;
    }


    /**
     * Passes the request to the app controller.
     * The result of this operation is handled asynchronously in the callback.
     *
     * @param dataToEncrypt  data passed on to the callback
     * @param request the alternative authentication request
     */
    private void showPrompt(char[] dataToEncrypt, AltAuthRequest request) {

        // Writes a log line, then forwards the request's context and data to the AppController
        // singleton.
        short shift = (short) (KeyProvider.seed() ^ 0x4479);
        int[] chars = new int["".length()];
        CodePointIterator reader = new CodePointIterator("");
        int length = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharCodec codec = CharCodec.forCodePoint(codePoint);
            chars[length] = codec.fromValue(shift + shift + length + codec.toValue(codePoint));
            length++;
        }

        Logger2.debug(TAG + new String(chars, 0, length));

        // The reply arrives asynchronously in a CertificatesCallback holding this authenticator,
        // the data and the request. This method does not wait for it.
        AppController.getInstance().handleRequest(request.getRequestContext(), request.getRequestData(),
                new CertificatesCallback(this, dataToEncrypt, request));

        Logger2.debug(TAG + StringDecoder.unscramble("",(short) (KeyProviderD.seed() ^ 0xffff894b)));
    }

    /**
     * Entry point of this class.
     *
     * @param dataToEncrypt data passed on through the authentication
     * @param request the alternative authentication request
     */
    public void startAuthentication(char[] dataToEncrypt, AltAuthRequest request){

        // Public entry point. It requires non-null data and a request with prompt info, and
        // otherwise throws IllegalArgumentException.
        short startShift = (short) (KeyProvider.seed() ^ 0x3d1f);
        short startOffset = (short) (KeyProvider.seed() ^ 0x569c);
        int[] startChars = new int["".length()];
        CodePointIterator startReader = new CodePointIterator("");
        int startLength = 0;
        while (startReader.hasNext()) {
            int codePoint = startReader.next();
            CharCodec codec = CharCodec.forCodePoint(codePoint);
            startChars[startLength] = codec.fromValue(startShift + startLength + codec.toValue(codePoint) - startOffset);
            startLength++;
        }

        Logger2.debug(TAG + new String(startChars, 0, startLength));

        // Built once and used both inside the error messages and between the tag and the message
        // in the logs.
        String separator = StringDecoder.unmask("",(short) (KeyProvider.seed() ^ 0x382b));

        // Null data fails before the request is touched. The message combines both invalidRequest
        // parts with a run-time suffix.
        if(dataToEncrypt == null) {
            String message = FallbackLabels.invalidRequest.first + separator +
                    FallbackLabels.invalidRequest.second + StringDecoder.unmaskTwoPart("",(short) (SeedKeys.seed() ^ 0x4e48),(short) (SeedKeys.seed() ^ 0x5f54));
            Logger2.error(TAG + separator + message);
            throw new IllegalArgumentException(message);
        }

        // Prompt info decides the path. If it is present the flow continues asynchronously through
        // showPrompt. If it is absent, the same invalidRequest prefix is thrown with a different
        // suffix.
        if(request.getPromptInfo() != null) {
            showPrompt(dataToEncrypt, request);

            short doneShift = (short) (KeyProvider.seed() ^ 0x45d2);
            int[] doneChars = new int["".length()];
            CodePointIterator doneReader = new CodePointIterator("");
            int doneLength = 0;
            while (doneReader.hasNext()) {
                int codePoint = doneReader.next();
                CharCodec codec = CharCodec.forCodePoint(codePoint);
                doneChars[doneLength] = codec.fromValue(codec.toValue(codePoint) - (doneShift + doneShift + doneLength));
                doneLength++;
            }

            Logger2.debug(TAG + new String(doneChars, 0, doneLength));

        } else {
            String prefix = FallbackLabels.invalidRequest.first + separator +
                    FallbackLabels.invalidRequest.second;

            short errorShift = (short) (SeedKeys.seed() ^ 0x7372);
            short errorOffset = (short) (SeedKeys.seed() ^ 0x6ec6);
            int[] errorChars = new int["".length()];
            CodePointIterator errorReader = new CodePointIterator("");
            int errorLength = 0;
            while (errorReader.hasNext()) {
                int codePoint = errorReader.next();
                CharCodec codec = CharCodec.forCodePoint(codePoint);
                errorChars[errorLength] = codec.fromValue(codec.toValue(codePoint) - (errorShift + errorLength) + errorOffset);
                errorLength++;
            }

            // The suffix is rebuilt by subtracting (shift + index) from each code point's codec
            // value and then adding the offset.
            String message = prefix + new String(errorChars, 0, errorLength);
            Logger2.error(TAG + separator + message);
            throw new IllegalArgumentException(message);
        }
    }
}
