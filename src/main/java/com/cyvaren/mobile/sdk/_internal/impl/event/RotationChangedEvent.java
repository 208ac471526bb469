package com.cyvaren.mobile.sdk._internal.impl.event;

/**
 * The display rotation (a Surface.ROTATION_ value) the sensor readings are turned by.
 */
public final class RotationChangedEvent {

  public final int rotation;

  public RotationChangedEvent(final int rotation)
  {
    this.rotation = rotation;
  }
}
