/*
 * Wraps a captured bitmap, passed through Bitmap.createBitmap, in an Image whose metadata
 * subscribers can then set.
 */
package com.cyvaren.mobile.sdk._internal.impl.event;

import android.graphics.Bitmap;

import com.cyvaren.kmc.ken.engines.data.Image;

public class ImageCapturedBusEvent
{
  public Image image;

  public ImageCapturedBusEvent(Bitmap bitmap)
  {
    Bitmap newBmp = Bitmap.createBitmap(bitmap);
    image = new Image(newBmp);
  }
}
