package com.cyvaren.mobile.sdk.extract.id.bundle;

import java.io.File;
import java.io.IOException;

/**
 * Keeps unpacked project and variant bundles on disk, one folder per project version.
 */
public interface IBundleCacheProvider {

    File getProject(String project, String version);

    File getVariant(String project, String variant, String version);

    File cacheProject(String project, IBundle bundle, String version) throws IOException;

    File cacheVariant(String project, String variant, IBundle bundle, String version) throws IOException;

    String getLatestVersionForProject(String project);

    String getLatestModelDataBuildInfo(String project);
}
