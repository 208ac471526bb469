/*
 * Produces an ImagePerfectionStep by handing a FrontTypeNamePresenter, an IdExtractionSource and
 * an Engine to ExtractionModule.provideBackImageStage. The instance path reads all three from
 * Providers on each call. The static provideValue accepts the three objects directly. Either way
 * the module's return value goes through Checks.checkNotNull, whose message says a null return is
 * not permitted.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import app.core.ObjectProvider;
import javax.inject.Provider;
import core.Checks;
import com.cyvaren.mobile.sdk._internal.Engine;
import com.cyvaren.mobile.sdk._internal.extraction.id.IdExtractionSource;
import com.cyvaren.mobile.sdk.idprocessing.ImagePerfectionStep;
import com.cyvaren.mobile.sdk.idadapters.FrontTypeNamePresenter;

public final class ExtractionConfigFactory2 implements ObjectProvider {
  private final ExtractionModule module;

  /**
   * The three providers are read in the order presenter, source, engine, which matches the
   * parameter order of provideBackImageStage; changing one list means changing the other.
   */
  private final Provider<FrontTypeNamePresenter> presenterProvider;

  private final Provider<IdExtractionSource> sourceProvider;

  private final Provider<Engine> engineProvider;

  public ExtractionConfigFactory2(
      ExtractionModule module,
      Provider<FrontTypeNamePresenter> presenterProvider,
      Provider<IdExtractionSource> sourceProvider,
      Provider<Engine> engineProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
    this.sourceProvider = sourceProvider;
    this.engineProvider = engineProvider;
  }

  @Override
  public Object get() {
    return provideConfig();
  }

  /**
   * Calls get() on every provider each time. Whether two steps built here share a presenter,
   * source or engine is decided by those providers, not by this class.
   */
  public ImagePerfectionStep provideConfig() {
    return Checks.checkNotNull(
        module.provideBackImageStage(presenterProvider.get(), sourceProvider.get(), engineProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ExtractionConfigFactory2 create(
      ExtractionModule module,
      Provider<FrontTypeNamePresenter> presenterProvider,
      Provider<IdExtractionSource> sourceProvider,
      Provider<Engine> engineProvider) {
    return new ExtractionConfigFactory2(module, presenterProvider, sourceProvider, engineProvider);
  }

  /**
   * Same module call as provideConfig, but with arguments the caller supplies instead of provider
   * lookups.
   */
  public static ImagePerfectionStep provideValue(
      ExtractionModule module, FrontTypeNamePresenter presenter, IdExtractionSource source, Engine engine) {
    return Checks.checkNotNull(
        module.provideBackImageStage(presenter, source, engine),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
