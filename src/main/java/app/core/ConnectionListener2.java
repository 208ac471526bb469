package app.core;

/**
 * Requests the service when the result is successful; otherwise passes the result
 * to the client's connection-failed listener, if there is one.
 */
public final class ConnectionListener2 implements EventListener {
    
    /** Client to request the service from. */
    private ServiceClient dialer;
    
    /**
     * @param provider Client this listener acts on.
     */
    public ConnectionListener2(ServiceClient provider) {

    this.dialer = provider;

  }

    @Override
    public final void onEvent(ConnectionError result) {

    if (result.isSuccess()) {

      dialer.requestService(null, dialer.getApiScopes());

    } else if (ServiceClient.getFailedListener(dialer) != null) {

      ServiceClient.getFailedListener(dialer).onConnectionFailed(result);

    }
  }
}
