/*
 * Builds TextExtractionStep instances for the object-provider mechanism; createStep, and get()
 * through it, construct a new step from the OCR engine and host returned by the providers at that
 * moment.
 */
package com.cyvaren.mobile.sdk.idprocessing;

import app.core.ObjectProvider;
import app.core.Provider2;
import com.cyvaren.mobile.sdk._internal.extraction.id.IdFieldRecord;

public final class TextExtractionStepFactory implements ObjectProvider {
  private final Provider2<IdFieldRecord> ocrEngineProvider;

  private final Provider2<TextExtractionStep.TextExtractionHost> hostProvider;

  @Override
  public Object get() {
    return createStep();
  }

  public TextExtractionStepFactory(
      Provider2<IdFieldRecord> ocrEngineProvider,
      Provider2<TextExtractionStep.TextExtractionHost> hostProvider) {
    this.ocrEngineProvider = ocrEngineProvider;
    this.hostProvider = hostProvider;
  }

  public TextExtractionStep createStep() {
    // Arguments follow the step constructor's order, engine before host.
    return new TextExtractionStep(ocrEngineProvider.get(), hostProvider.get());
  }

  /**
   * Static shortcut with the same parameter order as the constructor.
   */
  public static TextExtractionStepFactory create(
      Provider2<IdFieldRecord> ocrEngineProvider,
      Provider2<TextExtractionStep.TextExtractionHost> hostProvider) {
    return new TextExtractionStepFactory(ocrEngineProvider, hostProvider);
  }
}
