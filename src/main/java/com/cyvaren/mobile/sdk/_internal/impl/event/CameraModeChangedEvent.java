/*
 * Immutable bus event holding the new CameraMode; toString appends the mode and prints null if
 * none was given.
 */
package com.cyvaren.mobile.sdk._internal.impl.event;

import com.cyvaren.mobile.sdk._internal.camera.CameraMode;

/**
 * Event carrying new camera mode.
 */
public final class CameraModeChangedEvent
{
  public final CameraMode mode;


  public CameraModeChangedEvent(final CameraMode mode)
  {
    this.mode = mode;
  }

  @Override
  public String toString()
  {
    return getClass().getSimpleName() + ".  New mode: " + mode;
  }
}
