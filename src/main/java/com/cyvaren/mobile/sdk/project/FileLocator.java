package com.cyvaren.mobile.sdk.project;

import java.io.File;

/**
 * Finds the classifier files of a project.
 */
public interface FileLocator {

    File getModelFile(String name);

    File getConfigFile(String name);
}
