/*
 * Bus event carrying the GpsUsageLimits policy that ImageCapturedSubscriber checks before tagging
 * coordinates.
 */
package com.cyvaren.mobile.sdk._internal.impl.event;

import com.cyvaren.kmc.kui.uicontrols.data.GpsUsageLimits;

public final class GpsUsageLimitsEvent
{
  public final GpsUsageLimits limits;


  public GpsUsageLimitsEvent(GpsUsageLimits limits)
  {
    this.limits = limits;
  }
}
