/*
 * Holds the fixed settings for reaching one host: a URL built from host and port, the DNS, the
 * socket factories, the authenticator, proxy settings, connection specs and protocols, plus
 * optional TLS parts. The constructor picks the URL scheme by whether an SSL socket factory is
 * given. It then rejects a null for each required argument with IllegalArgumentException and
 * stores the two lists through Util.immutableList. No field is reassigned after construction, and
 * equals and hashCode combine the same ten fields.
 */
package app.core;

import java.net.Proxy;
import java.net.ProxySelector;
import java.util.List;

import javax.net.SocketFactory;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

public final class Headers
{
    public final HttpUrl url;
    public final Dns dns;
    public final SocketFactory socketFactory;
    public final Interceptor authenticator;
    public final List<ConnectionSpec2> connectionSpecs;
    public final List<Connector> protocols;
    public final ProxySelector proxySelector;
    public final Proxy proxy;
    public final SSLSocketFactory sslSocketFactory;
    public final HostnameVerifier hostnameVerifier;
    public final CertificatePinner certificatePinner;
    
    public Headers(final String host, final int port, final Dns dns, final SocketFactory socketFactory, final SSLSocketFactory sslSocketFactory, final HostnameVerifier hostnameVerifier, final CertificatePinner certificatePinner, final Interceptor authenticator, final Proxy proxy, final List<ConnectionSpec2> connectionSpecs, final List<Connector> protocols, final ProxySelector proxySelector) {
        final HttpUrlBuilder httpUrlBuilder = new HttpUrlBuilder();
        String scheme;
        // The scheme text depends only on sslSocketFactory: one StringDecoder result when it is
        // non-null, and the result of the loop below when it is null.
        if (sslSocketFactory != null) {
            scheme = StringDecoder.decode("", (short)(KeyProvider4.nextInt() ^ 0xFFFFB004));
        }
        else {
            // Each code point of the literal is mapped through its CharDecoder, shifted down by 2n
            // plus its index. j counts the code points written, so the String takes only the first
            // j entries.
            final short n = (short)(KeyProvider4.nextInt() ^ 0xFFFFB912);
            final int[] array = new int["".length()];
            final CodePointIterator codePointIterator = new CodePointIterator("");
            int j = 0;
            while (codePointIterator.hasNext()) {
                final int next = codePointIterator.next();
                final CharDecoder forCodePoint = CharDecoder.forCodePoint(next);
                array[j] = forCodePoint.transform(forCodePoint.shiftFor(next) - (n + n + j));
                ++j;
            }
            scheme = new String(array, 0, j);
        }
        // The URL is built before any null check, so if the builder fails on host or port, that
        // failure is raised ahead of the argument checks.
        this.url = httpUrlBuilder.scheme(scheme).host(host).port(port).build();
        // Checks run in field order: dns, socketFactory, authenticator, connectionSpecs,
        // protocols, proxySelector. When several arguments are null, only the first one's message
        // is thrown.
        if (dns == null) {
            throw new IllegalArgumentException(StringDecoder.decrypt("", (short)(KeyProvider3.nextInt() ^ 0x1FAF)));
        }
        this.dns = dns;
        if (socketFactory == null) {
            // This uses the same per-code-point mapping as the scheme, with a shift of 3n plus the
            // index; the result serves only as the exception message.
            final short n = (short)(KeyProvider4.nextInt() ^ 0xFFFF90F5);
            final int[] array = new int["".length()];
            final CodePointIterator codePointIterator = new CodePointIterator("");
            int k = 0;
            while (codePointIterator.hasNext()) {
                final int next = codePointIterator.next();
                final CharDecoder forCodePoint = CharDecoder.forCodePoint(next);
                array[k] = forCodePoint.transform(forCodePoint.shiftFor(next) - (n + n + n + k));
                ++k;
            }
            throw new IllegalArgumentException(new String(array, 0, k));
        }
        this.socketFactory = socketFactory;
        if (authenticator == null) {
            throw new IllegalArgumentException(StringDecoder.decodePair("", (short)(KeyProvider.nextInt() ^ 0x1B7F), (short)(KeyProvider.nextInt() ^ 0x772E)));
        }
        this.authenticator = authenticator;
        if (connectionSpecs == null) {
            throw new IllegalArgumentException(StringDecoder.decipher("", (short)(KeyProvider3.nextInt() ^ 0x428F)));
        }
        this.connectionSpecs = Util.immutableList(connectionSpecs);
        if (protocols == null) {
            // Here the shift is added instead: n plus the index plus offset.
            final short n = (short)(KeyProvider4.nextInt() ^ 0xFFFFE694);
            final short offset = (short)(KeyProvider4.nextInt() ^ 0xFFFFA187);
            final int[] array = new int["".length()];
            final CodePointIterator codePointIterator = new CodePointIterator("");
            int l = 0;
            while (codePointIterator.hasNext()) {
                final int next = codePointIterator.next();
                final CharDecoder forCodePoint = CharDecoder.forCodePoint(next);
                array[l] = forCodePoint.transform(n + l + forCodePoint.shiftFor(next) + offset);
                ++l;
            }
            throw new IllegalArgumentException(new String(array, 0, l));
        }
        this.protocols = Util.immutableList(protocols);
        if (proxySelector == null) {
            throw new IllegalArgumentException(StringDecoder.decodeOffset("", (short)(KeyProvider2.nextLong() ^ 0xFFFFCB7C), (short)(KeyProvider2.nextLong() ^ 0xFFFFCD42)));
        }
        this.proxySelector = proxySelector;
        // proxy, sslSocketFactory, hostnameVerifier and certificatePinner are not checked and may
        // be stored as null; equals and hashCode allow for that.
        this.proxy = proxy;
        this.sslSocketFactory = sslSocketFactory;
        this.hostnameVerifier = hostnameVerifier;
        this.certificatePinner = certificatePinner;
    }
    
