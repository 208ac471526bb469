/*
 * Treats focus as reached once a delay has passed since the last pass began, instead of waiting
 * for a camera result. A main-looper timer fires every half delay; once nextFocusTime is past, it
 * answers and clears the queued callbacks and posts FocusChangedEvent(true). start, focus and a
 * device becoming stable each begin a pass, which moves nextFocusTime forward, prepares the
 * controller and posts a CameraOpenedEvent whose callback only clears focusing. The inner
 * FocusEventHandler receives the bus events, adjusts the delay and reacts to stability changes;
 * start registers it and stop unregisters it.
 */
package com.cyvaren.mobile.sdk._internal.impl.camera.focus;

import android.os.Handler;
import android.os.Looper;

import com.cyvaren.mobile.sdk._internal.IBus;
import com.cyvaren.mobile.sdk._internal.camera.Camera;
import com.cyvaren.mobile.sdk._internal.camera.CameraController;
import com.cyvaren.mobile.sdk._internal.camera.FocusCallback;
import com.cyvaren.mobile.sdk._internal.camera.FocusControl;
import com.cyvaren.mobile.sdk._internal.camera.FocusMode;
import com.cyvaren.mobile.sdk._internal.impl.event.CameraOpenedEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.CameraStartEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.FocusChangedEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.FocusResetEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.FocusStateEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.StabilityChangedEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.ZoomLevelEvent;
import com.squareup.otto.Subscribe;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

public class TimedFocusManager implements FocusControl {
    private static final int DEFAULT_DELAY_MS = 2000;
    /**
     * Static, so start and stop are serialized across every instance of the class, not only within
     * one.
     */
    private static final Object LOCK = new Object();
    private IBus _bus;
    private final Handler handler;
    private boolean stable;

    @Inject
    public CameraController cameraController;
    /**
     * Declared before nextFocusTime because that field's initializer reads it; in the other order
     * it would see 0.
     */
    private int delayMs = DEFAULT_DELAY_MS;
    /**
     * Absolute time in ms after which the timer reports success; Long.MAX_VALUE means instability
     * cancelled the pass.
     */
    private long nextFocusTime = System.currentTimeMillis() + this.delayMs;
    private final FocusEventHandler eventHandler = new FocusEventHandler();
    private boolean focusing = false;
    private final Set<FocusCallback> callbacks = new HashSet();
    private boolean running = false;
    // Reports focus as done once the scheduled focus time has passed.
    private final Runnable focusTimer = new Runnable() {
        @Override
        public void run() {
            // Example with the default 2000 ms: a pass started at t=0 sets this to 2000, the timer
            // runs every 1000 ms, and it finishes at the first tick after 2000 and again at each
            // later tick until a new pass moves the time.
            if (System.currentTimeMillis() > TimedFocusManager.this.nextFocusTime) {
                TimedFocusManager.this.finishFocus(true);
            }
            if (TimedFocusManager.this.running) {
                // Half the current delay, using integer division; after a zoom event the new
                // interval applies from the next tick.
                TimedFocusManager.this.handler.postDelayed(this, TimedFocusManager.this.delayMs / 2);
            }
        }
    };

    public class FocusEventHandler {
        private FocusEventHandler() {
        }

        @Subscribe
        public void onZoomLevel(ZoomLevelEvent zoomLevelEvent) {
            // The event's zoomLevel value replaces the delay as it stands, without scaling.
            TimedFocusManager.this.delayMs = zoomLevelEvent.zoomLevel;
        }

        @Subscribe
        public void onStabilityChanged(StabilityChangedEvent stabilityChangedEvent) {
            boolean isStable = stabilityChangedEvent.stability > 75;
            try {
                // Losing stability moves the finish time out of reach, so the timer stops
                // reporting success, and then the waiting callers get false.
                if (!isStable && TimedFocusManager.this.stable) {
                    TimedFocusManager.this.nextFocusTime = Long.MAX_VALUE;
                    TimedFocusManager.this.finishFocus(false);
                } else if (isStable && !TimedFocusManager.this.stable) {
                    TimedFocusManager.this.startFocusing();
                } else if (isStable && System.currentTimeMillis() - TimedFocusManager.this.nextFocusTime > TimedFocusManager.this.delayMs) {
                    TimedFocusManager.this.refocus();
                }
            } finally {
                // Kept in finally so the stored state follows the reading even if a branch throws.
                TimedFocusManager.this.stable = isStable;
            }
        }
    }

    @Inject
    public TimedFocusManager(IBus bus) {
        if (bus == null) {
            throw new IllegalArgumentException("bus cannot be null");
        }
        this._bus = bus;
        // Created here, so stop can remove the timer even if start never ran.
        this.handler = new Handler(Looper.getMainLooper());
    }

    private void startFocusing() {
        // The finish time moves forward even when a pass is already open, so each call puts off
        // success by one full delay.
        this.nextFocusTime = System.currentTimeMillis() + this.delayMs;
        if (this.focusing) {
            return;
        }
        this.focusing = true;
        this.cameraController.prepareFocus();
        // Beyond clearing focusing, the camera result is ignored; only the timer decides success.
        this._bus.post(new CameraOpenedEvent(new FocusCallback() {
            @Override
            public void onFocusResult(boolean focused) {
                TimedFocusManager.this.focusing = false;
            }
        }));
    }

    /**
     * Closes an open pass with FocusResetEvent(true) so that startFocusing can begin a new one.
     */
    private void refocus() {
        if (this.focusing) {
            this.focusing = false;
            this._bus.post(new FocusResetEvent(true));
        }
        startFocusing();
    }

    @Override
    public void start(Camera camera) {
        synchronized (LOCK) {
            this.running = true;
            this._bus.register(this.eventHandler);
            // The first tick comes one full delay after start, and later ticks every half delay.
            this.handler.postDelayed(this.focusTimer, this.delayMs);
            this.cameraController.attachCamera(camera);
            this._bus.post(new FocusStateEvent(true));
            this.cameraController.prepareFocus();
            camera.setFocusMode(FocusMode.AUTO);
            this._bus.post(new CameraStartEvent(camera));
            refocus();
        }
    }

    @Override
    public void focus(FocusCallback focusCallback) {
        this.callbacks.add(focusCallback);
        // Always restarts the pass, so every queued caller waits at least one full delay from this
        // call.
        refocus();
    }

    /**
     * Answers and clears every queued callback with the same result, then posts that result on the
     * bus; both the timer and the stability handler call it.
     */
    private void finishFocus(boolean focused) {
        for (FocusCallback focusCallback : this.callbacks) {
            focusCallback.onFocusResult(focused);
        }
        this.callbacks.clear();
        this._bus.post(new FocusChangedEvent(focused));
    }

    @Override
    public void stop() {
        synchronized (LOCK) {
            this.running = false;
            this.handler.removeCallbacks(this.focusTimer);
            CameraController cameraController = this.cameraController;
            if (cameraController != null) {
                cameraController.stop();
            }
            this._bus.unregister(this.eventHandler);
        }
    }
}
