package com.cyvaren.kmc.kut.utilities.appstats;

/**
 * Told how writing the recorded app statistics to their file goes.
 */
public interface AppStatsWriteFileListener {

    enum WriteFileStatus {
        WRITE_STATUS_STARTED, WRITE_STATUS_COMPLETE, WRITE_STATUS_FAILED
    }

    void writeFileStatusEvent(AppStatsWritetoFileEvent event);
}
