/*
 * Bus event requesting focus on a list of rectangles, sent together with a width and height.
 */
package com.cyvaren.mobile.sdk._internal.impl.event;

import android.graphics.Rect;

import java.util.List;

public final class SetFocusAreasRequestBusEvent
{

  public final List<Rect> areas;
  public final int width;
  public final int height;


  public SetFocusAreasRequestBusEvent(List<Rect> areas, int width, int height)
  {
    this.areas = areas;
    this.width = width;
    this.height = height;
  }
}
