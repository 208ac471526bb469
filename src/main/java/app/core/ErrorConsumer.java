/*
 * Reports each Throwable it receives to Plugins.onError, wrapped in a WrappedException3.
 */
package app.core;

public final class ErrorConsumer implements ThrowingConsumer<Throwable> {

	@Override
	public void accept(Throwable t) {
		Plugins.onError(new WrappedException3(t));
	}

}
