package com.cyvaren.kmc.ken.engines.gpu;

/**
 * The tuning of the GPU edge detection, shared by the renderers and processors.
 */
public final class GPUSettings {

    private static final GPUSettings SETTINGS = new GPUSettings();

    /** Share of the preview size the frames are processed at. */
    public float scaleFactor = 0.5f;
    /** Draw the processed image and the bounds found instead of the plain preview. */
    public boolean showProcessedImageAndBounds = false;
    /** Outer line checks (OLC) of the bounds found, per edge-detection strategy. */
    public boolean enableRgbSobelOLC = true;
    public boolean enableGlobalAdaptiveThresholdOLC = true;
    public boolean enableLocalAdaptiveThresholdOLC = true;
    public boolean enableBarnsenOLC = true;
    public int contrastFactorDivider = 4;
    public float rgbSobelEdgeStrength = 1.0f;
    /** Least contrast (0..1) a frame needs before its histogram is stretched. */
    public float contrastThreshold = 0.1f;
    public float edgeLowThreshold = 0.2f;
    /** Largest share of the frame the document may leave uncovered relative to the target. */
    public float relativeAreaRatio = 0.3f;
    public float maxAspectRatio = 3.0f;
    public int barnsenRadius = 7;
    public float barnsenThreshold = 0.15f;
    public int localAdaptiveThresholdRadius = 7;
    public float localAdaptiveThreshold = 0.05f;

    private GPUSettings() {
    }

    public static GPUSettings getSettings() {
        return SETTINGS;
    }
}
