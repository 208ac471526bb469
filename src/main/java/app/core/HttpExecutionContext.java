/*
 * Runs each request through a fixed chain. execute wraps the target and per-call context, picks
 * credentials, fills defaults into a ClientContext, resolves the request through the
 * ConnectionResolver and hands it to the RequestInterceptor with an optional route. The
 * collaborators given to the constructor are held for the object's life and shared by every call;
 * only transport, config and resolver go through Checks.notNull. registerDefaults adds the handler
 * and interceptor resolvers, cache, cookie jar and credentials only where no value is set yet, so
 * attributes the caller supplied win. close shuts the supplied closeables and logs their IO
 * errors.
 */
package app.core;

import java.io.Closeable;
import java.io.IOException;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class HttpExecutionContext extends BaseContext implements ContextAware {

    private final Log log;

    private final RequestInterceptor transport;
    private final HttpConfig config;
    private final ConnectionResolver resolver;
    private final Resolver3<ProviderFactory> interceptors;
    private final Resolver3<HandlerFactory> handlers;
    private final Sink2 cache;
    private final CookieJar cookies;
    private final Credentials credentials;
    private final List<Closeable> closeables;

    public HttpExecutionContext(final RequestInterceptor transport,
                                final HttpConfig config,
                                final ConnectionResolver resolver,
                                final Resolver3<ProviderFactory> interceptors,
                                final Resolver3<HandlerFactory> handlers,
                                final Sink2 cache,
                                final CookieJar cookies,
                                final Credentials credentials,
                                final List<Closeable> closeables) {
        super();
        this.log = LogFactory.getLog(getClass());
        Checks.notNull(transport, StringDecoder.unscramble("", (short) (SeedKeys.seed() ^ 0x4029), (short) (SeedKeys.seed() ^ 0x3471)));
        Checks.notNull(config, StringDecoder.decipher("", (short) (KeyProviderD.key() ^ 0xffffb879)));
        // Builds the resolver's check message code point by code point, shifting each value down
        // by twice the key plus its position.
        short key = (short) (KeyProviderD.key() ^ 0xffffe31d);
        // The array is sized to the source string's char count; code points never outnumber chars,
        // so index stays in bounds and new String uses only the filled part.
        int[] codes = new int["".length()];
        CharIterator reader = new CharIterator("");
        int index = 0;
        while (reader.hasMore()) {
            int ch = reader.nextCodePoint();
            CharCodec codec = CharCodec.forCodePoint(ch);
            codes[index] = codec.fromValue(codec.toValue(ch) - (key + key + index));
            index++;
        }
        Checks.notNull(resolver, new String(codes, 0, index));
        // Interceptors, handlers, cache, cookies, credentials and closeables are stored without
        // checks and may be null; close tolerates a null list.
        this.transport = transport;
        this.config = config;
        this.resolver = resolver;
        this.interceptors = interceptors;
        this.handlers = handlers;
        this.cache = cache;
        this.cookies = cookies;
        this.credentials = credentials;
        this.closeables = closeables;
    }

    /**
     * Falls back to a ConnectionSpec looked up in the context's resolver when the caller passed
     * none, then lets the ConnectionResolver build the Request2.
     */
    private Request2 createRequest(
            final ConnectionSpec requestInfo,
            final Context4 context,
            final ErrorContext httpContext) throws HttpException {
        final ConnectionSpec spec;
        if (requestInfo == null) {
            // The cast assumes the stored object is a ConnectionSpec; any other type throws
            // ClassCastException here.
            spec = (ConnectionSpec) context.getResolver().getObject(StringDecoder.unscramble("", (short)(KeyProvider.nextInt() ^ 0x35e4), (short)(KeyProvider.nextInt() ^ 0x432)));
        } else {
            spec = requestInfo;
        }
        return this.resolver.resolve(spec, context, httpContext);
    }

    /**
     * Each attribute key comes from its own loop or StringDecoder call, and each value is set only
     * when getAttribute returns null, so calling this again on the same context changes nothing.
     */
    private void registerDefaults(final ClientContext context) {
        short key = (short) (KeyProviderD.key() ^ 0xffffa505);
        short offset = (short) (KeyProviderD.key() ^ 0xffffaf3c);
        int[] codes = new int["".length()];
        CharIterator reader = new CharIterator("");
        int index = 0;
        while (reader.hasMore()) {
            int ch = reader.nextCodePoint();
            CharCodec codec = CharCodec.forCodePoint(ch);
            // Here each code point is shifted down by key plus position and then up by offset.
            codes[index] = codec.fromValue(codec.toValue(ch) - (key + index) + offset);
            index++;
        }
        final String interceptors = new String(codes, 0, index);
        if (context.getAttribute(interceptors) == null) {
            context.setAttribute(interceptors, new SimpleValue());
        }
        final String responseHandlers = StringDecoder.unmask("", (short)(KeySourceD.next() ^ 0xfffff8b8), (short)(KeySourceD.next() ^ 0xffffe5a2));
        if (context.getAttribute(responseHandlers) == null) {
            context.setAttribute(responseHandlers, new SimpleValue());
        }
        short handlerKey = (short) (KeyProvider.nextInt() ^ 0x5950);
        int[] handlerCodes = new int["".length()];
        CharIterator handlerReader = new CharIterator("");
        int handlerIndex = 0;
        while (handlerReader.hasMore()) {
            int ch = handlerReader.nextCodePoint();
            CharCodec codec = CharCodec.forCodePoint(ch);
            // This loop shifts the other way: key plus position is added to each value.
            handlerCodes[handlerIndex] = codec.fromValue(handlerKey + handlerIndex + codec.toValue(ch));
            handlerIndex++;
        }
        final String authSchemeRegistry = new String(handlerCodes, 0, handlerIndex);
        if (context.getAttribute(authSchemeRegistry) == null) {
            // The handlers resolver goes under the key built by the loop just above.
            context.setAttribute(authSchemeRegistry, this.handlers);
        }
        final String proxyAuthSchemeRegistry = StringDecoder.reveal("", (short)(KeyProviderD.key() ^ 0xffff839b), (short)(KeyProviderD.key() ^ 0xffffff48));
        if (context.getAttribute(proxyAuthSchemeRegistry) == null) {
            // The interceptors resolver is stored the same way, keyed by the StringDecoder result.
            context.setAttribute(proxyAuthSchemeRegistry, this.interceptors);
        }
        final String cache = StringDecoder.unshift("", (short)(KeyProviderD.key() ^ 0xffffeb34));
        if (context.getAttribute(cache) == null) {
            context.setAttribute(cache, this.cache);
        }
        final String cookies = StringDecoder.unrotate("", (short)(SeedKeys.seed() ^ 0x2acb));
        if (context.getAttribute(cookies) == null) {
            context.setAttribute(cookies, this.cookies);
        }
        final String credentials = StringDecoder.restore("", (short)(SeedKeys.seed() ^ 0x106d));
        if (context.getAttribute(credentials) == null) {
            context.setAttribute(credentials, this.credentials);
        }
    }

    /**
     * Static accessor for the config field, which has no instance getter.
     */
    public static HttpConfig getConfig(final HttpExecutionContext resolver) {
        return resolver.config;
    }

    @Override
    public RequestWrapper newRequestWrapper() {
        // Each call returns a new ContextRequestWrapper bound to this context.
        return new ContextRequestWrapper(this);
    }

    @Override
    public void close() {
        // A null list is allowed; an IOException from one closeable is logged and the rest are
        // still closed, while other exceptions are not caught and end the loop.
        if (this.closeables != null) {
            for (final Closeable closeable: this.closeables) {
                try {
                    closeable.close();
                } catch (final IOException error) {
                    log.error(error.getMessage(), error);
                }
            }
        }
    }

    @Override
    public Resolver getRequestInfo() {
        // Always throws; this context exposes no request-info resolver.
        throw new UnsupportedOperationException();
    }

    @Override
    public ResponseWrapper execute(
            final ConnectionSpec request,
            final Context4 context,
            final ErrorContext httpContext) throws IOException, RequestException {
        // context is required; a null request is replaced in createRequest by a spec from the
        // context's resolver.
        Checks.notNull(context, StringDecoder.decipher("", (short)(SeedKeys.seed() ^ 0x79a4)));
        // The route reaches the transport only when the context itself implements Route; otherwise
        // null is passed.
        final Route route = context instanceof Route ? (Route) context : null;
        try {
            final Context2 intcontext = Context2.create(context, request);
            // A missing httpContext is replaced by a fresh AttributeStore, so a call without one
            // still gets a store for defaults and credentials.
            final ClientContext clientContext = ClientContext.wrap(httpContext != null ?
                    httpContext : new AttributeStore());
            // Credentials come first from a ContextAware context, else are derived from the
            // context's resolver with this object's credentials as fallback.
            Credentials credentials = null;
            if (context instanceof ContextAware) {
                credentials = ((ContextAware) context).getCredentials();
            }
            if (credentials == null) {
                final Resolver attribs = context.getResolver();
                if (attribs instanceof ListResolver) {
                    final ListResolver listResolver = ((ListResolver)attribs);
                    // A ListResolver with no entries yields no credentials instead of deriving
                    // them.
                    credentials = !listResolver.getEntries().isEmpty() ?
                            CredentialsFactory.derive(attribs, this.credentials) : null;
                } else {
                    credentials = CredentialsFactory.derive(attribs, this.credentials);
                }
            }
            // Only non-null credentials are set on the client context.
            if (credentials != null) {
                clientContext.setCredentials(credentials);
            }
            // Runs after the credentials step; defaults fill only attributes that are still null.
            registerDefaults(clientContext);

            final Request2 request2 = createRequest(request, intcontext, clientContext);

            // The transport's ResponseWrapper is returned as is.
            return this.transport.intercept(request2, intcontext, clientContext, route);
        } catch (final HttpException ex) {
            // An HttpException raised inside the try is rethrown wrapped in RequestException;
            // IOException passes through unchanged.
            throw new RequestException(ex);
        }
    }

    @Override
    public Credentials getCredentials() {
        // Returns the constructor's credentials, the same object passed to
        // CredentialsFactory.derive as fallback.
        return credentials;
    }

}
