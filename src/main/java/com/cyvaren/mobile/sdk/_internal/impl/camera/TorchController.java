/*
 * Watches camera preview frames on the event bus and switches the camera to torch mode once enough
 * consecutive frames fall below a luminance threshold while auto-torch is armed. Bus events supply
 * the camera, the threshold, the sample interval, arming and suspension. Each processed frame's
 * luminance, low-light flag and torch state are posted back as a status event. The counters and
 * flags are shared by all handlers, so the controller must be armed (flash set to AUTOTORCH, or
 * resumed) before the torch can turn on, and a camera must arrive before any frame is processed.
 */
package com.cyvaren.mobile.sdk._internal.impl.camera;

import com.cyvaren.kmc.kui.uicontrols.data.Flash;
import com.cyvaren.mobile.sdk._internal.IBus;
import com.cyvaren.mobile.sdk._internal.camera.CameraControl;
import com.cyvaren.mobile.sdk._internal.impl.event.CameraParametersBusEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.CameraStartEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.BrightnessEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.FlashModeBusEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.PreviewImageReadyBusEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.SequenceEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.ToggleEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.TorchLuminanceEvent2;
import com.cyvaren.mobile.sdk.luminance.ImageAnalyzer;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class TorchController {
    public TorchController(IBus bus, ImageAnalyzer lumi, int n, int i) {
        if (bus == null) {
            throw new IllegalArgumentException("bus cannot be null");
        }
        if (lumi == null) {
            throw new IllegalArgumentException("lumi cannot be null");
        }
        _bus = bus;
        imageAnalyzer = lumi;
        // A negative threshold or interval is stored as 0; the injected constructor passes -1 for
        // both, so injected instances start at 0 until bus events change them.
        if (n <= -1)
            n = 0;
        darkThreshold = n;
        if (i <= -1)
            i = 0;
        sampleInterval = i;
        // Registration happens here, so handlers can run before a camera has been received; until
        // then hasCamera makes every frame be ignored.
        _bus.register(this);
    }

    @Inject
    public TorchController(IBus bus, ImageAnalyzer lumi) {
        this(bus, lumi, -1, -1);
    }

    @Subscribe
    public void onFlashChanged(FlashModeBusEvent event) {
        // Only AUTOTORCH resets the counters and arms the controller; other modes leave all state
        // untouched, so a torch that is already on stays on.
        if (event.flash == Flash.AUTOTORCH) {
            frameCount = 0;
            darkFrameCount = 0;
            lastBrightness = 0;
            torchArmed = true;
            torchOn = false;
            lowLight = false;
        }
    }

    @Subscribe
    public void onCameraParametersProduced(CameraParametersBusEvent event) {
        camera = event.cameraControl;
    }

    @Subscribe
    public void onDarkThresholdChanged(SequenceEvent event) {
        darkThreshold = event.sequence > 0 ? event.sequence : 0;
    }

    @Subscribe
    public void onSampleIntervalChanged(BrightnessEvent event) {
        sampleInterval = event.brightness > 0 ? event.brightness : 0;
    }

    @Subscribe
    public void onSuspendChanged(ToggleEvent event) {
        suspended = event.value;
        // Suspending with the torch lit turns the flash off, restarts the camera with that setting
        // and reports the change; resuming with the torch off restarts the counts and rearms.
        if (suspended && torchOn) {
            camera.setFlash(Flash.OFF);
            _bus.post(new CameraStartEvent(camera));
            torchOn = false;
            _bus.post(new TorchLuminanceEvent2(lastBrightness, lowLight, torchOn));
        } else if (!suspended && !torchOn) {
            frameCount = 0;
            darkFrameCount = 0;
            torchArmed = true;
        }
    }

    @Subscribe
    public void onPreviewImageReady(PreviewImageReadyBusEvent event) {
        if (canProcessFrame()) {
            int n = imageAnalyzer.computeLuminance(event.imageData, event.width, event.height);
            lastBrightness = n;
            boolean lowLightNow = isDarkEnough(n);
            lowLight = lowLightNow;
            if (shouldEnableTorch(lowLightNow)) {
                torchOn = enableTorch();
            }
            _bus.post(new TorchLuminanceEvent2(lastBrightness, lowLight, torchOn));
        }
    }

    private boolean enableTorch() {
        camera.setFlash(Flash.TORCH);
        _bus.post(new CameraStartEvent(camera));
        torchArmed = false;
        // With -1, the next pre-increment in isSampleFrame yields 0, so the first frame after
        // enabling is sampled: with interval 3, the frames at counts 0, 3 and 6 are processed.
        frameCount = -1;
        darkFrameCount = -1;
        return true;
    }

    private boolean shouldEnableTorch(final boolean n) {
        return torchArmed && n && hasEnoughDarkFrames();
    }

    // Counts consecutive frames whose luminance is below the threshold.
    private boolean isDarkEnough(final int n) {
        final boolean b = n < darkThreshold;
        // Any frame at or above the threshold resets the run to 0, so only consecutive dark frames
        // count. With threshold 0, a frame is dark only if its luminance is negative.
        darkFrameCount = (b ? (darkFrameCount + 1) : 0);
        return b;
    }

    private boolean canProcessFrame() {
        return !suspended && hasCamera() && shouldSample();
    }

    private boolean shouldSample() {
        // While the controller is armed, every frame is processed and frameCount does not advance,
        // because the || short-circuits.
        return torchArmed || isSampleFrame();
    }

    private boolean isSampleFrame() {
        // With interval 0, an unarmed controller processes no frames.
        return sampleInterval > 0 && ++frameCount % sampleInterval == 0;
    }

    private boolean hasCamera() {
        return camera != null;
    }

    private boolean hasEnoughDarkFrames() {
        // Example: with interval 3, three consecutive dark frames are needed while armed; with
        // interval 0, the first dark frame enables the torch.
        return darkFrameCount >= sampleInterval;
    }

    private static final int UNSET_VALUE = -1;
    private CameraControl camera = null;
    private int frameCount = 0;
    private int darkFrameCount = 0;
    private int lastBrightness = 0;
    private int darkThreshold;
    private int sampleInterval;
    private boolean torchArmed = false;
    private boolean suspended = false;
    private boolean torchOn = false;
    private boolean lowLight = false;
    private ImageAnalyzer imageAnalyzer;
    private IBus _bus;
}
