/*
 * Sets the public injected fields of an existing AutoFocusManager, the bus and the camera
 * controller, from providers. AutoFocusManagerFactory also calls the static setters right after
 * construction.
 */
package com.cyvaren.mobile.sdk._internal.impl.camera.focus;

import com.cyvaren.mobile.sdk._internal.IBus;
import com.cyvaren.mobile.sdk._internal.camera.CameraController;

import inject.FieldInjector;
import app.core.Provider2;

public final class AutoFocusManager_MembersInjector implements FieldInjector {
    private final Provider2<IBus> busProvider;
    private final Provider2<CameraController> cameraControllerProvider;

    @Override
    public void injectMembers(Object obj) {
        // The cast throws ClassCastException for any object that is not an AutoFocusManager.
        inject((AutoFocusManager) obj);
    }

    public AutoFocusManager_MembersInjector(Provider2<IBus> busProvider, Provider2<CameraController> cameraControllerProvider) {
        this.busProvider = busProvider;
        this.cameraControllerProvider = cameraControllerProvider;
    }

    public static FieldInjector<AutoFocusManager> create(Provider2<IBus> busProvider, Provider2<CameraController> cameraControllerProvider) {
        return new AutoFocusManager_MembersInjector(busProvider, cameraControllerProvider);
    }

    /**
     * Asks both providers for a value on each call, and replaces the bus that the constructor
     * stored.
     */
    public void inject(AutoFocusManager autoFocusManager) {
        injectBus(autoFocusManager, this.busProvider.get());
        injectCameraController(autoFocusManager, this.cameraControllerProvider.get());
    }

    public static void injectBus(AutoFocusManager autoFocusManager, IBus bus) {
        autoFocusManager._bus = bus;
    }

    public static void injectCameraController(AutoFocusManager autoFocusManager, CameraController cameraController) {
        autoFocusManager.cameraController = cameraController;
    }
}
