/*
 * Converts rotation-vector readings, or an accelerometer and magnetometer pair, into pitch and
 * roll in degrees plus a 0 to 100 steadiness score, and publishes them on the bus.
 * SurfaceChangedEvent messages start and stop the sensors through the inner bus handler. Sensor
 * callbacks then run on a dedicated HandlerThread and pass through computeRotation,
 * remapForDisplay, computeOrientation and computeRates before the state is posted. A 500 ms
 * repeating task reposts the last state whenever no sample has been accepted for that long.
 * Declination and roll offset are stored separately and subtracted only when events are built.
 */
package com.cyvaren.mobile.sdk.sensor;

import android.annotation.TargetApi;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk._internal.IBus;
import com.cyvaren.mobile.sdk._internal.dagger.Scope;
import com.cyvaren.mobile.sdk._internal.impl.event.DeclinationChangedEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.EnabledChangedEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.LevelChangedEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.RollOffsetChangedEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.RotationChangedEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.StabilityChangedEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.SurfaceChangedEvent;
import com.squareup.otto.Produce;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

@Scope
public class OrientationSensor implements SensorEventListener {

    /**
     * Matches the 500 ms period hard-coded in the repost task and its scheduling.
     */
    private static final long SAMPLE_DELAY_MS = 500L;

    private static final float RADIANS_180 = (float) Math.toRadians(180);

    private static final float RADIANS_90 = (float) Math.toRadians(90);

    private static final float RADIANS_75 = (float) Math.toRadians(75);

    private static final float RADIANS_60 = (float) Math.toRadians(60);

    private static final float RADIANS_30 = (float) Math.toRadians(30);

    private static final float RADIANS_15 = (float) Math.toRadians(15);

    /**
     * Guards start() and stop(). Each method checks running once without the lock for speed, then
     * again inside the lock so that two concurrent callers cannot both start or both stop.
     */
    private final Object _lock = new Object();

    private final IBus _bus;

    private final OrientationBusHandler busHandler = new OrientationBusHandler();

    /**
     * Posts the current state and re-queues itself for as long as running is true. Listeners
     * therefore keep receiving values while the device is still or while readings are being
     * discarded.
     */
    private final Runnable sampleTask = new Runnable() {
        public void run() {
            postState();
            if (OrientationSensor.this.running) {
                OrientationSensor.this.handler.postDelayed(this, 500);
            }
        }
    };

    private final SensorManager sensorManager;
    /**
     * Starts 500 ms in the past so the very first reading clears the 100 ms throttle in
     * computeRotation.
     */
    private long lastSampleTime = System.currentTimeMillis() - 500;

    /**
     * Milliseconds between the last two accepted samples. The throttle keeps it at 100 or more, so
     * it is never zero when computeRates divides by it.
     */
    private long elapsedMs = 0;

    private float pitch = 0f;

    private float roll = 0f;

    /**
     * Steadiness score from 0 to 100. It starts at 100, meaning fully steady.
     */
    private float level = 100f;

    private float rollRate = 0f;

    private float pitchRate = 0f;

    private float previousPitch;

    private float previousRoll;

    /**
     * Uses 16 elements, meaning 4x4 form. SensorManager.getRotationMatrix and
     * getRotationMatrixFromVector fill it in that layout, and remappedMatrix must be the same size
     * for remapCoordinateSystem.
     */
    private float[] rotationMatrix = new float[16];
    private float[] remappedMatrix = new float[16];

    /**
     * Last accelerometer reading in fallback mode. It is null until the first one arrives, and
     * until then no rotation can be computed.
     */
    private float[] gravity;

    private float[] magneticField;


    private Handler handler;

    private boolean running;

    /**
     * Set by findPrimarySensor. It decides which sensor types computeRotation accepts and whether
     * a magnetometer is registered at all.
     */
    private boolean useFallbackSensor = false;

    private boolean enabled = true;

    private int displayRotation = Surface.ROTATION_0;

    private float declination;

    private float rollOffset;

    /**
     * Holds registerListener's result for the magnetic-field sensor. When it is false,
     * updateGravityAndMagnetic synthesises magnetic data from gravity.
     */
    private boolean gyroRegistered = false;

    private boolean primaryRegistered = false;

