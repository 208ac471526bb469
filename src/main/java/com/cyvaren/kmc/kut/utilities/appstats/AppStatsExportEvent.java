/*
 * An immutable report of an export's progress. AppStatistics.export sends one with STARTED at 0
 * percent, then COMPLETE at 100 or FAILED at 0 carrying KMC_UT_APP_STATS_FILE_ERROR.
 */
package com.cyvaren.kmc.kut.utilities.appstats;

import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;

/**
 * How far an export of the app statistics has got.
 */
public class AppStatsExportEvent {

    private final AppStatsExportListener.ExportStatus exportStatus;
    private final ErrorInfo errorInfo;
    /**
     * An int, unlike the float percent of write-to-file events.
     */
    private final int percentComplete;

    public AppStatsExportEvent(AppStatsExportListener.ExportStatus exportStatus, ErrorInfo errorInfo, int percentComplete) {
        this.exportStatus = exportStatus;
        this.errorInfo = errorInfo;
        this.percentComplete = percentComplete;
    }

    public AppStatsExportListener.ExportStatus getExportStatus() {
        return exportStatus;
    }

    public ErrorInfo getErrorInfo() {
        return errorInfo;
    }

    public int getPercentComplete() {
        return percentComplete;
    }
}
