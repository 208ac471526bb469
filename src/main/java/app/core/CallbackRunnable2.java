/*
 * Adapts one event dispatch into a Runnable so it can be queued on a thread or executor; each run
 * call dispatches the same stored path to the dispatcher again.
 */
package app.core;

/**
 * runs callback methods
 */
public class CallbackRunnable2 implements Runnable
{
	public final CallbackHost host;
	public final EventDispatcher2 callbacks;
	public final String path;
	public CallbackRunnable2( CallbackHost host, EventDispatcher2 callbacks, String path )
	{
		this.host = host;
		this.callbacks = callbacks;
		this.path = path;
	}
	@Override
	public void run()
	{
		this.callbacks.dispatch( this.path );
	}
}
