/*
 * Provides an ILicenseOverlayView by passing a LicenseOverlayView from the nZ field to
 * ProvidersModule.provideLicenseOverlay; get() and getLicenseOverlay() share this path through the
 * static provideLicenseOverlay.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.kmc.kui.uicontrols.captureanimations.ILicenseOverlayView;
import com.cyvaren.kmc.kui.uicontrols.captureanimations.LicenseOverlayView;

import app.core.BG;
import app.core.nZ;
import core.Checks;

public final class LicenseOverlayFactory implements BG {
  private final ProvidersModule module;

  /**
   * Read on every getLicenseOverlay call, so any reuse of a view comes from this source, not from
   * the factory.
   */
  private final nZ<LicenseOverlayView> provider;

  public LicenseOverlayFactory(ProvidersModule module, nZ<LicenseOverlayView> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public Object get() {
    return getLicenseOverlay();
  }

  public ILicenseOverlayView getLicenseOverlay() {
    return provideLicenseOverlay(module, provider.get());
  }

  public static LicenseOverlayFactory create(ProvidersModule module,
      nZ<LicenseOverlayView> provider) {
    return new LicenseOverlayFactory(module, provider);
  }

  /**
   * Checks the module's result with Checks.checkNotNull before returning it.
   */
  public static ILicenseOverlayView provideLicenseOverlay(ProvidersModule instance,
      LicenseOverlayView arg0) {
    return Checks.checkNotNull(instance.provideLicenseOverlay(arg0), "Cannot return null from a non-@Nullable @Provides method");
  }
}
