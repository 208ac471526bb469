/*
 * Supplies the DOCUMENT source by calling DocumentModule.provideDocumentSource with a
 * CompleteDocumentSource taken from the held nZ, then passing the result through
 * Checks.checkNotNull with a message about null from a @Provides method. The static
 * provideDocumentSource does the same with a module and source given directly, and get() defers to
 * provideSource().
 */
package com.cyvaren.mobile.sdk.o;

import com.cyvaren.mobile.sdk.p.DocumentSource;

import app.core.BG;
import app.core.nZ;
import core.Checks;

public final class DocumentSourceFactory implements BG {
  private final DocumentModule module;
  private final nZ<CompleteDocumentSource> sourceProvider;

  public DocumentSourceFactory(DocumentModule module,
      nZ<CompleteDocumentSource> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public Object get() {
    return provideSource();
  }

  public DocumentSource provideSource() {
    return Checks.checkNotNull(
        module.provideDocumentSource(sourceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DocumentSourceFactory of(
      DocumentModule module,
      nZ<CompleteDocumentSource> sourceProvider) {
    return new DocumentSourceFactory(module, sourceProvider);
  }

  public static DocumentSource provideDocumentSource(
      DocumentModule instance,
      CompleteDocumentSource source) {
    return Checks.checkNotNull(
        instance.provideDocumentSource(source),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
