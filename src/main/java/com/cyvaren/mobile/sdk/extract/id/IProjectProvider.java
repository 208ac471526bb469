package com.cyvaren.mobile.sdk.extract.id;

import java.io.File;

/**
 * Supplies ID project bundles: the highest version for an SDK version, and the project and
 * variant folders of a version.
 */
public interface IProjectProvider {

    void getHighestVersion(String sdkVersion, ICompletionListener<String> listener);

    void getProject(String version, ICompletionListener<File> listener);

    void getVariant(String variant, String version, ICompletionListener<File> listener);

    String getLatestCachedModelDataBuildInfo();

    void getHighestVersion(String project, String sdkVersion, ICompletionListener<String> listener);

    void getProject(String project, String version, ICompletionListener<File> listener);

    void getVariant(String project, String variant, String version, ICompletionListener<File> listener);

    String getLatestCachedModelDataBuildInfo(String type);
}
