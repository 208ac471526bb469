/*
 * Assembles a Component by passing four values, an ImageDetector, a ClassificationFallbackAdapter,
 * a UsIdImagePresenter and a ClassIdParser, each read from its own nZ field, to
 * ExtractionModule.provideClassifyImageStage. get() forwards to provideExtractor, which reads all
 * four sources and calls the module on every request, keeping no result. The static checkedProvide
 * takes the four values directly. Both paths hand the module's return value to Checks.checkNotNull
 * with a null-return message.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import app.core.BG;
import app.core.nZ;
import core.Checks;
import com.cyvaren.mobile.sdk.project.ClassIdParser;
import com.cyvaren.mobile.sdk.classification.ImageDetector;
import com.cyvaren.mobile.sdk.idadapters.ClassificationFallbackAdapter;
import com.cyvaren.mobile.sdk.idadapters.UsIdImagePresenter;
import com.cyvaren.mobile.sdk.pipeline.Component;

public final class MultiInputExtractorFactory implements BG {
  private final ExtractionModule module;

  private final nZ<ImageDetector> classSource;

  private final nZ<ClassificationFallbackAdapter> fallbackSource;

  private final nZ<UsIdImagePresenter> presenterSource;

  private final nZ<ClassIdParser> parserSource;

  @Override
  public Object get() {
    return provideExtractor();
  }

  /**
   * The parameter order here must match create and checkedProvide; the four sources are of
   * different types, so a mismatch fails to compile rather than swapping values.
   */
  public MultiInputExtractorFactory(ExtractionModule module,
      nZ<ImageDetector> classSource, nZ<ClassificationFallbackAdapter> fallbackSource,
      nZ<UsIdImagePresenter> presenterSource, nZ<ClassIdParser> parserSource) {
    this.module = module;
    this.classSource = classSource;
    this.fallbackSource = fallbackSource;
    this.presenterSource = presenterSource;
    this.parserSource = parserSource;
  }

  public Component provideExtractor() {
    // Java evaluates arguments left to right, so the sources are read in the order classSource,
    // fallbackSource, presenterSource, parserSource; if one of them throws, the later ones are not
    // read and the module is not called.
    return Checks.checkNotNull(module.provideClassifyImageStage(classSource.get(), fallbackSource.get(), presenterSource.get(), parserSource.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MultiInputExtractorFactory create(ExtractionModule module,
      nZ<ImageDetector> classSource, nZ<ClassificationFallbackAdapter> fallbackSource,
      nZ<UsIdImagePresenter> presenterSource, nZ<ClassIdParser> parserSource) {
    return new MultiInputExtractorFactory(module, classSource, fallbackSource, presenterSource, parserSource);
  }

  /**
   * Uses already resolved values, so no nZ field is read and no instance of this class is needed.
   */
  public static Component checkedProvide(ExtractionModule module, ImageDetector classSource,
      ClassificationFallbackAdapter fallbackSource, UsIdImagePresenter presenterSource, ClassIdParser parserSource) {
    return Checks.checkNotNull(module.provideClassifyImageStage(classSource, fallbackSource, presenterSource, parserSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
