/*
 * Bridges a Connection2 to a reporting step and back. attach stores the handler and sends the
 * handler's parameters in a cache-only report, using the configured server address and the
 * handler's token, with this object as the callback. When the verification result arrives, each
 * callback first shuts down the AppController and then hands the result to the stored handler, so
 * attach must run before any callback.
 */
package app.core;

public final class ClientListener implements VerificationCallback {
	private Connection2 handler;

	public void attach(final Connection2 handler) {
		this.handler = handler;
		final String token = this.handler.getToken();
		final String address = AppController.getInstance().getConfig().getServer().getAddress();
		final ParamMap paramMap = new ParamMap(this.handler.getParams());
		final AsyncReporter asyncReporter = new AsyncReporter(address, token, this);
		// Cache-only mode is switched on before sendReport, so this report runs with that setting.
		asyncReporter.setCacheOnly(true);
		asyncReporter.sendReport(paramMap);
	}

	@Override
	public void onMessage(final String s, final AuthCallback callback, final String next, final String next2) {
		// Shutdown happens before forwarding, so the handler runs after the controller has been
		// told to stop.
		AppController.getInstance().shutdown();
		this.handler.handleMessage(s, callback, next, next2);
	}

	@Override
	public void onFlag(final String s, final boolean b, final AuthCallback callback) {
		AppController.getInstance().shutdown();
		// The string argument is dropped here; only the flag and the callback reach the handler.
		this.handler.handleFlag(b, callback);
	}
}
