/*
 * Listener that ignores every event, for places where a listener is required but no reaction is
 * wanted.
 */
package app.core;

public final class NoOpListener2 implements Listener2 {
    @Override
    public void onEvent(Event event) {
    }
}
