/*
 * Builds AutoFocusManager objects for dependency injection. Each get creates a new manager through
 * the constructor, then fills its injected fields through the static setters of
 * AutoFocusManager_MembersInjector.
 */
package com.cyvaren.mobile.sdk._internal.impl.camera.focus;

import com.cyvaren.mobile.sdk._internal.IBus;
import com.cyvaren.mobile.sdk._internal.camera.CameraController;

import app.core.ObjectProvider;
import app.core.Provider2;

public final class AutoFocusManagerFactory implements ObjectProvider {
    private final Provider2<IBus> busProvider;
    private final Provider2<CameraController> cameraControllerProvider;

    @Override
    public Object get() {
        return createInstance();
    }

    public AutoFocusManagerFactory(Provider2<IBus> busProvider, Provider2<CameraController> cameraControllerProvider) {
        this.busProvider = busProvider;
        this.cameraControllerProvider = cameraControllerProvider;
    }

    /**
     * The bus provider is called twice, once for the constructor and once for field injection; if
     * it returns a new object on each call, the field keeps the second one. Only this method sets
     * the camera controller, so a manager made by newInstance alone has none.
     */
    public AutoFocusManager createInstance() {
        AutoFocusManager newInstance = newInstance(this.busProvider.get());
        AutoFocusManager_MembersInjector.injectBus(newInstance, this.busProvider.get());
        AutoFocusManager_MembersInjector.injectCameraController(newInstance, this.cameraControllerProvider.get());
        return newInstance;
    }

    public static AutoFocusManagerFactory create(Provider2<IBus> busProvider, Provider2<CameraController> cameraControllerProvider) {
        return new AutoFocusManagerFactory(busProvider, cameraControllerProvider);
    }

    public static AutoFocusManager newInstance(IBus bus) {
        return new AutoFocusManager(bus);
    }
}
