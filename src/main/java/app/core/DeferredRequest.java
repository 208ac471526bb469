/*
 * Holds a transport, a request and a state object, and sends the request only when awaitResult is
 * called. awaitResult ignores its timeout and unit and calls transport.send directly, so each call
 * sends again.
 */
package app.core;

import java.util.concurrent.TimeUnit;

public class DeferredRequest implements Awaitable {
// INSTANCE FIELDS
	public final java.lang.Object state;
	public final app.core.Request2 request;
	public final app.core.Transport2 transport;
// CONSTRUCTORS
	public DeferredRequest(app.core.Transport2 transport,app.core.Request2 request,java.lang.Object state){super();this.transport=transport;this.request=request;this.state=state;
	}
// INSTANCE METHODS
	@Override
	public app.core.ManagedConnection awaitResult(long timeout,TimeUnit unit){return transport.send(request,state);
	}
	/**
	 * Does nothing, so it cannot stop a send that awaitResult has started.
	 */
	@Override
	public void cancel(){}
}
