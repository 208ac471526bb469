/*
 * Holds the settings of a network client: interceptor lists, proxy and DNS, socket and TLS
 * factories, hostname verification, certificate pinning, authenticators, connection pool, cookies,
 * cache, redirect and retry flags, and three timeouts. The no-argument constructor fills in
 * defaults, the builder constructor copies a DispatcherBuilder field by field, and toBuilder goes
 * the other way. Most setters check their argument, change this object in place and return it for
 * chaining. Some settings exclude each other: setting the cache clears internalCache and the
 * reverse, and setting the SSL socket factory clears certificateChainCleaner.
 */
package app.core;

import java.net.Proxy;
import java.net.ProxySelector;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.SocketFactory;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

public final class Dispatcher {

    /**
     * The list object never changes. The builder constructor appends to it, and getInterceptors
     * hands out this same list, so whatever a caller adds through it is seen here.
     */
    public final List<Interceptor2> interceptors = new ArrayList<>();

    /**
     * Works like interceptors. It is filled by addNetworkInterceptor or by the builder
     * constructor, and getNetworkInterceptors exposes the same list.
     */
    public final List<Interceptor2> networkInterceptors = new ArrayList<>();

    /**
     * Never null after setDispatcher, which rejects null with IllegalArgumentException. The
     * builder constructor does not check the value it copies.
     */
    public Dispatcher2 dispatcher;

    /**
     * Left null by the default constructor. setProxy accepts null as well, so null is an expected
     * value here.
     */
    public Proxy proxy;

    /**
     * Checked by setProtocols: it must contain ConnectionSpec2.REQUIRED and must not contain
     * ConnectionSpec2.FORBIDDEN or null.
     */
    public List<ConnectionSpec2> protocols;

    public List<Connector> connectionSpecs;

    public ProxySelector proxySelector;

    public CookieJar cookieJar;

    /**
     * At most one of cache and internalCache is set through the setters, because each setter nulls
     * the other field.
     */
    public Exchange cache;

    public InternalCache internalCache;

    public SocketFactory socketFactory;

    public SSLSocketFactory sslSocketFactory;

    /**
     * Reset to null every time setSslSocketFactory succeeds. It is otherwise only filled by the
     * builder constructor.
     */
    public CertificateChainCleaner2 certificateChainCleaner;

    public HostnameVerifier hostnameVerifier;

    public CertificatePinner certificatePinner;

    public Interceptor authenticator;

    public Interceptor proxyAuthenticator;

    /**
     * Replaced through setConnectionPool, which rejects null. The default constructor creates a
     * new pool for each Dispatcher.
     */
    public Connection connectionPool;

    public Dns dns;

    public boolean followRedirects;

    public boolean retryOnConnectionFailure;

    public boolean followSslRedirects;

    /**
     * The three timeouts are in milliseconds. They are held as int, so the setters reject any
     * value above Integer.MAX_VALUE, which is about 24.8 days.
     */
    public int connectTimeout;

    public int readTimeout;

    public int writeTimeout;

    /**
     * Builds a default configuration. The interceptor lists start empty, and proxy, cache,
     * internalCache, sslSocketFactory and certificateChainCleaner stay null.
     */
    public Dispatcher() {
        dispatcher = new Dispatcher2();
        protocols = DispatcherBuilder.defaultProtocols();
        connectionSpecs = DispatcherBuilder.defaultConnectionSpecs();
        // The system default selector is read once, here. A later ProxySelector.setDefault call
        // does not change this field.
        proxySelector = ProxySelector.getDefault();
        cookieJar = CookieJar.NO_COOKIES;
        socketFactory = SocketFactory.getDefault();
        hostnameVerifier = DefaultHostnameVerifier.INSTANCE;
        certificatePinner = CertificatePinner.DEFAULT;
        authenticator = Interceptor.DEFAULT;
        proxyAuthenticator = Interceptor.DEFAULT;
        connectionPool = new Connection();
        dns = Dns.DEFAULT;
        followSslRedirects = true;
        followRedirects = true;
        retryOnConnectionFailure = true;
        // Each timeout starts at 10000 ms, which is 10 seconds.
        connectTimeout = 10000;
        readTimeout = 10000;
        writeTimeout = 10000;
    }

