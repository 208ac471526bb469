/*
 * Fills the _parameters field of an existing PassportWorkflowActivity with an IParameters taken
 * from the held provider. It does not create the activity, which must already exist when
 * injectMembers is called.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk.capture.parameter.IParameters;

import app.core.MembersInjector;
import app.core.Provider2;

public final class PassportWorkflowActivity_MembersInjector implements MembersInjector<PassportWorkflowActivity> {
  private final Provider2<IParameters> parameters;

  public PassportWorkflowActivity_MembersInjector(Provider2<IParameters> parameters) {
    this.parameters = parameters;
  }

  public static MembersInjector<PassportWorkflowActivity> create(
      Provider2<IParameters> parameters) {
    return new PassportWorkflowActivity_MembersInjector(parameters);
  }

  @Override
  public void injectMembers(PassportWorkflowActivity instance) {
    inject_parameters(instance, parameters.get());
  }

  /**
   * Writes the field directly, so _parameters must be visible to this package; it can be called
   * with a value that did not come from the provider.
   */
  public static void inject_parameters(PassportWorkflowActivity instance,
      IParameters _parameters) {
    instance._parameters = _parameters;
  }
}
