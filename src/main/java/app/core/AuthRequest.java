/*
 * Holds the state of one biometric authentication request (user name, session id, prompt
 * parameters, result and attribute maps, the BiometricPrompt, a Channel crypto object and a
 * CancellationSignal), and leaves handleAuthentication and onResult to subclasses. Callers set the
 * prompt, parameters and signal through the setters before stopAuthentication or cancel rely on
 * them. When no prompt is set, stopAuthentication reports an error through handleAuthentication;
 * otherwise it cancels the prompt and hands an event to deliverResult. setChallenge refuses
 * parameters that report validation errors, so a stored challenge has passed that check.
 */
package app.core;

import android.os.CancellationSignal;

import androidx.biometric.BiometricPrompt;

import java.util.HashMap;
import java.util.List;

public abstract class AuthRequest
implements AuthCallback {
    private String userName;
    private String sessionId;
    /**
     * Assigned only through setChallenge after its validation check, or null from the constructor,
     * so a non-null value has already passed validation.
     */
    private PromptParams challenge;
    private HashMap<String, String> resultMap;
    private BiometricPrompt prompt;
    private HashMap<String, String> attributes;
    /**
     * Simple class name, fixed in the constructor and used as the prefix of both log lines written
     * by stopAuthentication.
     */
    private final String tag;
    private Channel cryptoObject;
    /**
     * Set through setCancellationSignal; cancel() calls it directly, so it has to be set before
     * cancel() is called.
     */
    private CancellationSignal cancellationSignal;

    public BiometricPrompt getPrompt() {
        return this.prompt;
    }

    public HashMap<String, String> getResultMap() {
        return this.resultMap;
    }

    /**
     * stopAuthentication calls this with a null result, the MISSING_PROMPT error code and the
     * logged message when no prompt has been set.
     */
    public abstract void handleAuthentication(String sessionId, AppResult result, String errorCode, String message);

    /**
     * Two paths. With no prompt it logs, reports the error through handleAuthentication and
     * returns without delivering a result. With a prompt it cancels it, logs, and delivers
     * AuthEvent.DEFAULT with code 5.
     */
    public void stopAuthentication() {
        BiometricPrompt biometricPrompt = this.getPrompt();
        if (biometricPrompt == null) {
            // The separator is built one code point at a time; each value comes from a KeyProvider
            // key, the position and a per-character CharDecoder shift.
            short key = (short)(KeyProvider.value() ^ 0x51D6);
            int[] codePoints = new int["".length()];
            int count = 0;
            CodePointIterator iterator = new CodePointIterator("");
            while (iterator.hasNext()) {
                int codePoint = iterator.nextCodePoint();
                CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                codePoints[count] = decoder.transform(key + key + count + decoder.shiftFor(codePoint));
                ++count;
            }
            String separator = new String(codePoints, 0, count);
            // The message joins the tag, the MISSING_PROMPT code and the MISSING_PROMPT text with
            // the separator between them, then appends a suffix built by StringDecoder.
            String str = this.tag + separator + ErrorRegistry.MISSING_PROMPT.first + separator + ErrorRegistry.MISSING_PROMPT.second + StringDecoder.unscramble("", (short)(KeyProvider3.nextInt() ^ 0x6795));
            Logger2.log(str);
            this.handleAuthentication(this.getSessionId(), null, ErrorRegistry.MISSING_PROMPT.first, str);
            return;
        }
        // The prompt is cancelled before logging and delivering, so the result is only delivered
        // once the prompt has been told to stop.
        biometricPrompt.cancelAuthentication();
        short key1 = (short)(KeyProvider.value() ^ 0x71B2);
        short key2 = (short)(KeyProvider.value() ^ 0x7D42);
        int[] codePoints = new int["".length()];
        int count = 0;
        CodePointIterator iterator = new CodePointIterator("");
        while (iterator.hasNext()) {
            int codePoint = iterator.nextCodePoint();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            codePoints[count] = decoder.transform(key1 + count + decoder.shiftFor(codePoint) - key2);
            ++count;
        }
        Logger2.log(this.tag + new String(codePoints, 0, count));
        this.deliverResult(AuthEvent.DEFAULT.withCode(5));
    }

    @Override
    public void setCancellationSignal(CancellationSignal cancellationSignal) {
        this.cancellationSignal = cancellationSignal;
    }

    public void setCryptoObject(Channel channel) {
        this.cryptoObject = channel;
    }

    public CancellationSignal getCancellationSignal() {
        return this.cancellationSignal;
    }

    /**
     * Help events are ignored here; a subclass can override this to react to them.
     */
    @Override
    public void onAuthenticationHelp() {
    }

    public void setSessionId(String string) {
        this.sessionId = string;
    }

    public void setPrompt(BiometricPrompt biometricPrompt) {
        this.prompt = biometricPrompt;
    }

    public PromptParams getChallenge() {
        return this.challenge;
    }

    /**
     * Validation runs before assignment. A non-empty error list throws IllegalArgumentException
     * and keeps the previous challenge. A null or empty list lets the parameters be stored. A null
     * argument fails on the first call.
     */
    public void setChallenge(PromptParams promptParams) {
        List<String> list = promptParams.getValidationErrors();
        if (list != null && !list.isEmpty()) {
            short key = (short)(KeyProvider.value() ^ 0xE4A);
            int[] codePoints = new int["".length()];
            int count = 0;
            CodePointIterator iterator = new CodePointIterator("");
            while (iterator.hasNext()) {
                int codePoint = iterator.nextCodePoint();
                CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                codePoints[count] = decoder.transform(key + key + key + count + decoder.shiftFor(codePoint));
                ++count;
            }
            throw new IllegalArgumentException(new String(codePoints, 0, count));
        }
        this.challenge = promptParams;
    }

    public abstract void onResult(boolean success, AppResult result);

    @Override
    public void cancel() {
        // Cancels only through the stored signal; unlike stopAuthentication it does not touch the
        // prompt or deliver a result.
        this.cancellationSignal.cancel();
    }

    public void setUserName(String string) {
        this.userName = string;
    }

    public void setResultMap(HashMap<String, String> hashMap) {
        this.resultMap = hashMap;
    }

    /**
     * The tag is set first. userName and sessionId start as strings built from KeyProvider keys,
     * while challenge and prompt start null, so calling stopAuthentication before setPrompt takes
     * the error path.
     */
    public AuthRequest() {
        this.tag = AuthRequest.class.getSimpleName();
        short key1 = (short)(KeyProvider2.value() ^ 0xFFFFA397);
        short key2 = (short)(KeyProvider2.value() ^ 0xFFFFA1AC);
        int[] codePoints = new int["".length()];
        int count = 0;
        CodePointIterator iterator = new CodePointIterator("");
        while (iterator.hasNext()) {
            int codePoint = iterator.nextCodePoint();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            codePoints[count] = decoder.transform(decoder.shiftFor(codePoint) - (key1 + count) - key2);
            ++count;
        }
        this.userName = new String(codePoints, 0, count);
        this.sessionId = StringDecoder.unmask("", (short)(KeyProvider.value() ^ 0x5CD4));
        this.challenge = null;
        this.prompt = null;
    }

    public String getUserName() {
        return this.userName;
    }

    /**
     * Error codes are ignored here; a subclass can override this to handle them.
     */
    @Override
    public void onAuthenticationError(int code) {
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public Channel getCryptoObject() {
        return this.cryptoObject;
    }

    public HashMap<String, String> getAttributes() {
        return this.attributes;
    }

    public void setAttributes(HashMap<String, String> hashMap) {
        this.attributes = hashMap;
    }
}
