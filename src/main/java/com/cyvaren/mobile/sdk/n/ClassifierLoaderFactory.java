/*
 * Builds ClassifierLoader instances. Each newLoader() or get() call takes a FileLocator from its
 * nZ, but hands the ImageClassifier nZ itself to the loader, so classifiers are only obtained
 * later, once per getClassifier call, and of() only stores both values.
 */
package com.cyvaren.mobile.sdk.n;

import com.cyvaren.android.abc.image_classification.ImageClassifier;
import com.cyvaren.mobile.sdk.project.FileLocator;

import app.core.BG;
import app.core.nZ;

public final class ClassifierLoaderFactory implements BG {
  private final nZ<FileLocator> fileLocatorProvider;
  private final nZ<ImageClassifier> classifierProvider;

  public ClassifierLoaderFactory(nZ<FileLocator> fileLocatorProvider,
      nZ<ImageClassifier> classifierProvider) {
    this.fileLocatorProvider = fileLocatorProvider;
    this.classifierProvider = classifierProvider;
  }

  @Override
  public Object get() {
    return newLoader();
  }

  public ClassifierLoader newLoader() {
    return new ClassifierLoader(fileLocatorProvider.get(), classifierProvider);
  }

  public static ClassifierLoaderFactory of(
      nZ<FileLocator> fileLocatorProvider,
      nZ<ImageClassifier> classifierProvider) {
    return new ClassifierLoaderFactory(fileLocatorProvider, classifierProvider);
  }
}
