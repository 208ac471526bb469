package app.core;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A connection manager for pooling {@link ManagedConnection instances}.
 */
@Deprecated
public class Config implements ConnectionManager {

    private final Log log;

    public final DefaultedIntMap routeLimits;
    public final UdpHandler entryFactory;
    public final ConnectionPoolApi poolApi;
    public final ConnectionOperator connectionOperator;

    public final ConnectionPool2 pool;

    /**
     * Creates an instance with the default connection operator.
     */
    public Config() {
        this(PoolDefaults.defaultOperator());
    }

    /**
     * Creates an instance with the specified {@link Resolver} and {@link ConnectionOperator}.
     * @param resolver the resolver handed to the pool.
     * @param connectionOperator The connection operator. Must not be {@code null}.
     */
    @Deprecated
    public Config(
            final Resolver resolver,
            final ConnectionOperator connectionOperator)
    {
        super();

        Checks.requireNonNull(connectionOperator, StringDecoder.Text("", (short) (KeyProvider.nextInt() ^ 0x3552)));
        this.log = LogFactory.getLog(getClass());
        this.connectionOperator = connectionOperator;
        this.routeLimits = new DefaultedIntMap();
        this.entryFactory = createEntryFactory(connectionOperator);
        this.pool = (ConnectionPool2) createPoolFor(resolver);
        this.poolApi = pool;
    }

    /**
     * Creates an instance with the specified connection operator.
     * @param connectionOperator The connection operator. Must not be {@code null}.
     */
    public Config(final ConnectionOperator connectionOperator) {
        this(connectionOperator, -1, TimeUnit.MILLISECONDS);
    }

    /**
     * Creates an instance with the specified connection operator and time to live.
     *
     * @param connectionOperator The connection operator. Must not be {@code null}.
     * @param timeToLive The <dfn style="font-style: italic;">time to live</dfn>.
     * @param tunit The <dfn style="font-style: italic;">time to live</dfn> time unit.
     */
    public Config(
            final ConnectionOperator connectionOperator, long timeToLive, TimeUnit tunit)
    {
        this(connectionOperator, timeToLive, tunit, new DefaultedIntMap());
    }

    /**
     * Creates an instance with the specified connection operator, time to live,
     * and connection limit holder.
     *
     * @param connectionOperator The connection operator. Must not be {@code null}.
     * @param timeToLive The <dfn style="font-style: italic;">time to live</dfn>.
     * @param tunit The <dfn style="font-style: italic;">time to live</dfn> time unit.
     * @param routeLimits the connection limits.
     */
    public Config(
        ConnectionOperator connectionOperator,
        long timeToLive,
        TimeUnit tunit,
        DefaultedIntMap routeLimits)
    {
        super();

        Checks.requireNonNull(connectionOperator, StringDecoder.DecodePair("", (short) (KeyProvider.nextInt() ^ 0xb31), (short) (KeyProvider.nextInt() ^ 0x2745)));
        this.log = LogFactory.getLog(getClass());
        this.connectionOperator = connectionOperator;
        this.routeLimits = routeLimits;
        this.entryFactory = createEntryFactory(connectionOperator);
        this.pool = createPool(timeToLive, tunit);
        this.poolApi = pool;
    }

    /**
     * Gets the log of the given manager.
     */
    public static Log getLog(Config config) {
        return config.log;
    }

    /**
     * Gets the {@link ConnectionOperator}.
     */
    @Override
    public ConnectionOperator getConnectionOperator() {
        return this.connectionOperator;
    }

    @Override
    public Awaitable lease(
            final Request2 route, final Object state)
    {
        final PoolEntry entry = pool.requestEntry(route, state);
        return new LeaseFuture(this, entry, route);
    }

