/*
 * Produces a ready classifier for a name. A fresh ImageClassifier comes from the held nZ, then
 * FileLocator finds the config and model files for that name and both are loaded into it by
 * absolute path. Both files must exist, or a KmcRuntimeException with a config or model error code
 * is thrown before anything is returned.
 */
package com.cyvaren.mobile.sdk.n;

import com.cyvaren.android.abc.image_classification.ImageClassifier;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk.project.FileLocator;
import com.cyvaren.mobile.sdk.classification.ClassifierSource;

import java.io.File;

import javax.inject.Inject;

import app.core.nZ;

/**
 * Loads classifiers.
 */
public class ClassifierLoader implements ClassifierSource {
  private final FileLocator fileLocator;
  private final nZ<ImageClassifier> classifierProvider;

  @Inject
  public ClassifierLoader(FileLocator fileLocator, nZ<ImageClassifier> classifierProvider) {
    this.fileLocator = fileLocator;
    this.classifierProvider = classifierProvider;
  }

  @Override
  public ImageClassifier getClassifier(String name) {
    ImageClassifier classifier = classifierProvider.get();
    configure(name, classifier);
    return classifier;
  }

  private void configure(String name, ImageClassifier classifier) {
    // The config path is resolved first, so a missing config file is reported even when the model
    // file is also missing; both files are checked before either load call.
    String configPath = getConfigPath(name);
    String modelPath = getModelPath(name);

    classifier.loadConfigurationFile(configPath);
    classifier.loadModel(modelPath);
  }

  private String getModelPath(String name) {
    File file = fileLocator.getModelFile(name);
    if (file == null || !file.exists()) {
      throw new KmcRuntimeException(ErrorInfo.KMC_CL_MODEL_NULL);
    }

    return file.getAbsolutePath();
  }

  private String getConfigPath(String name) {
    File file = fileLocator.getConfigFile(name);
    if (file == null || !file.exists()) {
      throw new KmcRuntimeException(ErrorInfo.KMC_CL_CONFIG_NULL);
    }

    return file.getAbsolutePath();
  }
}
