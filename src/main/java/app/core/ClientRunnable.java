/*
 * Binds a handler to a payload, so that running this on any thread calls
 * handler.dispatch(payload). The source context is kept alongside it as a public field.
 */
package app.core;

public class ClientRunnable implements Runnable {

    public final ClientContext2 source;
    public final EventDispatcher2 handler;
    public final String payload;

    public ClientRunnable(ClientContext2 source, EventDispatcher2 handler, String payload) {
        this.source = source;
        this.handler = handler;
        this.payload = payload;
    }

    @Override
    public void run() {
        handler.dispatch(payload);
    }

}
