/*
 * Turns an Image into a single class guess. The Engine converts the image to a bitmap, the
 * CacheStore classifies that bitmap under the given name with at most two results, and the top
 * result is wrapped in a Result if it passes the confidence check. The converted image is released
 * even if classification throws. A null or empty result list raises an error, and a result that
 * fails the check yields null.
 */
package com.cyvaren.mobile.sdk.n;

import com.cyvaren.android.abc.image_classification.ResultPair;
import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk._internal.Engine;
import com.cyvaren.mobile.sdk.classification.CacheStore;
import com.cyvaren.mobile.sdk.classification.ClassificationResult;
import com.cyvaren.mobile.sdk.classification.ImageDetector;

import java.util.List;

import javax.inject.Inject;

/**
 * Detects classes from the supplied image.
 */
public class ImageDetectorImpl implements ImageDetector {
  private final CacheStore classifier;
  private final Engine converter;

  @Inject
  public ImageDetectorImpl(CacheStore classifier, Engine converter) {
    this.classifier = classifier;
    this.converter = converter;
  }

  @Override
  public synchronized ClassificationResult detect(String name, Image image) {
    List<ResultPair> results = classifyImage(name, image);

    requireResults(results);

    ResultPair top = results.get(0);
    // A positive top confidence is enough; otherwise the top must beat the second by more than
    // 0.2. For example, a top of 0 passes only if the second is below -0.2.
    if (top.confidence > 0f || hasClearWinner(results)) {
      return new Result(top);
    } else {
      return null;
    }
  }

  private List<ResultPair> classifyImage(String name, Image image) {
    Engine.ConvertedImage converted = converter.convert(image);
    try {
      // The limit of 2 gives hasClearWinner the runner-up it compares against.
      return classifier.classify(name, converted.getBitmap(), 2);
    } finally {
      converted.release();
    }
  }

  private void requireResults(List<ResultPair> results) {
    if (results == null || results.size() <= 0) {
      throw new KmcRuntimeException(ErrorInfo.KMC_CL_INVALID_IMAGE_SUPPLIED);
    }
  }

  private static boolean hasClearWinner(List<ResultPair> results) {
    return results.size() >= 2 && results.get(0).confidence - results.get(1).confidence > .2f;
  }

  /**
   * The classification result.
   */
  public class Result implements ClassificationResult {
    private final String classId;
    private final float confidence;

    public Result(ResultPair result) {
      this.classId = result.classID;
      this.confidence = result.confidence;
    }

    @Override
    public String getClassId() {
      return classId;
    }

    @Override
    public float getConfidence() {
      return confidence;
    }
  }
}
