/*
 * Sink wrapper that, on an IOException, marks its CacheEditor as having errors while holding the
 * editor's lock.
 */
package app.core;

import java.io.IOException;

public class StreamErrorHandler extends ErrorTrackingSink {

	public final CacheEditor stream;

	public StreamErrorHandler(CacheEditor stream, ByteSink2 sink) {

		super(sink);

		this.stream = stream;
	}

	@Override
	public void onException(IOException iOException) {

		synchronized (this.stream.lock) {

			CacheEditor.setHasErrors(this.stream, true);
		}
	}
}
