/*
 * Builds ClassificationRunner instances. Each newRunner() or get() call takes a ClassifierSource
 * from the held nZ and wraps it in a new runner, while the static helpers build the factory or a
 * runner directly from a given source.
 */
package com.cyvaren.mobile.sdk.n;

import com.cyvaren.mobile.sdk.classification.ClassifierSource;

import app.core.BG;
import app.core.nZ;

public final class ClassificationRunnerFactory implements BG {
  private final nZ<ClassifierSource> providerSource;

  public ClassificationRunnerFactory(nZ<ClassifierSource> providerSource) {
    this.providerSource = providerSource;
  }

  @Override
  public Object get() {
    return newRunner();
  }

  public ClassificationRunner newRunner() {
    return new ClassificationRunner(providerSource.get());
  }

  public static ClassificationRunnerFactory of(
      nZ<ClassifierSource> providerSource) {
    return new ClassificationRunnerFactory(providerSource);
  }

  public static ClassificationRunner createServiceFor(ClassifierSource classifierSource) {
    return new ClassificationRunner(classifierSource);
  }
}
