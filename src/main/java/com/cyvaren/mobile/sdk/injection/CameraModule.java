/*
 * Dagger module that binds interface types of the camera layer to their concrete classes. Each
 * @Provides method returns its injected argument unchanged, so the object graph builds the
 * concrete class and hands it out under the interface.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.camera.IVideoResourceProvider;
import com.cyvaren.mobile.sdk._internal.camera.VideoResource;
import com.cyvaren.mobile.sdk._internal.camera.VideoSource;
import com.cyvaren.mobile.sdk._internal.camera.VideoTarget;
import com.cyvaren.mobile.sdk._internal.impl.camera.AssetVideoResource;
import com.cyvaren.mobile.sdk._internal.impl.camera.FileVideoResource;
import com.cyvaren.mobile.sdk._internal.impl.camera.VideoResourceProviderImpl;
import com.cyvaren.mobile.sdk._internal.impl.camera.VideoSourceImpl;
import com.cyvaren.mobile.sdk._internal.impl.camera.VideoTargetImpl;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

@Module
public class CameraModule {

    @Provides
    public IVideoResourceProvider provideVideoResourceProvider(VideoResourceProviderImpl videoResourceProvider) {
        return videoResourceProvider;
    }

    @Named("_file_")
    @Provides
    public VideoResource provideFileResource(FileVideoResource fileResource) {
        return fileResource;
    }

    @Provides
    public VideoSource provideVideoSource(VideoSourceImpl videoSource) {
        return videoSource;
    }

    @Provides
    public VideoTarget provideVideoTarget(VideoTargetImpl videoTarget) {
        return videoTarget;
    }

    /**
     * Counterpart of the "_file_" binding; AssetResourceFactory and FileResourceFactory call these
     * two methods.
     */
    @Named("_asset_")
    @Provides
    public VideoResource provideAssetResource(AssetVideoResource assetResource) {
        return assetResource;
    }
}
