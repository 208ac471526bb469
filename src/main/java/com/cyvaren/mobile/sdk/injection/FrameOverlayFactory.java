/*
 * Supplies the FrameOverlay binding: a FrameOverlayImpl from sourceProvider is passed to
 * ProvidersModule.provideFrameOverlay, which returns it unchanged under the interface type.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.impl.view.FrameOverlayImpl;
import com.cyvaren.mobile.sdk._internal.view.FrameOverlay;

import core.InstanceProvider;
import core.NullChecks;
import app.core.ObjectProvider;

public final class FrameOverlayFactory implements ObjectProvider {
  private final ProvidersModule module;

  private final InstanceProvider<FrameOverlayImpl> sourceProvider;

  /**
   * Each call runs createFrameOverlay and therefore asks sourceProvider for an instance.
   */
  @Override
  public Object get() {
    return createFrameOverlay();
  }

  public FrameOverlayFactory(ProvidersModule module, InstanceProvider<FrameOverlayImpl> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  public FrameOverlay createFrameOverlay() {
    return NullChecks.checkNotNull(module.provideFrameOverlay(sourceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FrameOverlayFactory create(ProvidersModule module,
      InstanceProvider<FrameOverlayImpl> sourceProvider) {
    return new FrameOverlayFactory(module, sourceProvider);
  }

  /**
   * For callers that already hold a FrameOverlayImpl; the provider is skipped but the null check
   * is kept.
   */
  public static FrameOverlay provideFrameOverlay(ProvidersModule module, FrameOverlayImpl source) {
    return NullChecks.checkNotNull(module.provideFrameOverlay(source), "Cannot return null from a non-@Nullable @Provides method");
  }
}
