/*
 * Field injector for TimedFocusManager that sets only the camera controller, because the
 * constructor takes the bus. TimedFocusManagerFactory calls the static setter right after
 * construction.
 */
package com.cyvaren.mobile.sdk._internal.impl.camera.focus;

import com.cyvaren.mobile.sdk._internal.camera.CameraController;

import inject.FieldInjector;
import app.core.Provider2;

public final class IdTemplateSource implements FieldInjector {
    private final Provider2<CameraController> cameraControllerProvider;

    @Override
    public void injectMembers(Object obj) {
        // Any object that is not a TimedFocusManager makes this cast throw ClassCastException.
        inject((TimedFocusManager) obj);
    }

    public IdTemplateSource(Provider2<CameraController> cameraControllerProvider) {
        this.cameraControllerProvider = cameraControllerProvider;
    }

    public static FieldInjector<TimedFocusManager> create(Provider2<CameraController> cameraControllerProvider) {
        return new IdTemplateSource(cameraControllerProvider);
    }

    public void inject(TimedFocusManager timedFocusManager) {
        // Asks the provider for a new value on each call.
        injectCameraController(timedFocusManager, this.cameraControllerProvider.get());
    }

    public static void injectCameraController(TimedFocusManager timedFocusManager, CameraController cameraController) {
        timedFocusManager.cameraController = cameraController;
    }
}
