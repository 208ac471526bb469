/*
 * Camera request event that carries a lock flag along with the camera and timeout handed to
 * CameraRequestEvent.
 */
package com.cyvaren.mobile.sdk._internal.impl.event;

import com.cyvaren.mobile.sdk._internal.camera.CameraControl;

public final class LockedCameraEvent
  extends CameraRequestEvent
{
  public final boolean locked;


  public LockedCameraEvent(final CameraControl camera, final long timeout, final boolean locked)
  {
    super(camera, timeout);
    this.locked = locked;
  }
}
