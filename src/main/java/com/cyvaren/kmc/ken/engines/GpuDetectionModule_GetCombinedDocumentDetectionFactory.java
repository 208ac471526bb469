/*
 * Produces the COMBINED_STRATEGY edge-detection strategy by passing a
 * GPUStrategyCombinedEdgeDetection from strategyProvider through the module's
 * provideCombinedStrategy. get fetches a strategy on each call and passes the module's result to
 * Checks.checkNotNull, with a message saying a provide method cannot return null. create builds
 * the factory, and proxyGetCombinedDocumentDetection makes the same module call for a module and
 * strategy the caller already has.
 */
package com.cyvaren.kmc.ken.engines;

import com.cyvaren.kmc.ken.engines.gpu.GPUStrategyCombinedEdgeDetection;
import com.cyvaren.kmc.ken.engines.gpu.GPUStrategyEdgeDetection;

import core.Checks;
import core.Factory;
import app.core.Provider2;

public final class GpuDetectionModule_GetCombinedDocumentDetectionFactory
    implements Factory<GPUStrategyEdgeDetection> {
  private final GpuDetectionModule module;

  private final Provider2<GPUStrategyCombinedEdgeDetection> strategyProvider;

  public GpuDetectionModule_GetCombinedDocumentDetectionFactory(
      GpuDetectionModule module,
      Provider2<GPUStrategyCombinedEdgeDetection> strategyProvider) {
    this.module = module;
    this.strategyProvider = strategyProvider;
  }

  @Override
  public GPUStrategyEdgeDetection get() {
    return Checks.checkNotNull(module.provideCombinedStrategy(strategyProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static GpuDetectionModule_GetCombinedDocumentDetectionFactory create(
      GpuDetectionModule module,
      Provider2<GPUStrategyCombinedEdgeDetection> strategyProvider) {
    return new GpuDetectionModule_GetCombinedDocumentDetectionFactory(module, strategyProvider);
  }

  public static GPUStrategyEdgeDetection proxyGetCombinedDocumentDetection(
      GpuDetectionModule instance, GPUStrategyCombinedEdgeDetection strategy) {
    return Checks.checkNotNull(instance.provideCombinedStrategy(strategy), "Cannot return null from a non-@Nullable @Provides method");
  }
}