    /**
     * Copies every field from the builder. The interceptor lists are filled with addAll, so this
     * object keeps its own lists. None of the checks the setters make are run here, so for example
     * a null cookieJar in the builder is copied as it is.
     */
    public Dispatcher(DispatcherBuilder builder) {
        this.dispatcher = builder.dispatcher;
        this.proxy = builder.proxy;
        this.protocols = builder.protocols;
        this.connectionSpecs = builder.connectionSpecs;
        this.interceptors.addAll(builder.interceptors);
        this.networkInterceptors.addAll(builder.networkInterceptors);
        this.proxySelector = builder.proxySelector;
        this.cookieJar = builder.cookieJar;
        this.cache = builder.cache;
        this.internalCache = builder.internalCache;
        this.socketFactory = builder.socketFactory;
        this.sslSocketFactory = builder.sslSocketFactory;
        this.certificateChainCleaner = builder.certificateChainCleaner;
        this.hostnameVerifier = builder.hostnameVerifier;
        this.certificatePinner = builder.certificatePinner;
        this.authenticator = builder.authenticator;
        this.proxyAuthenticator = builder.proxyAuthenticator;
        this.connectionPool = builder.connectionPool;
        this.dns = builder.dns;
        this.followRedirects = builder.followRedirects;
        this.retryOnConnectionFailure = builder.retryOnConnectionFailure;
        this.followSslRedirects = builder.followSslRedirects;
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
        this.writeTimeout = builder.writeTimeout;
    }

    /**
     * The checks run in this order: a negative timeout, then a null unit, then more than
     * Integer.MAX_VALUE ms, then a positive timeout that rounds down to 0 ms. Each one throws
     * IllegalArgumentException. For example, 3 SECONDS stores 3000, 0 NANOSECONDS stores 0, and
     * 500 MICROSECONDS is rejected because it becomes 0 ms while timeout is above 0.
     */
    public Dispatcher setConnectTimeout(long timeout, TimeUnit unit) {
        if (timeout < 0) {
            throw new IllegalArgumentException(StringDecoder.Plain("", (short) (KeyProvider.nextInt() ^ 0xf9c)));
        } else {
            if (unit != null) {
                // TimeUnit.toMillis saturates at Long.MAX_VALUE instead of wrapping, so a very
                // large DAYS value still fails the next check rather than coming out negative.
                long millis = unit.toMillis(timeout);
                // This bound makes the later (int) cast lossless. Without it, a value such as 2^31
                // ms would wrap to a negative int.
                if (millis > 2147483647L) {
                    throw new IllegalArgumentException(StringDecoder.Sentence("", (short) (SeedKeys.nextInt() ^ 0x5bc8)));
                } else if (millis == 0L && timeout > 0L) {
                    // Decode the error message.
                    short s = (short) (KeySourceD.nextRandom() ^ 0xffffe110);
                    // codes is sized by the source's char count, which is never less than its code
                    // point count. i counts the code points actually produced, so new
                    // String(codes, 0, i) uses only the slots that were filled, even when
                    // surrogate pairs make the two counts differ.
                    int[] codes = new int["".length()];
                    CodePointIterator it = new CodePointIterator("");
                    int i = 0;
                    while (it.hasNext()) {
                        int codePoint = it.next();
                        CharMapper mapper = CharMapper.forCodePoint(codePoint);
                        // Each output code point is the input's mapper index shifted by twice the
                        // key s plus its position i, then mapped back through the same CharMapper.
                        codes[i] = mapper.fromIndex(s + s + i + mapper.toIndex(codePoint));
                        i++;
                    }
                    throw new IllegalArgumentException(new String(codes, 0, i));
                } else {
                    this.connectTimeout = (int)millis;
                    return this;
                }
            } else {
                // Decode the error message.
                short s = (short) (KeyProviderD.nextLong() ^ 0xffff8f31);
                // This branch uses two key values. The position offset s + i is added and s1 is
                // taken away.
                short s1 = (short) (KeyProviderD.nextLong() ^ 0xffffaff4);
                int[] codes = new int["".length()];
                CodePointIterator it = new CodePointIterator("");
                int i = 0;
                while (it.hasNext()) {
                    int codePoint = it.next();
                    CharMapper mapper = CharMapper.forCodePoint(codePoint);
                    codes[i] = mapper.fromIndex(s + i + mapper.toIndex(codePoint) - s1);
                    i++;
                }
                throw new IllegalArgumentException(new String(codes, 0, i));
            }
        }
    }

