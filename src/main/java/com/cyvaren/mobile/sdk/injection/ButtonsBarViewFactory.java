/*
 * Supplies the ButtonsBarView binding by passing a ButtonsBarViewImpl from sourceProvider through
 * ProvidersModule.provideButtonsBarView, which returns that same object typed as the interface.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.impl.view.ButtonsBarViewImpl;
import com.cyvaren.mobile.sdk._internal.view.ButtonsBarView;

import core.InstanceProvider;
import core.NullChecks;
import app.core.ObjectProvider;

public final class ButtonsBarViewFactory implements ObjectProvider {
  private final ProvidersModule module;

  private final InstanceProvider<ButtonsBarViewImpl> sourceProvider;

  /**
   * Each call runs createButtonsBarView, so sourceProvider is asked for an instance every time.
   */
  @Override
  public Object get() {
    return createButtonsBarView();
  }

  public ButtonsBarViewFactory(ProvidersModule module, InstanceProvider<ButtonsBarViewImpl> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  public ButtonsBarView createButtonsBarView() {
    return NullChecks.checkNotNull(module.provideButtonsBarView(sourceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ButtonsBarViewFactory create(ProvidersModule module,
      InstanceProvider<ButtonsBarViewImpl> sourceProvider) {
    return new ButtonsBarViewFactory(module, sourceProvider);
  }

  /**
   * Static form for callers holding a ButtonsBarViewImpl already; only sourceProvider is bypassed,
   * not the null check.
   */
  public static ButtonsBarView provideButtonsBarView(ProvidersModule module, ButtonsBarViewImpl source) {
    return NullChecks.checkNotNull(module.provideButtonsBarView(source), "Cannot return null from a non-@Nullable @Provides method");
  }
}
