/*
 * Extends TickListener with a callback that reports an error together with a numeric id.
 */
package app.core;

public interface IdentifiedErrorListener extends TickListener
{
    void onErrorWithId(long id, Throwable t);
}
