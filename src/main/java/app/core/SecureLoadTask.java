/*
 * A request task for loading a URL, with optional body bytes, into the web view. On error it logs
 * the URL and message and reports a code to the view's client based on the exception type. On
 * retry it loads the same URL and data through the view again.
 */
package app.core;

import com.cyterex.android.container.v4.api.SecureWebView;

import java.net.SocketTimeoutException;

import javax.net.ssl.SSLHandshakeException;

public class SecureLoadTask extends RequestTask {
    public final byte[] data;
    public final SecureWebView view;
    public final String url;

    public SecureLoadTask(SecureWebView secureWebView, String str, byte[] bArr) {
        super(secureWebView, null);
        this.view =   secureWebView;
        this.url = str;
        this.data = bArr;
    }

    @Override
    public void onLoadError(Exception exc) {
        DebugLog.log(SecureWebView.class.getSimpleName()+StringDecoder.reveal("",(short) (KeyProvider4.key() ^ 0xffffd991))+ url + StringDecoder.unscramble("",(short) (KeyProvider.key() ^ 0x610c), (short) (KeyProvider.key() ^ 0x5704)) + exc.getLocalizedMessage());
        // The codes are -8 for a socket timeout, -11 for an SSL handshake failure and -1 for any
        // other exception.
        if (exc instanceof SocketTimeoutException) {
            view.secureClient.onBlockedUrl(view, -8, exc.getLocalizedMessage(), url);
            return;
        }
        if (exc instanceof SSLHandshakeException) {
            view.secureClient.onBlockedUrl(view, -11, exc.getLocalizedMessage(), url);
        } else {
            view.secureClient.onBlockedUrl(view, -1, exc.getLocalizedMessage(), url);
        }
    }

    @Override 
    public void onRetry() {
        // Uses the URL and data stored at construction, so every retry sends the same payload.
        SecureWebView.access$101(view, url, data);
        DebugLog.log(SecureWebView.class.getSimpleName()+StringDecoder.unmask("",(short) (KeyProvider3.key() ^ 0x347)) + url);
    }
}
