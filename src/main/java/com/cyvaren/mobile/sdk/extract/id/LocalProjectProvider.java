/*
 * Each request is answered at once on the caller's thread: the call reads the bundle cache and
 * gives the listener either a value with a null error, or null with a ProjectProviderException.
 * The overloads without a project name forward to their named forms with the default project. Only
 * getProject can write to the cache, through the one-time unpack of the packed stream.
 */
package com.cyvaren.mobile.sdk.extract.id;

import android.content.Context;

import com.cyvaren.mobile.sdk.extract.id.bundle.BundleCacheProvider;
import com.cyvaren.mobile.sdk.extract.id.bundle.IBundleCacheProvider;
import com.cyvaren.mobile.sdk.extract.id.bundle.ZipInputStreamBundle;

import java.io.File;
import java.io.InputStream;

/**
 * Supplies ID projects without a server: from the bundle cache, and, when given one, from a packed
 * project (a zip stream) that is unpacked into the cache the first time a version of it is asked
 * for. The single-project calls use the "CombinedIDs" project.
 */
public class LocalProjectProvider implements IProjectProvider {

    /**
     * Used by the four overloads that take no project name, so it decides which cache folders
     * those calls read.
     */
    private static final String DEFAULT_PROJECT = "CombinedIDs";

    private final IBundleCacheProvider bundleCache;
    /**
     * Not final: unpackProject sets it to null when it takes the stream, so later calls find
     * nothing to unpack.
     */
    private InputStream packedProject;

    public LocalProjectProvider(Context context) {
        // With no packed stream, getProject can only return what is already cached.
        this(context, null, new BundleCacheProvider(context));
    }

    public LocalProjectProvider(Context context, InputStream packedProject, IBundleCacheProvider bundleCache) {
        this.packedProject = packedProject;
        this.bundleCache = bundleCache;
    }

    @Override
    public void getHighestVersion(String sdkVersion, ICompletionListener<String> listener) {
        getHighestVersion(DEFAULT_PROJECT, sdkVersion, listener);
    }

    @Override
    public void getProject(String version, ICompletionListener<File> listener) {
        getProject(DEFAULT_PROJECT, version, listener);
    }

    @Override
    public void getVariant(String variant, String version, ICompletionListener<File> listener) {
        getVariant(DEFAULT_PROJECT, variant, version, listener);
    }

    @Override
    public String getLatestCachedModelDataBuildInfo() {
        return getLatestCachedModelDataBuildInfo(DEFAULT_PROJECT);
    }

    /**
     * The highest version in the cache; an error when none is cached.
     */
    @Override
    public void getHighestVersion(String project, String sdkVersion, ICompletionListener<String> listener) {
        String version = bundleCache.getLatestVersionForProject(project);
        // The cache gives null when no version folder of the project holds a project folder; the
        // listener then gets only the error.
        if (version == null) {
            listener.onComplete(null, new ProjectProviderException("No version of " + project + " is available"));
        } else {
            listener.onComplete(version, null);
        }
    }

    @Override
    public void getProject(String project, String version, ICompletionListener<File> listener) {
        // A cached folder is used first; the packed stream is read only when the cache has no
        // folder for this version.
        File folder = bundleCache.getProject(project, version);
        try {
            if (folder == null) {
                folder = unpackProject(project, version);
            }
        } catch (Exception e) {
            listener.onComplete(null, new ProjectProviderException(e));
            return;
        }
        // Still null when no packed stream was left; for example, a second version asked for after
        // the first one used the stream up.
        if (folder == null) {
            listener.onComplete(null, new ProjectProviderException("Project " + project + " " + version + " is not available"));
        } else {
            listener.onComplete(folder, null);
        }
    }

    @Override
    public void getVariant(String project, String variant, String version, ICompletionListener<File> listener) {
        // Variants are only looked up in the cache; nothing here unpacks one, so an uncached
        // variant is reported as an error.
        File folder = bundleCache.getVariant(project, variant, version);
        if (folder == null) {
            listener.onComplete(null, new ProjectProviderException("Variant " + variant + " of " + project + " is not available"));
        } else {
            listener.onComplete(folder, null);
        }
    }

    @Override
    public String getLatestCachedModelDataBuildInfo(String type) {
        return bundleCache.getLatestModelDataBuildInfo(type);
    }

    /**
     * The packed project can be read once: it is cached under the first version asked for.
     */
    private synchronized File unpackProject(String project, String version) throws Exception {
        // Because the method is synchronized, taking and clearing the stream happen together: two
        // threads that both miss the cache cannot both read it, and the later one gets null.
        if (packedProject == null) {
            return null;
        }
        InputStream stream = packedProject;
        // Cleared before reading, so even a failed unpack uses up the stream; a later call then
        // reports the project as unavailable and does not read a partly read stream.
        packedProject = null;
        try {
            return bundleCache.cacheProject(project, new ZipInputStreamBundle(stream), version);
        } finally {
            // The provider owns the stream once it takes it, and closes it whether caching
            // succeeds or throws.
            stream.close();
        }
    }
}
