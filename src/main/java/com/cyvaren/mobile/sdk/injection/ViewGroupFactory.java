package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.impl.view.TextMessageViewImpl;
import com.cyvaren.mobile.sdk._internal.view.TextMessageView;

import app.core.BG;
import app.core.nZ;
import core.Checks;

/**
 * Builds a TextMessageView through ProvidersModule.provideTextMessageView from a TextMessageViewImpl obtained on
 * every call.
 */
public final class ViewGroupFactory implements BG {
  private final ProvidersModule module;

  private final nZ<TextMessageViewImpl> provider;

  public ViewGroupFactory(ProvidersModule module, nZ<TextMessageViewImpl> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public Object get() {
    // Raw BG get() forwards to the typed getter so both paths build the same way.
    return getViewGroup();
  }

  public TextMessageView getViewGroup() {
    return provideViewGroup(module, provider.get());
  }

  public static ViewGroupFactory create(ProvidersModule module,
      nZ<TextMessageViewImpl> provider) {
    return new ViewGroupFactory(module, provider);
  }

  public static TextMessageView provideViewGroup(ProvidersModule instance,
      TextMessageViewImpl arg0) {
    // A null from provideTextMessageView is rejected with the message instead of being returned.
    return Checks.checkNotNull(instance.provideTextMessageView(arg0), "Cannot return null from a non-@Nullable @Provides method");
  }
}
