/*
 * Converts LevelChangedEvent angles to integers and reports them to a LevelnessListener.
 */
package com.cyvaren.mobile.sdk._internal.impl.event;

import com.cyvaren.kmc.kui.uicontrols.LevelnessEvent;
import com.cyvaren.kmc.kui.uicontrols.LevelnessListener;
import com.squareup.otto.Subscribe;

public final class LevelnessSubscriber extends ListenerSubscriber<LevelnessListener>
{

  public LevelnessSubscriber(final LevelnessListener l)
  {
    super(l, LevelnessListener.class);
  }

  @SuppressWarnings("unused")
  @Subscribe
  public void onLevelnessChanged(final LevelChangedEvent e)
  {
    try {
      // The int casts truncate toward zero, so a pitch of -3.7 becomes -3 and 12.9 becomes 12;
      // listener exceptions go to handleException.
      listener.onLevelness(new LevelnessEvent(LevelnessSubscriber.this, (int)e.pitch, (int)e.roll));
    } catch (final Exception exception) {
      handleException(exception);
    }
  }
}