    @Inject
    public OrientationSensor(IBus bus, SensorManager sensorManager) {
        _bus = bus;
        _bus.register(busHandler);

        this.sensorManager = sensorManager;
    }

    private void start() {
        if (running) {
            return;
        }

        synchronized (_lock) {
            if (running) {
                return;
            }

            running = true;

            // A fresh HandlerThread is created on every start, and stop() quits its looper, so
            // sensor callbacks and the repost task always run on a live thread.
            HandlerThread handlerThread = new HandlerThread("Sensors");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());

            // findPrimarySensor must run first because it sets useFallbackSensor, which
            // findSecondarySensor and registerSecondary both read.
            Sensor sensor = findPrimarySensor();
            Sensor fallbackSensor = findSecondarySensor();

            registerPrimary(sensor);
            registerSecondary(fallbackSensor);

            handler.postDelayed(sampleTask, 500);
        }
    }

    private Sensor findPrimarySensor() {
        // The rotation vector is preferred. The accelerometer is used instead when no rotation
        // vector sensor exists, or on a Pixel C running API 24 or 25.
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        if ((sensor == null) || needsFallbackSensor()) {
            useFallbackSensor = true;
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }

        return sensor;
    }

    private Sensor findSecondarySensor() {
        Sensor sensor = null;
        if (useFallbackSensor) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        }

        return sensor;
    }

    private void registerPrimary(Sensor sensor) {
        primaryRegistered = sensorManager.registerListener(
                this, sensor, getSensorDelay(), handler);
    }

    private void registerSecondary(Sensor sensor) {
        if (useFallbackSensor && (sensor != null)) {
            gyroRegistered = sensorManager.registerListener(
                    this, sensor, SensorManager.SENSOR_DELAY_UI, handler);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private static int getSensorDelay() {
        // A Nexus 5 on API 23 or later gets the game-rate delay; every other device asks for the
        // fastest rate.
        if (Build.MODEL.equalsIgnoreCase("Nexus 5") &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return SensorManager.SENSOR_DELAY_GAME;
        }

        return SensorManager.SENSOR_DELAY_FASTEST;
    }

    private boolean needsFallbackSensor() {
        return Build.MODEL.equalsIgnoreCase("Pixel C") &&
                ((Build.VERSION.SDK_INT == Build.VERSION_CODES.N)
                        || (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1));
    }

    private void stop() {
        if (!running) {
            return;
        }

        synchronized (_lock) {
            if (!running) {
                return;
            }

            // Unregistering the listener removes it from every sensor, both primary and secondary,
            // in a single call.
            sensorManager.unregisterListener(this);

            stopLooper();
            // Clearing the handler makes scheduleNextSample a no-op. The pending repost task also
            // stops re-queuing itself once running is false.
            handler = null;

            running = false;
        }
    }

    @SuppressWarnings("Since15")
    private void stopLooper() {
        // Looper.quitSafely exists only from API 18. Older versions fall back to quit(), which
        // drops every pending message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            quitLooperSafely();
        } else {
            quitLooper();
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void quitLooperSafely() {
        handler.getLooper().quitSafely();
    }

    private void quitLooper() {
        handler.getLooper().quit();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // not needed
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Readings are discarded entirely while disabled by an EnabledChangedEvent. The repost
        // task keeps publishing the values computed before that.
        if (enabled) {
            processSensorEvent(event.sensor, event.values);
        }
    }

    public void processSensorEvent(Sensor sensor, float[] values) {

        // A null result means the reading is not used. That happens when the sensor type does not
        // match the mode, when the fallback pair is still incomplete, or when the reading arrives
        // within 100 ms of the last accepted one.
        float[] rotationMatrixToProcess = computeRotation(sensor, values);
        if (rotationMatrixToProcess != null) {
            rotationMatrixToProcess = remapForDisplay(rotationMatrixToProcess);

            computeOrientation(rotationMatrixToProcess);

            computeRates();

            postState();

            // Pushes the repost task back, so it fires only after 500 ms with no accepted sample.
            scheduleNextSample();
        }
    }

    private float[] computeRotation(Sensor sensor, float[] values) {
        if (useFallbackSensor) {
            if ((sensor.getType() != Sensor.TYPE_ACCELEROMETER) && (sensor.getType() != Sensor.TYPE_MAGNETIC_FIELD)) {
                return null;
            }
        } else {
            if (sensor.getType() != Sensor.TYPE_ROTATION_VECTOR) {
                return null;
            }
        }

        if (useFallbackSensor) {
            switch (sensor.getType()) {
                case Sensor.TYPE_ACCELEROMETER:
                    // Copies are stored so that later changes to the event's array do not alter
                    // the saved reading.
                    gravity = values.clone();
                    break;
                case Sensor.TYPE_MAGNETIC_FIELD:
                    magneticField = values.clone();
                    break;
            }

            updateGravityAndMagnetic();

            // getRotationMatrix returns false when the gravity and magnetic vectors cannot produce
            // a matrix. The reading is then dropped.
            if ((gravity == null) ||
                    (magneticField == null) ||
                    !SensorManager.getRotationMatrix(
                            rotationMatrix,
                            null,
                            gravity,
                            magneticField)) {
                return null;
            }
        } else {
            getRotationMatrixFromVector(rotationMatrix, values);
        }

        long now = System.currentTimeMillis();
        // For example, readings at 0, 60 and 130 ms after the last accepted one: the first two
        // return null, and the third is accepted with elapsedMs = 130. The matrix is still
        // overwritten for rejected readings.
        elapsedMs = now - lastSampleTime;

        if (elapsedMs < 100) {
            return null;
        }

        lastSampleTime = now;
        return rotationMatrix;
    }

    // Derives a missing reading from the other one when a sensor could not be registered
    private void updateGravityAndMagnetic() {
        // When no magnetometer is registered, a vector perpendicular to gravity stands in for it.
        // This lets getRotationMatrix build a matrix whose pitch and roll follow gravity.
        if (!gyroRegistered && (gravity != null)) {
            magneticField = perpendicular(gravity);
        } else if (!primaryRegistered && (magneticField != null)) {
            // When the accelerometer failed to register, gravity is taken from the magnetic
            // reading with z negated, and a perpendicular vector then replaces the magnetic
            // reading.
            gravity = new float[] {
                    magneticField[0],
                    magneticField[1],
                    magneticField[2] * -1
            };

            magneticField = perpendicular(gravity);
        }
    }

    // Remaps the rotation matrix for the current display rotation
    private float[] remapForDisplay(float[] rotation) {
        int axisX;
        int axisY;
        // For example, ROTATION_90 maps the device Y axis to screen X and negative X to screen Y,
        // so pitch and roll follow the screen rather than the hardware. Unknown values are treated
        // as ROTATION_0.
        switch (displayRotation) {
            case Surface.ROTATION_0:
            default:
                axisX = SensorManager.AXIS_X;
                axisY = SensorManager.AXIS_Y;
                break;
            case Surface.ROTATION_90:
                axisX = SensorManager.AXIS_Y;
                axisY = SensorManager.AXIS_MINUS_X;
                break;
            case Surface.ROTATION_180:
                axisX = SensorManager.AXIS_MINUS_X;
                axisY = SensorManager.AXIS_MINUS_Y;
                break;
            case Surface.ROTATION_270:
                axisX = SensorManager.AXIS_MINUS_Y;
                axisY = SensorManager.AXIS_X;
                break;
        }

        // Remap the matrix based on the display rotation
        SensorManager.remapCoordinateSystem(rotation, axisX, axisY, remappedMatrix);

        // The same shared array is returned every time, so the caller must consume it before the
        // next sample.
        return remappedMatrix;
    }

    private void computeOrientation(float[] rotation) {

        previousPitch = pitch;
        previousRoll = roll;

        // getOrientation fills only the first three entries: azimuth, pitch and roll in radians.
        // Pitch is negated below so that its sign follows the code's convention.
        float[] orientation = new float[3 * 3];
        SensorManager.getOrientation(rotation, orientation);

        pitch = -orientation[1];
        roll = orientation[2];

        float absPitch = Math.abs(pitch);
        float absRoll = Math.abs(roll);

        // roll can be -180 to 180, so its magnitude is capped at PI/2
        if (absRoll > RADIANS_90) {
            // This sets absRoll to exactly 90 degrees whenever it is larger. For example, a roll
            // of 150 degrees counts as 90, which is only used for the cRoll90 test.
            absRoll += (RADIANS_90 - absRoll);
        }

        boolean cPitch90 = absPitch > RADIANS_75 ? true : false;
        boolean cPitch60 = absPitch > RADIANS_60 ? true : false;
        boolean cPitch30 = absPitch < RADIANS_30 ? true : false;
        boolean cRoll90 = absRoll > RADIANS_75 ? true : false;

        // Roll is zeroed when the device is nearly upright, above 75 degrees of pitch, because it
        // is unreliable there.
        if (cPitch90) {
            roll = 0;
        } else {
            if (cPitch60) {
                // k falls from 1 at 60 degrees of pitch to 0 at 75 degrees. For example, at a
                // pitch of 67.5 degrees, k = 1 - 7.5/15 = 0.5. A roll of 40 degrees becomes 20,
                // and a roll of 160 degrees becomes (160 - 180) * 0.5 + 180 = 170, pulled toward
                // ±180 instead of 0.
                float k = 1 - ((absPitch - RADIANS_60) / (RADIANS_15));
                if (roll < -RADIANS_90) {
                    roll = ((roll + RADIANS_180) * k) - RADIANS_180;
                } else if (roll > RADIANS_90) {
                    roll = ((roll - RADIANS_180) * k) + RADIANS_180;
                } else {
                    roll *= k;
                }
            } else {
                if (cRoll90 && cPitch30) {
                    // When the device lies on its side, with roll above 75 degrees and pitch below
                    // 30 degrees, pitch is zeroed.
                    pitch = 0;
                }
            }
        }

        // Convert to degrees
        pitch = (float) Math.toDegrees(pitch);
        roll = (float) Math.toDegrees(roll);

    }

    private void computeRates() {
        // Rates are in radians per second, derived from the degree values of this sample and the
        // previous one. On the first sample, the previous values are 0.
        float elapsedSeconds = ((float) elapsedMs) / 1000;
        rollRate = ((float) Math.toRadians(roll) -
                (float) Math.toRadians(previousRoll)) / elapsedSeconds;
        pitchRate = ((float) Math.toRadians(pitch) -
                (float) Math.toRadians(previousPitch)) / elapsedSeconds;

        // factor in the effects of roll and pitch rates to the computed level
        level = Math.round(Math.max(Math.max(100 * (1 - Math.abs(rollRate) * 2), 100 * (1 - Math.abs(pitchRate) * 2)), 0));
    }

    private void scheduleNextSample() {
        if (handler != null) {
            handler.removeCallbacks(sampleTask);
            handler.postDelayed(sampleTask, 500);
        }
    }

    private void postState() {
        busHandler.postState();
    }

    // Returns a vector perpendicular to the given one
    private float[] perpendicular(float[] vector) {
        // Picks the component with the smallest magnitude, sets it to zero, and swaps the other
        // two with one sign flip, so the dot product with the input is 0. For example, (1, 2, 3)
        // gives dom 0 and (0, 3, -2), with dot product 6 - 6 = 0.
        int dom = 0;
        if (Math.abs(vector[1]) < Math.abs(vector[0])) {
            dom = 1;
        }

        if (Math.abs(vector[2]) < Math.abs(vector[dom])) {
            dom = 2;
        }

        float[] perp;
        switch (dom) {
            case 0:
                perp = new float[] {
                        0,
                        vector[2],
                        -vector[1]
                };
                break;
            case 1:
                perp = new float[] {
                        vector[2],
                        0,
                        -vector[0]
                };
                break;
            default:
                perp = new float[] {
                        vector[1],
                        -vector[0],
                        0
                };
                break;
        }

        return perp;
    }

    private static void getRotationMatrixFromVector(float[] R, float[] rotationVector) {

        float q0 = 0;
        float q1 = rotationVector[0];
        float q2 = rotationVector[1];
        float q3 = rotationVector[2];

        // With four values the scalar part is supplied. Otherwise it is derived from the
        // unit-length rule, and set to 0 if rounding makes 1 - |v|² negative.
        if (rotationVector.length == 4) {
            q0 = rotationVector[3];
        } else {
            q0 = 1 - q1 * q1 - q2 * q2 - q3 * q3;
            if (q0 > 0) {
                q0 = (float) Math.sqrt(q0);
            } else {
                q0 = 0;
            }
        }

        float sq_q1 = 2 * q1 * q1;
        float sq_q2 = 2 * q2 * q2;
        float sq_q3 = 2 * q3 * q3;
        float q1_q2 = 2 * q1 * q2;
        float q3_q0 = 2 * q3 * q0;
        float q1_q3 = 2 * q1 * q3;
        float q2_q0 = 2 * q2 * q0;
        float q2_q3 = 2 * q2 * q3;
        float q1_q0 = 2 * q1 * q0;

        // Only 9-element and 16-element arrays are filled; an array of any other length is left
        // unchanged. The 16-element form adds a zero translation and a 1 in the last cell.
        if (R.length == 9) {
            R[0] = 1 - sq_q2 - sq_q3;
            R[1] = q1_q2 - q3_q0;
            R[2] = q1_q3 + q2_q0;

            R[3] = q1_q2 + q3_q0;
            R[4] = 1 - sq_q1 - sq_q3;
            R[5] = q2_q3 - q1_q0;

            R[6] = q1_q3 - q2_q0;
            R[7] = q2_q3 + q1_q0;
            R[8] = 1 - sq_q1 - sq_q2;
        } else if (R.length == 16) {
            R[0] = 1 - sq_q2 - sq_q3;
            R[1] = q1_q2 - q3_q0;
            R[2] = q1_q3 + q2_q0;
            R[3] = 0.0f;

            R[4] = q1_q2 + q3_q0;
            R[5] = 1 - sq_q1 - sq_q3;
            R[6] = q2_q3 - q1_q0;
            R[7] = 0.0f;

            R[8] = q1_q3 - q2_q0;
            R[9] = q2_q3 + q1_q0;
            R[10] = 1 - sq_q1 - sq_q2;
            R[11] = 0.0f;

            R[12] = R[13] = R[14] = 0.0f;
            R[15] = 1.0f;
        }
    }

    /**
     * Registered on the bus by the constructor. Its subscribers change the sensor's state, and its
     * producers give each newly registered Otto subscriber the current level and steadiness.
     */
    public class OrientationBusHandler {

        private OrientationBusHandler() {
        }

        @Subscribe
        public void onSurfaceChanged(SurfaceChangedEvent event) {
            if (event.hasSurface) {
                start();
            } else {
                stop();
            }
        }

        @Subscribe
        public void onRotationChanged(RotationChangedEvent event) {
            displayRotation = event.rotation;
        }

        @Produce
        public LevelChangedEvent produceLevelEvent() {
            return new LevelChangedEvent(
                    pitch - declination,
                    roll - rollOffset,
                    pitchRate,
                    rollRate);
        }

        @Produce
        public StabilityChangedEvent produceLevelScoreEvent() {
            return new StabilityChangedEvent(Math.round(level));
        }

        @Subscribe
        public void onDeclinationChanged(DeclinationChangedEvent event) {
            // Values outside -180 to 180 inclusive throw, and the previous declination is kept.
            if (event.declination < -180 || event.declination > 180) {
                throw new KmcRuntimeException(ErrorInfo.KMC_UI_INVALID_DECLINATION_ARGUMENT);
            }

            declination = (float) event.declination;
        }

        @Subscribe
        public void onRollOffsetChanged(RollOffsetChangedEvent event) {
            if (event.rollOffset < -180 || event.rollOffset > 180) {
                throw new KmcRuntimeException(ErrorInfo.KMC_UI_INVALID_DECLINATION_ARGUMENT);
            }

            // The range is checked the same way as declination; a rejected value leaves the
            // previous offset in place.
            rollOffset = (float) event.rollOffset;
        }

        @Subscribe
        public void onEnabledChanged(EnabledChangedEvent event) {
            enabled = event.enabled;
        }

        /**
         * Called both from the sensor pipeline and from the repost task, and posts the level event
         * before the stability event.
         */
        public void postState() {
            _bus.post(produceLevelEvent());
            _bus.post(produceLevelScoreEvent());
        }
    }
}
