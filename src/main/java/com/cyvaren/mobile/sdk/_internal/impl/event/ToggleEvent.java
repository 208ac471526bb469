/*
 * Immutable bus event carrying one boolean on/off value.
 */
package com.cyvaren.mobile.sdk._internal.impl.event;

public final class ToggleEvent
{
  public final boolean value;


  public ToggleEvent(boolean value)
  {
    this.value = value;
  }
}
