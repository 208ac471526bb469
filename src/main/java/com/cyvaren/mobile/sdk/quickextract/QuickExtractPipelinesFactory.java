/*
 * Builds QuickExtractPipelines from five Component providers for the object-provider mechanism.
 * All providers share the type Provider2<Component>, so their meaning rests only on position:
 * front extract, back extract, front adjust, back adjust, merge. This order matches the pipelines
 * constructor.
 */
package com.cyvaren.mobile.sdk.quickextract;

import app.core.ObjectProvider;
import app.core.Provider2;
import com.cyvaren.mobile.sdk.pipeline.Component;

public final class QuickExtractPipelinesFactory implements ObjectProvider {
  private final Provider2<Component> frontExtractProvider;

  private final Provider2<Component> backExtractProvider;

  private final Provider2<Component> frontAdjustProvider;

  private final Provider2<Component> backAdjustProvider;

  private final Provider2<Component> mergeProvider;

  @Override
  public Object get() {
    return createPipelines();
  }

  /**
   * Swapping two arguments still compiles but wires the wrong pipeline into that slot.
   */
  public QuickExtractPipelinesFactory(
    Provider2<Component> frontExtractProvider,
    Provider2<Component> backExtractProvider,
    Provider2<Component> frontAdjustProvider,
    Provider2<Component> backAdjustProvider,
    Provider2<Component> mergeProvider) {
    this.frontExtractProvider = frontExtractProvider;
    this.backExtractProvider = backExtractProvider;
    this.frontAdjustProvider = frontAdjustProvider;
    this.backAdjustProvider = backAdjustProvider;
    this.mergeProvider = mergeProvider;
  }

  /**
   * Each call reads all five providers once and builds a new QuickExtractPipelines; get() goes
   * through here.
   */
  public QuickExtractPipelines createPipelines() {
    return new QuickExtractPipelines(
            frontExtractProvider.get(),
            backExtractProvider.get(),
            frontAdjustProvider.get(),
            backAdjustProvider.get(),
            mergeProvider.get());
  }

  /**
   * Static shortcut taking the providers in the same order.
   */
  public static QuickExtractPipelinesFactory create(
      Provider2<Component> frontExtractProvider,
      Provider2<Component> backExtractProvider,
      Provider2<Component> frontAdjustProvider,
      Provider2<Component> backAdjustProvider,
      Provider2<Component> mergeProvider) {
    return new QuickExtractPipelinesFactory(frontExtractProvider, backExtractProvider, frontAdjustProvider,
            backAdjustProvider, mergeProvider);
  }
}