    public DispatcherBuilder toBuilder() {
        // Starts a builder from this configuration and passes null as the second constructor
        // argument.
        return new DispatcherBuilder(this, null);
    }

    /**
     * Unlike the other null-rejecting setters, this one throws IllegalArgumentException.
     */
    public Dispatcher setDispatcher(Dispatcher2 dispatcher){
        if (dispatcher != null){
            this.dispatcher = dispatcher;
            return this;
        } else {
            throw new IllegalArgumentException(StringDecoder.Block("", (short) (KeyProvider.nextInt() ^ 0x508), (short) (KeyProvider.nextInt() ^ 0x283a)));
        }
    }

    public Dispatcher setProtocols(List<ConnectionSpec2> protocols) {
        // The parameter is reassigned, so the checks below run on the value from
        // Utils2.immutableListCopy and not on the caller's list.
        protocols = Utils2.immutableListCopy(protocols);
        // The checks run in this order: REQUIRED missing, then FORBIDDEN present, then a null
        // element. The first two messages end with the list. For example, [REQUIRED] is accepted,
        // [REQUIRED, FORBIDDEN] fails the second check, and an empty list fails the first.
        if (!protocols.contains(ConnectionSpec2.REQUIRED)) {
            throw new IllegalArgumentException(StringDecoder.Sentence("", (short) (KeyProvider.nextInt() ^ 0x3b6)) + protocols);
        } else if (protocols.contains(ConnectionSpec2.FORBIDDEN)) {
            throw new IllegalArgumentException(StringDecoder.Note("", (short) (KeyProviderD.nextLong() ^ 0xffffc92f)) + protocols);
        } else if (protocols.contains(null)) {
            throw new IllegalArgumentException(StringDecoder.Text("", (short) (SeedKeys.nextInt() ^ 0x7b74)));
        } else {
            // immutableListCopy is applied a second time to the list that passed the checks, and
            // that result is stored.
            this.protocols = Utils2.immutableListCopy(protocols);
            return this;
        }
    }

    public Dispatcher setFollowRedirects(boolean followRedirects) {
        this.followRedirects = followRedirects;
        return this;
    }

    public Dispatcher setFollowSslRedirects(boolean followSslRedirects) {
        this.followSslRedirects = followSslRedirects;
        return this;
    }

    public List<Interceptor2> getInterceptors() {
        // Returns the live field and not a snapshot.
        return interceptors;
    }

    public Dispatcher setSocketFactory(SocketFactory socketFactory) {
        // A null factory throws NullPointerException and leaves the current factory in place.
        if (socketFactory != null) {
            this.socketFactory = socketFactory;
            return this;
        } else {
            throw new NullPointerException(StringDecoder.Label("", (short) (KeyProviderD.nextLong() ^ 0xfffffb05)));
        }
    }

