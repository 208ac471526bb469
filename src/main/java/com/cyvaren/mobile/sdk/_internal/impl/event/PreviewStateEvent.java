/*
 * Bus event saying whether the camera preview is running.
 */
package com.cyvaren.mobile.sdk._internal.impl.event;

public final class PreviewStateEvent
{
  public final boolean running;


  public PreviewStateEvent(boolean running)
  {
    this.running = running;
  }
}
