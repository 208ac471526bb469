/*
 * Picks which of two injected video resources the video player reads from. setFileParameters
 * stores the file name and picks the asset resource for ASSET storage, or the file resource
 * otherwise. Both filename and resource stay null until that call.
 */
package com.cyvaren.mobile.sdk._internal.impl.camera;

import com.cyvaren.mobile.sdk._internal.camera.CameraSourceParametersHolder;
import com.cyvaren.mobile.sdk._internal.camera.IVideoResourceProvider;
import com.cyvaren.mobile.sdk._internal.camera.VideoResource;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Hands the video player the file or the asset resource, as the file parameters say.
 */
public class VideoResourceProviderImpl implements IVideoResourceProvider {

    private final VideoResource fileResource;
    private final VideoResource assetResource;
    private String filename;
    private VideoResource resource;

    @Inject
    public VideoResourceProviderImpl(@Named("_file_") VideoResource fileResource, @Named("_asset_") VideoResource assetResource) {
        this.fileResource = fileResource;
        this.assetResource = assetResource;
    }

    @Override
    public void setFileParameters(String filename, CameraSourceParametersHolder.StorageType storageType) {
        this.filename = filename;
        // Any storage type other than ASSET, null included, falls to the file resource.
        this.resource = storageType == CameraSourceParametersHolder.StorageType.ASSET ? assetResource : fileResource;
    }
}
