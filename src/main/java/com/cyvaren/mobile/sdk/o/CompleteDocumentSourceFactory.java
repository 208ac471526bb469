/*
 * Builds CompleteDocumentSource instances. newSource() and get() take a DocumentSource from the
 * held nZ each time and wrap it, while createFor wraps a given source directly and of() only
 * stores the nZ.
 */
package com.cyvaren.mobile.sdk.o;

import com.cyvaren.mobile.sdk.p.DocumentSource;

import app.core.BG;
import app.core.nZ;

public final class CompleteDocumentSourceFactory implements BG {
  private final nZ<DocumentSource> sourceProvider;

  public CompleteDocumentSourceFactory(nZ<DocumentSource> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  @Override
  public Object get() {
    return newSource();
  }

  public CompleteDocumentSource newSource() {
    return new CompleteDocumentSource(sourceProvider.get());
  }

  public static CompleteDocumentSourceFactory of(
      nZ<DocumentSource> sourceProvider) {
    return new CompleteDocumentSourceFactory(sourceProvider);
  }

  public static CompleteDocumentSource createFor(
      DocumentSource documentSource) {
    return new CompleteDocumentSource(documentSource);
  }
}
