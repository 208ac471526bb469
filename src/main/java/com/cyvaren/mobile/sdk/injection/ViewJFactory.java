/*
 * Supplies an OrientationLayoutHelper: get() calls getViewJ(), which fetches an
 * OrientationLayoutHelperImpl from the nZ field and passes it with the stored module to the static
 * provideViewJ, the only member that calls ProvidersModule.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.impl.view.OrientationLayoutHelperImpl;
import com.cyvaren.mobile.sdk._internal.view.OrientationLayoutHelper;

import app.core.BG;
import app.core.nZ;
import core.Checks;

/**
 * Produces an OrientationLayoutHelper from an OrientationLayoutHelperImpl through
 * ProvidersModule.provideOrientationLayoutHelper.
 */
public final class ViewJFactory implements BG {
  private final ProvidersModule module;

  /**
   * Consulted on every getViewJ call; no helper instance is kept in the factory.
   */
  private final nZ<OrientationLayoutHelperImpl> provider;

  public ViewJFactory(ProvidersModule module, nZ<OrientationLayoutHelperImpl> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public Object get() {
    return getViewJ();
  }

  public OrientationLayoutHelper getViewJ() {
    return provideViewJ(module, provider.get());
  }

  public static ViewJFactory create(ProvidersModule module,
      nZ<OrientationLayoutHelperImpl> provider) {
    return new ViewJFactory(module, provider);
  }

  /**
   * Static, so it can be used with any module and implementation without a factory instance.
   */
  public static OrientationLayoutHelper provideViewJ(ProvidersModule instance,
      OrientationLayoutHelperImpl arg0) {
    // A null from provideOrientationLayoutHelper is rejected with the message.
    return Checks.checkNotNull(instance.provideOrientationLayoutHelper(arg0), "Cannot return null from a non-@Nullable @Provides method");
  }
}
