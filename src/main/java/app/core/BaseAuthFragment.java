/*
 * Abstract base for an authentication prompt holder that keeps the current and last query strings,
 * the request and response header maps and an HttpResponse callback for subclasses, which supply
 * the two runQuery methods. As a PromptCallbacks, startListening stores the CancellationSignal it
 * is given and onStop cancels that same object, so startListening has to run before onStop. onHelp
 * and onFailed do nothing unless overridden. The setters store the given references directly, so a
 * header map passed in stays shared with the caller.
 */
package app.core;

import android.os.CancellationSignal;

import java.util.HashMap;

public abstract class BaseAuthFragment implements PromptCallbacks {

    private String query = StringDecoder.decodeWithKey("", (short) (KeyProvider.nextInt() ^ 0x1d8a));

    /**
     * Set once by the constructor and afterwards changed only through setLastQuery.
     */
    private String lastQuery;
    private CancellationSignal cancellationSignal;
    private HttpResponse callback;

    private HashMap<String, String> requestHeaders;
    private HashMap<String, String> responseHeaders;

    public BaseAuthFragment() {
        short key = (short) (KeySourceD.next() ^ 0xfffff642);
        int[] chars = new int["".length()];
        CodePointCursor cursor = new CodePointCursor("");
        int count = 0;
        while (cursor.hasNext()) {
            int codePoint = cursor.next();
            GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
            chars[count] = codec.fromIndex(codec.toIndex(codePoint) - (key + count));
            count++;
        }
        lastQuery = new String(chars, 0, count);
    }

    @Override
    public void onStop() {
        // Cancels exactly the signal recorded by the latest startListening call, so whatever was
        // handed that signal is told to stop.
        cancellationSignal.cancel();
    }

    public CancellationSignal getCancellationSignal() {
        return cancellationSignal;
    }

    public void setCallback(HttpResponse callback) {
        this.callback = callback;
    }

    public HttpResponse getCallback() {
        return this.callback;
    }

    @Override
    public void onHelp(int helpMsgId) {
    }

    @Override
    public void startListening(CancellationSignal cancellationSignal) {
        // Replaces any earlier signal; only the most recent one is cancelled by onStop.
        this.cancellationSignal = cancellationSignal;
    }

    @Override
    public void onFailed() {
    }

    public abstract void runQuery(boolean finished, AuthCallback callback);

    public abstract void runQueryWithArgs(String query, AuthCallback callback, String requestType, String baseUrl);

    public void setQuery(String query) {
        this.query = query;
    }

    public String getQuery() {
        return query;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    public void setLastQuery(String query) {
        lastQuery = query;
    }

    public HashMap<String, String> getRequestHeaders() {
        return requestHeaders;
    }

    public void setRequestHeaders(HashMap<String, String> headers) {
        requestHeaders = headers;
    }

    public HashMap<String, String> getResponseHeaders() {
        return responseHeaders;
    }

    public void setResponseHeaders(HashMap<String, String> headers) {
        responseHeaders = headers;
    }
}
