/*
 * Reports the value of each StabilityChangedEvent to a StabilityDelayListener.
 */
package com.cyvaren.mobile.sdk._internal.impl.event;

import com.cyvaren.kmc.kui.uicontrols.StabilityDelayEvent;
import com.cyvaren.kmc.kui.uicontrols.StabilityDelayListener;
import com.squareup.otto.Subscribe;

public final class StabilityDelaySubscriber extends ListenerSubscriber<StabilityDelayListener>
{

  public StabilityDelaySubscriber(final StabilityDelayListener l)
  {
    super(l, StabilityDelayListener.class);
  }

  @SuppressWarnings("unused")
  @Subscribe
  public void onStabilityChanged(final StabilityChangedEvent e)
  {
    try {
      // Every event is forwarded with no check for repeats, and the integer passes through
      // unchanged; listener exceptions go to handleException.
      listener.onStabilityDelay(new StabilityDelayEvent(StabilityDelaySubscriber.this, e.stability));
    } catch (final Exception exception) {
      handleException(exception);
    }
  }
}
