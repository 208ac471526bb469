/*
 * Supplies a ViewAnnouncer by passing an AccessibilityViewAnnouncer from a Provider2 to
 * ProvidersModule.provideCaptureSettings and checking the result with NullChecks.checkNotNull. The
 * instance path runs get() → provideCaptureSource(). proxyProvideCaptureSource does the same for
 * an announcer the caller already holds.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.capture.ViewAnnouncer;
import com.cyvaren.mobile.sdk.capture.AccessibilityViewAnnouncer;

import app.core.NullChecks;
import app.core.ObjectProvider;
import app.core.Provider2;

public final class CaptureSourceFactory implements ObjectProvider {
  private final ProvidersModule module;

  private final Provider2<AccessibilityViewAnnouncer> provider;

  @Override
  public Object get() {
    return provideCaptureSource();
  }

  public CaptureSourceFactory(ProvidersModule module,
      Provider2<AccessibilityViewAnnouncer> provider) {
    this.module = module;
    this.provider = provider;
  }

  /**
   * The module method called here is provideCaptureSettings, and its return type must be
   * assignable to ViewAnnouncer. Changing either side means changing both factory methods.
   */
  public ViewAnnouncer provideCaptureSource() {
    return NullChecks.checkNotNull(module.provideCaptureSettings(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CaptureSourceFactory create(ProvidersModule module,
      Provider2<AccessibilityViewAnnouncer> provider) {
    return new CaptureSourceFactory(module, provider);
  }

  public static ViewAnnouncer proxyProvideCaptureSource(ProvidersModule instance,
      AccessibilityViewAnnouncer provider) {
    return NullChecks.checkNotNull(instance.provideCaptureSettings(provider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
