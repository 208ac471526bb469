/*
 * An IOException that stores its cause in its own field and returns it from getCause. The
 * one-argument constructor leaves the cause null.
 */
package app.core;

import java.io.IOException;

/**
 * Wrapping of I/O exception
 *
 */
public class WrappedIOException3 extends IOException {
	
	private Throwable cause;
	
	public WrappedIOException3(String message) {
		super(message);
	}

	public WrappedIOException3(String message, Throwable cause) {
		super (message);
		this.cause = cause;
	}	
	
	@Override
	public Throwable getCause() {
		return cause;
	}		
}
