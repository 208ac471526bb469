package com.cyvaren.mobile.sdk.project;

import java.io.File;

/**
 * Finds the files of an installed project.
 */
public interface FileResolver {

    File getFieldsFile(String projectName, String subProjectName);
}
