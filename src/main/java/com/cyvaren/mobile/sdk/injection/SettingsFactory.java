/*
 * Feeds a PermissionChecker into the injection graph. get() forwards to provideSettings(), which
 * pulls a PermissionCheckerImpl from the Provider2, passes it to
 * ProvidersModule.providePermissionChecker and returns the module's result only after
 * NullChecks.checkNotNull. create() builds the same factory as the constructor.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk.permission.PermissionChecker;
import com.cyvaren.mobile.sdk.permissioncheck.PermissionCheckerImpl;

import app.core.NullChecks;
import app.core.ObjectProvider;
import app.core.Provider2;

/**
 * Despite its name, this factory yields a PermissionChecker built by providePermissionChecker from
 * a PermissionCheckerImpl.
 */
public final class SettingsFactory implements ObjectProvider {
  private final ProvidersModule module;

  private final Provider2<PermissionCheckerImpl> provider;

  @Override
  public Object get() {
    return provideSettings();
  }

  public SettingsFactory(ProvidersModule module, Provider2<PermissionCheckerImpl> provider) {
    this.module = module;
    this.provider = provider;
  }

  /**
   * The provider is read per call rather than at construction, so creating the factory does not
   * obtain a PermissionCheckerImpl; the first one is requested on the first provideSettings()
   * call.
   */
  public PermissionChecker provideSettings() {
    return NullChecks.checkNotNull(module.providePermissionChecker(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SettingsFactory create(ProvidersModule module, Provider2<PermissionCheckerImpl> provider) {
    return new SettingsFactory(module, provider);
  }

  /**
   * Static form for callers holding a PermissionCheckerImpl; same null rule.
   */
  public static PermissionChecker proxyProvideSettings(ProvidersModule instance, PermissionCheckerImpl provider) {
    return NullChecks.checkNotNull(instance.providePermissionChecker(provider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
