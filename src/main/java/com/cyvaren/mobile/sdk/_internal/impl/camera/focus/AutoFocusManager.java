/*
 * Runs camera autofocus as a state machine driven by bus events. start attaches the camera,
 * schedules a polling task on the main looper and begins a first focus pass. Each pass sets
 * focusing, prepares the controller and posts a CameraOpenedEvent that carries a callback. That
 * callback clears focusing and answers, then drops, every queued caller callback; it then posts
 * FocusChangedEvent(true) or, on failure, begins another pass. Stability events begin a pass when
 * the device becomes steady, and the poller restarts passes that stall. start must come first,
 * since it registers the instance on the bus and creates the handler the poller needs.
 */
package com.cyvaren.mobile.sdk._internal.impl.camera.focus;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.cyvaren.mobile.sdk._internal.IBus;
import com.cyvaren.mobile.sdk._internal.camera.Camera;
import com.cyvaren.mobile.sdk._internal.camera.CameraController;
import com.cyvaren.mobile.sdk._internal.camera.FocusCallback;
import com.cyvaren.mobile.sdk._internal.camera.FocusControl;
import com.cyvaren.mobile.sdk._internal.camera.FocusMode;
import com.cyvaren.mobile.sdk._internal.impl.event.ImageCapturedBusEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.CameraOpenedEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.CameraStartEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.FocusChangedEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.FocusResetEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.StabilityChangedEvent;
import com.squareup.otto.Subscribe;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

public class AutoFocusManager implements FocusControl {
    private static final long TIMEOUT_MS = 5000;
    /**
     * Set from the start of a pass until its camera callback or a refocus clears it; startFocusing
     * returns at once while it is set, so passes never overlap.
     */
    private boolean focusing;
    private Handler handler;
    /**
     * Last stability reading as a boolean; onStabilityChanged only acts when a new reading differs
     * from it.
     */
    private boolean stable;

    @Inject
    public IBus _bus;

    @Inject
    public CameraController cameraController;
    /**
     * Time of the last forced restart or of the poller arming a deadline; the poller calls
     * startFocusing again once more than 5000 ms have passed since it.
     */
    private long lastFocusTime = System.currentTimeMillis();
    /**
     * The poller reads this before rescheduling itself, so clearing it in stop ends the loop.
     */
    private boolean running = false;
    public static final int STABILITY_THRESHOLD = 75;
    /**
     * Callers waiting on the current pass; as a HashSet it answers an equal callback added twice
     * only once, and it is emptied after each camera result.
     */
    private final Set<FocusCallback> callbacks = new HashSet();
    private final FocusPoller poller = new FocusPoller();

    /**
     * Polls every 300 ms and restarts focusing when it has not finished within the timeout.
     */
    public class FocusPoller implements Runnable {
        /**
         * Absolute time in ms after which a pass that is still open gets reset; only meaningful
         * while armed is true.
         */
        public long deadline = 0;
        /**
         * Set once the current pass has a deadline and cleared when focusing ends, so the next
         * pass gets a fresh deadline.
         */
        public boolean armed = false;

        private FocusPoller() {
        }

        @Override
        public void run() {
            Handler handler = AutoFocusManager.this.handler;
            long currentTimeMillis = System.currentTimeMillis();
            // Forced restart: startFocusing does nothing while a pass is open, but lastFocusTime
            // still moves forward, so this fires at most once per 5000 ms.
            if (currentTimeMillis > AutoFocusManager.this.lastFocusTime + AutoFocusManager.TIMEOUT_MS) {
                AutoFocusManager.this.startFocusing();
                AutoFocusManager.this.lastFocusTime = currentTimeMillis;
            }
            // Example: a pass first seen at t=1000 with no deadline arms one at 6000; later polls
            // leave it alone, and the first poll after 6000 disarms it and calls refocus if the
            // pass is still open.
            if (AutoFocusManager.this.focusing && !this.armed) {
                AutoFocusManager.this.lastFocusTime = currentTimeMillis;
                this.deadline = AutoFocusManager.TIMEOUT_MS + currentTimeMillis;
                this.armed = true;
            } else if (!AutoFocusManager.this.focusing) {
                this.armed = false;
            } else if (currentTimeMillis > this.deadline) {
                this.armed = false;
                AutoFocusManager.this.refocus();
            }
            // The loop ends when stop clears running, or at once if start has not created a
            // handler.
            if (handler == null || !AutoFocusManager.this.running) {
                return;
            }
            handler.postDelayed(this, 300L);
        }
    }

