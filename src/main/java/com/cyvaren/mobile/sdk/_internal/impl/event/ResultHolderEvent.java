/*
 * Bus event that wraps a ResultHolder in a final field.
 */
package com.cyvaren.mobile.sdk._internal.impl.event;

public class ResultHolderEvent
{
  public final ResultHolder result;


  public ResultHolderEvent(ResultHolder result)
  {
    this.result = result;
  }
}
