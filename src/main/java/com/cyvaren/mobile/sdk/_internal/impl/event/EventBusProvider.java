/*
 * Factory whose get() and create() both build a new AutoFocusManager from the value returned by
 * the stored provider's get(); of() is a static shorthand for the constructor.
 */
package com.cyvaren.mobile.sdk._internal.impl.event;

import app.core.BG;
import app.core.IO;
import app.core.nZ;
import com.cyvaren.mobile.sdk._internal.impl.camera.focus.AutoFocusManager;

public final class EventBusProvider
  implements BG
{

  @Override
  public Object get()
  {
    return create();
  }


  public static EventBusProvider of(nZ<IO> io)
  {
    return new EventBusProvider(io);
  }

  private final nZ<IO> provider;


  public EventBusProvider(nZ<IO> provider)
  {
    this.provider = provider;
  }


  public AutoFocusManager create()
  {
    return new AutoFocusManager(provider.get());
  }
}
