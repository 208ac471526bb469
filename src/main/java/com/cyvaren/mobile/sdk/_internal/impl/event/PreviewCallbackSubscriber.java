/*
 * Wraps each RealtimeVideoEvent from the bus in a PreviewFrameEvent, with this subscriber as its
 * source, and passes it to the listener.
 */
package com.cyvaren.mobile.sdk._internal.impl.event;

import com.cyvaren.kmc.kui.uicontrols.PreviewCallbackListener;
import com.cyvaren.kmc.kui.uicontrols.PreviewFrameEvent;
import com.squareup.otto.Subscribe;

/** Forwards realtime video frames to a {@link PreviewCallbackListener}. */
public final class PreviewCallbackSubscriber
  extends ListenerSubscriber<PreviewCallbackListener>
{

  public PreviewCallbackSubscriber(final PreviewCallbackListener listener)
  {
    super(listener, PreviewCallbackListener.class);
  }

  @SuppressWarnings("unused")
  @Subscribe
  public void onRealtimeVideo(RealtimeVideoEvent frame)
  {
    try {
      // Called once per posted frame; listener exceptions are caught and passed to handleException
      // rather than reaching the bus.
      listener.onPreviewFrame(new PreviewFrameEvent(this, frame));
    } catch (Exception exception) {
      handleException(exception);
    }
  }

}
