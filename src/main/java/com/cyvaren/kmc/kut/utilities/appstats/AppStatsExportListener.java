package com.cyvaren.kmc.kut.utilities.appstats;

/**
 * Told how an export of the app statistics goes.
 */
public interface AppStatsExportListener {

    enum ExportStatus {
        STARTED, COMPLETE, FAILED
    }

    void exportStatusEvent(AppStatsExportEvent event);
}
