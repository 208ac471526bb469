/*
 * Bus event with flash-on and auto flags; omitted arguments default to false, so new
 * FlashStateEvent(true) means enabled but not auto.
 */
package com.cyvaren.mobile.sdk._internal.impl.event;

public final class FlashStateEvent
{
  public final boolean flashEnabled;
  public final boolean flashAuto;


  public FlashStateEvent()
  {
    this(false, false);
  }


  public FlashStateEvent(boolean flashEnabled)
  {
    this(flashEnabled, false);
  }


  public FlashStateEvent(boolean flashEnabled, boolean flashAuto)
  {
    this.flashEnabled = flashEnabled;
    this.flashAuto = flashAuto;
  }
}
