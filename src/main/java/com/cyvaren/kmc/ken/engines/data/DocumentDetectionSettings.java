package com.cyvaren.kmc.ken.engines.data;

import android.graphics.Point;

/**
 * Settings of a document detection: the target frame (padding, aspect ratio, center) and the
 * limits a detected document must keep to.
 */
public class DocumentDetectionSettings {

    /**
     * Which engine finds the document edges.
     */
    public enum DocumentEdgeDetection {
        GPU_BASED, ISG
    }

    private DocumentEdgeDetection edgeDetection = DocumentEdgeDetection.GPU_BASED;
    private double targetFramePaddingPercent = 8.0;
    private double targetFrameAspectRatio = 0.0;
    private Point centerPoint;
    private double minFillFraction = 0.65;
    private double maxFillFraction = 1.1;
    private double maxSkewAngle = 10.0;
    private double toleranceFraction = 0.15;
    private double shortEdgeThreshold = 0.0;
    private double longEdgeThreshold = 0.0;

    public DocumentDetectionSettings() {
    }

    /**
     * A copy of the given settings; the center point is copied too, so the two never share it.
     */
    public DocumentDetectionSettings(DocumentDetectionSettings other) {
        this.edgeDetection = other.edgeDetection;
        this.targetFramePaddingPercent = other.targetFramePaddingPercent;
        this.targetFrameAspectRatio = other.targetFrameAspectRatio;
        this.centerPoint = other.centerPoint == null ? null : new Point(other.centerPoint);
        this.minFillFraction = other.minFillFraction;
        this.maxFillFraction = other.maxFillFraction;
        this.maxSkewAngle = other.maxSkewAngle;
        this.toleranceFraction = other.toleranceFraction;
        this.shortEdgeThreshold = other.shortEdgeThreshold;
        this.longEdgeThreshold = other.longEdgeThreshold;
    }

    public DocumentEdgeDetection getEdgeDetection() {
        return edgeDetection;
    }

    public void setEdgeDetection(DocumentEdgeDetection edgeDetection) {
        this.edgeDetection = edgeDetection;
    }

    public double getTargetFramePaddingPercent() {
        return targetFramePaddingPercent;
    }

    public void setTargetFramePaddingPercent(double targetFramePaddingPercent) {
        this.targetFramePaddingPercent = targetFramePaddingPercent;
    }

    public double getTargetFrameAspectRatio() {
        return targetFrameAspectRatio;
    }

    public void setTargetFrameAspectRatio(double targetFrameAspectRatio) {
        this.targetFrameAspectRatio = targetFrameAspectRatio;
    }

    public Point getCenterPoint() {
        return centerPoint;
    }

    public void setCenterPoint(Point centerPoint) {
        this.centerPoint = centerPoint;
    }

    public double getMinFillFraction() {
        return minFillFraction;
    }

    public void setMinFillFraction(double minFillFraction) {
        this.minFillFraction = minFillFraction;
    }

    public double getMaxFillFraction() {
        return maxFillFraction;
    }

    public void setMaxFillFraction(double maxFillFraction) {
        this.maxFillFraction = maxFillFraction;
    }

    public double getMaxSkewAngle() {
        return maxSkewAngle;
    }

    public void setMaxSkewAngle(double maxSkewAngle) {
        this.maxSkewAngle = maxSkewAngle;
    }

    public double getToleranceFraction() {
        return toleranceFraction;
    }

    public void setToleranceFraction(double toleranceFraction) {
        this.toleranceFraction = toleranceFraction;
    }

    /**
     * Least share (0 to 1) of the document's short edges that must be found as edges for the
     * document to count as detected; 0 takes any.
     */
    public double getShortEdgeThreshold() {
        return shortEdgeThreshold;
    }

    public void setShortEdgeThreshold(double shortEdgeThreshold) {
        this.shortEdgeThreshold = shortEdgeThreshold;
    }

    /** As the short-edge threshold, for the long edges. */
    public double getLongEdgeThreshold() {
        return longEdgeThreshold;
    }

    public void setLongEdgeThreshold(double longEdgeThreshold) {
        this.longEdgeThreshold = longEdgeThreshold;
    }
}
