/*
 * Implements Exchange by forwarding each operation to the wrapped InternalCache. Most calls go
 * through static InternalCache helpers that take delegate as their first argument; getEntry
 * instead calls getOrCreate on the instance. IOExceptions propagate unchanged.
 */
package app.core;

import java.io.IOException;

public class DelegatingSerializer implements Exchange {
	public final InternalCache delegate;

	public DelegatingSerializer(InternalCache delegate) {
		this.delegate = delegate;
	}

	@Override
	public void copyEntry(Reader2 key, Reader2 value) throws IOException {
		InternalCache.copyTo(delegate, key, value);
	}

	@Override
	public CacheValue readEntry(Reader2 key) throws IOException {
		return InternalCache.read(delegate, key);
	}

	@Override
	public void removeEntry(Writer2 entry) throws IOException {
		InternalCache.remove(delegate, entry);
	}

	@Override
	public void clearAll() {
		InternalCache.clear(delegate);
	}

	@Override
	public Reader2 getEntry(Writer2 entry) throws IOException {
		return delegate.getOrCreate(entry);
	}

	@Override
	public void setPolicy(CacheOptions options) {
		InternalCache.configure(delegate, options);
	}

}
