/*
 * Turns CameraInitializationFailure bus events into CameraInitializationFailedEvent callbacks on
 * the registered listener, passing on the failure's exception.
 */
package com.cyvaren.mobile.sdk._internal.impl.event;

import com.cyvaren.kmc.kui.uicontrols.CameraInitializationFailedEvent;
import com.cyvaren.kmc.kui.uicontrols.CameraInitializationFailedListener;
import com.squareup.otto.Subscribe;

public final class CameraInitializationFailedSubscriber
  extends ListenerSubscriber<CameraInitializationFailedListener>
{

  public CameraInitializationFailedSubscriber(final CameraInitializationFailedListener l)
  {
    super(l, CameraInitializationFailedListener.class);
  }

  @SuppressWarnings("unused")
  @Subscribe
  public void onCameraInitializationFailed(final CameraInitializationFailure e)
  {
    try {
      // The subscriber itself is the event source; any exception thrown by the listener goes to
      // handleException instead of back to the bus.
      listener.onCameraInitializationFailed(new CameraInitializationFailedEvent(CameraInitializationFailedSubscriber.this, e.getCause()));
    } catch (final Exception exception) {
      handleException(exception);
    }
  }
}
