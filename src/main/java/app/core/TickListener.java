/*
 * Receives a long value on each tick.
 */
package app.core;

public interface TickListener {
    void onTick(long event);
}
