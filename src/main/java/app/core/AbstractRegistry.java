/*
 * Keeps a string-keyed set of Item objects in a ConcurrentHashMap so lookups, registration and
 * iteration can run from several threads. One of three constructors fills the map; lookup is the
 * single read path, findOrWarn adds a check on top of it, all exposes the values, and register
 * adds or replaces single entries.
 */
package app.core;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class AbstractRegistry implements Result3 {
	/**
	 * ConcurrentHashMap accepts neither null keys nor null values, so lookup(null) throws
	 * NullPointerException, as does a Filter whose getKey returns null.
	 */
	private final Map<String, Item> entries;

	/**
	 * Constructor.
	 */
	public AbstractRegistry() {
		this.entries = new ConcurrentHashMap<>(10);
	}

	/**
	 * Constructor.
	 *
	 * @param entries
	 *           The entries to start with.
	 */
	public AbstractRegistry(final HashMap<String, Item> entries) {
		short key = (short) (KeyProvider.nextInt() ^ 0x3f85);
		int[] codePoints = new int["".length()];
		CodePointReader reader = new CodePointReader("");
		int length = 0;
		while (reader.hasNext()) {
			int codePoint = reader.next();
			CharShifter shifter = CharShifter.forCodePoint(codePoint);
			codePoints[length] = shifter.fromValue(key + key + key + length + shifter.toValue(codePoint));
			length++;
		}
		// The map is checked before copying; a null key or value inside it would still make the
		// ConcurrentHashMap copy throw NullPointerException.
		StreamUtils.checkNotNull(entries, new String(codePoints, 0, length));
		this.entries = new ConcurrentHashMap<>(entries);
	}

	/**
	 * Constructor.
	 *
	 * @param entries
	 *           The entries to start with.
	 */
	public AbstractRegistry(final Filter... entries) {
		this.entries = new ConcurrentHashMap<>(entries.length);
		for (final Filter entry : entries) {
			// Each filter is keyed by its own getKey; with duplicate keys the later filter
			// replaces the earlier one.
			this.entries.put(entry.getKey(), entry);
		}
	}

	public Item findOrWarn(final String key) {
		final Item item = this.lookup(key);
		final boolean found = item != null;
		short mask = (short) (KeyProviderD.nextLong() ^ 0xffffb31b);
		int[] codePoints = new int["".length()];
		CodePointReader reader = new CodePointReader("");
		int length = 0;
		while (reader.hasNext()) {
			int codePoint = reader.next();
			CharShifter shifter = CharShifter.forCodePoint(codePoint);
			codePoints[length] = shifter.fromValue(shifter.toValue(codePoint) - (mask + mask + length));
			length++;
		}
		// StreamUtils.checkArgument receives whether the key was found together with a message
		// that contains the key.
		StreamUtils.checkArgument(found, new String(codePoints, 0, length) + key + StringDecoder.decodeBase64("", (short) (KeyProviderD.nextLong() ^ 0xffff9eb4), (short) (KeyProviderD.nextLong() ^ 0xffff9daf)));
		return item;
	}

	public Item lookup(final String id) {
		return this.entries.get(id);
	}

	@Deprecated
	public void register(final String id, final Item item) {
		Checks.requireNonNull(id, StringDecoder.decodeDecimal("", (short) (SeedProvider.nextInt() ^ 0x22ca), (short) (SeedProvider.nextInt() ^ 0xd4d)));
		Checks.requireNonNull(item, StringDecoder.decodeBinary("", (short) (KeyProviderD.nextLong() ^ 0xffffee69)));
		// An existing entry with the same id is replaced.
		this.entries.put(id, item);
	}

	public Collection<Item> all() {
		return this.entries.values();
	}

}
