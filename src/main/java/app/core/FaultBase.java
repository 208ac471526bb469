package app.core;

/** A fault reported with a message. */
public class FaultBase extends Exception {

    public FaultBase(String message) {
        super(message);
    }
}
