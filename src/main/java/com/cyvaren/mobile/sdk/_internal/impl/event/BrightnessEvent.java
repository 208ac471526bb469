/*
 * Immutable bus event carrying a single integer brightness reading.
 */
package com.cyvaren.mobile.sdk._internal.impl.event;

public final class BrightnessEvent
{
  public final int brightness;


  public BrightnessEvent(int brightness)
  {
    this.brightness = brightness;
  }
}
