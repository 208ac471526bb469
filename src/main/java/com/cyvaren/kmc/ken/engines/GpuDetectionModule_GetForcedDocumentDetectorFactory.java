/*
 * Produces the FORCED_GPU_DOCUMENT detector binding by passing a ForcedGpuDocumentDetector from
 * detectorProvider through the module's provideForcedGpuDocumentDetector and then
 * Checks.checkNotNull. create wraps a module and provider, and proxyGetForcedDocumentDetector
 * makes the same module call for a detector passed in directly.
 */
package com.cyvaren.kmc.ken.engines;

import com.cyvaren.kmc.ken.engines.data.DocumentDetectionResult;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;

import core.Checks;
import core.Factory;
import app.core.Provider2;

public final class GpuDetectionModule_GetForcedDocumentDetectorFactory
    implements Factory<IDocumentDetector<DocumentDetectionSettings, DocumentDetectionResult>> {
  private final GpuDetectionModule module;

  private final Provider2<ForcedGpuDocumentDetector> detectorProvider;

  public GpuDetectionModule_GetForcedDocumentDetectorFactory(
      GpuDetectionModule module,
      Provider2<ForcedGpuDocumentDetector> detectorProvider) {
    this.module = module;
    this.detectorProvider = detectorProvider;
  }

  @Override
  public IDocumentDetector<DocumentDetectionSettings, DocumentDetectionResult> get() {
    return Checks.checkNotNull(module.provideForcedGpuDocumentDetector(detectorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static GpuDetectionModule_GetForcedDocumentDetectorFactory create(
      GpuDetectionModule module,
      Provider2<ForcedGpuDocumentDetector> detectorProvider) {
    return new GpuDetectionModule_GetForcedDocumentDetectorFactory(module, detectorProvider);
  }

  /**
   * The detector parameter is typed Object and cast before the module call. Passing anything other
   * than a ForcedGpuDocumentDetector fails with a ClassCastException, while a null passes the cast
   * and reaches the module unchanged.
   */
  public static IDocumentDetector<DocumentDetectionSettings, DocumentDetectionResult> proxyGetForcedDocumentDetector(
      GpuDetectionModule instance, Object detector) {
    return Checks.checkNotNull(instance.provideForcedGpuDocumentDetector((ForcedGpuDocumentDetector) detector), "Cannot return null from a non-@Nullable @Provides method");
  }
}