    @Inject
    public AutoFocusManager(IBus bus) {
        if (bus == null) {
            throw new IllegalArgumentException("bus cannot be null");
        }
        this._bus = bus;
    }

    /**
     * Ends an open pass by clearing focusing and posting FocusResetEvent(true), so the following
     * startFocusing, which skips while focusing is set, begins a new pass.
     */
    private void refocus() {
        if (this.focusing) {
            this.focusing = false;
            this._bus.post(new FocusResetEvent(true));
        }
        startFocusing();
    }

    private void startFocusing() {
        if (this.focusing) {
            return;
        }
        this.focusing = true;
        this.cameraController.prepareFocus();
        // Reports focus as lost while the pass runs.
        this._bus.post(new FocusChangedEvent(false));
        // The pass result comes back through this callback from whatever handles
        // CameraOpenedEvent; the manager does not call the camera itself.
        this._bus.post(new CameraOpenedEvent(new FocusCallback() {
            @Override
            public void onFocusResult(boolean focused) {
                // Cleared first so the guard in startFocusing does not block the retry below.
                AutoFocusManager.this.focusing = false;
                for (FocusCallback focusCallback : AutoFocusManager.this.callbacks) {
                    focusCallback.onFocusResult(focused);
                }
                // Emptied so each caller is answered for a single pass only.
                AutoFocusManager.this.callbacks.clear();
                if (focused) {
                    AutoFocusManager.this._bus.post(new FocusChangedEvent(true));
                } else {
                    // A failed pass starts another at once, so failures repeat until one succeeds.
                    startFocusing();
                }
            }
        }));
    }

    @Subscribe
    public void onStabilityChanged(StabilityChangedEvent stabilityChangedEvent) {
        // Edge-triggered: a reading of 80 after 70 starts a pass, 80 after 90 does nothing, and 60
        // after 80 reports focus lost. The bound is exclusive, so exactly 75 counts as unstable.
        boolean isStable = stabilityChangedEvent.stability > 75;
        if (!this.stable && isStable) {
            startFocusing();
        } else if (this.stable && !isStable) {
            this._bus.post(new FocusChangedEvent(false));
        }
        this.stable = isStable;
    }

    @Subscribe
    public void onImageCaptured(ImageCapturedBusEvent imageCapturedBusEvent) {
        // Device-specific workaround: reset focus after each capture on this model.
        if (Build.MODEL.equalsIgnoreCase("XT1032")) {
            this._bus.post(new FocusResetEvent());
        }
    }

    @Override
    public void start(Camera camera) {
        // Set before the poller is posted, because the poller only reschedules itself while
        // running is true.
        this.running = true;
        // Registered before any post, so this instance's stability and capture handlers receive
        // events from here on.
        this._bus.register(this);
        camera.setFocusMode(FocusMode.AUTO);
        this.cameraController.attachCamera(camera);
        this.cameraController.prepareFocus();
        // A new main-looper handler for each start; the poller's fields are reset next so a
        // deadline from an earlier session does not carry over.
        this.handler = new Handler(Looper.getMainLooper());
        FocusPoller focusPoller = this.poller;
        focusPoller.deadline = 0L;
        focusPoller.armed = false;
        this.handler.post(focusPoller);
        this._bus.post(new CameraStartEvent(camera));
        // Begins the first pass, and if focusing is still set from an earlier session it is reset
        // first.
        refocus();
    }

    @Override
    public void focus(FocusCallback focusCallback) {
        // Queued before startFocusing, so the pass already running or the one just begun answers
        // this caller.
        this.callbacks.add(focusCallback);
        startFocusing();
    }

    @Override
    public void stop() {
        this.running = false;
        Handler handler = this.handler;
        // The handler is null when stop is called before any start.
        if (handler != null) {
            handler.removeCallbacks(this.poller);
        }
        CameraController cameraController = this.cameraController;
        if (cameraController != null) {
            cameraController.stop();
        }
        this._bus.unregister(this);
    }
}
