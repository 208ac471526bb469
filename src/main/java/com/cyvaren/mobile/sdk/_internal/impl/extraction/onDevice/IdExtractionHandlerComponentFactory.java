/*
 * Supplies the pipeline Component that ExtractionModule.providePostOcrStage builds from an
 * IdExtractionHandler. Instances read the handler from a Provider on every provide() call. The
 * static provideValue takes a handler directly. The module's return value is passed to
 * Checks.checkNotNull, with a message that null is not an allowed result.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import app.core.ObjectProvider;
import javax.inject.Provider;
import core.Checks;
import com.cyvaren.mobile.sdk.pipeline.Component;
import com.cyvaren.mobile.sdk.idadapters.IdExtractionHandler;

public final class IdExtractionHandlerComponentFactory implements ObjectProvider {
  private final ExtractionModule module;

  private final Provider<IdExtractionHandler> inputProvider;

  public IdExtractionHandlerComponentFactory(
      ExtractionModule module, Provider<IdExtractionHandler> inputProvider) {
    this.module = module;
    this.inputProvider = inputProvider;
  }

  @Override
  public Object get() {
    // get() only forwards to provide(), so both entry points behave the same; nothing is cached.
    return provide();
  }

  public Component provide() {
    return Checks.checkNotNull(
        module.providePostOcrStage(inputProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static IdExtractionHandlerComponentFactory create(
      ExtractionModule module, Provider<IdExtractionHandler> inputProvider) {
    return new IdExtractionHandlerComponentFactory(module, inputProvider);
  }

  /**
   * Same module call without a Provider, for callers that already hold the handler.
   */
  public static Component provideValue(ExtractionModule module, IdExtractionHandler input) {
    return Checks.checkNotNull(
        module.providePostOcrStage(input),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
