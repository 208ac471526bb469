/*
 * Immutable bus event carrying a single integer sequence value.
 */
package com.cyvaren.mobile.sdk._internal.impl.event;

public final class SequenceEvent
{
  public final int sequence;


  public SequenceEvent(int sequence)
  {
    this.sequence = sequence;
  }
}
