/*
 * Supplies ForcedGpuDocumentDetector instances by pairing a Context with an edge-detection
 * strategy, each taken from its own provider. get fetches both values again on every call and
 * constructs a new detector. create wraps the providers in a factory, and
 * newForcedGpuDocumentDetector builds a detector directly from values the caller already holds.
 */
package com.cyvaren.kmc.ken.engines;

import android.content.Context;

import com.cyvaren.kmc.ken.engines.gpu.GPUStrategyEdgeDetection;

import core.Factory;
import app.core.Provider2;

public final class ForcedGpuDocumentDetector_Factory implements Factory<ForcedGpuDocumentDetector> {
  private final Provider2<Context> contextProvider;

  private final Provider2<GPUStrategyEdgeDetection> strategyProvider;

  public ForcedGpuDocumentDetector_Factory(Provider2<Context> contextProvider,
      Provider2<GPUStrategyEdgeDetection> strategyProvider) {
    this.contextProvider = contextProvider;
    this.strategyProvider = strategyProvider;
  }

  @Override
  public ForcedGpuDocumentDetector get() {
    return new ForcedGpuDocumentDetector(contextProvider.get(), strategyProvider.get());
  }

  public static ForcedGpuDocumentDetector_Factory create(Provider2<Context> contextProvider,
      Provider2<GPUStrategyEdgeDetection> strategyProvider) {
    return new ForcedGpuDocumentDetector_Factory(contextProvider, strategyProvider);
  }

  public static ForcedGpuDocumentDetector newForcedGpuDocumentDetector(
      Context context, GPUStrategyEdgeDetection strategy) {
    return new ForcedGpuDocumentDetector(context, strategy);
  }
}