    public HttpUrl getUrl() {
        return this.url;
    }
    
    public Dns getDns() {
        return this.dns;
    }
    
    public SocketFactory getSocketFactory() {
        return this.socketFactory;
    }
    
    public Proxy getProxy() {
        return this.proxy;
    }
    
    public Interceptor getAuthenticator() {
        return this.authenticator;
    }
    
    public List<Connector> getProtocols() {
        return this.protocols;
    }
    
    public List<ConnectionSpec2> getConnectionSpecs() {
        return this.connectionSpecs;
    }
    
    public ProxySelector getProxySelector() {
        return this.proxySelector;
    }
    
    public SSLSocketFactory getSslSocketFactory() {
        return this.sslSocketFactory;
    }
    
    public HostnameVerifier getHostnameVerifier() {
        return this.hostnameVerifier;
    }
    
    public CertificatePinner getCertificatePinner() {
        return this.certificatePinner;
    }
    
    @Override
    public boolean equals(final Object o) {
        // Required fields are compared with their own equals, since the constructor guarantees
        // they are non-null. The four optional fields go through Util.equal. socketFactory takes
        // no part here or in hashCode, so two instances that differ only in it are equal.
        return o instanceof Headers && this.url.equals(((Headers)o).url) && this.dns.equals(((Headers)o).dns) && this.authenticator.equals(((Headers)o).authenticator) && this.connectionSpecs.equals(((Headers)o).connectionSpecs) && this.protocols.equals(((Headers)o).protocols) && this.proxySelector.equals(((Headers)o).proxySelector) && Util.equal(this.proxy, ((Headers)o).proxy) && Util.equal(this.sslSocketFactory, ((Headers)o).sslSocketFactory) && Util.equal(this.hostnameVerifier, ((Headers)o).hostnameVerifier) && Util.equal(this.certificatePinner, ((Headers)o).certificatePinner);
    }
    
    @Override
    public int hashCode() {
        final int urlHash = this.url.hashCode();
        final int dnsHash = this.dns.hashCode();
        final int authenticatorHash = this.authenticator.hashCode();
        final int connectionSpecsHash = this.connectionSpecs.hashCode();
        final int protocolsHash = this.protocols.hashCode();
        final int proxySelectorHash = this.proxySelector.hashCode();
        int proxyHash;
        // A null optional field contributes 0 to the hash.
        if (this.proxy != null) {
            proxyHash = this.proxy.hashCode();
        }
        else {
            proxyHash = 0;
        }
        int sslSocketFactoryHash;
        if (this.sslSocketFactory != null) {
            sslSocketFactoryHash = this.sslSocketFactory.hashCode();
        }
        else {
            sslSocketFactoryHash = 0;
        }
        int hostnameVerifierHash;
        if (this.hostnameVerifier != null) {
            hostnameVerifierHash = this.hostnameVerifier.hashCode();
        }
        else {
            hostnameVerifierHash = 0;
        }
        int certificatePinnerHash;
        if (this.certificatePinner != null) {
            certificatePinnerHash = this.certificatePinner.hashCode();
        }
        else {
            certificatePinnerHash = 0;
        }
        // Starts from 527, which is 17 times 31, then multiplies by 31 and adds each field hash in
        // the order equals compares them. For example, with url hash 1 and every other hash 0, the
        // result is 528 times 31 to the ninth power, wrapped to int.
        return (((((((((527 + urlHash) * 31 + dnsHash) * 31 + authenticatorHash) * 31 + connectionSpecsHash) * 31 + protocolsHash) * 31 + proxySelectorHash) * 31 + proxyHash) * 31 + sslSocketFactoryHash) * 31 + hostnameVerifierHash) * 31 + certificatePinnerHash;
    }
}
