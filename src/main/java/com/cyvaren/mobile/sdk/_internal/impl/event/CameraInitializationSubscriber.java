/*
 * Forwards CameraInitializationEvent objects from the bus to the listener's onCameraInitialized
 * without changing them.
 */
package com.cyvaren.mobile.sdk._internal.impl.event;

import com.cyvaren.kmc.kui.uicontrols.CameraInitializationEvent;
import com.cyvaren.kmc.kui.uicontrols.CameraInitializationListener;
import com.squareup.otto.Subscribe;

public final class CameraInitializationSubscriber
  extends ListenerSubscriber<CameraInitializationListener>
{

  public CameraInitializationSubscriber(final CameraInitializationListener l)
  {
    super(l, CameraInitializationListener.class);
  }

  @SuppressWarnings("unused")
  @Subscribe
  public void onCameraInitialized(final CameraInitializationEvent e)
  {
    try {
      // The bus event is passed through as-is, so its source is whatever the poster set; listener
      // exceptions go to handleException.
      listener.onCameraInitialized(e);
    } catch (final Exception exception) {
      handleException(exception);
    }
  }

}
