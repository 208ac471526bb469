/*
 * Two routes reach ProvidersModule.provideCaptureMessagesFrame: the instance route, which pulls a
 * fresh lookup from sourceProvider on each get(), and the static route, which takes a view
 * supplied by the caller; both end in the same null check.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.impl.view.CaptureMessagesFrameView;
import com.cyvaren.mobile.sdk._internal.view.CaptureMessagesFrame;

import core.InstanceProvider;
import core.NullChecks;
import app.core.ObjectProvider;

/**
 * Provider for CaptureMessagesFrame: it passes a CaptureMessagesFrameView from sourceProvider
 * through provideCaptureMessagesFrame.
 */
public final class CaptureMessagesFrameFactory implements ObjectProvider {
  private final ProvidersModule module;

  private final InstanceProvider<CaptureMessagesFrameView> sourceProvider;

  /**
   * Untyped ObjectProvider entry point used in place of the typed createCaptureMessagesFrame.
   */
  @Override
  public Object get() {
    return createCaptureMessagesFrame();
  }

  public CaptureMessagesFrameFactory(ProvidersModule module,
      InstanceProvider<CaptureMessagesFrameView> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  public CaptureMessagesFrame createCaptureMessagesFrame() {
    return NullChecks.checkNotNull(module.provideCaptureMessagesFrame(sourceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CaptureMessagesFrameFactory create(ProvidersModule module,
      InstanceProvider<CaptureMessagesFrameView> sourceProvider) {
    return new CaptureMessagesFrameFactory(module, sourceProvider);
  }

  /**
   * Use this when a CaptureMessagesFrameView is already built; no provider lookup happens.
   */
  public static CaptureMessagesFrame provideCaptureMessagesFrame(ProvidersModule module,
      CaptureMessagesFrameView source) {
    return NullChecks.checkNotNull(module.provideCaptureMessagesFrame(source), "Cannot return null from a non-@Nullable @Provides method");
  }
}
