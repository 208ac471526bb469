/*
 * Immutable bus event with an integer stability value, which toString appends after the class
 * name.
 */
package com.cyvaren.mobile.sdk._internal.impl.event;

public final class StabilityChangedEvent
{
  public final int stability;


  public StabilityChangedEvent(int stability)
  {
    this.stability = stability;
  }


  @Override
  public String toString()
  {
    return getClass().getSimpleName() + ".  Stability: " + stability;
  }

}
