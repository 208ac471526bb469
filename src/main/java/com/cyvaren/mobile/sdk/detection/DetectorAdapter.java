package com.cyvaren.mobile.sdk.detection;

import com.cyvaren.mobile.sdk._internal.capture.CaptureController;
import com.cyvaren.mobile.sdk._internal.capture.FrameDetector;

/**
 * This abstract class implements a generic adapter for the KEN SDK
 * detector objects. The implementations of this class provide an abstraction
 * of the detector objects using the {@link FrameDetector} interface
 * directly.
 *
 * @param <Detector> A specific object to be plugged in the adapter
 * @param <Settings> A settings object compatible with the detector
 */
public abstract class DetectorAdapter<Detector, Settings> implements FrameDetector {

    /**
     * The detector is fixed for the adapter's life, while settings can be swapped through
     * setSettings.
     */
    public final Detector detector;
    public Settings settings;
    public CaptureController listener;

    public DetectorAdapter(Detector detector, Settings settings) {
        this.detector = detector;
        this.settings = settings;
    }

    /**
     * Settings are replaced before the listener is told, so onSettingsChanged sees the new values;
     * with no listener, only the field changes.
     */
    public void setSettings(Settings settings) {
        this.settings = settings;
        // Reads the field once so a concurrent setListener(null) cannot clear it between the null
        // check and the call.
        CaptureController current = listener;
        if (current != null) {
            current.onSettingsChanged();
        }
    }

    @Override
    public void setListener(CaptureController listener) {
        this.listener = listener;
    }
}
