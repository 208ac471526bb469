/*
 * Bus event for an opened camera; the no-argument form leaves camera null, and toString prints
 * only the class name.
 */
package com.cyvaren.mobile.sdk._internal.impl.event;

import com.cyvaren.mobile.sdk._internal.camera.CameraInstance;

public final class CameraOpenedEvent
{
  public final CameraInstance camera;


  public CameraOpenedEvent()
  {
    this.camera = null;
  }


  public CameraOpenedEvent(CameraInstance camera)
  {
    this.camera = camera;
  }

  @Override
  public String toString()
  {
    return getClass().getSimpleName();
  }
}
