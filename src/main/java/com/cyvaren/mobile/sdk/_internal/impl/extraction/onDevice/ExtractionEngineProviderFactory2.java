/*
 * Supplies an ImagePerfectionStep built by ExtractionModule.provideImagePerfectionStep from a
 * BackTypeNamePresenter, an IdExtractionSource and an Engine. Each input sits behind its own
 * Provider2, and all three are resolved each time get() or provideExtractionEngine() runs.
 * proxyExtractionEngine accepts the three objects directly, which suits callers that already hold
 * them.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.Engine;
import com.cyvaren.mobile.sdk._internal.extraction.id.IdExtractionSource;
import com.cyvaren.mobile.sdk.idadapters.BackTypeNamePresenter;
import com.cyvaren.mobile.sdk.idprocessing.ImagePerfectionStep;

import core.NullChecks;
import app.core.ObjectProvider;
import app.core.Provider2;

public final class ExtractionEngineProviderFactory2 implements ObjectProvider {
  private final ExtractionModule module;

  private final Provider2<BackTypeNamePresenter> sourceProvider;

  private final Provider2<IdExtractionSource> idProvider;

  private final Provider2<Engine> contextProvider;

  public ExtractionEngineProviderFactory2 (final ExtractionModule module, final Provider2<BackTypeNamePresenter> sourceProvider, final Provider2<IdExtractionSource> idProvider, final Provider2<Engine> contextProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
    this.idProvider = idProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Exposes the typed ImagePerfectionStep as a plain Object to satisfy ObjectProvider.
   */
  @Override
  public Object get() {
    return provideExtractionEngine();
  }

  public ImagePerfectionStep provideExtractionEngine() {
    // Arguments are resolved left to right, sourceProvider first and contextProvider last. The
    // module's result then passes through NullChecks.checkNotNull before it is returned.
    return NullChecks.checkNotNull(module.provideImagePerfectionStep(sourceProvider.get(), idProvider.get(), contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The arguments go to the constructor in the same order: presenter, id source, Engine.
   */
  public static ExtractionEngineProviderFactory2 create(final ExtractionModule module, final Provider2<BackTypeNamePresenter> source, final Provider2<IdExtractionSource> id, final Provider2<Engine> provider) {
    return new ExtractionEngineProviderFactory2(module, source, id, provider);
  }

  public static ImagePerfectionStep proxyExtractionEngine(final ExtractionModule instance, final BackTypeNamePresenter primary, final IdExtractionSource id, final Engine context) {
    return NullChecks.checkNotNull(instance.provideImagePerfectionStep(primary, id, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
