/*
 * Reads entries in stream order, creating folders and copying each file through an 8 KB buffer.
 * The caller owns the stream: extractTo does not close the ZipInputStream or the stream it wraps.
 */
package com.cyvaren.mobile.sdk.extract.id.bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * A bundle read as a zip from a stream (a download, or a packed file).
 */
public class ZipInputStreamBundle implements IBundle {

    private final InputStream stream;

    public ZipInputStreamBundle(InputStream stream) {
        this.stream = stream;
    }

    @Override
    public void extractTo(File folder) throws IOException {
        ZipInputStream zip = new ZipInputStream(stream);
        // The trailing separator keeps a sibling such as "projectX" from passing the prefix check.
        String root = folder.getCanonicalPath() + File.separator;
        ZipEntry entry;
        byte[] buffer = new byte[8192];
        while ((entry = zip.getNextEntry()) != null) {
            File target = new File(folder, entry.getName());
            // An entry that would land outside the folder ("../x") is refused.
            if (!target.getCanonicalPath().startsWith(root)) {
                throw new IOException("Bundle entry outside its folder: " + entry.getName());
            }
            if (entry.isDirectory()) {
                target.mkdirs();
                continue;
            }
            // Parent folders are created even when the zip has no directory entries for them.
            target.getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(target);
            try {
                int n;
                // A later entry with the same name overwrites the earlier file.
                while ((n = zip.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        }
    }
}
