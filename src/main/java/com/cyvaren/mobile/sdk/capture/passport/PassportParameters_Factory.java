/*
 * Builds a PassportParameters by creating a bare instance and then writing extraction,
 * look-and-feel and processing parameters into it through PassportParameters_MembersInjector. Each
 * value is taken from its provider at the moment get() runs, and every call yields a new instance.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;
import com.cyvaren.mobile.sdk.capture.parameter.LookAndFeelParameters;
import com.cyvaren.mobile.sdk.capture.parameter.ProcessingParameters;

import app.core.ObjectProvider;
import app.core.Provider2;

public final class PassportParameters_Factory implements ObjectProvider<PassportParameters> {
  private final Provider2<ExtractionParameters> extractionParameters;

  private final Provider2<LookAndFeelParameters> lookAndFeelParameters;

  private final Provider2<ProcessingParameters> processingParameters;

  /**
   * Stores the three providers without asking any of them for a value.
   */
  public PassportParameters_Factory(Provider2<ExtractionParameters> extractionParameters,
      Provider2<LookAndFeelParameters> lookAndFeelParameters,
      Provider2<ProcessingParameters> processingParameters) {
    this.extractionParameters = extractionParameters;
    this.lookAndFeelParameters = lookAndFeelParameters;
    this.processingParameters = processingParameters;
  }

  @Override
  public PassportParameters get() {
    // Fields are set only after construction, so PassportParameters' constructor sees none of the
    // three.
    PassportParameters instance = newPassportParameters();
    PassportParameters_MembersInjector.injectExtractionParameters(instance, extractionParameters.get());
    PassportParameters_MembersInjector.injectLookAndFeelParameters(instance, lookAndFeelParameters.get());
    PassportParameters_MembersInjector.injectProcessingParameters(instance, processingParameters.get());
    return instance;
  }

  /**
   * Static counterpart of the constructor, taking the same arguments in the same order.
   */
  public static PassportParameters_Factory create(
      Provider2<ExtractionParameters> extractionParameters,
      Provider2<LookAndFeelParameters> lookAndFeelParameters,
      Provider2<ProcessingParameters> processingParameters) {
    return new PassportParameters_Factory(extractionParameters, lookAndFeelParameters, processingParameters);
  }

  /**
   * Returns an instance with no parameters injected; get() uses it before injection.
   */
  public static PassportParameters newPassportParameters() {
    return new PassportParameters();
  }
}
