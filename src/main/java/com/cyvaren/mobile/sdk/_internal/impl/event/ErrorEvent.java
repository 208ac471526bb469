/*
 * Bus event wrapping a RuntimeException; the field may hold null.
 */
package com.cyvaren.mobile.sdk._internal.impl.event;

public class ErrorEvent
{

  public final RuntimeException exception;


  public ErrorEvent(RuntimeException exception)
  {
    this.exception = exception;
  }
}
