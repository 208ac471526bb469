/*
 * Storage contract with two operations: look up a result by key and save an entry. Either
 * operation may fail with IOException.
 */
package app.core;

import java.io.IOException;

public interface RecordStore {
    LookupResult lookup(LookupKey key) throws IOException;

    void save(StoredEntry entry) throws IOException;
}
