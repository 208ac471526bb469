/*
 * Bus event carrying a single touch Point.
 */
package com.cyvaren.mobile.sdk._internal.impl.event;

import android.graphics.Point;

public final class TouchPointEvent
{

  public final Point point;


  public TouchPointEvent(Point point)
  {
    this.point = point;
  }
}
