package com.cyvaren.mobile.sdk.sensor;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * The GPS location listener.  This handles and saves the current GPS location of the device and handles
 * requests to enable or disable GPS updates.
 *
 */

public class GpsLocationListener implements LocationListener {

  /**
   * How often to request GPS updates.
   */
  private static long UPLOAD_INTERVAL_MS = 5000;

  /**
   * The minimum number of meters of movement that is required before GPS updates are sent.
   */
  private static float MIN_DISTANCE_M = 10;

  /**
   * The context used to check the location permission and settings.
   */
  private Context context = null;

  /**
   * Saves a reference to the location manager so we can stop/start listening
   */
  public LocationManager locationManager;

  /**
   * Keeps track of whether we've activated updates or not.
   */
  private boolean updatesRequested = false;

  /**
   * Tracks the most recent GPS location
   */
  public double latitude;
  public double longitude;
  public boolean gpsEnabled;

  /**
   * The GpsLocationListener constructor.  This initializes the listener, sets the current GPS coordinates,
   * and requests periodic updates.
   *
   * @param context the context
   * @param locationManagerService the location manager service
   */
  public GpsLocationListener(Context context, LocationManager locationManagerService) {

    this.context = context;
    locationManager = locationManagerService;
    // Without fine location permission, GPS counts as off and no updates are requested.
    if (hasLocationPermission()) {
      gpsEnabled = android.provider.Settings.Secure.isLocationProviderEnabled(
      context.getContentResolver(), LocationManager.GPS_PROVIDER);
    }
    else {
      gpsEnabled = false;
    }  

    if (gpsEnabled) {
      //Register for GPS location updates
      locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, UPLOAD_INTERVAL_MS, MIN_DISTANCE_M, this);

      //Set the current location after registering to ensure that we always have the most current value.
      if (locationManager != null){
        Location lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (lastKnownLocation != null) {

          latitude = lastKnownLocation.getLatitude();
          longitude = lastKnownLocation.getLongitude();

        }
      }
      // Set only when GPS is enabled, so stopUpdates does nothing for a listener that never
      // registered.
      updatesRequested = true;
    }
  }

  /**
   * The latitude getter.  This method allows others to get the last saved latitude.
   *
   * @return the saved latitude
   */
  public double getLatitude(){
    return latitude;
  }

  /**
   * The longitude getter.  This method allows others to get the last saved longitude.
   *
   * @return the saved longitude
   */
  public double getLongitude(){
    return longitude;
  }

  /**
   * Checks whether GPS is currently enabled or not.
   *
   * @return the GPS enabled status
   */
  public boolean isGpsEnabled(){
        return gpsEnabled;
  }

  /**
   * Set the GPS enabled status to the boolean provided. If enabling the GPS, ensure we have permission to do so
   * and that the Android system settings on the device for GPS has it enabled.
   *
   * @param desiredGpsEnabled if false, turn off GPS and unregister for updates. if true, turn on and register
   */
  public void setGpsEnabled(boolean desiredGpsEnabled) {
    // Enabling needs both the permission and the system GPS setting; if either fails, gpsEnabled
    // is false.
    if (desiredGpsEnabled && hasLocationPermission()) {
        if (android.provider.Settings.Secure.isLocationProviderEnabled(context.getContentResolver(), LocationManager.GPS_PROVIDER)) {
        gpsEnabled = true;
        startUpdates();
        }
    else {
        gpsEnabled = false;
    }  
  }
  else {
    gpsEnabled = false;
    stopUpdates();
  }
}
    //unregister a previous listener if registered for updates
    public void stopUpdates() {
        // updatesRequested makes start and stop idempotent, so repeated calls never register or
        // remove twice.
        if (updatesRequested) {
          locationManager.removeUpdates(this);
          updatesRequested = false;
        }
    }

    //register for GPS location updates
    public void startUpdates() {
        if (!updatesRequested) {
          locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, UPLOAD_INTERVAL_MS, MIN_DISTANCE_M, this);
          updatesRequested = true;
        }
    }


  /**
   * Receives location updates.
   *
   * @param location the new location
   */
  public void onLocationChanged(Location location) {
    // Latitude and longitude are written one after the other, so a reader on another thread may
    // see one new and one old value.
    latitude = location.getLatitude();
    longitude = location.getLongitude();
  }

  public void onStatusChanged(String s, int i, Bundle extras){
  }

  /**
   * Starts updates when the provider is enabled, without checking the permission again.
   */
  public void onProviderEnabled(String provider) {
    gpsEnabled = true;
    startUpdates();
  }

  public void onProviderDisabled(String provider) {
    gpsEnabled = false;
    stopUpdates();
  }

  private boolean hasLocationPermission() {
    PackageManager packageManager = context.getPackageManager();
    String packageName = context.getPackageName();
    int permission = packageManager.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, packageName);
    return permission == PackageManager.PERMISSION_GRANTED;
  }

}
