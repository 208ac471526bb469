/*
 * Produces a CircleAnimationView from a MessageView via
 * ProvidersModule.provideCircleAnimationView; get() delegates to getScreenView(), which calls the
 * static provideScreenView with the stored module and a MessageView taken from the nZ field.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.impl.view.MessageView;
import com.cyvaren.mobile.sdk._internal.view.CircleAnimationView;

import app.core.BG;
import app.core.nZ;
import core.Checks;

/**
 * Builds a CircleAnimationView through ProvidersModule.provideCircleAnimationView, fetching a fresh MessageView
 * from the provider on each get().
 */
public final class ScreenViewFactory implements BG {
  private final ProvidersModule module;

  private final nZ<MessageView> provider;

  public ScreenViewFactory(ProvidersModule module, nZ<MessageView> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public Object get() {
    return getScreenView();
  }

  public CircleAnimationView getScreenView() {
    return provideScreenView(module, provider.get());
  }

  /**
   * Same as the constructor; used where a factory must be built from a module and a MessageView
   * source.
   */
  public static ScreenViewFactory create(ProvidersModule module,
      nZ<MessageView> provider) {
    return new ScreenViewFactory(module, provider);
  }

  /**
   * The module's return value is passed through Checks.checkNotNull with the fixed message.
   */
  public static CircleAnimationView provideScreenView(ProvidersModule instance,
      MessageView arg0) {
    return Checks.checkNotNull(instance.provideCircleAnimationView(arg0), "Cannot return null from a non-@Nullable @Provides method");
  }
}
