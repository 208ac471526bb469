/*
 * Bus event carrying the GPS switch that ImageCapturedSubscriber checks.
 */
package com.cyvaren.mobile.sdk._internal.impl.event;

public final class GPSEnabledEvent
{
  public final boolean gpsEnabled;


  public GPSEnabledEvent(boolean gpsEnabled)
  {
    this.gpsEnabled = gpsEnabled;
  }
}
