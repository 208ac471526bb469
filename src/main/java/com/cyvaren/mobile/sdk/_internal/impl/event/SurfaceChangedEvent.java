/*
 * Bus event saying whether a drawing surface exists, together with the SurfaceView it belongs to.
 */
package com.cyvaren.mobile.sdk._internal.impl.event;

import android.view.SurfaceView;

public final class SurfaceChangedEvent
{

  public final boolean hasSurface;
  public final SurfaceView view;


  public SurfaceChangedEvent(boolean hasSurface, SurfaceView view)
  {
    this.hasSurface = hasSurface;
    this.view = view;
  }
}
