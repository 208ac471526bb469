package com.cyvaren.mobile.sdk._internal.impl.event;

/**
 * The roll offset in degrees (-180 to 180) the levelness is measured from.
 */
public final class RollOffsetChangedEvent {

  public final double rollOffset;

  public RollOffsetChangedEvent(final double rollOffset)
  {
    this.rollOffset = rollOffset;
  }
}
