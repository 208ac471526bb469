package com.solvalio.android.pdf.source;

import com.solvalio.android.pdf.content.FileContent;

import java.io.File;
import java.io.IOException;

/**
 * A document read from a file.
 */
public class FilePDFSource implements PDFSource {
    private final File file;

    public FilePDFSource(String path) {
        this(new File(path));
    }

    public FilePDFSource(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    @Override
    public PDFContent getContent() throws IOException {
        return new FileContent(file);
    }

    @Override
    public String getName() {
        return file.getName();
    }
}
