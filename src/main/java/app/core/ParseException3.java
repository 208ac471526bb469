/*
 * An unchecked exception carrying an optional message and no cause.
 */
package app.core;

public class ParseException3 extends RuntimeException {
    private static final long serialVersionUID = -7288819855864183578L;

    public ParseException3() {
    }

    public ParseException3(String message) {
        super(message);
    }
}
