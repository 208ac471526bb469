/*
 * Supplies an IDocumentDetector by passing a DocumentDetector fetched from the nZ field to
 * ProvidersModule.provideDocumentDetector; the class declares BG with a type argument, so get()
 * itself returns IDocumentDetector and there is no separate typed getter.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.kmc.ken.engines.DocumentDetector;
import com.cyvaren.kmc.ken.engines.IDocumentDetector;

import app.core.BG;
import app.core.nZ;
import core.Checks;

public final class DocumentDetectorProviderFactory implements BG<IDocumentDetector> {
  private final ProvidersModule module;

  private final nZ<DocumentDetector> provider;

  public DocumentDetectorProviderFactory(ProvidersModule module,
      nZ<DocumentDetector> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public IDocumentDetector get() {
    return provideDocumentDetector(module, provider.get());
  }

  public static DocumentDetectorProviderFactory create(ProvidersModule module,
      nZ<DocumentDetector> provider) {
    return new DocumentDetectorProviderFactory(module, provider);
  }

  /**
   * Static helper with the same name as the module method it calls; the module's result is run
   * through Checks.checkNotNull before it is returned.
   */
  public static IDocumentDetector provideDocumentDetector(ProvidersModule instance,
      DocumentDetector arg0) {
    return Checks.checkNotNull(instance.provideDocumentDetector(arg0), "Cannot return null from a non-@Nullable @Provides method");
  }
}
