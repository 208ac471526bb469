/*
 * A Runnable that, when run, hands its stored message to the listener's dispatch method; the
 * constructor stores all three fields as given.
 */
package app.core;

public class CallbackRunner2
implements Runnable
{
    public final ClientContext2 scheduler;
    public final EventDispatcher2 listener;
    public final String message;

    public CallbackRunner2(ClientContext2 scheduler, EventDispatcher2 listener, String message)
    {
        this.scheduler = scheduler;
        this.listener = listener;
        this.message = message;
    }

    public void run()
    {
        this.listener.dispatch(this.message);
    }
}
