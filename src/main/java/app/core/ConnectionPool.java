/*
 * Tracks connection bookkeeping for one route key: a leased counter, a pending list of
 * PooledEntryHolder, an idle queue of IdleEntry, and a limit that availableCount asks a Resolver2
 * for on each call. releaseConnection checks the entry's route and increments leased,
 * recycleConnection appends to pending while leased exceeds the pending size, pollConnection takes
 * a matching pending entry or evicts the oldest when no capacity is left, and discardConnection
 * and releaseLease decrement leased. No method here synchronizes, so callers must serialize access
 * themselves.
 */
package app.core;

import java.io.IOException;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Queue;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@Deprecated
public class ConnectionPool {
    /**
     * Fixed at construction; availableCount does not read it and asks resolver instead.
     */
    public final int maxSize;
    public final Resolver2 resolver;
    public final Request2 key;
    /**
     * Raised only by releaseConnection; lowered by discardConnection when the entry is found and
     * by releaseLease. availableCount subtracts it from the resolved limit.
     */
    public int leased;
    /**
     * New entries are appended at the tail; pollConnection searches from the tail, but its
     * eviction path removes the head.
     */
    public final LinkedList<PooledEntryHolder> pending;
    /**
     * FIFO queue; peekIdleConnection returns its head without removing it.
     */
    public final Queue<IdleEntry> idle;

    @Deprecated
    public ConnectionPool(Request2 byRoute, int maxValue) {
        this.key = byRoute;
        this.maxSize = maxValue;
        // this is handed out while pending, idle and leased are still unassigned; key and maxSize
        // are already set.
        this.resolver = new LegacyResolver(this);
        this.pending = new LinkedList<>();
        this.idle = new LinkedList<>();
        this.leased = 0;
    }

    public ConnectionPool(Request2 onRoute, Resolver2 maxPerRoute) {
        this.key = onRoute;
        this.resolver = maxPerRoute;
        // The limit the resolver returns at construction time; later calls to availableCount may
        // get a different answer.
        this.maxSize = maxPerRoute.resolve(onRoute);
        this.pending = new LinkedList<>();
        this.idle = new LinkedList<>();
        this.leased = 0;
    }

    public final Request2 getKey() {
        return this.key;
    }

    public final int getMaxSize() {
        return this.maxSize;
    }

    public final int getLeasedCount() {
        return this.leased;
    }

    private final Log log = LogFactory.getLog(getClass());

    public void removeIdleConnection(IdleEntry entry) {
        // A null entry is ignored here, whereas addIdleConnection passes its entry through
        // Checks.requireNonNull first.
        if (entry == null) {
            return;
        }
        this.idle.remove(entry);
    }

    public void addIdleConnection(IdleEntry entry) {
        // Everything up to the Checks.requireNonNull call only builds the message text passed to
        // it.
        short keyA = (short) (SeedKeys.nextInt() ^ 0x4e2d);
        short keyB = (short) (SeedKeys.nextInt() ^ 0x2604);
        int keyC = "".length();
        int keyD = 0;
        int[] keyE = new int[keyC];
        CodePointIterator keyF = new CodePointIterator("");
        while (keyF.hasNext()) {
            int keyG = keyF.nextCodePoint();
            CharDecoder keyH = CharDecoder.forCodePoint(keyG);
            keyE[keyD] = keyH.transform(((keyA + keyD) + keyH.shiftFor(keyG)) + keyB);
            keyD++;
        }
        Checks.requireNonNull(entry, new String(keyE, 0, keyD));
        this.idle.add(entry);
    }

    /**
     * Scans pending from newest to oldest and takes the first entry whose lease key is null or
     * equals state under HashCodes.equalObjects. Example: with pending [A(key null), B(key s1)]
     * and state s1, B is examined first and returned. If nothing matches and availableCount() is
     * 0, the oldest pending entry is removed, marked closed, has its connection closed, and is
     * returned; otherwise the result is null. leased is never changed here.
     */
    public PooledEntryHolder pollConnection(Object state) {
        PooledEntryHolder connection = null;
        if (!this.pending.isEmpty()) {
            // listIterator(size) starts after the last element, so hasPrevious and previous walk
            // the list backwards.
            for (final ListIterator<PooledEntryHolder> it = this.pending.listIterator(this.pending.size()); it.hasPrevious(); ) {
                final PooledEntryHolder entry = it.previous();
                if (entry.getLeaseKey() == null || HashCodes.equalObjects(state, entry.getLeaseKey())) {
                    it.remove();
                    connection = entry;
                    break;
                }
            }
        }
        if (connection != null) {
            return connection;
        }
        // Eviction happens only when there is no spare capacity; with capacity left, a
        // non-matching state yields null, leaving pending unchanged.
        if (availableCount() == 0 && !this.pending.isEmpty()) {
            final PooledEntryHolder entry = this.pending.remove();
            entry.markClosed();
            final ManagedConnection existing = entry.getConnection();
            // An IOException while closing is only logged at debug level; the entry is still
            // returned to the caller.
            try {
                existing.close();
            } catch (final IOException ex) {
                Log log = this.log;
                short keyA = (short) (SeedKeys.nextInt() ^ 0x657f);
                int keyB = "".length();
                int keyC = 0;
                int[] keyD = new int[keyB];
                CodePointIterator keyE = new CodePointIterator("");
                while (keyE.hasNext()) {
                    int keyF = keyE.nextCodePoint();
                    CharDecoder keyG = CharDecoder.forCodePoint(keyF);
                    keyD[keyC] = keyG.transform(keyG.shiftFor(keyF) - (keyA + keyC));
                    keyC++;
                }
                log.debug(new String(keyD, 0, keyC), ex);
            }
            return entry;
        }
        return null;
    }

