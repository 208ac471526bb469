/*
 * Creates a NameOrderFixer on each provide() or get() call from the Helper and StringSimilarity
 * that the two stored providers return at that moment. create() is a static wrapper for the
 * constructor, and get() exists only to satisfy ObjectProvider.
 */
package com.cyvaren.mobile.sdk.idprocessing;

import app.core.ObjectProvider;
import app.core.Provider2;

import com.cyvaren.mobile.sdk._internal.extraction.id.StringSimilarity;

public final class NameOrderFixerProvider implements ObjectProvider {

  private final Provider2<NameOrderFixer.Helper> helperProvider;

  private final Provider2<StringSimilarity> matcherProvider;

  public NameOrderFixerProvider(Provider2<NameOrderFixer.Helper> helperProvider,
                                Provider2<StringSimilarity> matcherProvider) {
    this.helperProvider = helperProvider;
    this.matcherProvider = matcherProvider;
  }

  public NameOrderFixer provide() {
    return new NameOrderFixer(helperProvider.get(), matcherProvider.get());
  }

  @Override
  public Object get() {
    return provide();
  }

  public static NameOrderFixerProvider create(Provider2<NameOrderFixer.Helper> helperProvider,
                                              Provider2<StringSimilarity> matcherProvider) {
    return new NameOrderFixerProvider(helperProvider, matcherProvider);
  }
}
