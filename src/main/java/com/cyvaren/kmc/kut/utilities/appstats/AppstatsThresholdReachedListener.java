package com.cyvaren.kmc.kut.utilities.appstats;

/**
 * Told when the recorded app statistics pass the RAM or file size threshold.
 */
public interface AppstatsThresholdReachedListener {

    void thresholdReached(AppStatsThresholdReachedEvent event);
}
