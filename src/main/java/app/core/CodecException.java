/*
 * Checked exception that carries only a message.
 */
package app.core;

public class CodecException extends Exception {
	public CodecException(final String message) {
		super(message);
	}
}
