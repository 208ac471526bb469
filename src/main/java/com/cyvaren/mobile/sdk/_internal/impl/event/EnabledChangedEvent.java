package com.cyvaren.mobile.sdk._internal.impl.event;

/**
 * Turns the orientation sensor's readings on or off.
 */
public final class EnabledChangedEvent {

  public final boolean enabled;

  public EnabledChangedEvent(final boolean enabled)
  {
    this.enabled = enabled;
  }
}
