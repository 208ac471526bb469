/*
 * Fills the _jsonExactionHelper field of an existing RttiJsonPassport with a helper taken from the
 * held provider each time injectMembers runs. It does not create the object, which the caller
 * passes in.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk._internal.extraction.IJsonExactionHelper;

import app.core.MembersInjector;
import app.core.Provider2;

public final class RttiJsonPassport_MembersInjector implements MembersInjector<RttiJsonPassport> {
  private final Provider2<IJsonExactionHelper> jsonExactionHelper;

  public RttiJsonPassport_MembersInjector(Provider2<IJsonExactionHelper> jsonExactionHelper) {
    this.jsonExactionHelper = jsonExactionHelper;
  }

  public static MembersInjector<RttiJsonPassport> create(
      Provider2<IJsonExactionHelper> jsonExactionHelper) {
    return new RttiJsonPassport_MembersInjector(jsonExactionHelper);
  }

  @Override
  public void injectMembers(RttiJsonPassport instance) {
    inject_jsonExactionHelper(instance, jsonExactionHelper.get());
  }

  /**
   * Direct field write, so _jsonExactionHelper must be non-private and reachable from this
   * package; it accepts a helper obtained without the provider.
   */
  public static void inject_jsonExactionHelper(RttiJsonPassport instance,
      IJsonExactionHelper _jsonExactionHelper) {
    instance._jsonExactionHelper = _jsonExactionHelper;
  }
}
