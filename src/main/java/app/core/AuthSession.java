/*
 * Abstract base for an authentication session that holds a session token, a session id, header and
 * parameter maps and a SessionListener. The constructor builds the token and id by shifting each
 * source code point with seed-derived values, and leaves both maps null. After that, every field
 * is plain get/set state. Subclasses receive the outcome through onComplete or onFailure, each of
 * which is handed an AuthCallback.
 */
package app.core;

import java.util.HashMap;

public abstract class AuthSession{
    private SessionListener listener;

    public AuthSession() {
        // The seed XOR constant is cut to 16 bits. Each token character then becomes the codec
        // value plus twice this shift plus its index, so the same source character maps
        // differently at each position.
        short tokenShift = (short) (KeyProviderD.seed() ^ 0xffff9296);
        // The array is sized to the source length in chars, which is never less than the number of
        // code points read, so the write index stays in range.
        int[] tokenChars = new int["".length()];
        CodePointIterator tokenReader = new CodePointIterator("");
        int tokenLength = 0;
        while (tokenReader.hasNext()) {
            int codePoint = tokenReader.next();
            CharCodec codec = CharCodec.forCodePoint(codePoint);
            tokenChars[tokenLength] = codec.fromValue(tokenShift + tokenShift + tokenLength + codec.toValue(codePoint));
            tokenLength++;
        }
        // Only the first tokenLength slots were written, so only those are used.
        this.sessionToken = new String(tokenChars, 0, tokenLength);
        // The maps stay null until their setters run, so getHeaders and getParameters return null
        // on a fresh session.
        this.headers = null;
        // Unlike the token, the id subtracts (shift + index) from each code point's codec value
        // and draws its seed from SeedKeys.
        short idShift = (short) (SeedKeys.seed() ^ 0x75aa);
        int[] idChars = new int["".length()];
        CodePointIterator idReader = new CodePointIterator("");
        int idLength = 0;
        while (idReader.hasNext()) {
            int codePoint = idReader.next();
            CharCodec codec = CharCodec.forCodePoint(codePoint);
            idChars[idLength] = codec.fromValue(codec.toValue(codePoint) - (idShift + idLength));
            idLength++;
        }
        this.sessionId = new String(idChars, 0, idLength);
        this.parameters = null;
    }

    public HashMap<String, String> getHeaders(){
        return this.headers;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public void setParameters(HashMap<String, String> parameters) {
        this.parameters = parameters;
    }

    public void setHeaders(HashMap<String, String> headers) {
        this.headers = headers;
    }

    public SessionListener getListener() {
        return listener;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public HashMap<String, String> getParameters() {
        return this.parameters;
    }

    /**
     * Success hook, receiving a flag and the AuthCallback of the finished attempt.
     */
    public abstract void onComplete(boolean stampLocked, AuthCallback session);

    public String getSessionToken() {
        return sessionToken;
    }

    private String sessionToken;
    private HashMap<String,String> headers;
    private String sessionId;
    private HashMap<String, String> parameters;

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Failure hook, receiving an error code, a message, a progress description and the callback.
     */
    public abstract void onFailure(String error, String errorMessage, String progressDescription, AuthCallback session);
    public void setListener(SessionListener listener) {
        this.listener = listener;
    }
}
