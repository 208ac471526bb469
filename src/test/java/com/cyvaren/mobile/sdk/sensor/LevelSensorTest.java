/*
 * Checks that a roll calibrated with one level sensor is stored and applied by a level sensor
 * created later on a fresh bus. The first sensor sees one level event carrying 7, calibrates on it
 * and stops. The second shares only Storage over the same application context with the first, and
 * it starts on a new OttoBus. Its first level event must report a roll of -7.
 */
package com.cyvaren.mobile.sdk.sensor;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.hardware.SensorManager;

import com.cyvaren.mobile.sdk._internal.IBus;
import com.cyvaren.mobile.sdk._internal.impl.event.LevelChangedEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.OttoBus;
import com.cyvaren.mobile.sdk.storage.Storage;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LevelSensorTest {

    @Test
    public void calibratedRollIsKeptForTheOrientationSensorOfTheNextCapture() {
        Context context = RuntimeEnvironment.getApplication();
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        IBus bus = new OttoBus();
        // An OrientationSensor is made for each bus and not kept; the test relies on it to drive
        // level events on that bus.
        new OrientationSensor(bus, sensorManager);
        LevelSensor levelSensor = LevelSensorFactory.create(() -> new Storage(context), () -> bus).createLevelSensor();
        levelSensor.start();
        // Posted after start, so the running sensor holds it as the current level when calibrate
        // is called.
        bus.post(new LevelChangedEvent(0f, 7f, 0f, 0f));
        levelSensor.calibrate();
        levelSensor.stop();

        // A new bus and sensor stand for the next capture; Storage is the only link to the first
        // sensor.
        IBus nextBus = new OttoBus();
        new OrientationSensor(nextBus, sensorManager);
        LevelSensorFactory.create(() -> new Storage(context), () -> nextBus).createLevelSensor().start();
        List<LevelChangedEvent> levels = new ArrayList<>();
        // The subscriber registers after start, yet the first event is read at once, so a level
        // event is expected to be delivered on registration.
        nextBus.register(new Object() {
            @Subscribe
            public void onLevel(LevelChangedEvent event) {
                levels.add(event);
            }
        });

        // The stored calibration of 7 shows as a roll of -7, within 0.001.
        assertEquals(-7f, levels.get(0).roll, 0.001f);
    }
}
