/*
 * Checked exception with the four standard constructor forms, each passing its arguments to
 * Exception.
 */
package app.core;

public class CodecException2 extends Exception {
    /**
     * A fixed serialVersionUID keeps serialized instances compatible across builds.
     */
    public static final long serialVersionUID = 7814371822146090155l;

    public CodecException2() {
    }

    public CodecException2(String string) {
        super(string);
    }

    public CodecException2(String string, Throwable t) {
        super(string, t);
    }

    public CodecException2(Throwable t) {
        super(t);
    }
}
