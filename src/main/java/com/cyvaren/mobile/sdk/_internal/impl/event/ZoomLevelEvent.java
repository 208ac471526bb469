/*
 * Immutable bus event carrying one integer zoom level.
 */
package com.cyvaren.mobile.sdk._internal.impl.event;

public final class ZoomLevelEvent
{

  public final int zoomLevel;


  public ZoomLevelEvent(int zoomLevel)
  {
    this.zoomLevel = zoomLevel;
  }
}
