/*
 * Exception type with a no-argument constructor and a message constructor, both built on
 * ExceptionBase.
 */
package app.core;

public class StateException
    extends ExceptionBase
{
    public StateException() {
    }

    public StateException(String message) {
        super(message);
    }
}
