/*
 * Produces the GPU_DOCUMENT detector binding. get takes a GpuDocumentDetector from
 * detectorProvider, hands it to the module's provideGpuDocumentDetector, and returns it through
 * Checks.checkNotNull, whose message says a provide method cannot return null. create wraps a
 * module and provider. proxyGetDocumentDetector makes the same module call for a detector supplied
 * directly. Either way, callers receive the detector typed only as the detection interface.
 */
package com.cyvaren.kmc.ken.engines;

import com.cyvaren.kmc.ken.engines.data.DocumentDetectionResult;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;

import core.Checks;
import core.Factory;
import app.core.Provider2;

public final class GpuDetectionModule_GetDocumentDetectorFactory
    implements Factory<IDocumentDetector<DocumentDetectionSettings, DocumentDetectionResult>> {
  private final GpuDetectionModule module;

  private final Provider2<GpuDocumentDetector> detectorProvider;

  public GpuDetectionModule_GetDocumentDetectorFactory(
      GpuDetectionModule module,
      Provider2<GpuDocumentDetector> detectorProvider) {
    this.module = module;
    this.detectorProvider = detectorProvider;
  }

  @Override
  public IDocumentDetector<DocumentDetectionSettings, DocumentDetectionResult> get() {
    return Checks.checkNotNull(module.provideGpuDocumentDetector(detectorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static GpuDetectionModule_GetDocumentDetectorFactory create(
      GpuDetectionModule module,
      Provider2<GpuDocumentDetector> detectorProvider) {
    return new GpuDetectionModule_GetDocumentDetectorFactory(module, detectorProvider);
  }

  public static IDocumentDetector<DocumentDetectionSettings, DocumentDetectionResult> proxyGetDocumentDetector(
      GpuDetectionModule instance, GpuDocumentDetector detector) {
    return Checks.checkNotNull(instance.provideGpuDocumentDetector(detector), "Cannot return null from a non-@Nullable @Provides method");
  }
}
