/*
 * Bus event with latitude and longitude as doubles; ImageCapturedSubscriber narrows them to float.
 */
package com.cyvaren.mobile.sdk._internal.impl.event;

public final class LocationEvent
{

  public final double latitude;
  public final double longitude;


  public LocationEvent(double latitude, double longitude)
  {
    this.latitude = latitude;
    this.longitude = longitude;
  }
}
