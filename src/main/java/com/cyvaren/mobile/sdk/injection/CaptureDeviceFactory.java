/*
 * Exposes ProvidersModule.provideCaptureFeedbackProvider to injection. The CaptureFeedback comes
 * from a Provider2 in the instance path or from the caller in proxyProvideCaptureDevice, and both
 * paths send the module's return value through NullChecks.checkNotNull with the same @Provides
 * message. get() is the untyped entry point and only forwards to provideCaptureDevice().
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.capture.CaptureFeedbackProvider;
import com.cyvaren.mobile.sdk.capture.CaptureFeedback;

import app.core.NullChecks;
import app.core.ObjectProvider;
import app.core.Provider2;

/**
 * Builds a CaptureFeedbackProvider from a CaptureFeedback instance via ProvidersModule.provideCaptureFeedbackProvider.
 */
public final class CaptureDeviceFactory implements ObjectProvider {
  private final ProvidersModule module;

  private final Provider2<CaptureFeedback> provider;

  @Override
  public Object get() {
    return provideCaptureDevice();
  }

  public CaptureDeviceFactory(ProvidersModule module, Provider2<CaptureFeedback> provider) {
    this.module = module;
    this.provider = provider;
  }

  /**
   * The CaptureFeedback is fetched at call time, not at construction, so building the factory does
   * not touch the provider.
   */
  public CaptureFeedbackProvider provideCaptureDevice() {
    return NullChecks.checkNotNull(module.provideCaptureFeedbackProvider(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CaptureDeviceFactory create(ProvidersModule module,
      Provider2<CaptureFeedback> provider) {
    return new CaptureDeviceFactory(module, provider);
  }

  public static CaptureFeedbackProvider proxyProvideCaptureDevice(ProvidersModule instance,
      CaptureFeedback provider) {
    return NullChecks.checkNotNull(instance.provideCaptureFeedbackProvider(provider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
