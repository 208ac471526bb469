/*
 * Presents a UrlConnectionDelegate through an HTTPS-style connection API. Length and header
 * queries go to the delegate, and TLS settings are read from its client. Setting the hostname
 * verifier or socket factory builds a new client and stores it in the delegate, so later calls see
 * the new one. resolveStream needs a pending call to exist first.
 */
package app.core;

import java.net.URL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

public final class SecureUrlConnection extends DelegatingUrlConnection {
    /**
     * A typed reference to the same object the superclass holds, kept so the client, pending call
     * and session fields stay reachable.
     */
    private final UrlConnectionDelegate delegate;

    public SecureUrlConnection(URL url, HttpClient2 client) {
        this(new UrlConnectionDelegate(url, client));
    }

    public SecureUrlConnection(URL url, HttpClient2 client, UrlFilter filter) {
        this(new UrlConnectionDelegate(url, client, filter));
    }

    public SecureUrlConnection(UrlConnectionDelegate connection) {
        super(connection);
        this.delegate = connection;
    }

    @Override
    public long getContentLengthLong() {
        return this.delegate.getContentLengthLong();
    }

    @Override
    public long getHeaderFieldLong(String name, long defaultValue) {
        return this.delegate.getHeaderFieldLong(name, defaultValue);
    }

    @Override
    public HostnameVerifier getHostnameVerifier() {
        return this.delegate.client.hostnameVerifier();
    }

    @Override
    public SSLSocketFactory getSSLSocketFactory() {
        return this.delegate.client.sslSocketFactory();
    }

    @Override
    public SessionInfo resolveStream() {
        if (this.delegate.pendingCall != null) {
            // Uses the session of a received response, and falls back to the delegate's stored
            // session while no response has arrived.
            return this.delegate.pendingCall.hasResponse() ? this.delegate.pendingCall.response().session() : this.delegate.session;
        }
        // Calling this before any call is pending throws instead of returning a session.
        throw new IllegalStateException(StringDecoder.decode("", (short) (DecodeKeyPrimary.get() ^ -1942)));
    }

    @Override
    public void setFixedLengthStreamingMode(long contentLength) {
        this.delegate.setFixedLengthStreamingMode(contentLength);
    }

    @Override
    public void setHostnameVerifier(HostnameVerifier hostnameVerifier) {
        // Copies the current client through its builder with only this setting changed, so its
        // other settings carry over.
        this.delegate.client = this.delegate.client.newBuilder().hostnameVerifier(hostnameVerifier).build();
    }

    @Override
    public void setSSLSocketFactory(SSLSocketFactory sslSocketFactory) {
        this.delegate.client = this.delegate.client.newBuilder().sslSocketFactory(sslSocketFactory).build();
    }
}
