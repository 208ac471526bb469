package com.cyvaren.mobile.sdk._internal.impl.event;

/**
 * The declination in degrees (-180 to 180) the levelness is measured from.
 */
public final class DeclinationChangedEvent {

  public final double declination;

  public DeclinationChangedEvent(final double declination)
  {
    this.declination = declination;
  }
}
