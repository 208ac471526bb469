/*
 * Discards every long it receives, for callers that need a LongConsumer with no effect.
 */
package app.core;

public final class NoOpLongConsumer implements LongConsumer
{
    @Override
    public void accept(final long n) {
    }
}
