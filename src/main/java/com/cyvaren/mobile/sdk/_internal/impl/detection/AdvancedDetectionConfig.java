/*
 * Holds detection settings in public, mutable fields that stay null until assigned.
 */
package com.cyvaren.mobile.sdk._internal.impl.detection;

import java.util.List;

public class AdvancedDetectionConfig {
    public String advancedConfiguration;
    public Integer edgeThreshold;
    public List<Float> edgeScores;
}
