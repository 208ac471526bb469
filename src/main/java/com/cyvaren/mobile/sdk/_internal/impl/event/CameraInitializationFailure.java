/*
 * Bus event wrapping the exception that stopped camera setup; a null cause throws
 * NullPointerException at once.
 */
package com.cyvaren.mobile.sdk._internal.impl.event;

public final class CameraInitializationFailure
{

  private final Exception cause;


  public CameraInitializationFailure(final Exception cause)
  {
    if (cause == null) throw new NullPointerException();
    this.cause = cause;
  }


  public Exception getCause()
  {
    return cause;
  }

}
