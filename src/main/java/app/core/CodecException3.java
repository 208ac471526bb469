/*
 * Checked, so callers of Codec2.decode must catch or declare it; a cause may be attached.
 */
package app.core;

/** Data could not be decoded. */
public class CodecException3 extends Exception {

    public CodecException3(String message) {
        super(message);
    }

    public CodecException3(String message, Throwable cause) {
        super(message, cause);
    }
}
