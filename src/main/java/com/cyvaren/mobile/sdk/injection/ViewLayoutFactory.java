/*
 * Supplies a CaptureMessagesFrame by handing a CaptureMessagesFrameView from a Provider2 to
 * ProvidersModule.provideCaptureMessagesFrame and checking what comes back with
 * NullChecks.checkNotNull. get() forwards to provideViewLayout(). proxyProvideViewLayout applies
 * the same module call and check to a frame view the caller supplies.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.impl.view.CaptureMessagesFrameView;
import com.cyvaren.mobile.sdk._internal.view.CaptureMessagesFrame;

import app.core.NullChecks;
import app.core.ObjectProvider;
import app.core.Provider2;

public final class ViewLayoutFactory implements ObjectProvider {
  private final ProvidersModule module;

  private final Provider2<CaptureMessagesFrameView> provider;

  @Override
  public Object get() {
    return provideViewLayout();
  }

  public ViewLayoutFactory(ProvidersModule module,
      Provider2<CaptureMessagesFrameView> provider) {
    this.module = module;
    this.provider = provider;
  }

  /**
   * The provider and the module are both called on every request; the factory itself holds only
   * the two references set in the constructor.
   */
  public CaptureMessagesFrame provideViewLayout() {
    return NullChecks.checkNotNull(module.provideCaptureMessagesFrame(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ViewLayoutFactory create(ProvidersModule module,
      Provider2<CaptureMessagesFrameView> provider) {
    return new ViewLayoutFactory(module, provider);
  }

  public static CaptureMessagesFrame proxyProvideViewLayout(ProvidersModule instance,
      CaptureMessagesFrameView provider) {
    return NullChecks.checkNotNull(instance.provideCaptureMessagesFrame(provider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
