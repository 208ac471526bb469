/*
 * Load request for a SecureWebView that keeps the URL and headers to load. On failure it logs the
 * URL and error, then tells the view's secure client that the URL was blocked, with an error code
 * chosen from the exception type. Reload logs the URL and loads it again with the same headers.
 */
package app.core;

import com.cyterex.android.container.v4.api.SecureWebView;

import java.net.SocketTimeoutException;
import java.util.Map;

import javax.net.ssl.SSLHandshakeException;

public class WebViewLoadRequest extends BaseLoadRequest {

    public final SecureWebView webView;
    public final Map headers;
    public final String url;

    public WebViewLoadRequest(SecureWebView webView, String loadUrl, Map headers) {
        // The base class gets the view and null; this class keeps its own view, URL and header
        // references for both callbacks.
        super(webView, null);
        this.webView = webView;
        this.url = loadUrl;
        this.headers = headers;
    }

    @Override
    public void onFailure(Exception e) {
        StringBuilder builder = new StringBuilder().append(SecureWebView.class.getSimpleName());
        short mask = (short) (KeyProvider.nextInt() ^ 0x3056);
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int count = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharCodec codec = CharCodec.of(codePoint);
            codes[count] = codec.encode(mask + mask + mask + count + codec.decode(codePoint));
            count++;
        }
        // The log line is the view class name, a separator, the URL, a second separator and the
        // exception's localized message. A null message appears as the text "null".
        AppLog.log(builder.append(new String(codes, 0, count)).append(this.url).append(StringDecoder.decodeShifted("", (short) (KeySource.nextKey() ^ 0xffff9a1d))).append(e.getLocalizedMessage()).toString());
        AppLog.logThrowable(e);
        ProxyWebViewClient client = this.webView.secureClient;
        SecureWebView webView = this.webView;
        // The code defaults to -1. A SocketTimeoutException gives -8 and an SSLHandshakeException
        // gives -11, so a failed handshake reaches onBlockedUrl as -11, while any other exception
        // keeps -1.
        int i = -1;
        if (e instanceof SocketTimeoutException) {
            i = -8;
        } else if (e instanceof SSLHandshakeException) {
            i = -11;
        }
        client.onBlockedUrl(webView, i, e.getLocalizedMessage(), this.url);
    }

    @Override
    public void reload() {
        StringBuilder builder = new StringBuilder().append(SecureWebView.class.getSimpleName());
        short mask = (short) (SeedKeys.nextSeed() ^ 0x71c0);
        short offset = (short) (SeedKeys.nextSeed() ^ 0x2430);
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int count = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharCodec codec = CharCodec.of(codePoint);
            codes[count] = codec.encode(mask + count + codec.decode(codePoint) - offset);
            count++;
        }
        // Only the view class name, a separator and the URL are logged; the headers are not.
        AppLog.log(builder.append(new String(codes, 0, count)).append(this.url).toString());
        // The original headers are passed again, so a reload repeats the first request instead of
        // a bare URL load.
        SecureWebView.loadWithHeaders(this.webView, this.url, this.headers);
    }
}
