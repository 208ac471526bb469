/*
 * An immutable report of flushing recorded app statistics to their file. AppStatistics.writeToFile
 * sends STARTED at 0 percent, then COMPLETE at 100 or FAILED at 0 carrying
 * KMC_UT_APP_STATS_FILE_ERROR.
 */
package com.cyvaren.kmc.kut.utilities.appstats;

import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;

/**
 * How far writing the recorded app statistics to their file has got.
 */
public class AppStatsWritetoFileEvent {

    private final AppStatsWriteFileListener.WriteFileStatus writetoFileStatus;
    private final ErrorInfo errorInfo;
    /**
     * A float, unlike the int percent of export events, though only 0 and 100 are sent.
     */
    private final float percentComplete;

    public AppStatsWritetoFileEvent(AppStatsWriteFileListener.WriteFileStatus writetoFileStatus, ErrorInfo errorInfo, float percentComplete) {
        this.writetoFileStatus = writetoFileStatus;
        this.errorInfo = errorInfo;
        this.percentComplete = percentComplete;
    }

    public AppStatsWriteFileListener.WriteFileStatus getWritetoFileStatus() {
        return writetoFileStatus;
    }

    public ErrorInfo getErrorInfo() {
        return errorInfo;
    }

    public float getPercentComplete() {
        return percentComplete;
    }
}
