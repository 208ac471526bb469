/*
 * Callback contract told when walker entries are added or removed and when files are created,
 * renamed, deleted, written, read or closed.
 */
package app.core;

import java.io.File;

public interface CacheListener {

    void onEntryAdded(DirectoryWalker entry);

    void onEntryRemoved(DirectoryWalker entry);

    void onFileCreated(File file);

    void onFileRenamed(File file);

    void onFileDeleted(File file);

    void onFileWritten(File file);

    void onFileRead(File file);

    void onFileClosed(File file);
}