    /**
     * Compares the entry's route key with this pool's key and passes the result to
     * Checks.requireTrue; the entry itself is not stored anywhere, only leased is incremented.
     */
    public void releaseConnection(PooledEntryHolder entry) {
        boolean equals = this.key.equals(entry.getRouteKey());
        short keyA = (short) (KeyProvider.nextInt() ^ 0x2775);
        short keyB = (short) (KeyProvider.nextInt() ^ 0x63fe);
        int keyC = "".length();
        int keyD = 0;
        int[] keyE = new int[keyC];
        CodePointIterator keyF = new CodePointIterator("");
        while (keyF.hasNext()) {
            int keyG = keyF.nextCodePoint();
            CharDecoder keyH = CharDecoder.forCodePoint(keyG);
            keyE[keyD] = keyH.transform(((keyA + keyD) + keyH.shiftFor(keyG)) - keyB);
            keyD++;
        }
        Checks.requireTrue(equals, new String(keyE, 0, keyD));
        this.leased++;
    }

    /**
     * Appends to pending only while leased is at least 1 and greater than the pending size, so
     * this method never lets pending grow past leased. Example: leased 2 and pending size 1
     * appends; leased 2 and pending size 2, or leased 0, throws IllegalStateException. leased is
     * left unchanged in every case.
     */
    public void recycleConnection(PooledEntryHolder entry) {
        if (this.leased >= 1) {
            if (this.leased > this.pending.size()) {
                this.pending.add(entry);
            } else {
                StringBuilder sb = new StringBuilder();
                short keyA = (short) (KeyProvider.nextInt() ^ 0x43af);
                int keyB = "".length();
                int keyC = 0;
                int[] keyD = new int[keyB];
                CodePointIterator keyE = new CodePointIterator("");
                while (keyE.hasNext()) {
                    int keyF = keyE.nextCodePoint();
                    CharDecoder keyG = CharDecoder.forCodePoint(keyF);
                    keyD[keyC] = keyG.transform(keyG.shiftFor(keyF) - ((keyA + keyA) + keyC));
                    keyC++;
                }
                // The exception message is the built text followed by this pool's key.
                String keyH = sb.append(new String(keyD, 0, keyC)).append(this.key).toString();
                throw new IllegalStateException(keyH);
            }
        } else {
            StringBuilder sb = new StringBuilder();
            short keyA = (short) (KeySourceD.nextInt() ^ 0xffff9628);
            short keyI = (short) (KeySourceD.nextInt() ^ 0xffffb998);
            int keyB = "".length();
            int keyC = 0;
            int[] keyD = new int[keyB];
            CodePointIterator keyE = new CodePointIterator("");
            while (keyE.hasNext()) {
                int keyF = keyE.nextCodePoint();
                CharDecoder keyG = CharDecoder.forCodePoint(keyF);
                keyD[keyC] = keyG.transform((keyG.shiftFor(keyF) - (keyA + keyC)) + keyI);
                keyC++;
            }
            String keyH = sb.append(new String(keyD, 0, keyC)).append(this.key).toString();
            throw new IllegalStateException(keyH);
        }
    }

    /**
     * Removal matches by equals; leased drops only when an entry was actually removed, so a
     * repeated call for the same entry returns false and changes nothing.
     */
    public boolean discardConnection(PooledEntryHolder entry) {
        final boolean found = this.pending.remove(entry);
        if (found) {
            this.leased--;
        }
        return found;
    }

    /**
     * Re-resolves the limit for key on every call; the result goes negative when leased exceeds
     * that limit, since releaseConnection increments leased without checking capacity.
     */
    public int availableCount() {
        return this.resolver.resolve(this.key) - this.leased;
    }

    /**
     * Decrements leased after passing leased > 0 to StreamUtils.checkArgument; unlike
     * discardConnection, it touches neither list.
     */
    public void releaseLease() {
        boolean validCount = this.leased > 0;
        short keyA = (short) (KeyProviderD.nextInt() ^ 0xfffffd65);
        int keyB = "".length();
        int keyC = 0;
        int[] keyD = new int[keyB];
        CodePointIterator keyE = new CodePointIterator("");
        while (keyE.hasNext()) {
            int keyF = keyE.nextCodePoint();
            CharDecoder keyG = CharDecoder.forCodePoint(keyF);
            keyD[keyC] = keyG.transform((((keyA + keyA) + keyA) + keyC) + keyG.shiftFor(keyF));
            keyC++;
        }
        StreamUtils.checkArgument(validCount, new String(keyD, 0, keyC));
        this.leased--;
    }

    public IdleEntry peekIdleConnection() {
        return this.idle.peek();
    }

    /**
     * True only when nothing is leased and the idle queue is empty; pending entries are not
     * considered.
     */
    public boolean isIdle() {
        return this.leased < 1 && this.idle.isEmpty();
    }

    public boolean hasIdle() {
        return !this.idle.isEmpty();
    }
}
