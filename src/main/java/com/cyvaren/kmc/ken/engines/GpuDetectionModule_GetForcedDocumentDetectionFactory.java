/*
 * Produces the FORCED_STRATEGY edge-detection strategy. get fetches a
 * GPUStrategyForcedEdgeDetection from strategyProvider, passes it to the module's
 * provideForcedStrategy, and returns the result through Checks.checkNotNull with its non-null
 * message. create builds a factory around a module and provider. proxyGetForcedDocumentDetection
 * makes the same module call for a strategy instance the caller already holds.
 */
package com.cyvaren.kmc.ken.engines;

import com.cyvaren.kmc.ken.engines.gpu.GPUStrategyEdgeDetection;
import com.cyvaren.kmc.ken.engines.gpu.GPUStrategyForcedEdgeDetection;

import core.Checks;
import core.Factory;
import app.core.Provider2;

public final class GpuDetectionModule_GetForcedDocumentDetectionFactory
    implements Factory<GPUStrategyEdgeDetection> {
  private final GpuDetectionModule module;

  private final Provider2<GPUStrategyForcedEdgeDetection> strategyProvider;

  public GpuDetectionModule_GetForcedDocumentDetectionFactory(
      GpuDetectionModule module,
      Provider2<GPUStrategyForcedEdgeDetection> strategyProvider) {
    this.module = module;
    this.strategyProvider = strategyProvider;
  }

  @Override
  public GPUStrategyEdgeDetection get() {
    return Checks.checkNotNull(module.provideForcedStrategy(strategyProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static GpuDetectionModule_GetForcedDocumentDetectionFactory create(
      GpuDetectionModule module,
      Provider2<GPUStrategyForcedEdgeDetection> strategyProvider) {
    return new GpuDetectionModule_GetForcedDocumentDetectionFactory(module, strategyProvider);
  }

  public static GPUStrategyEdgeDetection proxyGetForcedDocumentDetection(
      GpuDetectionModule instance, GPUStrategyForcedEdgeDetection strategy) {
    return Checks.checkNotNull(instance.provideForcedStrategy(strategy), "Cannot return null from a non-@Nullable @Provides method");
  }
}
