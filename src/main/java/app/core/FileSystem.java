/*
 * File-operation abstraction covering source readers, plain and appending sinks, deletion,
 * existence, length, directory creation and moves. DEFAULT is backed by FileOperations, so callers
 * that take a FileSystem can be given another implementation.
 */
package app.core;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public interface FileSystem {
    FileSystem DEFAULT = new FileOperations();

    SourceReader openSource(File file) throws FileNotFoundException;

    ByteSink2 openSink(File file) throws FileNotFoundException;

    ByteSink2 openAppendSink(File file) throws FileNotFoundException;

    void delete(File file) throws IOException;

    boolean exists(File file);

    long length2(File file);

    void mkdirs2(File file) throws IOException;

    void move(File from, File to) throws IOException;
}
