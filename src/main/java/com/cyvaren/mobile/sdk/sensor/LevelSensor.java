package com.cyvaren.mobile.sdk.sensor;

import com.cyvaren.mobile.sdk._internal.IBus;
import com.cyvaren.mobile.sdk._internal.impl.event.LevelChangedEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.RollOffsetChangedEvent;
import com.cyvaren.mobile.sdk.storage.Storage;
import com.squareup.otto.Subscribe;

/**
 * The level calibration: the roll at which the device counts as level. The stored offset goes to the
 * orientation sensor on start; calibrate takes the present roll as level and keeps it.
 */
public class LevelSensor {

    static final String ROLL_OFFSET_KEY = "level.rollOffset";

    private final Storage storage;
    private final IBus bus;
    private float rollOffset;
    private float lastRoll;

    public LevelSensor(Storage storage, IBus bus) {
        this.storage = storage;
        this.bus = bus;
    }

    public void start() {
        rollOffset = storage.getFloat(ROLL_OFFSET_KEY, 0f);
        bus.register(this);
        bus.post(new RollOffsetChangedEvent(rollOffset));
    }

    public void stop() {
        bus.unregister(this);
    }

    @Subscribe
    public void onLevelChanged(LevelChangedEvent event) {
        lastRoll = event.roll;
    }

    /** The roll now read (after the present offset) is level from now on. */
    public void calibrate() {
        float offset = rollOffset + lastRoll;
        // The sensor takes offsets in -180..180 only.
        if (offset > 180f) {
            offset -= 360f;
        } else if (offset < -180f) {
            offset += 360f;
        }
        rollOffset = offset;
        storage.putFloat(ROLL_OFFSET_KEY, offset);
        bus.post(new RollOffsetChangedEvent(offset));
    }
}
