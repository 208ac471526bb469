/*
 * Converts internal TorchLuminanceEvent2 bus events into TorchLuminanceEvent callbacks for the
 * registered listener.
 */
package com.cyvaren.mobile.sdk._internal.impl.event;

import com.cyvaren.kmc.kui.uicontrols.TorchLuminanceEvent;
import com.cyvaren.kmc.kui.uicontrols.TorchLuminanceListener;
import com.squareup.otto.Subscribe;

public final class TorchLuminanceSubscriber extends ListenerSubscriber<TorchLuminanceListener>
{

  public TorchLuminanceSubscriber(final TorchLuminanceListener l)
  {
    super(l, TorchLuminanceListener.class);
  }

  @SuppressWarnings("unused")
  @Subscribe
  public void onTorchLuminance(final TorchLuminanceEvent2 e)
  {
    try {
      // All three fields are passed across in order, with this subscriber as the event source;
      // listener exceptions go to handleException.
      listener.onTorchLuminance(new TorchLuminanceEvent(TorchLuminanceSubscriber.this, e.luminance, e.enabled, e.available));
    } catch (final Exception exception) {
      handleException(exception);
    }
  }
}
