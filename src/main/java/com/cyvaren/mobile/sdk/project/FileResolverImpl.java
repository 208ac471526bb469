/*
 * Locates a subproject's Fields.xml inside the highest available version of a project. Lookups go
 * through ProjectLookup, which blocks on the project provider's callbacks, so each getFieldsFile
 * call makes two blocking requests: first the highest version, then that version's directory.
 */
package com.cyvaren.mobile.sdk.project;

import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.OnDeviceProvider;
import com.cyvaren.mobile.sdk.project.FileResolver;

import java.io.File;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

public class FileResolverImpl implements FileResolver {

    private static final String FIELDS_FILE_NAME = "Fields.xml";

    private final ProjectLookup projectLookup;

    @Inject
    public FileResolverImpl(final OnDeviceProvider onDeviceProvider) {
        if (onDeviceProvider == null) {
            throw new IllegalArgumentException("provider cannot be null");
        }
        // Only the provider's project provider is kept, wrapped once and reused for every later
        // lookup.
        this.projectLookup = new ProjectLookup(onDeviceProvider.getProjectProvider());
    }

    @Override
    public File getFieldsFile(final String projectName, final String subProjectName) {
        return findFile(projectName, subProjectName, FIELDS_FILE_NAME);
    }

    private File findFile(final String projectName, final String subProjectName,
            final String fileName) {
        // An error from either lookup propagates out of ProjectLookup before the existence check
        // is reached.
        final String version = projectLookup.getHighestVersion(projectName);
        final File projectDir = projectLookup.getProject(projectName, version);
        final File dir;
        // A null or empty subproject name resolves to the project root. For example, project dir P
        // with subproject S gives P/S/Fields.xml, while no subproject gives P/Fields.xml.
        if (!StringUtils.isEmpty(subProjectName)) {
            dir = new File(projectDir, subProjectName);
        } else {
            dir = projectDir;
        }
        final File file = new File(dir, fileName);

        if (!file.exists()) {
            throw new KmcRuntimeException(ErrorInfo.KMC_GN_FILE_NOT_FOUND);
        }

        return file;
    }
}
