/*
 * Supplies an IProjectProvider by passing an AutoFocusManager to
 * ExtractionModule.provideProjectProvider. An instance reads the manager from configProvider at
 * each get() or provideProject() call. The static proxyProject takes the manager directly.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.extract.id.IProjectProvider;

import core.NullChecks;
import app.core.ObjectProvider;
import app.core.Provider2;

public final class ProjectProviderFactory implements ObjectProvider {
  private final ExtractionModule module;

  private final Provider2<AutoFocusManager> configProvider;

  public ProjectProviderFactory (final ExtractionModule module, final Provider2<AutoFocusManager> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  @Override
  public Object get() {
    return provideProject();
  }

  /**
   * Nothing is cached, so each call asks configProvider and the module again. The module's result
   * passes through NullChecks.checkNotNull before it is returned.
   */
  public IProjectProvider provideProject() {
    return NullChecks.checkNotNull(module.provideProjectProvider(configProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProjectProviderFactory create(final ExtractionModule module, final Provider2<AutoFocusManager> config) {
    return new ProjectProviderFactory(module, config);
  }

  public static IProjectProvider proxyProject(final ExtractionModule instance, final AutoFocusManager primary) {
    return NullChecks.checkNotNull(instance.provideProjectProvider(primary), "Cannot return null from a non-@Nullable @Provides method");
  }
}
