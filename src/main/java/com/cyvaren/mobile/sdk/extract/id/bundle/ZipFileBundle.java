/*
 * Opens the zip again by its path as a plain stream and passes it to ZipInputStreamBundle, so both
 * bundle kinds unpack through one path; the stream is closed here.
 */
package com.cyvaren.mobile.sdk.extract.id.bundle;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipFile;

/**
 * A bundle packed in a zip file on disk.
 */
public class ZipFileBundle implements IBundle {

    private final ZipFile zipFile;

    public ZipFileBundle(ZipFile zipFile) {
        this.zipFile = zipFile;
    }

    @Override
    public void extractTo(File folder) throws IOException {
        // Only the ZipFile's name is used; its entries are read again from this stream.
        InputStream in = new FileInputStream(zipFile.getName());
        try {
            new ZipInputStreamBundle(in).extractTo(folder);
        } finally {
            in.close();
        }
    }
}
