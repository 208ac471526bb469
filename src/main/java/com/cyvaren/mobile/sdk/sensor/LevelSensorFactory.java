/*
 * Builds LevelSensor objects from a Storage and an IBus obtained from the two providers passed in
 * at construction. get() and createLevelSensor() produce the same result, and create() is a static
 * shortcut for the constructor.
 */
package com.cyvaren.mobile.sdk.sensor;

import com.cyvaren.mobile.sdk._internal.IBus;
import com.cyvaren.mobile.sdk.storage.Storage;

import app.core.ObjectProvider;
import app.core.Provider2;

public final class LevelSensorFactory implements ObjectProvider {
  private final Provider2<Storage> storageProvider;

  private final Provider2<IBus> busProvider;

  public LevelSensorFactory(Provider2<Storage> storageProvider, Provider2<IBus> busProvider) {
    this.storageProvider = storageProvider;
    this.busProvider = busProvider;
  }

  @Override
  public Object get() {
    return createLevelSensor();
  }

  public LevelSensor createLevelSensor() {
    // Both providers are queried on every call, so each new sensor receives whatever Storage and
    // IBus they return at that moment.
    return new LevelSensor(storageProvider.get(), busProvider.get());
  }

  public static LevelSensorFactory create(Provider2<Storage> storageProvider, Provider2<IBus> busProvider) {
    return new LevelSensorFactory(storageProvider, busProvider);
  }
}