    public Dispatcher setCookieJar(CookieJar cookieJar) {
        // Rejecting null keeps cookieJar non-null, with CookieJar.NO_COOKIES as the default.
        if (cookieJar != null) {
            this.cookieJar = cookieJar;
            return this;
        } else {
            // Decode the error message.
            short s = (short) (KeyProviderD.nextLong() ^ 0xffffd299);
            short s1 = (short) (KeyProviderD.nextLong() ^ 0xfffffddd);
            int[] codes = new int["".length()];
            CodePointIterator it = new CodePointIterator("");
            int i = 0;
            while (it.hasNext()) {
                int codePoint = it.next();
                CharMapper mapper = CharMapper.forCodePoint(codePoint);
                // The offset here is the code point's index, minus (s + i), plus s1.
                codes[i] = mapper.fromIndex(mapper.toIndex(codePoint) - (s + i) + s1);
                i++;
            }
            throw new NullPointerException(new String(codes, 0, i));
        }
    }

    /**
     * Null is accepted, so setInternalCache(null) clears both cache fields.
     */
    public Dispatcher setInternalCache(InternalCache internalCache) {
        this.internalCache = internalCache;
        this.cache = null;
        return this;
    }

    /**
     * Follows the same validation order and examples as setConnectTimeout, but stores the result
     * in readTimeout.
     */
    public Dispatcher setReadTimeout(long timeout, TimeUnit unit) {
        if (timeout < 0) {
            throw new IllegalArgumentException(StringDecoder.Block("", (short) (KeyProvider.nextInt() ^ 0xec6), (short) (KeyProvider.nextInt() ^ 0x6f98)));
        } else {
            if (unit != null) {
                long millis = unit.toMillis(timeout);
                if (millis > 2147483647L) {
                    // Decode the error message.
                    short s = (short) (SeedKeys.nextInt() ^ 0x6a0);
                    int[] codes = new int["".length()];
                    CodePointIterator it = new CodePointIterator("");
                    int i = 0;
                    while (it.hasNext()) {
                        int codePoint = it.next();
                        CharMapper mapper = CharMapper.forCodePoint(codePoint);
                        codes[i] = mapper.fromIndex(mapper.toIndex(codePoint) - (s + s + i));
                        i++;
                    }
                    throw new IllegalArgumentException(new String(codes, 0, i));
                } else if (millis == 0L && timeout > 0L) {
                    // Decode the error message.
                    short s = (short) (KeyProvider.nextInt() ^ 0x3ec9);
                    int[] codes = new int["".length()];
                    CodePointIterator it = new CodePointIterator("");
                    int i = 0;
                    while (it.hasNext()) {
                        int codePoint = it.next();
                        CharMapper mapper = CharMapper.forCodePoint(codePoint);
                        // The offset here is three times s plus the position i, added to the
                        // index.
                        codes[i] = mapper.fromIndex(s + s + s + i + mapper.toIndex(codePoint));
                        i++;
                    }
                    throw new IllegalArgumentException(new String(codes, 0, i));
                } else {
                    this.readTimeout = (int)millis;
                    return this;
                }
            } else {
                // Decode the error message.
                short s = (short) (KeyProvider.nextInt() ^ 0x4f3c);
                short s1 = (short) (KeyProvider.nextInt() ^ 0x3232);
                int[] codes = new int["".length()];
                CodePointIterator it = new CodePointIterator("");
                int i = 0;
                while (it.hasNext()) {
                    int codePoint = it.next();
                    CharMapper mapper = CharMapper.forCodePoint(codePoint);
                    codes[i] = mapper.fromIndex(mapper.toIndex(codePoint) - (s + i) + s1);
                    i++;
                }
                throw new IllegalArgumentException(new String(codes, 0, i));
            }
        }
    }

    /**
     * On success, certificateChainCleaner is also set to null, so no cleaner stays paired with the
     * new factory.
     */
    public Dispatcher setSslSocketFactory(SSLSocketFactory sslSocketFactory) {
        if (sslSocketFactory != null) {
            this.sslSocketFactory = sslSocketFactory;
            this.certificateChainCleaner = null;
            return this;
        } else {
            throw new NullPointerException(StringDecoder.Banner("", (short) (KeyProviderD.nextLong() ^ 0xffff88e6), (short) (KeyProviderD.nextLong() ^ 0xfffffde1)));
        }
    }

