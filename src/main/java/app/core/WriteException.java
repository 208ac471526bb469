/*
 * Checked exception that keeps its cause in its own field and returns it from getCause.
 */
package app.core;

public class WriteException extends Exception {
	private Throwable cause;

	public WriteException(String string, Throwable cause) {
		super(string);
		this.cause=cause;
	}

	@Override
	public Throwable getCause() {
		return this.cause;
	}

}
