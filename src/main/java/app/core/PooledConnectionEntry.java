/*
 * Pool entry that pairs a route with an HTTP connection and a time-to-live, built on
 * ExpiringEntry. The entry is invalidated by closing its connection. When an expiry check finds
 * the entry expired and debug logging is on, the deadline is logged. The route can be read from
 * the ReferenceHolder made at construction or from the superclass value.
 */
package app.core;

import java.io.IOException;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.apache.commons.logging.Log;

@Deprecated
public class PooledConnectionEntry extends ExpiringEntry<Request2, HttpConnection2> {
    private final Log log;
    private final ReferenceHolder wrapper;

    public PooledConnectionEntry(final Log log,
                                 final String id,
                                 final Request2 route,
                                 final HttpConnection2 conn,
                                 final long timeToLive,
                                 final TimeUnit timeUnit) {
        super(id, route, conn, timeToLive, timeUnit);
        this.log = log;
        // The holder is built once from the constructor route; getRoute reads it back through
        // toRoute, while getCurrentRoute reads the superclass value instead.
        this.wrapper = new ReferenceHolder(route);
    }

    @Override
    public void invalidate() {
        HttpConnection2 connection = super.getKey();
        try {
            // A failed close is logged at debug level and swallowed, so invalidate never throws
            // IOException.
            connection.close();
        } catch (final IOException ex) {
            this.log.debug(StringDecoder.decodeMasked("", (short) (KeySourceD.value() ^ 0xffffb6c5)), ex);
        }
    }

    public ReferenceHolder getWrapper() {
        return this.wrapper;
    }

    public Request2 getRoute() {
        return this.wrapper.toRoute();
    }

    @Override
    public boolean isValid() {
        HttpConnection2 connection = super.getKey();
        return !connection.isOpen();
    }

    public Request2 getCurrentRoute() {
        return super.getValue();
    }

    @Override
    public boolean isExpired(final long now) {
        // The superclass makes the expiry decision; this override only adds logging.
        final boolean expired = super.isExpired(now);
        // The message, with the entry's toString and its deadline as a Date, is built only when
        // the entry is expired and debug logging is on, so ordinary checks do no string work.
        if (expired && this.log.isDebugEnabled()) {
            String prefix = StringDecoder.decodeOffset("", (short) (SeedSource.value() ^ 0xffffffe6), (short) (SeedSource.value() ^ 0xffffb97c)) + this;
            short key = (short) (SaltSource.value() ^ 0xb1c);
            int[] iArr = new int["".length()];
            CodePointReader codePointReader = new CodePointReader("");
            int i = 0;
            while (codePointReader.hasNext()) {
                int codePoint = codePointReader.nextCodePoint();
                CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                iArr[i] = decoder.encode(decoder.decode(codePoint) - (key + key + key + i));
                i++;
            }
            this.log.debug(prefix + new String(iArr, 0, i) + new Date(getDeadline()));
        }
        return expired;
    }

}
