/*
 * Caches the latest location, GPS switch, GPS policy and level readings from separate bus events,
 * then stamps them onto each captured image before handing it to the listener. The values come
 * from whichever events arrived before the capture. Until any arrive, coordinates, pitch and roll
 * stay at zero and GPS counts as disabled.
 */
package com.cyvaren.mobile.sdk._internal.impl.event;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.kui.uicontrols.ImageCapturedEvent;
import com.cyvaren.kmc.kui.uicontrols.ImageCapturedListener;
import com.cyvaren.kmc.kui.uicontrols.data.GpsUsageLimits;
import com.cyvaren.kmc.kut.utilities.error.KmcException;
import com.squareup.otto.Subscribe;

/**
 * Attaches location and levelness metadata to captured images and forwards them to an
 * {@link ImageCapturedListener}.
 */
public final class ImageCapturedSubscriber
  extends ListenerSubscriber<ImageCapturedListener>
{

  private float latitude;
  private float longitude;
  private float pitch;
  private float roll;

  private boolean gpsEnabled = false;
  private GpsUsageLimits gpsUsageLimits = GpsUsageLimits.ALWAYS_USE_IF_ENABLED;

  public ImageCapturedSubscriber(final ImageCapturedListener eventListener)
  {
    super(eventListener, ImageCapturedListener.class);
  }

  @SuppressWarnings("unused")
  @Subscribe
  public void onGpsUsageLimitsChanged(final GpsUsageLimitsEvent e)
  {
    gpsUsageLimits = e.limits;
  }

  @SuppressWarnings("unused")
  @Subscribe
  public void onLocationEvent(final LocationEvent e)
  {
    // The doubles are narrowed to float, which keeps only about seven significant digits, so
    // 37.7749295 is stored as roughly 37.77493.
    latitude = (float)e.latitude;
    longitude = (float)e.longitude;
  }

  @SuppressWarnings("unused")
  @Subscribe
  public void onLocationEnableEvent(final GPSEnabledEvent e)
  {
    gpsEnabled = e.gpsEnabled;
  }

  @SuppressWarnings("unused")
  @Subscribe
  public void onLevelChanged(final LevelChangedEvent e)
  {
    pitch = e.pitch;
    roll = e.roll;
  }

  @SuppressWarnings("unused")
  @Subscribe
  public void onImageCaptured(final ImageCapturedBusEvent e)
  {
    try {
      try {
        /** Attach the collected metadata to the captured image. */
        final Image.FriendI imageFriend = e.image.new FriendI("com.cyvaren.kmc.kui.uicontrols");
        // Coordinates are written only when GPS is on and the policy is ALWAYS_USE_IF_ENABLED, so
        // any other limit skips them, while pitch and roll are always set.
        if (gpsEnabled && GpsUsageLimits.ALWAYS_USE_IF_ENABLED.equals(gpsUsageLimits)) {
          imageFriend.setImageLatitude(latitude);
          imageFriend.setImageLongitude(longitude);
        }
        imageFriend.setImagePitch(pitch);
        imageFriend.setImageRoll(roll);
      } catch (KmcException exc) {
        exc.printStackTrace();
      }
      /** Callback to the UI layer. */
      listener.onImageCaptured(new ImageCapturedEvent(ImageCapturedSubscriber.this, e.image));
    } catch (Exception exc) {
      handleException(exc);
    }
  }

}
