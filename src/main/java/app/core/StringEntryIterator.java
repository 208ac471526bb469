/*
 * Iterates over cache entries and yields the first line of each snapshot's first source. hasNext
 * reads one entry ahead and closes each snapshot after reading it. Entries whose line cannot be
 * read are skipped, and remove is allowed only right after next.
 */
package app.core;

import java.io.IOException;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class StringEntryIterator implements Iterator<String> {
	public final EntryCache cache;
	public final Iterator<EntrySnapshot> snapshots;
	public String nextEntry;
	public boolean canRemove;

	public StringEntryIterator(EntryCache entryCache) throws IOException {
		cache = entryCache;
		// Snapshot iteration comes from the cache's store, and construction may throw IOException.
		snapshots = EntryCache.store(cache).snapshots();
	}

	@Override
	public boolean hasNext() {
		if (nextEntry != null) {
			return true;
		}
		// Looking ahead cancels a pending remove, because the underlying iterator moves past the
		// entry that was returned.
		canRemove = false;
		while (snapshots.hasNext()) {
			EntrySnapshot next = snapshots.next();
			try {
				nextEntry = SourceBuffers.buffer(next.getSource(0)).readLine();
				return true;
			} catch (IOException e) {
				// Unreadable entries are skipped.
			} finally {
				// The snapshot is closed whether or not the read succeeded.
				next.close();
			}
		}
		return false;
	}

	@Override
	public String next() {
		if (hasNext()) {
			String str = nextEntry;
			nextEntry = null;
			canRemove = true;
			return str;
		}
		throw new NoSuchElementException();
	}

	@Override
	public void remove() {
		if (canRemove) {
			// Removes the entry last taken from the snapshot iterator, which is the one next just
			// returned.
			snapshots.remove();
			return;
		}
		// Decode the exception message.
		short key = (short) (KeySourceD.seed() ^ 0xfffff121);
		int[] codePoints = new int["".length()];
		CodePointReader reader = new CodePointReader("");
		int i = 0;
		while (reader.hasMore()) {
			int codePoint = reader.nextCodePoint();
			CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
			// Each code point is shifted up by three times the key plus its position.
			codePoints[i] = decoder.fromValue(key + key + key + i + decoder.toValue(codePoint));
			i++;
		}
		// Reached when remove is called twice in a row, before any next, or after hasNext has
		// looked ahead.
		throw new IllegalStateException(new String(codePoints, 0, i));
	}
}
