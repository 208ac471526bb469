/*
 * Supplies the CameraDelegate binding: a VideoCamera taken from sourceProvider is handed to
 * ProvidersModule.provideCameraDelegate, which returns that same camera as the delegate.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.camera.CameraDelegate;
import com.cyvaren.mobile.sdk._internal.camera.VideoCamera;

import core.InstanceProvider;
import core.NullChecks;
import app.core.ObjectProvider;

public final class CameraDelegateFactory implements ObjectProvider {
    private final ProvidersModule module;

    private final InstanceProvider<VideoCamera> sourceProvider;

    /**
     * Delegates to createCamera, so each call fetches a VideoCamera from sourceProvider.
     */
    @Override
    public Object get() {
        return createCamera();
    }

    public CameraDelegateFactory(ProvidersModule module, InstanceProvider<VideoCamera> sourceProvider) {
        this.module = module;
        this.sourceProvider = sourceProvider;
    }

    public CameraDelegate createCamera() {
        return NullChecks.checkNotNull(module.provideCameraDelegate(sourceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static CameraDelegateFactory create(ProvidersModule module, InstanceProvider<VideoCamera> sourceProvider) {
        return new CameraDelegateFactory(module, sourceProvider);
    }

    /**
     * Used when a VideoCamera is already at hand; it skips sourceProvider and applies the same
     * null check.
     */
    public static CameraDelegate provideCamera(ProvidersModule module, VideoCamera source) {
        return NullChecks.checkNotNull(module.provideCameraDelegate(source), "Cannot return null from a non-@Nullable @Provides method");
    }
}