    public Dispatcher addNetworkInterceptor(Interceptor2 networkInterceptor) {
        // Neither add method checks for null or duplicates. Interceptors stay in the order they
        // were added.
        networkInterceptors.add(networkInterceptor);
        return this;
    }

    public Dispatcher addInterceptor(Interceptor2 interceptor) {
        interceptors.add(interceptor);
        return this;
    }

    public Dispatcher setAuthenticator(Interceptor authenticator) {
        // A null authenticator throws NullPointerException. The default is Interceptor.DEFAULT,
        // never null.
        if (authenticator != null) {
            this.authenticator = authenticator;
            return this;
        } else {
            throw new NullPointerException(StringDecoder.Heading("", (short) (SeedKeys.nextInt() ^ 0x19d2), (short) (SeedKeys.nextInt() ^ 0x5224)));
        }
    }

    /**
     * Follows the same validation order as setConnectTimeout, but even the negative-timeout
     * message is built in place here. The result goes to writeTimeout.
     */
    public Dispatcher setWriteTimeout(long timeout, TimeUnit unit) {
        if (timeout < 0) {
            // Decode the error message.
            short s = (short) (SeedKeys.nextInt() ^ 0x424c);
            short s1 = (short) (SeedKeys.nextInt() ^ 0x3e41);
            int[] codes = new int["".length()];
            CodePointIterator it = new CodePointIterator("");
            int i = 0;
            while (it.hasNext()) {
                int codePoint = it.next();
                CharMapper mapper = CharMapper.forCodePoint(codePoint);
                codes[i] = mapper.fromIndex(s + i + mapper.toIndex(codePoint) - s1);
                i++;
            }
            throw new IllegalArgumentException(new String(codes, 0, i));
        } else {
            if (unit != null) {
                long millis = unit.toMillis(timeout);
                if (millis > 2147483647L) {
                    // Decode the error message.
                    short s = (short) (SeedKeys.nextInt() ^ 0x4700);
                    int[] codes = new int["".length()];
                    CodePointIterator it = new CodePointIterator("");
                    int i = 0;
                    while (it.hasNext()) {
                        int codePoint = it.next();
                        CharMapper mapper = CharMapper.forCodePoint(codePoint);
                        codes[i] = mapper.fromIndex(s + s + i + mapper.toIndex(codePoint));
                        i++;
                    }
                    throw new IllegalArgumentException(new String(codes, 0, i));
                } else if (millis == 0L && timeout > 0L) {
                    // Decode the error message.
                    short s = (short) (KeySourceD.nextRandom() ^ 0xffff901d);
                    int[] codes = new int["".length()];
                    CodePointIterator it = new CodePointIterator("");
                    int i = 0;
                    while (it.hasNext()) {
                        int codePoint = it.next();
                        CharMapper mapper = CharMapper.forCodePoint(codePoint);
                        // The offset is three times s plus the position i, taken away from the
                        // index.
                        codes[i] = mapper.fromIndex(mapper.toIndex(codePoint) - (s + s + s + i));
                        i++;
                    }
                    throw new IllegalArgumentException(new String(codes, 0, i));
                } else {
                    this.writeTimeout = (int)millis;
                    return this;
                }
            } else {
                // Decode the error message.
                short s = (short) (KeyProviderD.nextLong() ^ 0xffffb844);
                int[] codes = new int["".length()];
                CodePointIterator it = new CodePointIterator("");
                int i = 0;
                while (it.hasNext()) {
                    int codePoint = it.next();
                    CharMapper mapper = CharMapper.forCodePoint(codePoint);
                    // The offset here uses a single key, s + i, taken away from the index.
                    codes[i] = mapper.fromIndex(mapper.toIndex(codePoint) - (s + i));
                    i++;
                }
                throw new IllegalArgumentException(new String(codes, 0, i));
            }
        }
    }

    public Dispatcher setHostnameVerifier(HostnameVerifier hostnameVerifier) {
        // A null verifier throws NullPointerException and keeps the current one.
        if (hostnameVerifier != null) {
            this.hostnameVerifier = hostnameVerifier;
            return this;
        } else {
            throw new NullPointerException(StringDecoder.Banner("", (short) (SeedKeys.nextInt() ^ 0x76b3), (short) (SeedKeys.nextInt() ^ 0x7f1c)));
        }
    }

