/*
 * Supplies the pipeline Component that ExtractionModule.provideBackCallbackStage builds from a
 * BackImageNotifier. An instance fetches the notifier from its injected Provider each time it is
 * asked. The static provideValue takes a notifier the caller already holds. Both paths pass the
 * module's result to Checks.checkNotNull, with a message stating that null is not an allowed
 * result.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import app.core.ObjectProvider;
import javax.inject.Provider;
import core.Checks;
import com.cyvaren.mobile.sdk.pipeline.Component;
import com.cyvaren.mobile.sdk.idadapters.BackImageNotifier;

public final class BackImageNotifierComponentFactory implements ObjectProvider {
  private final ExtractionModule module;

  private final Provider<BackImageNotifier> inputProvider;

  public BackImageNotifierComponentFactory(
      ExtractionModule module, Provider<BackImageNotifier> inputProvider) {
    this.module = module;
    this.inputProvider = inputProvider;
  }

  @Override
  public Object get() {
    // Delegates to provide(), so every request through the ObjectProvider interface goes back to
    // the module; this class caches nothing.
    return provide();
  }

  public Component provide() {
    return Checks.checkNotNull(
        module.provideBackCallbackStage(inputProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static BackImageNotifierComponentFactory create(
      ExtractionModule module, Provider<BackImageNotifier> inputProvider) {
    return new BackImageNotifierComponentFactory(module, inputProvider);
  }

  /**
   * For callers that already hold the notifier; no Provider is consulted.
   */
  public static Component provideValue(ExtractionModule module, BackImageNotifier input) {
    return Checks.checkNotNull(
        module.provideBackCallbackStage(input),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
