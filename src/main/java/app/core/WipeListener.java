/*
 * Declares a single callback, onContainerV4Wipe, with no arguments and no result.
 */
package app.core;

public interface WipeListener
{
    void onContainerV4Wipe();
}
