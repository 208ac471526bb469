/*
 * Builds TimedFocusManager objects for dependency injection. Each get creates a new manager with
 * the bus provider's current value, then sets its camera controller through the static setter of
 * IdTemplateSource.
 */
package com.cyvaren.mobile.sdk._internal.impl.camera.focus;

import com.cyvaren.mobile.sdk._internal.IBus;
import com.cyvaren.mobile.sdk._internal.camera.CameraController;

import app.core.ObjectProvider;
import app.core.Provider2;

public final class TimedFocusManagerFactory implements ObjectProvider {
    private final Provider2<IBus> busProvider;
    private final Provider2<CameraController> cameraControllerProvider;

    @Override
    public Object get() {
        return createInstance();
    }

    public TimedFocusManagerFactory(Provider2<IBus> busProvider, Provider2<CameraController> cameraControllerProvider) {
        this.busProvider = busProvider;
        this.cameraControllerProvider = cameraControllerProvider;
    }

    /**
     * The controller is set after construction, so a manager made by the static newInstance alone
     * has none until it is injected.
     */
    public TimedFocusManager createInstance() {
        TimedFocusManager newInstance = newInstance(this.busProvider.get());
        IdTemplateSource.injectCameraController(newInstance, this.cameraControllerProvider.get());
        return newInstance;
    }

    public static TimedFocusManagerFactory create(Provider2<IBus> busProvider, Provider2<CameraController> cameraControllerProvider) {
        return new TimedFocusManagerFactory(busProvider, cameraControllerProvider);
    }

    public static TimedFocusManager newInstance(IBus bus) {
        return new TimedFocusManager(bus);
    }
}
