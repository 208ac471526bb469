package com.cyvaren.kmc.kui.uicontrols;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.cyvaren.kmc.ken.engines.gpu.DataGPUFrame;
import com.cyvaren.kmc.kui.uicontrols.data.CameraType;
import com.cyvaren.kmc.kui.uicontrols.data.Flash;
import com.cyvaren.kmc.kui.uicontrols.data.GpsUsageLimits;
import com.cyvaren.kmc.kut.utilities.Size;
import com.cyvaren.mobile.sdk._internal.IBus;
import com.cyvaren.mobile.sdk._internal.camera.CameraPreview;
import com.cyvaren.mobile.sdk._internal.camera.FocusCallback;
import com.cyvaren.mobile.sdk._internal.camera.StandInCamera;
import com.cyvaren.mobile.sdk._internal.impl.camera.focus.InstantFocusManager;
import com.cyvaren.mobile.sdk._internal.impl.event.AutoFocusResultSubscriber;
import com.cyvaren.mobile.sdk._internal.impl.event.CameraInitializationFailedSubscriber;
import com.cyvaren.mobile.sdk._internal.impl.event.CameraInitializationSubscriber;
import com.cyvaren.mobile.sdk._internal.impl.event.DeclinationChangedEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.ImageCapturedBusEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.GPSEnabledEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.GpsUsageLimitsEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.ImageCapturedSubscriber;
import com.cyvaren.mobile.sdk._internal.impl.event.LevelnessSubscriber;
import com.cyvaren.mobile.sdk._internal.impl.event.LocationEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.OttoBus;
import com.cyvaren.mobile.sdk._internal.impl.event.PreviewCallbackSubscriber;
import com.cyvaren.mobile.sdk._internal.impl.event.RealtimeVideoEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.RollOffsetChangedEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.SetFocusAreasRequestBusEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.StabilityDelaySubscriber;
import com.cyvaren.mobile.sdk._internal.impl.event.SurfaceChangedEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.TorchLuminanceSubscriber;
import com.cyvaren.mobile.sdk.sensor.GpsLocationListener;
import com.cyvaren.mobile.sdk.sensor.OrientationSensor;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The camera view of the capture SDK. While it is attached to a window the camera is open: its
 * preview frames, the device's levelness and stability (from the orientation sensor), its GPS
 * location and the focus state go out on the view's event bus, and each listener added here
 * receives them through its subscriber. A picture taken goes out as an image-captured event.
 */
public class ImageCaptureView extends FrameLayout implements CameraPreview {

    /** About 30 preview frames a second. */
    private static final long FRAME_INTERVAL_MS = 33;

    private final IBus bus = new OttoBus();
    private final Map<List<Object>, Object> subscribers = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final InstantFocusManager focusManager = new InstantFocusManager(bus);
    private StandInCamera camera;
    private Flash flash = Flash.OFF;
    private GpsUsageLimits gpsUsage = GpsUsageLimits.ALWAYS_USE_IF_ENABLED;
    private boolean useVideoFrame;
    private Size imageResolution;
    private RealtimeVideoEvent lastFrame;
    private GpsLocationListener location;
    private int deviceDeclinationPitch;
    private int deviceDeclinationRoll;

    private final Runnable frameTask = new Runnable() {
        @Override
        public void run() {
            if (camera != null) {
                lastFrame = new RealtimeVideoEvent(camera.nextPreviewFrame(), StandInCamera.WIDTH, StandInCamera.HEIGHT, 0);
                bus.post(lastFrame);
                handler.postDelayed(this, FRAME_INTERVAL_MS);
            }
        }
    };

    public ImageCaptureView(Context context) {
        this(context, null);
    }

