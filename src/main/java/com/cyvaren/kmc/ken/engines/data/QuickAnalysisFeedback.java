/*
 * Immutable holder whose final fields are set once by the constructor and only read back by the
 * getters.
 */
package com.cyvaren.kmc.ken.engines.data;

/**
 * What a quick analysis found wrong with an image, and the image marked up with it (null unless
 * asked for).
 */
public class QuickAnalysisFeedback {

    private final boolean blurry;
    private final boolean overSaturated;
    private final boolean underSaturated;
    private final boolean glare;
    private final Image viewBoundariesImage;

    /**
     * The flags are stored as given and never checked against each other, so overSaturated and
     * underSaturated may both be true.
     */
    public QuickAnalysisFeedback(boolean blurry, boolean overSaturated, boolean underSaturated, boolean glare, Image viewBoundariesImage) {
        this.blurry = blurry;
        this.overSaturated = overSaturated;
        this.underSaturated = underSaturated;
        this.glare = glare;
        this.viewBoundariesImage = viewBoundariesImage;
    }

    public boolean isBlurry() {
        return blurry;
    }

    public boolean isOverSaturated() {
        return overSaturated;
    }

    public boolean isUnderSaturated() {
        return underSaturated;
    }

    public boolean isGlare() {
        return glare;
    }

    /**
     * The Image is returned as stored, not copied, so changes made to it through one caller are
     * seen by every other.
     */
    public Image getViewBoundariesImage() {
        return viewBoundariesImage;
    }
}
