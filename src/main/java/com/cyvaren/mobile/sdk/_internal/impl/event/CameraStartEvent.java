package com.cyvaren.mobile.sdk._internal.impl.event;

import com.cyvaren.mobile.sdk._internal.camera.CameraControl;

/**
 * A {@link CameraRequestEvent} for the given camera with no delay.
 */
public final class CameraStartEvent
  extends CameraRequestEvent
{

  /**
   * A delay of 0 means the request applies at once.
   */
  public CameraStartEvent(final CameraControl camera)
  {
    super(camera, 0L);
  }

}
