/*
 * Every location comes from root, project and version through versionFolder and projectFolder, and
 * a folder counts as cached only if it is a directory. The two cache methods are synchronized on
 * this provider, so two unpacks through one provider never share a scratch folder; the lookups are
 * not synchronized. Version lookups list the project folder's entries and keep the highest by
 * compareVersions.
 */
package com.cyvaren.mobile.sdk.extract.id.bundle;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

import javax.inject.Inject;

/**
 * The on-disk cache of unpacked bundles: ROOT/project/version/project holds a project,
 * ROOT/project/version/variants/NAME a variant. A bundle is unpacked into a scratch folder first
 * and moved in place only once whole, so a failed unpack leaves no half-cached version.
 */
public class BundleCacheProvider implements IBundleCacheProvider {

    /**
     * Created under the app's private files directory.
     */
    private static final String CACHE_FOLDER = "IdBundles";
    private static final String PROJECT_FOLDER = "project";
    private static final String VARIANTS_FOLDER = "variants";
    /**
     * Read from the project folder of the latest cached version.
     */
    private static final String BUILD_INFO_FILE = "ModelDataBuildInfo.txt";

    private final File root;

    @Inject
    public BundleCacheProvider(Context context) {
        this(new File(context.getFilesDir(), CACHE_FOLDER));
    }

    public BundleCacheProvider(File root) {
        this.root = root;
    }

    @Override
    public File getProject(String project, String version) {
        return existing(projectFolder(project, version));
    }

    @Override
    public File getVariant(String project, String variant, String version) {
        // Variants sit beside the project folder in the same version folder, for example
        // ROOT/CombinedIDs/3.1/variants/NAME.
        return existing(new File(new File(versionFolder(project, version), VARIANTS_FOLDER), variant));
    }

    @Override
    public synchronized File cacheProject(String project, IBundle bundle, String version) throws IOException {
        return unpack(bundle, projectFolder(project, version));
    }

    @Override
    public synchronized File cacheVariant(String project, String variant, IBundle bundle, String version) throws IOException {
        return unpack(bundle, new File(new File(versionFolder(project, version), VARIANTS_FOLDER), variant));
    }

    /**
     * The highest cached version of the project with its project folder present, compared part by
     * part as numbers ("3.10.0" is above "3.9.1"); null when none is cached.
     */
    @Override
    public String getLatestVersionForProject(String project) {
        // list() gives null when the project has no folder yet; null is then returned.
        String[] versions = new File(root, project).list();
        String latest = null;
        if (versions != null) {
            for (String version : versions) {
                // A version folder without a project folder, for example one that holds only
                // variants, is skipped.
                if (getProject(project, version) != null && (latest == null || compareVersions(version, latest) > 0)) {
                    latest = version;
                }
            }
        }
        return latest;
    }

    /**
     * The build description the latest cached project carries in ModelDataBuildInfo.txt, or null.
     */
    @Override
    public String getLatestModelDataBuildInfo(String project) {
        String version = getLatestVersionForProject(project);
        if (version == null) {
            return null;
        }
        File info = new File(projectFolder(project, version), BUILD_INFO_FILE);
        if (!info.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(info); Scanner scanner = new Scanner(in, "UTF-8")) {
            // The \A delimiter makes next() return the whole file; an empty file gives an empty
            // string, not null.
            return scanner.useDelimiter("\\A").hasNext() ? scanner.next().trim() : "";
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * A part missing on one side counts as 0 and a non-numeric part as -1, so "3.1" and "3.1.0"
     * tie on numbers, and "3.x" is below "3.0". Ties fall back to string order, which puts "3.1.0"
     * above "3.1".
     */
    static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            long na = i < pa.length ? number(pa[i]) : 0;
            long nb = i < pb.length ? number(pb[i]) : 0;
            if (na != nb) {
                return na < nb ? -1 : 1;
            }
        }
        return a.compareTo(b);
    }

    private static long number(String part) {
        try {
            // Spaces around a part are allowed; a value beyond the range of long also gives -1.
            return Long.parseLong(part.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private File versionFolder(String project, String version) {
        return new File(new File(root, project), version);
    }

    private File projectFolder(String project, String version) {
        return new File(versionFolder(project, version), PROJECT_FOLDER);
    }

    private static File existing(File folder) {
        return folder.isDirectory() ? folder : null;
    }

    private File unpack(IBundle bundle, File target) throws IOException {
        // The scratch folder has the same parent as the target, for example
        // .../3.1/project.partial, so renameTo moves it within one folder.
        File scratch = new File(target.getParentFile(), target.getName() + ".partial");
        // Clears anything left by an earlier unpack that failed.
        delete(scratch);
        if (!scratch.mkdirs()) {
            throw new IOException("Cannot create " + scratch);
        }
        try {
            bundle.extractTo(scratch);
        } catch (IOException | RuntimeException e) {
            delete(scratch);
            throw e;
        }
        // Any existing copy of this version is removed first, because renameTo does not merge into
        // an existing folder.
        delete(target);
        if (!scratch.renameTo(target)) {
            delete(scratch);
            throw new IOException("Cannot move the bundle into " + target);
        }
        return target;
    }

    /**
     * Depth first: children are deleted before their folder, since a folder that still has
     * contents is not deleted. Failures are ignored, and a missing file is a no-op.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
