package com.cyvaren.mobile.sdk._internal.impl.camera;

import com.cyvaren.mobile.sdk._internal.camera.VideoResource;

import javax.inject.Inject;

/**
 * A video among the app's assets.
 */
public class AssetVideoResource implements VideoResource {

    @Inject
    public AssetVideoResource() {
    }
}
