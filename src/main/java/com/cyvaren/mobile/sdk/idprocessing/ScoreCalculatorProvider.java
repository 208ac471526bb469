/*
 * Creates a ScoreCalculator on each provide() or get() call from the Helper and FieldScorer that
 * the two stored providers return at that moment. get() forwards to provide() to meet
 * ObjectProvider, and create() is a static shortcut for the constructor.
 */
package com.cyvaren.mobile.sdk.idprocessing;

import app.core.ObjectProvider;
import app.core.Provider2;

import com.cyvaren.mobile.sdk._internal.extraction.id.FieldScorer;

public final class ScoreCalculatorProvider implements ObjectProvider {

  private final Provider2<ScoreCalculator.Helper> helperProvider;

  private final Provider2<FieldScorer> scorerProvider;

  public ScoreCalculatorProvider(Provider2<ScoreCalculator.Helper> helperProvider,
                                 Provider2<FieldScorer> scorerProvider) {
    this.helperProvider = helperProvider;
    this.scorerProvider = scorerProvider;
  }

  public ScoreCalculator provide() {
    return new ScoreCalculator(helperProvider.get(), scorerProvider.get());
  }

  @Override
  public Object get() {
    return provide();
  }

  public static ScoreCalculatorProvider create(Provider2<ScoreCalculator.Helper> helperProvider,
                                               Provider2<FieldScorer> scorerProvider) {
    return new ScoreCalculatorProvider(helperProvider, scorerProvider);
  }
}
