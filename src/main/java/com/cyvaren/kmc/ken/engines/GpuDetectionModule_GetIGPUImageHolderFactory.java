/*
 * Supplies the IGPUImageHolder binding. get takes a GPUImageHolderImpl from holderProvider and
 * returns it through the module's provideGpuImageHolder and Checks.checkNotNull. get fetches from
 * holderProvider on every call and keeps no instance itself. create and proxyGetIGPUImageHolder
 * offer the provider-based and direct forms.
 */
package com.cyvaren.kmc.ken.engines;

import com.cyvaren.kmc.ken.engines.gpu.GPUImageHolderImpl;
import com.cyvaren.kmc.ken.engines.gpu.IGPUImageHolder;

import core.Checks;
import core.Factory;
import app.core.Provider2;

public final class GpuDetectionModule_GetIGPUImageHolderFactory
    implements Factory<IGPUImageHolder> {
  private final GpuDetectionModule module;

  private final Provider2<GPUImageHolderImpl> holderProvider;

  public GpuDetectionModule_GetIGPUImageHolderFactory(
      GpuDetectionModule module,
      Provider2<GPUImageHolderImpl> holderProvider) {
    this.module = module;
    this.holderProvider = holderProvider;
  }

  @Override
  public IGPUImageHolder get() {
    return Checks.checkNotNull(module.provideGpuImageHolder(holderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static GpuDetectionModule_GetIGPUImageHolderFactory create(
      GpuDetectionModule module,
      Provider2<GPUImageHolderImpl> holderProvider) {
    return new GpuDetectionModule_GetIGPUImageHolderFactory(module, holderProvider);
  }

  public static IGPUImageHolder proxyGetIGPUImageHolder(
      GpuDetectionModule instance, GPUImageHolderImpl holder) {
    return Checks.checkNotNull(instance.provideGpuImageHolder(holder), "Cannot return null from a non-@Nullable @Provides method");
  }
}
