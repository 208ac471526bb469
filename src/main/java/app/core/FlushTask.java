/*
 * Background task that trims a DiskCache and, when needed, rebuilds its journal, all while holding
 * the cache's monitor. A failed trim is only recorded as a flag, while a failed rebuild is
 * rethrown unchecked.
 */
package app.core;

import java.io.IOException;

public class FlushTask implements Runnable {
    public final DiskCache target;

    public FlushTask(DiskCache cache) {
        this.target = cache;
    }

    @Override
    public void run() {
        synchronized (this.target) {
            // Either an uninitialized or a closed cache ends the task; the non-short-circuit |
            // still evaluates both checks.
            if (!DiskCache.isInitialized(this.target) | DiskCache.isClosed(this.target)) {
                return;
            }
            try {
                DiskCache.trimToSize(this.target);
            } catch (IOException e) {
                DiskCache.setTrimFailed(this.target, true);
            }
            try {
                if (DiskCache.isRebuildRequired(this.target)) {
                    DiskCache.rebuildJournal(this.target);
                    // The operation count restarts at 0 only after a successful rebuild.
                    DiskCache.setOperationCount(this.target, 0);
                }
            } catch (IOException e2) {
                throw new RuntimeException(e2);
            }
        }
    }
}
