package app.core;

public interface Provider3<T> {
	/**
	 * Provides an instance.
	 *
	 * @return an instance.
	 */
	T get();
}
