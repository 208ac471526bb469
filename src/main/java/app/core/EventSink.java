package app.core;

/**
 * Receives events identified by an id together with their data.
 */
public interface EventSink
{
    /**
     * @param id Identifier of the event source.
     * @param ce Data describing the event.
     */
    void onEvent(int id, AbstractScheduler ce);
}
