/*
 * Immutable bus event saying whether focus is achieved; AutoFocusResultSubscriber reacts only when
 * this value flips.
 */
package com.cyvaren.mobile.sdk._internal.impl.event;

public final class FocusChangedEvent
{
  public final boolean focused;

  public FocusChangedEvent(boolean focused)
  {
    this.focused = focused;
  }

  @Override
  public String toString()
  {
    return getClass().getSimpleName() + ".  Focused: " + focused;
  }
}
