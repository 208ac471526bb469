/*
 * Produces a new LicenseNumberSync on every provide() or get() call, passing it the FieldMatcher
 * obtained from the stored provider at that moment. create() is a static shortcut for the
 * constructor.
 */
package com.cyvaren.mobile.sdk.idprocessing;

import app.core.ObjectProvider;
import app.core.Provider2;

import com.cyvaren.mobile.sdk._internal.extraction.id.FieldMatcher;

public final class LicenseNumberSyncProvider implements ObjectProvider {

  private final Provider2<FieldMatcher> extractorProvider;

  public LicenseNumberSyncProvider(Provider2<FieldMatcher> extractorProvider) {
    this.extractorProvider = extractorProvider;
  }

  public LicenseNumberSync provide() {
    return new LicenseNumberSync(extractorProvider.get());
  }

  @Override
  public Object get() {
    return provide();
  }

  public static LicenseNumberSyncProvider create(Provider2<FieldMatcher> extractorProvider) {
    return new LicenseNumberSyncProvider(extractorProvider);
  }
}
