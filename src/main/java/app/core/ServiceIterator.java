/*
 * Iterates over cache snapshots, copying the cache's entries at construction so that later changes
 * to the map don't disturb the walk. hasNext looks ahead under the cache's lock, skips entries
 * whose snapshot is null and stops once the cache is closed. The found snapshot waits in next
 * until nextItem hands it out and moves it to current. remove deletes current's key from the
 * cache, so it needs a preceding next call.
 */
package app.core;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class ServiceIterator implements Iterator {
    public CacheSnapshot current;
    public CacheSnapshot next;
    public final Iterator<CacheEntry2> iterator;
    public final DiskCache owner;

    public ServiceIterator(DiskCache diskCache) {
        this.owner = diskCache;
        this.iterator = new ArrayList<>(DiskCache.getEntries(this.owner).values()).iterator();
    }

    @Override
    public boolean hasNext() {
        // A lookahead already found is returned without locking or rechecking for closure, so a
        // snapshot found before close is still delivered.
        if (this.next != null) {
            return true;
        }
        synchronized (this.owner) {
            if (DiskCache.isClosed(this.owner)) {
                return false;
            }
            while (this.iterator.hasNext()) {
                // Entries with no snapshot are skipped.
                CacheSnapshot snapshot = this.iterator.next().snapshot();
                if (snapshot != null) {
                    this.next = snapshot;
                    return true;
                }
            }
            return false;
        }
    }

    public CacheSnapshot nextItem() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        this.current = this.next;
        this.next = null;
        return this.current;
    }

    @Override
    public void remove() {
        if (this.current != null) {
            try {
                // current is cleared by finally whether removal succeeds or throws IOException, so
                // a failed removal is swallowed and a second remove throws.
                this.owner.remove(CacheSnapshot.keyOf(this.current));
                this.current = null;
                return;
            } catch (IOException unused) {
                return;
            } finally {
                this.current = null;
            }
        } else {
            // Reached when remove is called without a fresh next; it ends in
            // IllegalStateException.
            short nextInt = (short) (KeyProvider.nextInt() ^ 0x38ab);
            int[] iArr = new int["".length()];
            CodePointIterator codePointIterator = new CodePointIterator("");
            int i = 0;
            while (codePointIterator.hasNext()) {
                int codePoint = codePointIterator.nextCodePoint();
                CharDecoder forCodePoint = CharDecoder.forCodePoint(codePoint);
                iArr[i] = forCodePoint.transform(forCodePoint.shiftFor(codePoint) - ((nextInt + nextInt) + i));
                i++;
            }
            throw new IllegalStateException(new String(iArr, 0, i));
        }
    }

    @Override
    public Object next() {
        return nextItem();
    }
}
