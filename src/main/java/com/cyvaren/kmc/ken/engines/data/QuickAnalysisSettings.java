package com.cyvaren.kmc.ken.engines.data;

/**
 * What a quick analysis checks an image for, and its thresholds: blur (a tile is blurred when its
 * sharpness, the mean absolute Laplacian of its gray values, is below blurThreshold; the image
 * when more than blurCountPercentThreshold percent of its tiles are), saturation, and glare (a
 * tile has glare when more than glareDetectionIntensityFraction of its pixels are at or above
 * glareDetectionIntensityThreshold; the image when the glare tiles cover at least
 * glareDetectionMinimumGlareAreaFraction of it and glareDetectedThreshold of the tiles).
 */
public class QuickAnalysisSettings {

    private boolean blurDetection = true;
    private boolean saturationDetection = true;
    private boolean glareDetection = false;
    private double glareDetectionIntensityFraction = 0.3;
    private int glareDetectionIntensityThreshold = 245;
    private double glareDetectionMinimumGlareAreaFraction = 0.02;
    private int glareDetectionNumberOfTiles = 8;
    private double glareDetectedThreshold = 0.02;
    private int blurThreshold = 6;
    private int blurCountPercentThreshold = 50;

    public boolean isBlurDetection() {
        return blurDetection;
    }

    public void setBlurDetection(boolean blurDetection) {
        this.blurDetection = blurDetection;
    }

    public boolean isSaturationDetection() {
        return saturationDetection;
    }

    public void setSaturationDetection(boolean saturationDetection) {
        this.saturationDetection = saturationDetection;
    }

    public boolean isGlareDetection() {
        return glareDetection;
    }

    public void setGlareDetection(boolean glareDetection) {
        this.glareDetection = glareDetection;
    }

    public double getGlareDetectionIntensityFraction() {
        return glareDetectionIntensityFraction;
    }

    public void setGlareDetectionIntensityFraction(double glareDetectionIntensityFraction) {
        this.glareDetectionIntensityFraction = glareDetectionIntensityFraction;
    }

    public int getGlareDetectionIntensityThreshold() {
        return glareDetectionIntensityThreshold;
    }

    public void setGlareDetectionIntensityThreshold(int glareDetectionIntensityThreshold) {
        this.glareDetectionIntensityThreshold = glareDetectionIntensityThreshold;
    }

    public double getGlareDetectionMinimumGlareAreaFraction() {
        return glareDetectionMinimumGlareAreaFraction;
    }

    public void setGlareDetectionMinimumGlareAreaFraction(double glareDetectionMinimumGlareAreaFraction) {
        this.glareDetectionMinimumGlareAreaFraction = glareDetectionMinimumGlareAreaFraction;
    }

    public int getGlareDetectionNumberOfTiles() {
        return glareDetectionNumberOfTiles;
    }

    public void setGlareDetectionNumberOfTiles(int glareDetectionNumberOfTiles) {
        this.glareDetectionNumberOfTiles = glareDetectionNumberOfTiles;
    }

    public double getGlareDetectedThreshold() {
        return glareDetectedThreshold;
    }

    public void setGlareDetectedThreshold(double glareDetectedThreshold) {
        this.glareDetectedThreshold = glareDetectedThreshold;
    }

    public int getBlurThreshold() {
        return blurThreshold;
    }

    public void setBlurThreshold(int blurThreshold) {
        this.blurThreshold = blurThreshold;
    }

    public int getBlurCountPercentThreshold() {
        return blurCountPercentThreshold;
    }

    public void setBlurCountPercentThreshold(int blurCountPercentThreshold) {
        this.blurCountPercentThreshold = blurCountPercentThreshold;
    }
}
