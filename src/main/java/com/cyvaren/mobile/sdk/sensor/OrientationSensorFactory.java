/*
 * Builds OrientationSensor objects from an IBus and a SensorManager obtained from the two
 * providers given at construction. get() and createOrientationSensor() produce the same result,
 * and create() is a static shortcut for the constructor.
 */
package com.cyvaren.mobile.sdk.sensor;

import android.hardware.SensorManager;

import app.core.ObjectProvider;
import app.core.Provider2;
import com.cyvaren.mobile.sdk._internal.IBus;

public final class OrientationSensorFactory implements ObjectProvider {
  private final Provider2<IBus> busProvider;

  private final Provider2<SensorManager> sensorManagerProvider;

  public OrientationSensorFactory(Provider2<IBus> busProvider, Provider2<SensorManager> sensorManagerProvider) {
    this.busProvider = busProvider;
    this.sensorManagerProvider = sensorManagerProvider;
  }

  @Override
  public Object get() {
    return createOrientationSensor();
  }

  public OrientationSensor createOrientationSensor() {
    // Each call constructs a new sensor, which registers its own bus handler in its constructor.
    // Two calls therefore put two separate handlers on the bus.
    return new OrientationSensor(busProvider.get(), sensorManagerProvider.get());
  }

  public static OrientationSensorFactory create(Provider2<IBus> busProvider, Provider2<SensorManager> sensorManagerProvider) {
    return new OrientationSensorFactory(busProvider, sensorManagerProvider);
  }
}
