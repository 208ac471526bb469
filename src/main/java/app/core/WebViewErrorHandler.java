/*
 * Load task for a SecureWebView that stores every argument of a direct data load so the load can
 * be repeated. onRetry logs and reissues the load with the same values. onLoadError logs the URL
 * and error message, then reports the failure to the view's secureClient as a blocked URL, with an
 * error code chosen by exception type.
 */
package app.core;

import com.cyterex.android.container.v4.api.SecureWebView;

import java.net.SocketTimeoutException;

import javax.net.ssl.SSLHandshakeException;

public class WebViewErrorHandler extends WebLoadTask{
    public final SecureWebView webView;
    public final String url;
    public final String baseUrl;
    public final String referrer;
    public final String mimeType;
    public final String encoding;

    public WebViewErrorHandler(SecureWebView webView, String url, String baseUrl, String referrer,
                               String mimeType, String encoding){
        // null goes to the base class as its second argument; the load values live in this class's
        // own fields.
        super( webView, null );
        this.webView = webView;
        this.url = url;
        this.baseUrl = baseUrl;
        this.referrer = referrer;
        this.mimeType = mimeType;
        this.encoding = encoding;
    }

    @Override
    public void onRetry(){
        Logger2.log(
                SecureWebView.class.getSimpleName() +
                        StringDecoder.decodeWithKeyPair( "",
                                (short) ( KeySeed.get() ^ 0x1f2b ),
                                (short) ( KeySeed.get() ^ 0x5666 ) ) + url );
        // repeats the load on the web view
        SecureWebView.loadDataDirectly( this.webView, this.url, this.baseUrl, this.referrer,
                this.mimeType, this.encoding );
    }

    @Override
    public void onLoadError( Exception cause ){
        // decode the embedded log text
        short key = (short) ( KeySalt.get() ^ 0xffffd438 );
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader( "" );
        int count = 0;
        while( reader.hasNext() ){
            int ch = reader.next();
            CharMapper charMapper = CharMapper.of( ch );
            // Each code point is shifted up by key plus its position.
            codes[count] = charMapper.charFor( key + count + charMapper.codeOf( ch ) );
            count++;
        }
        // The log line joins the view class name, a built text, the URL, a second built text and
        // the error message.
        Logger2.log(
                SecureWebView.class.getSimpleName() +
                        new String( codes, 0, count ) + url +
                        StringDecoder.decodeWithKeys( "",
                                (short) ( KeySalt.get() ^ 0xffffbad9 ),
                                (short) ( KeySalt.get() ^ 0xffffb452 ) ) +
                        cause.getLocalizedMessage() );
        // A timeout reports -8 and a handshake failure reports -11. The two exception types are
        // unrelated, so at most one branch matches, and any other exception reports -1.
        if( cause instanceof SocketTimeoutException ){
            this.webView.secureClient.onBlockedUrl( this.webView,
                    -8,
                    cause.getLocalizedMessage(),
                    this.url );
        }
        else if( cause instanceof SSLHandshakeException ){
            this.webView.secureClient.onBlockedUrl( this.webView,
                    -11,
                    cause.getLocalizedMessage(),
                    this.url );
        }
        else{
            this.webView.secureClient.onBlockedUrl( this.webView,
                    -1,
                    cause.getLocalizedMessage(),
                    this.url );
        }
    }
}
