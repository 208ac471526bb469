/*
 * Smooths the per-edge "found" flags over successive frames. Each update compares the incoming
 * guidance with the held flag for every edge type and flips a held flag only after the
 * disagreement has lasted several frames. getEdgesGuidance reports the held flags.
 */
package com.cyvaren.mobile.sdk.capture;

import com.cyvaren.mobile.sdk._internal.impl.detection.data.EdgeGuidance;

/**
 * Helper class for accumulating guidances, to avoid sudden
 * changes (flickering)
 **/
public class EdgeGuidanceTracker {
    /**
     * Both arrays are indexed by EdgeType.index(). Counters start at 0 and flags start at false,
     * so the first disagreeing frame after construction flips that flag at once.
     */
    private boolean[] edgeFoundStates = new boolean[EdgeGuidance.EdgeType.values().length];
    private int[] stabilityCounters = new int[EdgeGuidance.EdgeType.values().length];
    private static final int STABLE_FRAMES_THRESHOLD = 5;

    public EdgeGuidanceTracker() {
    }

    public void update(EdgeGuidance edgeGuidance) {
        if (edgeGuidance != null) {
            for (EdgeGuidance.EdgeType type : EdgeGuidance.EdgeType.values()) {
                if (edgeFoundStates[type.index()] != edgeGuidance.isEdgeFound(type)) {
                    // After an agreeing frame the counter is 5, so six disagreeing frames in a row
                    // are needed: 4, 3, 2, 1, 0, then -1 triggers the flip and resets the counter
                    // to 5.
                    stabilityCounters[type.index()]--;
                    if (stabilityCounters[type.index()] < 0) {
                        edgeFoundStates[type.index()] = edgeGuidance.isEdgeFound(type);
                        stabilityCounters[type.index()] = STABLE_FRAMES_THRESHOLD;
                    }
                } else {
                    // Any agreeing frame restarts the countdown, so an interrupted run of
                    // disagreement never flips the flag.
                    stabilityCounters[type.index()] = STABLE_FRAMES_THRESHOLD;
                }

            }
        }
    }

    public EdgeGuidance getEdgesGuidance() {
        return new EdgeGuidance(edgeFoundStates);
    }
}
