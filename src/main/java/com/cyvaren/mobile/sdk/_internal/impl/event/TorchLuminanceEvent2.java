/*
 * Internal bus event with a luminance value and torch enabled and available flags, later turned
 * into the public TorchLuminanceEvent.
 */
package com.cyvaren.mobile.sdk._internal.impl.event;

public final class TorchLuminanceEvent2
{

  public final int luminance;
  public final boolean enabled;
  public final boolean available;


  public TorchLuminanceEvent2(int luminance, boolean enabled, boolean available)
  {
    this.luminance = luminance;
    this.enabled = enabled;
    this.available = available;
  }

}