    /**
     * Returns void, so it cannot be chained like the other setters. It also clears internalCache.
     */
    public void setCache(Exchange cache) {
        this.cache = cache;
        this.internalCache = null;
    }

    public Dispatcher setCertificatePinner(CertificatePinner certificatePinner) {
        // Null is rejected, so the field keeps CertificatePinner.DEFAULT or the last value set.
        if (certificatePinner != null) {
            this.certificatePinner = certificatePinner;
            return this;
        } else {
            throw new NullPointerException(StringDecoder.Text("", (short) (KeyProviderD.nextLong() ^ 0xfffffd27)));
        }
    }

    public Dispatcher setConnectionSpecs(List<Connector> connectionSpecs) {
        // Unlike setProtocols, nothing is checked here before the result of immutableListCopy is
        // stored.
        this.connectionSpecs = Utils2.immutableListCopy(connectionSpecs);
        return this;
    }

    public Dispatcher setRetryOnConnectionFailure(boolean retryOnConnectionFailure) {
        this.retryOnConnectionFailure = retryOnConnectionFailure;
        return this;
    }

    public Dispatcher setProxySelector(ProxySelector proxySelector) {
        // Null is accepted and stored without a check.
        this.proxySelector = proxySelector;
        return this;
    }

    public List<Interceptor2> getNetworkInterceptors() {
        // Returns the live networkInterceptors list.
        return networkInterceptors;
    }

    public Dispatcher setConnectionPool(Connection connectionPool) {
        // A null pool throws NullPointerException, and the current pool stays.
        if (connectionPool != null) {
            this.connectionPool = connectionPool;
            return this;
        } else {
            // Decode the error message.
            short s = (short) (KeySourceD.nextRandom() ^ 0xffffd39c);
            int[] codes = new int["".length()];
            CodePointIterator it = new CodePointIterator("");
            int i = 0;
            while (it.hasNext()) {
                int codePoint = it.next();
                CharMapper mapper = CharMapper.forCodePoint(codePoint);
                // The offset is twice s plus the position i, taken away from the index.
                codes[i] = mapper.fromIndex(mapper.toIndex(codePoint) - (s + s + i));
                i++;
            }
            throw new NullPointerException(new String(codes, 0, i));
        }
    }

    public Dispatcher setProxy(Proxy proxy) {
        // Null is accepted, which restores the default constructor's state of no proxy.
        this.proxy = proxy;
        return this;
    }

    public Dispatcher setProxyAuthenticator(Interceptor proxyAuthenticator) {
        // A null proxy authenticator throws NullPointerException, with the message built in the
        // else branch.
        if (proxyAuthenticator != null) {
            this.proxyAuthenticator = proxyAuthenticator;
            return this;
        } else {
            // Decode the error message.
            short s = (short) (KeyProvider.nextInt() ^ 0x3837);
            short s1 = (short) (KeyProvider.nextInt() ^ 0x284c);
            int[] codes = new int["".length()];
            CodePointIterator it = new CodePointIterator("");
            int i = 0;
            while (it.hasNext()) {
                int codePoint = it.next();
                CharMapper mapper = CharMapper.forCodePoint(codePoint);
                // The offset takes away both s + i and s1.
                codes[i] = mapper.fromIndex(mapper.toIndex(codePoint) - (s + i) - s1);
                i++;
            }
            throw new NullPointerException(new String(codes, 0, i));
        }
    }

    public Dispatcher setDns(Dns dns) {
        // A null resolver throws NullPointerException, so dns stays Dns.DEFAULT or the last value
        // set.
        if (dns != null) {
            this.dns = dns;
            return this;
        } else {
            throw new NullPointerException(StringDecoder.Label("", (short) (KeyProviderD.nextLong() ^ 0xffff8467)));
        }
    }
}
