package com.cyvaren.kmc.kut.utilities.appstats;

/**
 * Which threshold the recorded app statistics passed, and their size then (bytes).
 */
public class AppStatsThresholdReachedEvent {

    public enum ThresholdType {
        RAM_THRESHOLD, FILE_THRESHOLD
    }

    private final ThresholdType thresholdType;
    private final long size;

    public AppStatsThresholdReachedEvent(ThresholdType thresholdType, long size) {
        this.thresholdType = thresholdType;
        this.size = size;
    }

    public ThresholdType getThresholdType() {
        return thresholdType;
    }

    public long getSize() {
        return size;
    }
}
