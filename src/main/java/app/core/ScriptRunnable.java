/*
 * A runnable that logs a debug line made from a prefix and the script, then sends JavaScript to
 * the host's web view. It sends the host's name when useFirstScript is true and the host's tag
 * otherwise. The script field appears only in the log line.
 */
package app.core;

public class ScriptRunnable implements Runnable {
    public final WebViewEventBridge webHost;
    public final String script;
    public final boolean useFirstScript;

    public ScriptRunnable(WebViewEventBridge webHost, String script, boolean useFirstScript) {
        this.webHost = webHost;
        this.script = script;
        this.useFirstScript = useFirstScript;
    }

    @Override
    public void run() {
        StringBuilder builder = new StringBuilder();
        short key = (short) (KeyProviderD.value() ^ 0xffffd0fb);
        int[] decoded = new int["".length()];
        CodePointReader codePointReader = new CodePointReader("");
        int i = 0;
        while (codePointReader.hasNext()) {
            int codePoint = codePointReader.nextCodePoint();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            // Each code point is shifted by three times the key plus its index.
            decoded[i] = decoder.transform(decoder.shiftFor(codePoint) - (key + key + key + i));
            i++;
        }
        Logger3.logDebug(builder.append(new String(decoded, 0, i)).append(this.script).toString());
        // The flag chooses which host value is sent as JavaScript; both branches use the same web
        // view.
        if (this.useFirstScript) {
            WebViewEventBridge.getWebView(this.webHost).sendJavascript(WebViewEventBridge.getName(this.webHost));
        } else {
            WebViewEventBridge.getWebView(this.webHost).sendJavascript(WebViewEventBridge.getTag(this.webHost));
        }
    }
}
