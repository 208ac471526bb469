/*
 * Immutable bus event with pitch, roll and their rates; LevelnessSubscriber and
 * ImageCapturedSubscriber read only pitch and roll.
 */
package com.cyvaren.mobile.sdk._internal.impl.event;

public final class LevelChangedEvent
{

  public final float pitch;
  public final float roll;
  public final float pitchVelocity;
  public final float rollVelocity;


  public LevelChangedEvent(float pitch, float roll, float pitchVelocity, float rollVelocity)
  {
    this.pitch = pitch;
    this.roll = roll;
    this.pitchVelocity = pitchVelocity;
    this.rollVelocity = rollVelocity;
  }
}