    public ImageCaptureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new OrientationSensor(bus, (SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        openCamera();
    }

    @Override
    protected void onDetachedFromWindow() {
        closeCamera();
        super.onDetachedFromWindow();
    }

    private void openCamera() {
        camera = new StandInCamera();
        camera.setFlash(flash);
        location = new GpsLocationListener(getContext(), (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE));
        bus.post(new CameraInitializationEvent(this, CameraInitializationEvent.CameraInitStatus.CAMERA_VIEW_CREATED));
        bus.post(new SurfaceChangedEvent(true, null));
        focusManager.start(camera);
        handler.postDelayed(frameTask, FRAME_INTERVAL_MS);
    }

    private void closeCamera() {
        if (camera == null) {
            return;
        }
        handler.removeCallbacks(frameTask);
        lastFrame = null;
        location.stopUpdates();
        focusManager.stop();
        bus.post(new SurfaceChangedEvent(false, null));
        camera = null;
        bus.post(new CameraInitializationEvent(this, CameraInitializationEvent.CameraInitStatus.CAMERA_VIEW_DESTROYED));
    }

    /**
     * Takes a picture at once, whatever the capture criteria; it reaches the image-captured
     * listeners. With video frames in use the picture is the last preview frame, else one taken at
     * the image resolution (by default the camera's largest). Without an open camera nothing is
     * taken, nor from video before the first frame.
     */
    public void forceTakePicture() {
        if (camera == null) {
            return;
        }
        // The picture takes the device's location with it when GPS is on and its use allowed.
        bus.post(new GPSEnabledEvent(location.isGpsEnabled()));
        bus.post(new LocationEvent(location.getLatitude(), location.getLongitude()));
        if (useVideoFrame) {
            if (lastFrame != null) {
                bus.post(new ImageCapturedBusEvent(DataGPUFrame.nv21ToBitmap(lastFrame.data, lastFrame.width, lastFrame.height)));
            }
        } else {
            bus.post(new ImageCapturedBusEvent(camera.takePicture(imageResolution != null ? imageResolution : getAllowableImageResolutions().get(0))));
        }
    }

    /** As forceTakePicture, focusing the camera again first when asked to. */
    public void forceTakePicture(boolean focusAgain) {
        if (!focusAgain || camera == null) {
            forceTakePicture();
            return;
        }
        focusManager.focus(new FocusCallback() {
            @Override
            public void onFocusResult(boolean focused) {
                forceTakePicture();
            }
        });
    }

    /** The picture sizes the camera offers, largest first. */
    public List<Size> getAllowableImageResolutions() {
        return new StandInCamera().getPictureSizes();
    }

    public void setImageResolution(Size size) {
        imageResolution = size;
    }

    public void setUseVideoFrame(boolean useVideoFrame) {
        this.useVideoFrame = useVideoFrame;
    }

    public boolean getUseVideoFrame() {
        return useVideoFrame;
    }

    /** Whether captured images get the device's location. */
    public void setGpsUsage(GpsUsageLimits gpsUsage) {
        this.gpsUsage = gpsUsage;
        bus.post(new GpsUsageLimitsEvent(gpsUsage));
    }

    public GpsUsageLimits getGpsUsage() {
        return gpsUsage;
    }

    public int getMaxFocusAreas() {
        return new StandInCamera().getMaxFocusAreas();
    }

    /** Areas of the view (x, y, width, height) to focus on. */
    public void setFocusAreas(List<Rect> focusAreas) {
        bus.post(new SetFocusAreasRequestBusEvent(focusAreas, getWidth(), getHeight()));
    }

    /**
     * Switches to the given camera, opening it again when the view is shown (the stand-in camera
     * films the same scene either way).
     */
    public void setCameraType(CameraType cameraType) {
        if (camera != null) {
            closeCamera();
            openCamera();
        }
    }

    public boolean isFlashSupported(Flash flash) {
        return new StandInCamera().getSupportedFlashModes().contains(flash);
    }

    public void setFlash(Flash flash) {
        this.flash = flash;
        if (camera != null) {
            camera.setFlash(flash);
        }
    }

    public Flash getFlash() {
        return flash;
    }

    /** The pitch the device is held at when it counts as level, in degrees (-180 to 180). */
    public void setDeviceDeclinationPitch(int pitch) {
        bus.post(new DeclinationChangedEvent(pitch));
        deviceDeclinationPitch = pitch;
    }

    public int getDeviceDeclinationPitch() {
        return deviceDeclinationPitch;
    }

    /** The roll the device is held at when it counts as level, in degrees (-180 to 180). */
    public void setDeviceDeclinationRoll(int roll) {
        bus.post(new RollOffsetChangedEvent(roll));
        deviceDeclinationRoll = roll;
    }

    public int getDeviceDeclinationRoll() {
        return deviceDeclinationRoll;
    }

    @Override
    public void addPreviewCallbackListener(PreviewCallbackListener listener) {
        subscribe(listener, new PreviewCallbackSubscriber(listener));
    }

    @Override
    public void removePreviewCallbackListener(PreviewCallbackListener listener) {
        unsubscribe(listener, PreviewCallbackSubscriber.class);
    }

    public void addOnImageCapturedListener(ImageCapturedListener listener) {
        subscribe(listener, new ImageCapturedSubscriber(listener));
    }

    public void removeOnImageCapturedListener(ImageCapturedListener listener) {
        unsubscribe(listener, ImageCapturedSubscriber.class);
    }

    public void addLevelnessListener(LevelnessListener listener) {
        subscribe(listener, new LevelnessSubscriber(listener));
    }

    public void removeLevelnessListener(LevelnessListener listener) {
        unsubscribe(listener, LevelnessSubscriber.class);
    }

    public void addStabilityDelayListener(StabilityDelayListener listener) {
        subscribe(listener, new StabilityDelaySubscriber(listener));
    }

    public void removeStabilityDelayListener(StabilityDelayListener listener) {
        unsubscribe(listener, StabilityDelaySubscriber.class);
    }

    public void addOnAutoFocusResultListener(AutoFocusResultListener listener) {
        subscribe(listener, new AutoFocusResultSubscriber(listener));
        // The new subscriber starts out unfocused; focusing again tells it the camera's state.
        if (camera != null) {
            focusManager.focus(new FocusCallback() {
                @Override
                public void onFocusResult(boolean focused) {
                }
            });
        }
    }

    public void removeOnAutoFocusResultListener(AutoFocusResultListener listener) {
        unsubscribe(listener, AutoFocusResultSubscriber.class);
    }

    public void addTorchLuminanceListener(TorchLuminanceListener listener) {
        subscribe(listener, new TorchLuminanceSubscriber(listener));
    }

    public void removeTorchLuminanceListener(TorchLuminanceListener listener) {
        unsubscribe(listener, TorchLuminanceSubscriber.class);
    }

    public void addCameraInitializationListener(CameraInitializationListener listener) {
        subscribe(listener, new CameraInitializationSubscriber(listener));
    }

    public void removeCameraInitializationListener(CameraInitializationListener listener) {
        unsubscribe(listener, CameraInitializationSubscriber.class);
    }

    public void addCameraInitializationFailedListener(CameraInitializationFailedListener listener) {
        subscribe(listener, new CameraInitializationFailedSubscriber(listener));
    }

    public void removeCameraInitializationFailedListener(CameraInitializationFailedListener listener) {
        unsubscribe(listener, CameraInitializationFailedSubscriber.class);
    }

    /** A listener is kept once per kind of event; one object may listen to several kinds. */
    private synchronized void subscribe(Object listener, Object subscriber) {
        List<Object> key = Arrays.asList(listener, subscriber.getClass());
        if (!subscribers.containsKey(key)) {
            subscribers.put(key, subscriber);
            bus.register(subscriber);
        }
    }

    private synchronized void unsubscribe(Object listener, Class<?> kind) {
        Object subscriber = subscribers.remove(Arrays.asList(listener, kind));
        if (subscriber != null) {
            bus.unregister(subscriber);
        }
    }
}
