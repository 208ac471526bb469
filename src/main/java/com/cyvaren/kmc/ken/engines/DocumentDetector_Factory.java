/*
 * Builds a DocumentDetector on demand. Each get call asks contextProvider for a Context and
 * constructs a fresh detector, so the license and context checks in its constructor run every
 * time.
 */
package com.cyvaren.kmc.ken.engines;

import android.content.Context;

import core.Factory;
import app.core.Provider2;

public final class DocumentDetector_Factory implements Factory<DocumentDetector> {
  private final Provider2<Context> contextProvider;

  public DocumentDetector_Factory(Provider2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DocumentDetector get() {
    return new DocumentDetector(contextProvider.get());
  }

  public static DocumentDetector_Factory create(Provider2<Context> contextProvider) {
    return new DocumentDetector_Factory(contextProvider);
  }
}
