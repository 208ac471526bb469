package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.view.OverlayView;

import app.core.BG;
import app.core.nZ;
import core.Checks;

/**
 * Builds an OverlayView through ProvidersModule.provideOverlay from an impl.view.OverlayView supplied per
 * call.
 */
public final class ScreenFactory implements BG {
  private final ProvidersModule module;

  private final nZ<com.cyvaren.mobile.sdk._internal.impl.view.OverlayView> provider;

  public ScreenFactory(ProvidersModule module, nZ<com.cyvaren.mobile.sdk._internal.impl.view.OverlayView> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public Object get() {
    // Untyped BG entry point; it forwards to the typed getter.
    return getScreen();
  }

  public OverlayView getScreen() {
    return provideScreen(module, provider.get());
  }

  public static ScreenFactory create(ProvidersModule module,
      nZ<com.cyvaren.mobile.sdk._internal.impl.view.OverlayView> provider) {
    return new ScreenFactory(module, provider);
  }

  public static OverlayView provideScreen(ProvidersModule instance,
      com.cyvaren.mobile.sdk._internal.impl.view.OverlayView arg0) {
    // A null from provideOverlay is rejected with the message, so the result is never null.
    return Checks.checkNotNull(instance.provideOverlay(arg0), "Cannot return null from a non-@Nullable @Provides method");
  }
}
