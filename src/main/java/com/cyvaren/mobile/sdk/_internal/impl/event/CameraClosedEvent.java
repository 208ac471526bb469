/*
 * Bus event for a closed camera; the no-argument form leaves camera null, and toString prints only
 * the class name.
 */
package com.cyvaren.mobile.sdk._internal.impl.event;

import com.cyvaren.mobile.sdk._internal.camera.CameraInstance;

public final class CameraClosedEvent
{
  public final CameraInstance camera;


  public CameraClosedEvent()
  {
    this.camera = null;
  }


  public CameraClosedEvent(CameraInstance camera)
  {
    this.camera = camera;
  }

  @Override
  public String toString()
  {
    return getClass().getSimpleName();
  }
}
