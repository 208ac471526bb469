package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.impl.view.OrientationModel;
import com.cyvaren.mobile.sdk._internal.view.OrientationLayoutHelper;

import app.core.BG;
import app.core.nZ;
import core.Checks;

/**
 * Produces an OrientationLayoutHelper from an OrientationModel through
 * ProvidersModule.provideViewJ.
 */
public final class ViewJFactory implements BG {
  private final ProvidersModule module;

  private final nZ<OrientationModel> provider;

  public ViewJFactory(ProvidersModule module, nZ<OrientationModel> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public Object get() {
    // Raw BG get() forwards to the typed getter, so both entry points behave alike.
    return getViewJ();
  }

  public OrientationLayoutHelper getViewJ() {
    return provideViewJ(module, provider.get());
  }

  public static ViewJFactory create(ProvidersModule module,
      nZ<OrientationModel> provider) {
    return new ViewJFactory(module, provider);
  }

  public static OrientationLayoutHelper provideViewJ(ProvidersModule instance,
      OrientationModel arg0) {
    // A null from provideViewJ is rejected with the message.
    return Checks.checkNotNull(instance.provideViewJ(arg0), "Cannot return null from a non-@Nullable @Provides method");
  }
}
