package com.cyvaren.kmc.ken.engines.data;

import android.graphics.Point;

/**
 * Settings of a selfie capture: the target frame the face must fill (padding, aspect ratio,
 * center), the smallest face size as a fraction of the frame, and how far the face may turn.
 */
public class SelfieDetectionSettings {

    private double targetFramePaddingPercent = 15.0;
    private double targetFrameAspectRatio = 0.75;
    private Point centerPoint;
    private double minimumFaceSize = 0.3;
    private double faceAngleTolerance = 15.0;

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

    public double getMinimumFaceSize() {
        return minimumFaceSize;
    }

    public void setMinimumFaceSize(double minimumFaceSize) {
        this.minimumFaceSize = minimumFaceSize;
    }

    public double getFaceAngleTolerance() {
        return faceAngleTolerance;
    }

    public void setFaceAngleTolerance(double faceAngleTolerance) {
        this.faceAngleTolerance = faceAngleTolerance;
    }
}
