/*
 * Finds a document's four corners on the GPU with the COMBINED_STRATEGY edge-detection strategy.
 * Both detect overloads wrap their input as a GPUFrame, either a bitmap or raw NV21 bytes of the
 * given size, and hand it to detectFrame. detectFrame sets the texture-size limit, runs the
 * strategy and turns the returned edge array into a result. Each result also receives this
 * detector's calculators and a guidance adapter over the same edges.
 */
package com.cyvaren.kmc.ken.engines;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;

import com.cyvaren.kmc.ken.engines.data.DocumentDetectionResult;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;
import com.cyvaren.kmc.ken.engines.gpu.BitmapGPUFrame;
import com.cyvaren.kmc.ken.engines.gpu.CaptureGuidance;
import com.cyvaren.kmc.ken.engines.gpu.DataGPUFrame;
import com.cyvaren.kmc.ken.engines.gpu.GPUFrame;
import com.cyvaren.kmc.ken.engines.gpu.GPUStrategyEdgeDetection;
import com.cyvaren.kmc.ken.engines.gpu.OpenGLESContextManager;
import com.cyvaren.kmc.kut.utilities.RectUtil;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk._internal.impl.detection.Frame;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Detects a document in an image using GPU processing.
 */
public class GpuDocumentDetector implements IDocumentDetector<DocumentDetectionSettings, DocumentDetectionResult> {
    /**
     * orientationCalculator is built on this same boundingRectCalculator, and both are handed to
     * every result, so all results from one detector share these instances.
     */
    private final IBoundingRectCalculator boundingRectCalculator = new BoundingRectCalculator();
    private final IOrientationGuidanceCalculator orientationCalculator = new OrientationGuidanceCalculator(boundingRectCalculator);

    private final GPUStrategyEdgeDetection edgeDetection;

    @Inject
    public GpuDocumentDetector(Context context, @Named("COMBINED_STRATEGY") GPUStrategyEdgeDetection edgeDetection) {
        // The context is only checked for null and is not kept; a null context throws before the
        // strategy is stored.
        if (context == null) {
            throw new KmcRuntimeException(ErrorInfo.KMC_GN_BAD_APPLICATION_CONTEXT);
        }

        this.edgeDetection = edgeDetection;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void destroy() {
        edgeDetection.destroy();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public DocumentDetectionResult detect(DocumentDetectionSettings settings, Bitmap target) {
        return detectFrame(settings, new BitmapGPUFrame(target));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public DocumentDetectionResult detect(DocumentDetectionSettings settings, byte[] target, int width, int height) {
        return detectFrame(settings, new DataGPUFrame(target, ImageFormat.NV21, width, height));
    }

    private GpuDetectionResult detectFrame(DocumentDetectionSettings settings, GPUFrame target) {
        // The frame gets the current OpenGL ES maximum texture size before passTo runs the
        // strategy, so the limit is in place for that pass.
        target.setMaxTextureSize(OpenGLESContextManager.getMaxTextureSize());

        float[] edges = target.passTo(settings, edgeDetection);

        // When the strategy returns no edges, detect returns null instead of a result, so callers
        // must check for null.
        if (edges != null) {
            return buildResult(settings, edges, target);
        } else {
            return null;
        }
    }

    private GpuDetectionResult buildResult(DocumentDetectionSettings settings, float[] edges, Frame frame) {
        // The target rectangle is computed from the settings' padding, aspect ratio and center
        // point, together with the frame's width and height.
        Rect targetRect =
                RectUtil.createTargetRect(
                        settings.getTargetFramePaddingPercent(),
                        settings.getTargetFrameAspectRatio(),
                        settings.getCenterPoint(),
                        frame.getWidth(),
                        frame.getHeight());

        CaptureGuidance captureGuidance = new CaptureGuidance(edges);

        // edges holds corner coordinates as x,y pairs in its first eight slots, read in order.
        // Each float is truncated toward zero, so 12.9 becomes 12 and -0.5 becomes 0.
        List<Point> corners = Arrays.asList(
                new Point((int) edges[0], (int) edges[1]),
                new Point((int) edges[2], (int) edges[3]),
                new Point((int) edges[4], (int) edges[5]),
                new Point((int) edges[6], (int) edges[7]));

        return new GpuDetectionResult(
                targetRect,
                corners,
                frame,
                new GuidanceAdapter(captureGuidance),
                settings,
                boundingRectCalculator,
                orientationCalculator);
    }

    public Bitmap getBitmap(int stage) {
        return edgeDetection.getBitmap(stage);
    }
}
