package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.impl.view.ViewGroupModel;
import com.cyvaren.mobile.sdk._internal.view.ViewGroupWrapper;

import app.core.BG;
import app.core.nZ;
import core.Checks;

/**
 * Builds a ViewGroupWrapper through ProvidersModule.provideViewG from a ViewGroupModel obtained on
 * every call.
 */
public final class ViewGroupFactory implements BG {
  private final ProvidersModule module;

  private final nZ<ViewGroupModel> provider;

  public ViewGroupFactory(ProvidersModule module, nZ<ViewGroupModel> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public Object get() {
    // Raw BG get() forwards to the typed getter so both paths build the same way.
    return getViewGroup();
  }

  public ViewGroupWrapper getViewGroup() {
    return provideViewGroup(module, provider.get());
  }

  public static ViewGroupFactory create(ProvidersModule module,
      nZ<ViewGroupModel> provider) {
    return new ViewGroupFactory(module, provider);
  }

  public static ViewGroupWrapper provideViewGroup(ProvidersModule instance,
      ViewGroupModel arg0) {
    // A null from provideViewG is rejected with the message instead of being returned.
    return Checks.checkNotNull(instance.provideViewG(arg0), "Cannot return null from a non-@Nullable @Provides method");
  }
}
