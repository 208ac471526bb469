/*
 * Bus event with a frame bitmap, the detected tetragon and a detected flag; the two-argument form
 * sets the flag when the tetragon is non-null.
 */
package com.cyvaren.mobile.sdk._internal.impl.event;

import android.graphics.Bitmap;

import com.cyvaren.kmc.ken.engines.data.BoundingTetragon;
import com.cyvaren.mobile.sdk._internal.impl.DetectionState;

public final class PageDetectionBusEvent
{

  public final Bitmap bitmap;
  public final BoundingTetragon tetragon;
  public final boolean detected;
  /**
   * Mutable and set by no constructor, so it stays null until assigned.
   */
  public DetectionState state;


  public PageDetectionBusEvent()
  {
    this(null, null, false);
  }


  public PageDetectionBusEvent(final Bitmap bitmap, final BoundingTetragon tetragon)
  {
    this(bitmap, tetragon, tetragon != null);
  }


  public PageDetectionBusEvent(final Bitmap bitmap, final BoundingTetragon tetragon, final boolean detected)
  {
    this.bitmap = bitmap;
    this.tetragon = tetragon;
    this.detected = detected;
  }

}
