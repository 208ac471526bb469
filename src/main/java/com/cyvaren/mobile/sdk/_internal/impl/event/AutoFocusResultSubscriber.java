/*
 * Relays focus changes from the bus to an AutoFocusResultListener. It reports unfocused once at
 * construction, then only on transitions, so a first event with focused false is skipped.
 */
package com.cyvaren.mobile.sdk._internal.impl.event;

import com.cyvaren.kmc.kui.uicontrols.AutoFocusResultEvent;
import com.cyvaren.kmc.kui.uicontrols.AutoFocusResultListener;
import com.squareup.otto.Subscribe;

public final class AutoFocusResultSubscriber
  extends ListenerSubscriber<AutoFocusResultListener>
{

  private boolean lastFocused = false;


  public AutoFocusResultSubscriber(AutoFocusResultListener listener)
  {
    super(listener, AutoFocusResultListener.class);

    /** Initialize the value on the UI. */
    this.listener.onAutoFocus(new AutoFocusResultEvent(this, lastFocused));
  }

  @SuppressWarnings("unused")
  @Subscribe
  public void onFocusChanged(final FocusChangedEvent e)
  {
    /** Only notify when the focus state changes. */
    if (lastFocused == e.focused) return;
    // The finally block records the new state even if the listener throws, so a failing callback
    // is not repeated for the same state.
    try {
      listener.onAutoFocus(new AutoFocusResultEvent(AutoFocusResultSubscriber.this, e.focused));
    } catch (final Exception ex) {
      handleException(ex);
    } finally {
      lastFocused = e.focused;
    }
  }

}