    @Override
    public void releaseConnection(
            final ManagedConnection managedConn,
            final long idletime, final TimeUnit tunit
            ) {
        Checks.requireTrue(managedConn instanceof LegacyEncoder, StringDecoder.Reveal("", (short) (KeySourceD.nextValue() ^ 0xffffbed8)));
        final LegacyEncoder conn = (LegacyEncoder) managedConn;
        if (conn.getOptions() != null) {
            boolean ownedByThis = conn.getHeader() == this;
            short shift = (short) (SeedKeys.nextInt() ^ 0x7a65);
            int[] chars = new int["".length()];
            CodePointCursor cursor = new CodePointCursor("");
            int n = 0;
            while (cursor.hasNext()) {
                int codePoint = cursor.next();
                CharCodec codec = CharCodec.forCodePoint(codePoint);
                chars[n] = codec.fromValue(codec.toValue(codePoint) - (shift + shift + n));
                n++;
            }
            Asserts.check(ownedByThis, new String(chars, 0, n));
        }

        synchronized (conn) {
            final PooledEntryHolder entry = (PooledEntryHolder) conn.getOptions();
            if (entry == null) {
                return;
            }
            final ConnectionPool2 pool = this.pool;
            try {
                // Only reusable connections can be kept alive
                if (conn.isOpen()) {
                    if (!conn.isMarkedReusable()) {
                        // wipe this connection
                        conn.shutdown();
                    }
                }
            } catch (final IOException ex) {
                if (this.log.isDebugEnabled()) {
                    this.log.debug(StringDecoder.Restore("", (short) (SeedKeys.nextInt() ^ 0x42f0)), ex);
                }
            } finally {
                final boolean reusable = conn.isMarkedReusable();
                if (this.log.isDebugEnabled()) {
                    if (reusable) {
                        this.log.debug(StringDecoder.RevealPair("", (short) (KeySourceD.nextValue() ^ 0xffffeb30), (short) (KeySourceD.nextValue() ^ 0xfffff460)));
                    } else {
                        short shift = (short) (KeyProvider.nextInt() ^ 0x379);
                        short offset = (short) (KeyProvider.nextInt() ^ 0x24e2);
                        int[] chars = new int["".length()];
                        CodePointCursor cursor = new CodePointCursor("");
                        int n = 0;
                        while (cursor.hasNext()) {
                            int codePoint = cursor.next();
                            CharCodec codec = CharCodec.forCodePoint(codePoint);
                            chars[n] = codec.fromValue(shift + n + codec.toValue(codePoint) + offset);
                            n++;
                        }
                        this.log.debug(new String(chars, 0, n));
                    }
                }
                // Release the connection back to the pool
                // so that it may be used
                conn.flushBuffer();
                pool.freeEntry(entry, reusable, idletime, tunit);
            }
        }
    }

    /**
     * Returns the total number of available connections.
     */
    public int getAvailableCount() {
        return pool.getAvailableCount();
    }

    /**
     * Returns total number of connections that are currently leased.
     */
    public int getLeasedCount() {
        return pool.getLeasedCount();
    }

    /**
     * Returns the number of connections for the given route.
     *
     * @param route request
     */
    public int getRouteConnectionCount(final Request2 route) {
        return pool.getConnectionCount(route);
    }

    /**
     * Returns the configured default connection limit per distinct route.
     */
    public int getDefaultMaxPerRoute() {
        return routeLimits.getDefaultMax();
    }

    /**
     * Sets the configured default connection limit per distinct route.
     * @param defaultMax The new default connection limit.
     */
    public void setDefaultMaxPerRoute(int defaultMax) {
        routeLimits.setDefaultMax(defaultMax);
    }

    /**
     * Returns the configured connection limit for the given route.
     *
     * @param route request.
     */
    public int getMaxPerRoute(Request2 route) {
        return routeLimits.getMaxForRoute(route);
    }

    /**
     * Sets the configured connection limit for the given route.
     *
     * @param route request.
     * @param max new limit.
     */
    public void setMaxPerRoute(Request2 route, int max) {
        routeLimits.setMaxForRoute(route, max);
    }

    /**
     * Sets the total number of connections that may be leased at any one time.
     * @param max new limit.
     */
    public void setMaxTotal(int max) {
        pool.setMaxTotal(max);
    }

    @Override
    public void closeExpiredConnections() {
        log.debug(StringDecoder.Unwrap("", (short) (KeySourceD.nextValue() ^ 0xfffff2d3)));
        pool.closeExpiredConnections();
    }

    @Override
    public void closeIdleConnections(long idletime, TimeUnit tunit) {
        if (log.isDebugEnabled()) {
            log.debug(StringDecoder.Decode("", (short) (KeyProvider.nextInt() ^ 0x6f87)) + idletime
                    + StringDecoder.UnwrapPair("", (short) (KeyProvider.nextInt() ^ 0x199f), (short) (KeyProvider.nextInt() ^ 0x40b9)) + tunit);
        }
        pool.closeIdleConnections(idletime, tunit);
    }

    @Override
    public void shutdown() {
        log.debug(StringDecoder.UnwrapPair("", (short) (SeedKeys.nextInt() ^ 0x7fb9), (short) (SeedKeys.nextInt() ^ 0x7b56)));
        pool.shutdown();
    }

    @Override
    public void finalize() throws Throwable {
        try {
            shutdown();
        } finally {
            super.finalize();
        }
    }

    public UdpHandler createEntryFactory(
            final ConnectionOperator connectionOperator) {
        return new DefaultEntryFactory(connectionOperator);
    }

    @Deprecated
    public ConnectionPoolApi createPoolFor(Resolver resolver) {
        return new ConnectionPool2(entryFactory, resolver);
    }

    public ConnectionPool2 createPool(
            long timeToLive, TimeUnit tunit) {
        return new ConnectionPool2(entryFactory, routeLimits, 20, timeToLive, tunit);
    }
}
